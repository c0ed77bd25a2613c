package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat open SDK's request base (the SDK and WeChat can't be had here).
 */
public abstract class BaseReq {
    /** Ties a response to its request. */
    public String transaction;
}
