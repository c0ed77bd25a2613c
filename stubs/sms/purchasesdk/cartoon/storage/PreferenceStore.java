package sms.purchasesdk.cartoon.storage;

import android.content.Context;

/** Stand-in for the SMS purchase SDK's preferences (sms.purchasesdk.cartoon.storage.PreferenceStore). */
public class PreferenceStore {
    private static final String NAME = "sms_purchase";

    public static String getStringPref(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static int getIntPref(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getInt(key, 0);
    }

    public static void putIntPref(Context context, String key, int value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }
}
