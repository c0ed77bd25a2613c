package sms.purchasesdk.cartoon.common;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Map;

/**
 * Stand-in for the SMS purchase SDK's shared state (sms.purchasesdk.cartoon.common.AppConfig): the
 * app's keys, the order in hand, the device's ids and a request lock (one init or order at a time).
 */
public class AppConfig {

    /** After 5 orders, wait this long before the next. */
    public static final long orderLimitMillis = 60L * 60 * 1000;
    public static final String contentKeyA = "A";
    public static final String contentKeyB = "B";

    /** -1 none, 0 init, 2 order */
    public static int state = -1;
    public static Map paycodeMap;

    private static Context context;
    private static String appId;
    private static String appKey;
    private static String paycode;
    private static int orderCount;
    private static String userData = "";
    private static String channelId = "";
    private static String channelCode = "";
    private static boolean channelFlag;
    private static boolean networkAvailable;
    private static boolean initFlag;
    private static boolean requesting;
    private static boolean firstRun = true;
    private static int status;
    private static boolean statusFlag;
    private static String tradeId = "";

    public static Context getContext() { return context; }
    public static void setContext(Context c) { context = c; }
    public static void setAppKeys(String id, String key) { appId = id; appKey = key; }
    public static String getAppId() { return appId; }
    public static String getAppKey() { return appKey; }
    public static String getCpId() { return appId; }
    public static void setPaycode(String code) { paycode = code; tradeId = Long.toHexString(System.currentTimeMillis()); }
    public static String getPaycode() { return paycode; }
    public static String getTradeId() { return tradeId; }
    public static void setOrderCount(int count) { orderCount = count; }
    public static int getOrderCount() { return orderCount; }
    public static void setUserData(String data) { userData = data; }
    public static String getUserData() { return userData; }
    public static void setChannelId(String id) { channelId = id; }
    public static String getChannelId() { return channelId; }
    public static void setChannelFlag(boolean flag) { channelFlag = flag; }
    public static void setChannelCode(String code) { channelCode = code; }
    public static void setNetworkAvailable(boolean available) { networkAvailable = available; }
    public static void setInitFlag(boolean flag) { initFlag = flag; }
    public static boolean isRequesting() { return requesting; }
    public static boolean isFirstRun() { return firstRun; }
    public static void setStatus(int s) { status = s; }
    public static void setStatus(boolean s) { statusFlag = s; }
    public static String getTimestamp() { return String.valueOf(System.currentTimeMillis() / 1000); }

    /** Takes the lock for a request of this kind (0 init, 2 order); false while another runs. */
    public static synchronized boolean tryLock(int kind) {
        if (requesting) return false;
        requesting = true;
        state = kind;
        return true;
    }

    public static synchronized void unlock() {
        requesting = false;
        firstRun = false;
    }

    public static void resetState() {
        status = 0;
        statusFlag = false;
    }

    private static TelephonyManager tm() {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getImei() {
        try { String s = tm().getDeviceId(); return s == null ? "" : s; } catch (Exception e) { return ""; }
    }

    public static String getImsi() {
        try { String s = tm().getSubscriberId(); return s == null ? "" : s; } catch (Exception e) { return ""; }
    }

    public static String getSubscriberId() {
        return getImsi();
    }

    public static String getSimSerial() {
        try { String s = tm().getSimSerialNumber(); return s == null ? "" : s; } catch (Exception e) { return ""; }
    }
}
