package sms.purchasesdk.cartoon.sms;

/** Stand-in for the SMS purchase SDK's ready flag (sms.purchasesdk.cartoon.sms.SMSState). */
public class SMSState {
    private static boolean ready = true;
    public static void setReady(boolean r) { ready = r; }
    public static boolean isReady() { return ready; }
}
