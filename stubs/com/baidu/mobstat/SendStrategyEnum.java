package com.baidu.mobstat;

/**
 * Stand-in for the Baidu statistics SDK's send strategies (the SDK can't be had here).
 */
public enum SendStrategyEnum {
    APP_START, ONCE_A_DAY, SET_TIME_INTERVAL
}
