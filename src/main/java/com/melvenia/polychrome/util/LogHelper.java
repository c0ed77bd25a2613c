package com.melvenia.polychrome.util;

/**
 * The settings screen logs through this name; the calls are LogUtil's.
 */
public class LogHelper extends LogUtil {
}
