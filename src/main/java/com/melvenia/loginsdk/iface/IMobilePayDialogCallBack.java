package com.melvenia.loginsdk.iface;

/**
 * 支付弹框按钮回调，0 确认，1 取消
 */
public interface IMobilePayDialogCallBack {

    void ConfirmBtnClickStatus(int status);
}
