package sms.purchasesdk.cartoon;

import android.os.Message;

/**
 * Stand-in for the SMS purchase SDK's order sender (sms.purchasesdk.cartoon.PayManager2). Billing
 * stand-in: it charges nothing, every order answers unpaid (1401).
 */
public class PayManager2 {

    public void initUnicomBilling() {
    }

    public void uniOrder(PurchaseCallback callback, Message message) {
        message.arg1 = PurchaseCode.UNPAID;
        message.sendToTarget();
    }
}
