package sms.purchasesdk.cartoon.fingerprint;

/** Stand-in for the SMS purchase SDK's device fingerprint (sms.purchasesdk.cartoon.fingerprint.Fingerprint); it keeps none. */
public class Fingerprint {
    public static void init() { }
}
