package com.melvenia.loginsdk.iface;

/**
 * 支付结果回调
 */
public interface IPaymentCallBack {

    void payResult(int resultCode, String resultMessage);
}
