package sms.purchasesdk.cartoon.sms;

import android.os.Message;

/**
 * Stand-in for the SMS purchase SDK's SMS sender (sms.purchasesdk.cartoon.sms.SMSSender). It sends
 * no SMS: the device is never activated (checkActive 1104), and send answers the waiting message
 * with 1225 (activation failed).
 */
public class SMSSender {
    public static final int NOT_ACTIVE = 1104;
    public static final int ACTIVATION_FAILED = 1225;

    public int checkActive() {
        return NOT_ACTIVE;
    }

    public void send(String content, Message message) {
        SMSReceiver.waiting = null;
        message.arg1 = ACTIVATION_FAILED;
        message.sendToTarget();
    }
}
