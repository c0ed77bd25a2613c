package com.migu.sdk.api;

/**
 * Stand-in for the MiGu billing SDK's verification data (com.migu.sdk.api.VerifyInfo).
 */
public class VerifyInfo {
    String picToken;
    String picCode;
    String smsToken;
    String smsCode;
    String sdkSeq;
    String feeRequestSeq;

    public void setPicToken(String picToken) { this.picToken = picToken; }
    public void setPicCode(String picCode) { this.picCode = picCode; }
    public void setSmsToken(String smsToken) { this.smsToken = smsToken; }
    public void setSmsCode(String smsCode) { this.smsCode = smsCode; }
    public void setSdkSeq(String sdkSeq) { this.sdkSeq = sdkSeq; }
    public void setFeeRequestSeq(String feeRequestSeq) { this.feeRequestSeq = feeRequestSeq; }
}
