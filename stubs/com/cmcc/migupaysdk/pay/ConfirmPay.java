package com.cmcc.migupaysdk.pay;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the MiGu token-pay SDK's pay page (com.cmcc.migupaysdk.pay.ConfirmPay). The real
 * SDK shows its page and comes back to the calling activity with the pay result XML in the extra
 * "payresult" (through onNewIntent). The stand-in charges nobody: it comes back at once with an
 * unpaid result.
 */
public class ConfirmPay {

    private final Activity activity;
    private final String serverUrl;
    private final String requestXml;

    public ConfirmPay(Activity activity, String serverUrl, String requestXml, boolean isTest) {
        this.activity = activity;
        this.serverUrl = serverUrl;
        this.requestXml = requestXml;
    }

    public void goToPay() {
        String result = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<Result><code>401</code><message>未支付</message><transactionID></transactionID></Result>";
        Intent back = new Intent(activity, activity.getClass());
        back.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        back.putExtra("payresult", result);
        activity.startActivity(back);
    }
}
