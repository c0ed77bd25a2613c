package sms.purchasesdk.cartoon.fingerprint;

import android.util.Base64;

/**
 * Stand-in for the SMS purchase SDK's activation message builder
 * (sms.purchasesdk.cartoon.fingerprint.IdentifyApp): the SMS text joins the fields with '#'.
 */
public class IdentifyApp {
    public static String base64encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String SMSContent(String timestamp, String channelId, String cpId, String imsi, String sim,
                                    String appKey, String keyA, String keyB, String rawImsi, String rawSim) {
        return "ACT#" + timestamp + "#" + channelId + "#" + cpId + "#" + imsi + "#" + sim + "#" + appKey;
    }

    public static void saveSMS(String imei, String imsi, String sim, String appId, String subscriberId) { }
}
