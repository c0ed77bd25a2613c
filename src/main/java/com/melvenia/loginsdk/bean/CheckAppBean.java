package com.melvenia.loginsdk.bean;

/**
 * 应用签名检查结果
 */
public class CheckAppBean extends BaseBean {
}
