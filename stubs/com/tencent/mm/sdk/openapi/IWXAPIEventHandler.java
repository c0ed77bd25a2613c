package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat open SDK's callback: the app's WXEntryActivity receives WeChat's requests
 * and responses through it.
 */
public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
