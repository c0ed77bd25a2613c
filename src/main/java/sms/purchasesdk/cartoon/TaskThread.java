/*
 * A HandlerThread holding the worker side of a request. RequestHandler calls initTask, startOrder
 * and sendResult, and each replies through a message obtained from responseHandler, which must
 * already be set. initTask checks the app keys; when the activation check returns 1104, it
 * registers the reply with SMSReceiver and gives it to SMSSender along with content built from the
 * encoded IMSI and SIM serial. Any other check result is replied at once. startOrder hands a
 * prepared reply to PayManager2.uniOrder, and orderInProgress is static state shared with
 * RequestHandler and PurchaseInternal.
 */
package sms.purchasesdk.cartoon;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import sms.purchasesdk.cartoon.common.AppConfig;
import sms.purchasesdk.cartoon.common.DebugLog;
import sms.purchasesdk.cartoon.fingerprint.IdentifyApp;
import sms.purchasesdk.cartoon.holder.BillingInfo;
import sms.purchasesdk.cartoon.sms.SMSReceiver;
import sms.purchasesdk.cartoon.sms.SMSSender;

/**
 * 工作线程，处理初始化及订购请求
 */
public class TaskThread extends HandlerThread {

    /** 线程Handler */
    Handler taskHandler;

    /** 结果通知Handler */
    Handler responseHandler;

    private static BillingInfo holder;


    public static BillingInfo getHolder() {
        return holder;
    }

    /** 计费处理 */
    PayManager2 requestQueue = new PayManager2();

    static boolean orderInProgress;

    public TaskThread(String name) {
        super(name);
    }

    void initTask(PurchaseCallback procall) {
        DebugLog.info("TaskThread", "init() called");
        Context ctx = AppConfig.getContext();
        AppConfig.setStatus(-1);
        int code = PurchaseInternal.checkAppKeys(ctx);
        // A failed key check (1101 from checkAppKeys) is replied with what 0, which
        // SMSMessageHandler routes to dispatchOrderState.
        if (code != 1000) {
            sendResult(procall, code);
        } else {

            // 是否需要激活
            SMSSender smsSender = new SMSSender();
            int checkActive = smsSender.checkActive();
            DebugLog.info("TaskThread", "checkActive() retcode = " + checkActive);

            Message message = responseHandler.obtainMessage();
            message.what = 0;
            message.obj = (Object) procall;

            // For 1104 the reply is not sent here. It is registered with SMSReceiver and passed to
            // the sender, which are left to deliver it.
            if (checkActive == 1104) {
                DebugLog.info("TaskThread", "init() called 3");
                SMSReceiver.register(message);

                String imsi = IdentifyApp.base64encode(AppConfig.getImsi()
                        .getBytes());
                // A value longer than 20 characters loses only its last character; for example, a
                // 24-character string becomes 23 characters, not 20.
                if (imsi.length() > 20) {
                    imsi = imsi.substring(0, imsi.length() - 1);
                }

                String sim = IdentifyApp.base64encode(AppConfig.getSimSerial()
                        .getBytes());
                if (sim.length() > 20) {
                    sim = sim.substring(0, sim.length() - 1);
                }

                System.out.println("time =" + AppConfig.getTimestamp());
                String smsContent = IdentifyApp.SMSContent(AppConfig.getTimestamp(), AppConfig.getChannelId(),
                        AppConfig.getCpId(), imsi, sim, AppConfig.getAppKey(), AppConfig.contentKeyA, AppConfig.contentKeyB, AppConfig.getImsi(), AppConfig.getSimSerial());
                DebugLog.info("TaskThread", "send message: " + smsContent);
                smsSender.send(smsContent, message);
                DebugLog.info("TaskThread", "init() called 1");
            } else {
                // arg1 carries the activation check result unchanged to dispatchOrderState.
                message.arg1 = checkActive;
                message.sendToTarget();
            }
        }
    }

    /**
     * Uses what 0 like initTask, so every result posted here goes through dispatchOrderState on
     * the response side.
     */
    final void sendResult(PurchaseCallback procall, int returnCode) {
        Message message = responseHandler.obtainMessage();
        message.what = 0;
        message.arg1 = returnCode;
        message.obj = (Object) procall;
        message.sendToTarget();
    }

    final void startOrder(PurchaseCallback callback) {
        DebugLog.info("TaskThread", " enter uniOrder");

        AppConfig.setStatus(false);
        Message message = responseHandler.obtainMessage();
        message.what = 2;
        // arg1 is read from PurchaseCode.getStatusCode now, before uniOrder runs. what 2 routes
        // the reply to sendOrderResult.
        message.arg1 = PurchaseCode.getStatusCode();
        message.obj = (Object) callback;
        requestQueue.initUnicomBilling();
        requestQueue.uniOrder(callback, message);
    }

    public static boolean isOrderInProgress() {
        return orderInProgress;
    }

    /**
     * 获取工作线程的handler
     * 
     * @return 工作线程的handler
     */
    public Handler getTaskHandler() {
        // Creates the handler lazily if init has not run. SMSPaycode's constructor calls init
        // first, so there this branch is not taken.
        if (taskHandler == null) {
            init();
        }

        return taskHandler;
    }

    /**
     * 设置结果返回handler
     * 
     * @param responseHandler
     *            结果返回handler
     */
    public void setResponseHandler(Handler responseHandler) {
        this.responseHandler = responseHandler;
    }

    /**
     * 初始化
     */
    public void init() {
        // Each call replaces the handler with a new RequestHandler bound to the calling thread's
        // looper.
        taskHandler = new RequestHandler(this);
    }
}
