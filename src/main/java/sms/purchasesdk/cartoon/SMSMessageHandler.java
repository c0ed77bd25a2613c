/*
 * Runs on the looper passed in and routes worker replies, using arg1 as the result code. what 0
 * goes to dispatchOrderState, what 2 goes to sendOrderResult, and what 5 ends the request through
 * onBillingFinish. The task and response handlers are read from the owning SMSPaycode on each
 * message.
 */
package sms.purchasesdk.cartoon;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class SMSMessageHandler extends Handler {
    final SMSPaycode paycode;

    SMSMessageHandler(SMSPaycode paycode,
            Looper looper) {
        super(looper);
        this.paycode = paycode;
    }

    @Override
    public void handleMessage(Message message) {
        int i = message.arg1;
        PurchaseCallback procall = (PurchaseCallback) message.obj;
        switch (message.what) {
        case 0:
            // Passing taskHandler lets state 2 queue the follow-up order message to the worker.
            PurchaseInternal.dispatchOrderState(paycode.taskHandler,
                    paycode.responseHandler, procall, i);
            break;
        case 2:
            PurchaseInternal.sendOrderResult(paycode.taskHandler,
                    paycode.responseHandler, procall, i);
            break;

        case 5:
            procall.onBillingFinish();
            break;
        default:
        }

        super.handleMessage(message);
    }
}
