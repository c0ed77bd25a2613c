/*
 * Holds the codes and user-facing Chinese messages that ErrorResponseFactory places in error
 * responses for no network, timeouts and unknown failures.
 */
package com.melvenia.catchs;

/**
 * 错误常量
 */
public final class ErrorConstants {

    public static final int NO_NETWORK_CODE = 1;
    public static final String NO_NETWORK_MSG = "网络还没连接呢，请检查网络~";
    public static final int TIMEOUT_CODE = 2;
    public static final String TIMEOUT_MSG = "咦，网络好像不给力，请稍后重试~";
    public static final String UNKNOWN_ERROR_MSG = "[202]关键时刻掉链子了，程序猿正在努力修补中！";
}
