package com.cmcc.migusso.sdk.common;

/**
 * Stand-in for the MiGu sign-in SDK's yes/no callback (com.cmcc.migusso.sdk.common.BoolCallBack).
 */
public interface BoolCallBack {
    void callback(boolean result);
}
