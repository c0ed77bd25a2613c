package sms.purchasesdk.cartoon;

import java.util.HashMap;

/** Stand-in for the SMS purchase SDK's result listener (sms.purchasesdk.cartoon.OnSMSPaycodeListener). */
public interface OnSMSPaycodeListener {
    void onBillingFinish(int code, HashMap extras);
}
