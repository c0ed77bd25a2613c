package com.cmcc.migusso.sdk.common;

/**
 * Stand-in for the MiGu sign-in SDK's plain callback (com.cmcc.migusso.sdk.common.ICallBack).
 */
public interface ICallBack {
    void callback();
}
