/*
 * Routes request messages, whose obj must be a PurchaseCallback, to TaskThread methods: what 0
 * runs initTask, what 2 starts an order, and what 7 reports 1000 through sendResult. Each message
 * first clears the static orderInProgress flag, and only the order case sets it again before
 * startOrder. The flag is therefore true only while the latest handled message was an order.
 */
package sms.purchasesdk.cartoon;

import android.os.Handler;
import android.os.Message;

import sms.purchasesdk.cartoon.common.AppConfig;
import sms.purchasesdk.cartoon.common.DebugLog;

class RequestHandler extends Handler {
    final TaskThread thraedhandler;

    RequestHandler(TaskThread thraedhandler) {
        // super() binds this handler to the looper of the thread that constructs it.
        super();
        this.thraedhandler = thraedhandler;
    }

    /**
     * 处理发往工作线程的请求
     */
    @Override
    public void handleMessage(Message message) {
        PurchaseCallback procall = (PurchaseCallback) message.obj;
        DebugLog.info(TaskThread.class.getSimpleName(), "ReqHandler Handler id:"
                + Thread.currentThread().getId());
        DebugLog.info(TaskThread.class.getSimpleName(),
                "ReqHandler Handler name:" + Thread.currentThread().getName());
        TaskThread.orderInProgress = false;
        switch (message.what) {

        case 0:
            this.thraedhandler.initTask(procall);
            break;
        case 2:
            DebugLog.info("TaskThread", "ORDER_REQUEST ");
            int index = message.arg1;
            message.getData();
            AppConfig.setStatus(-1);
            TaskThread.orderInProgress = true;
            this.thraedhandler.startOrder(procall);
            break;

        case 7:
            this.thraedhandler.sendResult(procall, 1000);
            break;
        default:
        }
        super.handleMessage(message);
    }
}
