/*
 * Holds one request's listener and its two handlers, and ends an init or order request by
 * releasing the global state kept in AppConfig. onDialogShow passes a result code to DialogManager
 * and records it as the status. onBillingFinish closes all dialogs, saves the SIM identifiers
 * through IdentifyApp, unlocks AppConfig, marks SMS ready, and then gives the stored code and
 * extras to the listener. onInitFinish only unlocks, marks SMS ready and sets the status.
 */
package sms.purchasesdk.cartoon;

import android.os.Handler;

import java.util.HashMap;

import sms.purchasesdk.cartoon.common.AppConfig;
import sms.purchasesdk.cartoon.common.DebugLog;
import sms.purchasesdk.cartoon.fingerprint.IdentifyApp;
import sms.purchasesdk.cartoon.sms.SMSState;
import sms.purchasesdk.cartoon.ui.DialogManager;
import sms.purchasesdk.cartoon.ui.DialogUtil;

/**
 * PurchaseCallback.
 */
public class PurchaseCallback {

    /** 回调函数 */
    private OnSMSPaycodeListener listener = null;

    /** 返回码 */
    private int code = 0;

    private static int requestCount = 0;

    /** 线程结果处理 */
    private Handler responseHandler;

    /** 工作线程 */
    private Handler taskHandler;

    /** 错误信息扩展 */
    private HashMap extras = null;

    /** 构造函数 */
    public PurchaseCallback(OnSMSPaycodeListener listener,
            Handler taskHandler, Handler responseHandler) {
        this.listener = listener;
        this.taskHandler = taskHandler;
        this.responseHandler = responseHandler;
    }

    /**
     * 订购完成
     */
    public void onBillingFinish() {
        DebugLog.debug("onBillingfinish", "code=" + this.code + "."
                + PurchaseCode.getReason(code));
        DialogManager.getInstance().closeDialog();
        DialogManager.getInstance().clearDialog();
        // Unlocking and setReady run before listener.onBillingFinish, so the SDK is already
        // released when the listener is called.
        AppConfig.setStatus(true);
        IdentifyApp.saveSMS(AppConfig.getImei(), AppConfig.getImsi(),
                AppConfig.getSimSerial(), AppConfig.getAppId(),
                AppConfig.getSubscriberId());
        AppConfig.unlock();
        DialogUtil.dismissAll();
        AppConfig.setStatus(code);
        SMSState.setReady(true);
        // code stays 0 unless setCode was called. extras is whatever onDialogShow or setExtras
        // stored last, and may be null.
        listener.onBillingFinish(code, extras);
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * 显示调度dialog
     * 
     * @param message
     *            消息号
     */
    public void onDialogShow(int message, HashMap extras) {
        DebugLog.debug("onDialogShow", "code=" + message);
        // Extras are stored before the dialog is shown, so a later onBillingFinish reports them to
        // the listener.
        this.extras = extras;
        DialogManager.getInstance().showDialog(message, this, taskHandler,
                responseHandler, extras);
        AppConfig.setStatus(message);
    }

    public void setExtras(HashMap extras) {
        this.extras = extras;
    }

    /**
     * sdk初始化完成回调
     */
    public void onInitFinish(int message) {
        DebugLog.debug("onInitFinish", "code="
                + message + "." + PurchaseCode.getReason(message));
        AppConfig.unlock();
        SMSState.setReady(true);
        // The status comes from the stored code field, not from message; message is only logged.
        AppConfig.setStatus(code);
    }

}
