package com.melvenia.polychrome.share;

/**
 * 各分享方式的共同类型，由ShareHandlerFactory按类型创建
 */
public class ShareBase {
}
