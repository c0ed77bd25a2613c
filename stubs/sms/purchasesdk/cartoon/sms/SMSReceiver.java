package sms.purchasesdk.cartoon.sms;

import android.os.Message;

/**
 * Stand-in for the SMS purchase SDK's reply listener (sms.purchasesdk.cartoon.sms.SMSReceiver): it
 * holds the message to answer when the activation SMS comes back; the stand-in sends none, so the
 * sender answers it.
 */
public class SMSReceiver {
    static Message waiting;
    public static void register(Message message) { waiting = message; }
}
