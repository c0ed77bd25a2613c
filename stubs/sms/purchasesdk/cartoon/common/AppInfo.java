package sms.purchasesdk.cartoon.common;

/** Stand-in for the SMS purchase SDK's app record (sms.purchasesdk.cartoon.common.AppInfo). */
public class AppInfo {
    private static String packageName;
    public static void setPackageName(String name) { packageName = name; }
    public static String getPackageName() { return packageName; }
}
