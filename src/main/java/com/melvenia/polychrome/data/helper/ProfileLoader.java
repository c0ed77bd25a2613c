package com.melvenia.polychrome.data.helper;

/**
 * 彩像资料的加载，图库页面持有
 */
public class ProfileLoader {
}
