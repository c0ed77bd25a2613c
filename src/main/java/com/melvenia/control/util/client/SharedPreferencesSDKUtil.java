/*
 * Reads and writes the app's interception, display and download settings through Android
 * SharedPreferences, mostly in one private preferences file named by a class constant, plus a
 * second file keyed by package name. Nearly every setting is a getter/setter pair: the getter
 * opens the file and returns the stored value or a hard-coded default, and the setter opens an
 * editor, puts one value and commits it. The class holds no state beyond constant key names, and
 * each call reopens the file through the given Context, so calls need no particular order. Two
 * settings, textTrim and tryText, are also handed to Setting.saveData when saved, and their
 * loaders prefer a value read through FileReadWrite over the preference value.
 */
package com.melvenia.control.util.client;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.file.FileReadWrite;

/**
 * 本地键值对配置的读写
 */
public class SharedPreferencesSDKUtil {

    // 配置文件名
    private static final String CStr_SharedPreferencesKey = "sharedpresetting";

    // 配置项 key
    private static final String Cstr_harass_cate_key = "harasscate";
    /**
     * Key strings are the names under which values persist on the device; renaming one makes
     * values already saved under the old name unreachable and the getter falls back to its
     * default.
     */
    private static final String Cstr_TEXT_SWITCH = "textswitch";
    private static final String Cstr_fraud_key = "fraud";
    private static final String Cstr_IS_INTERCEPT = "isintercept";
    private static final String hasRecordData_key = "hasRecordData";
    private static final String activitionAppNum_key = "activitionAppNum";

    /**
     * 功   能：获取本地UserConfig配置
     */
    public static SharedPreferences getUserConfig(Context context, String CStr_SharedPreferencesKey) {
        // The parameter shares its name with the class constant and hides it, so this opens
        // whatever file the caller names, not the class's own settings file; context.MODE_PRIVATE
        // resolves to the static Context constant.
        return context.getSharedPreferences(CStr_SharedPreferencesKey,
                context.MODE_PRIVATE);
    }

    /**
     * 获取短信开关状态
     */
    public static boolean getTextSwitch(Context context) {
        // Reads false when the switch was never written.
        return context.getSharedPreferences(CStr_SharedPreferencesKey, Context.MODE_PRIVATE).getBoolean(
                Cstr_TEXT_SWITCH, false);
    }

    public static void setTextSwitch(Context context, boolean flag) {
        SharedPreferences.Editor editor = context.getSharedPreferences(CStr_SharedPreferencesKey, Context.MODE_PRIVATE)
                .edit();
        editor.putBoolean(Cstr_TEXT_SWITCH, flag);
        // commit writes to storage synchronously before returning, so a getter called right after
        // sees the new value; the boolean it returns is not checked here.
        editor.commit();
    }

    /**
     * 是否有防诈骗、吃喝玩乐的数据
     */
    public static boolean loadHasFZSF(Context context) {
        // The key is the literal "hasFZSF" rather than a constant, so this loader and saveHasFZSF
        // must keep the same spelling.
        return context.getSharedPreferences(CStr_SharedPreferencesKey, Context.MODE_PRIVATE).getBoolean(
                "hasFZSF", false);
    }


    /**
     * 手动保存是否有防诈骗、吃喝玩乐的数据
     */
    public static void saveHasFZSF(Context context, boolean hasFZSF) {
        // Same chained editor-put-commit pattern as the other setters, written in one expression.
        context.getSharedPreferences(CStr_SharedPreferencesKey, Context.MODE_PRIVATE).edit()
                .putBoolean("hasFZSF", hasFZSF).commit();
    }

    /**
     * 保存是否保存到日历
     */
    public static void saveTextTrim(Context context, String textTrim) {
        //首先保存一次本地持久化存储
        Setting.saveData("textTrim", textTrim);
        // Only the exact string "1" stores true; null, "0" or any other text such as "true" stores
        // false, while Setting.saveData above receives the raw string unchanged.
        context.getSharedPreferences(CStr_SharedPreferencesKey, Context.MODE_PRIVATE).edit().putBoolean("textTrim", textTrim != null && textTrim.equals("1")).commit();
    }

    /**
     * 加载是否保存到日历
     */
    public static Boolean loadTextTrim(Context context) {
        // Declared as a boxed Boolean, but every path below assigns a value, so the result is
        // never null.
        Boolean isTrim;

        SharedPreferences pre = context.getSharedPreferences(CStr_SharedPreferencesKey, Context.MODE_PRIVATE);

        try {
            FileReadWrite fileReadWrite = new FileReadWrite();
            // The file named "textTrim" is consulted first and, when it has content, wins over the
            // preference value.
            String ret = fileReadWrite.readFile("textTrim");

            // Null, empty and the literal text "null" all count as no file value. Traces: ret "1"
            // gives true, ret "0" gives false, ret "yes" gives false, and ret null falls to the
            // preference, which reads true if never saved, even though saveTextTrim(null) would
            // store false.
            if (ret == null || ret.equals("") || ret.equals("null")) {
                //本地持久化文件中读取不到值的时候，从SharedPreference中读取存储的配置
                isTrim = pre.getBoolean("textTrim", true);
            } else {
                //从本地文件中读取
                isTrim = ret.equals("1");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from the file read is printed and the preference is used instead with
            // the same default of true, so this method does not throw from the read.
            isTrim = pre.getBoolean("textTrim", true);
        }

        // Returns either the file-derived value or the preference value, never both combined.
        return isTrim;
    }

    /**
     * 保存全部能力
     */
    public static void saveTryText(Context context, String tryText) {
        //首先保存一次本地持久化存储
        Setting.saveData("tryText", tryText);
        // As in saveTextTrim, only the exact string "1" becomes true in preferences; the raw
        // string goes to Setting.saveData first.
        context.getSharedPreferences(CStr_SharedPreferencesKey, Context.MODE_PRIVATE).edit().putBoolean("tryText", tryText != null && tryText.equals("1")).commit();
    }

    /**
     * 加载全部能力
     */
    public static boolean loadTryText(Context context) {
        // Same lookup order as loadTextTrim: file value "1" means true, other non-empty text means
        // false, and a missing value or a read exception falls back to the preference with default
        // true.
        boolean isTry;

        SharedPreferences pre = context.getSharedPreferences(CStr_SharedPreferencesKey, Context.MODE_PRIVATE);
        try {
            FileReadWrite fileReadWrite = new FileReadWrite();
            String ret = fileReadWrite.readFile("tryText");
            if (ret == null || ret.equals("") || ret.equals("null")) {
                //本地持久化文件中读取不到值的时候，从SharedPreference中读取存储的配置
                isTry = pre.getBoolean("tryText", true);
            } else {
                //从本地文件中读取
                isTry = ret.equals("1");
            }
        } catch (Exception e) {
            e.printStackTrace();
            isTry = pre.getBoolean("tryText", true);
        }

        return isTry;
    }


    /**
     * Despite its name this returns a boolean flag stored under "fraud", false when never set.
     */
    public static boolean getFraudNum(Context context) {
        return context.getSharedPreferences(CStr_SharedPreferencesKey, Context.MODE_PRIVATE).getBoolean(
                Cstr_fraud_key, false);
    }

    public static void setFraudNum(Context context, boolean flag) {
        SharedPreferences.Editor editor = context.getSharedPreferences(CStr_SharedPreferencesKey, Context.MODE_PRIVATE)
                .edit();
        editor.putBoolean(Cstr_fraud_key, flag);
        editor.commit();
    }

    /**
     * Flag stored under "harasscate", false when never set.
     */
    public static boolean getHarassCate(Context context) {
        return context.getSharedPreferences(CStr_SharedPreferencesKey, Context.MODE_PRIVATE).getBoolean(
                Cstr_harass_cate_key, false);
    }

    public static void setHarassCate(Context context, boolean flag) {
        SharedPreferences.Editor editor = context.getSharedPreferences(CStr_SharedPreferencesKey, Context.MODE_PRIVATE)
                .edit();
        editor.putBoolean(Cstr_harass_cate_key, flag);
        editor.commit();
    }

    /**
     * Declared between methods; the stored key is "hascoupon".
     */
    private static final String hasCoupon_key = "hascoupon";

    /**
     * true 表示有短信
     */
    public static boolean getHasCoupon(Context context) {
        // Unlike most flags in this class, an unset value reads as true.
        return context.getSharedPreferences(CStr_SharedPreferencesKey, Context.MODE_PRIVATE).getBoolean(
                hasCoupon_key, true);
    }


    /**
     * 有短信   为true
     */
    public static void setHasCoupon(Context context, boolean flag) {
        SharedPreferences.Editor editor = context.getSharedPreferences(CStr_SharedPreferencesKey, Context.MODE_PRIVATE).edit();
        editor.putBoolean(hasCoupon_key, flag);
        editor.commit();
    }

    /**
     * False when never set; the matching setter setIsIntercept appears further down.
     */
    public static boolean getIsIntercept(Context context) {
        return context.getSharedPreferences(CStr_SharedPreferencesKey, Context.MODE_PRIVATE).getBoolean(
                Cstr_IS_INTERCEPT, false);
    }

    /**
     * False until setRecordData(context, true) has been committed.
     */
    public static boolean hasRecordData(Context context) {
        return context.getSharedPreferences(CStr_SharedPreferencesKey, Context.MODE_PRIVATE).getBoolean(
                hasRecordData_key, false);
    }

    public static void setRecordData(Context context, boolean flag) {
        SharedPreferences.Editor editor = context.getSharedPreferences(CStr_SharedPreferencesKey, Context.MODE_PRIVATE)
                .edit();
        editor.putBoolean(hasRecordData_key, flag);
        editor.commit();
    }


    /**
     * Returns a String, not a number, and null when nothing has been stored.
     */
    public static String hasActivitionAppNum(Context context) {
        return context.getSharedPreferences(CStr_SharedPreferencesKey, Context.MODE_PRIVATE).getString(
                activitionAppNum_key, null);
    }

    /**
     * Android treats putString with null like remove, so passing null clears the key and the
     * getter returns null again.
     */
    public static void setActivitionAppNum(Context context, String num) {
        SharedPreferences.Editor editor = context.getSharedPreferences(CStr_SharedPreferencesKey, Context.MODE_PRIVATE)
                .edit();
        editor.putString(activitionAppNum_key, num);
        editor.commit();
    }

    public static void setIsIntercept(Context context, boolean flag) {
        SharedPreferences.Editor editor = context.getSharedPreferences(CStr_SharedPreferencesKey, Context.MODE_PRIVATE)
                .edit();
        editor.putBoolean(Cstr_IS_INTERCEPT, flag);
        editor.commit();
    }


    // 1拦截通知
    private static final String Cstr_Intercept_Notifi_switch = "interceptnotifi";

    /**
     * Notification switch reads true until explicitly turned off.
     */
    public static boolean getInterceptNotifi(Context context) {
        return context.getSharedPreferences(CStr_SharedPreferencesKey, Context.MODE_PRIVATE).getBoolean(
                Cstr_Intercept_Notifi_switch, true);
    }

    public static void setInterceptNotifi(Context context, boolean flag) {
        SharedPreferences.Editor editor = context.getSharedPreferences(CStr_SharedPreferencesKey, Context.MODE_PRIVATE)
                .edit();
        editor.putBoolean(Cstr_Intercept_Notifi_switch, flag);
        editor.commit();
    }

    // 2黑白名单
    private static final String Cstr_Black_White_Roster = "blackwhiteintercept";

    /**
     * The default joins a digit code and a display label with a comma; stored values are returned
     * exactly as saved, without parsing.
     */
    public static String getBlackWhiteRoster(Context context) {
        return context.getSharedPreferences(CStr_SharedPreferencesKey, Context.MODE_PRIVATE).getString(
                Cstr_Black_White_Roster, "0,只拦截黑名单");
    }

    /**
     * The roster string is stored as given, with no check that it keeps the digit-comma-label
     * shape of the default.
     */
    public static void setBlackWhiteRoster(Context context, String roster) {
        SharedPreferences.Editor editor = context.getSharedPreferences(CStr_SharedPreferencesKey, Context.MODE_PRIVATE)
                .edit();
        editor.putString(Cstr_Black_White_Roster, roster);
        editor.commit();
    }

    // 3时间拦截

    // 3.0开始时间
    private static final String Cstr_Intercept_Start_time = "interstarttime";

    /**
     * Defaults give a window from "23:00" to "7:00", which spans midnight; the end default has no
     * leading zero, so the stored format is not fixed-width.
     */
    public static String getInterceptStartTime(Context context) {
        return context.getSharedPreferences(CStr_SharedPreferencesKey, Context.MODE_PRIVATE).getString(
                Cstr_Intercept_Start_time, "23:00");
    }

    /**
     * Time strings are saved unvalidated; any parsing is left to the reader.
     */
    public static void setInterceptStartTime(Context context, String time) {
        SharedPreferences.Editor editor = context.getSharedPreferences(CStr_SharedPreferencesKey, Context.MODE_PRIVATE)
                .edit();
        editor.putString(Cstr_Intercept_Start_time, time);
        editor.commit();
    }

    // 3.1结束时间
    private static final String Cstr_Intercept_End_time = "interendtime";

    /**
     * Defaults to "7:00" when no end time has been saved.
     */
    public static String getInterceptEndTime(Context context) {
        return context.getSharedPreferences(CStr_SharedPreferencesKey, Context.MODE_PRIVATE).getString(
                Cstr_Intercept_End_time, "7:00");
    }

    public static void setInterceptEndTime(Context context, String time) {
        SharedPreferences.Editor editor = context.getSharedPreferences(CStr_SharedPreferencesKey, Context.MODE_PRIVATE)
                .edit();
        editor.putString(Cstr_Intercept_End_time, time);
        editor.commit();
    }

    // 3.2重复日期
    private static final String Cstr_Repeat_Week = "weekintercept";

    /**
     * Returns the stored string unchanged, or "8" when unset.
     */
    public static String getRepeatWeek(Context context) {
        return context.getSharedPreferences(CStr_SharedPreferencesKey, Context.MODE_PRIVATE).getString(
                Cstr_Repeat_Week, "8");
    }

    /**
     * The week value is an opaque string to this class and is stored as given.
     */
    public static void setRepeatWeek(Context context, String week) {
        SharedPreferences.Editor editor = context.getSharedPreferences(CStr_SharedPreferencesKey, Context.MODE_PRIVATE)
                .edit();
        editor.putString(Cstr_Repeat_Week, week);
        editor.commit();
    }

    // 4 ============================================主界面===========================================
    // 4.1主界面开启拦截开关
    private static final String Cstr_Timer_Intercept_switch = "timerintercept";


    // 4.2主界面拦截类型

    private static final String Cstr_Timer_Intercept_Type = "timertype";

    /**
     * Default uses the same digit-comma-label shape as the roster setting, here with code 1.
     */
    public static String getTimerInterType(Context context) {
        return context.getSharedPreferences(CStr_SharedPreferencesKey, Context.MODE_PRIVATE).getString(
                Cstr_Timer_Intercept_Type, "1,只接收联系人和白名单");
    }

    public static void setTimerInterType(Context context, String type) {
        SharedPreferences.Editor editor = context.getSharedPreferences(CStr_SharedPreferencesKey, Context.MODE_PRIVATE)
                .edit();
        editor.putString(Cstr_Timer_Intercept_Type, type);
        editor.commit();
    }

    // 4.3主界面诈骗拦截开关
    private static final String Cstr_Intercept_Fraud_switch = "interceptfraud";

    /**
     * The fraud, harassment, ads, house and unknown-number switches all default to true, so each
     * is on until the user turns it off.
     */
    public static boolean getInterceptFraud(Context context) {
        return context.getSharedPreferences(CStr_SharedPreferencesKey, Context.MODE_PRIVATE).getBoolean(
                Cstr_Intercept_Fraud_switch, true);
    }

    public static void setInterceptFraud(Context context, boolean flag) {
        SharedPreferences.Editor editor = context.getSharedPreferences(CStr_SharedPreferencesKey, Context.MODE_PRIVATE)
                .edit();
        editor.putBoolean(Cstr_Intercept_Fraud_switch, flag);
        editor.commit();
    }

    // 4.4主界面骚扰拦截开关
    private static final String Cstr_Intercept_Harass_switch = "interceptharass";

    /**
     * Reads true when the harassment switch was never written.
     */
    public static boolean getInterceptHarass(Context context) {
        return context.getSharedPreferences(CStr_SharedPreferencesKey, Context.MODE_PRIVATE).getBoolean(
                Cstr_Intercept_Harass_switch, true);
    }

    public static void setInterceptHarass(Context context, boolean flag) {
        SharedPreferences.Editor editor = context.getSharedPreferences(CStr_SharedPreferencesKey, Context.MODE_PRIVATE)
                .edit();
        editor.putBoolean(Cstr_Intercept_Harass_switch, flag);
        editor.commit();
    }

    // 4.5主界面广告拦截开关
    private static final String Cstr_Intercept_Ads_switch = "interceptads";

    /**
     * Reads true when the ads switch was never written.
     */
    public static boolean getInterceptAds(Context context) {
        return context.getSharedPreferences(CStr_SharedPreferencesKey, Context.MODE_PRIVATE).getBoolean(
                Cstr_Intercept_Ads_switch, true);
    }

    public static void setInterceptAds(Context context, boolean flag) {
        SharedPreferences.Editor editor = context.getSharedPreferences(CStr_SharedPreferencesKey, Context.MODE_PRIVATE)
                .edit();
        editor.putBoolean(Cstr_Intercept_Ads_switch, flag);
        editor.commit();
    }

    // 4.6主界面2房屋中介拦截开关
    private static final String Cstr_Intercept_House_switch = "intercepthouse";

    /**
     * Reads true when the house switch was never written.
     */
    public static boolean getInterceptHouse(Context context) {
        return context.getSharedPreferences(CStr_SharedPreferencesKey, Context.MODE_PRIVATE).getBoolean(
                Cstr_Intercept_House_switch, true);
    }

    public static void setInterceptHouse(Context context, boolean flag) {
        SharedPreferences.Editor editor = context.getSharedPreferences(CStr_SharedPreferencesKey, Context.MODE_PRIVATE)
                .edit();
        editor.putBoolean(Cstr_Intercept_House_switch, flag);
        editor.commit();
    }

    // 4.7主界面未知号段拦截开关
    private static final String Cstr_Intercept_Unknown_switch = "interceptunknown";

    /**
     * Reads true when the unknown-number switch was never written.
     */
    public static boolean getInterceptUnknown(Context context) {
        return context.getSharedPreferences(CStr_SharedPreferencesKey, Context.MODE_PRIVATE).getBoolean(
                Cstr_Intercept_Unknown_switch, true);
    }

    public static void setInterceptUnknown(Context context, boolean flag) {
        SharedPreferences.Editor editor = context.getSharedPreferences(CStr_SharedPreferencesKey, Context.MODE_PRIVATE)
                .edit();
        editor.putBoolean(Cstr_Intercept_Unknown_switch, flag);
        editor.commit();
    }


    // 4.8主界面8骚扰拦截更新开关
    private static final String Cstr_Update_switch = "updateharass";

    /**
     * Flag stored under "updateharass", true when never set.
     */
    public static boolean getUpdatHarassMobile(Context context) {
        return context.getSharedPreferences(CStr_SharedPreferencesKey, Context.MODE_PRIVATE).getBoolean(
                Cstr_Update_switch, true);
    }

    public static void setUpdatHarassMobile(Context context, boolean flag) {
        SharedPreferences.Editor editor = context.getSharedPreferences(CStr_SharedPreferencesKey, Context.MODE_PRIVATE)
                .edit();
        editor.putBoolean(Cstr_Update_switch, flag);
        editor.commit();
    }

    // 4.9主界面8骚扰拦截更新开关更新时间
    private static final String Cstr_Update_Harass_time = "upharasstime";

    /**
     * Returns 0 when no time was stored, so callers cannot tell an unset time from a stored 0; the
     * unit is whatever the setter's caller used.
     */
    public static long getUpdateHarassTime(Context context) {
        return context.getSharedPreferences(CStr_SharedPreferencesKey, Context.MODE_PRIVATE).getLong(
                Cstr_Update_Harass_time, 0);
    }

    /**
     * Stored as a long via putLong; reading the same key with getString or getBoolean would throw
     * ClassCastException.
     */
    public static void setUpdateHarassTime(Context context, long time) {
        SharedPreferences.Editor editor = context.getSharedPreferences(CStr_SharedPreferencesKey, Context.MODE_PRIVATE)
                .edit();
        editor.putLong(Cstr_Update_Harass_time, time);
        editor.commit();
    }

    // 5.0 拦截开关
    public static boolean getTimerIntercept(Context context) {
        // Uses the key declared in the 4.1 section; unlike the other intercept switches it
        // defaults to false.
        return context.getSharedPreferences(CStr_SharedPreferencesKey, Context.MODE_PRIVATE).getBoolean(
                Cstr_Timer_Intercept_switch, false);
    }

    public static void setTimerIntercept(Context context, boolean flag) {
        SharedPreferences.Editor editor = context.getSharedPreferences(CStr_SharedPreferencesKey, Context.MODE_PRIVATE)
                .edit();
        editor.putBoolean(Cstr_Timer_Intercept_switch, flag);
        editor.commit();
    }

    // 5.1 未知号码标记
    private static final String Cstr_Strange_switch = "strangemark";

    /**
     * Unknown-number marking reads true when never set.
     */
    public static boolean getStrangeMark(Context context) {
        return context.getSharedPreferences(CStr_SharedPreferencesKey, Context.MODE_PRIVATE).getBoolean(
                Cstr_Strange_switch, true);
    }

    public static void setStrangeMark(Context context, boolean flag) {
        SharedPreferences.Editor editor = context.getSharedPreferences(CStr_SharedPreferencesKey, Context.MODE_PRIVATE)
                .edit();
        editor.putBoolean(Cstr_Strange_switch, flag);
        editor.commit();
    }

    // 诈骗文件创建时间标记
    private static final String Cstr_FraudFileCreateTime = "fraudFileCreateTime";

    /**
     * Empty string when unset, so an empty result means no creation time has been recorded.
     */
    public static String getFraudFileCreateTime(Context context) {
        return context.getSharedPreferences(CStr_SharedPreferencesKey, Context.MODE_PRIVATE).getString(
                Cstr_FraudFileCreateTime, "");
    }

    public static void setFraudFileCreateTime(Context context, String time) {
        SharedPreferences.Editor editor = context.getSharedPreferences(CStr_SharedPreferencesKey, Context.MODE_PRIVATE)
                .edit();
        editor.putString(Cstr_FraudFileCreateTime, time);
        editor.commit();
    }

    // 诈骗文件地址标记
    private static final String Cstr_FraudFileUrl = "fraudFileUrl";

    /**
     * Also empty when unset; callers get "" rather than null.
     */
    public static String getFraudFileUrl(Context context) {
        return context.getSharedPreferences(CStr_SharedPreferencesKey, Context.MODE_PRIVATE).getString(
                Cstr_FraudFileUrl, "");
    }

    public static void setFraudFileUrl(Context context, String url) {
        SharedPreferences.Editor editor = context.getSharedPreferences(CStr_SharedPreferencesKey, Context.MODE_PRIVATE)
                .edit();
        editor.putString(Cstr_FraudFileUrl, url);
        editor.commit();
    }

    // 权限包地址标记

    public static String getPermissionPkgUrl(Context context, String pkg) {
        // Uses a separate preferences file, "permissionPkgUrl", with the package name itself as
        // the key, so each package holds at most one URL and unknown packages return "".
        return context.getSharedPreferences("permissionPkgUrl", Context.MODE_PRIVATE).getString(pkg, "");
    }

    public static void setPermissionPkgUrl(Context context, String pkg,
                                           String url) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "permissionPkgUrl", Context.MODE_PRIVATE).edit();
        // Saving again for the same package overwrites the earlier URL.
        editor.putString(pkg, url);
        editor.commit();
    }

    // 推荐提示开关

    private static final String Cstr_Recommond_Intercept_String = "recommondtip";

    /**
     * Recommendation tip reads true until turned off.
     */
    public static boolean getRecommondTip(Context context) {
        return context.getSharedPreferences(CStr_SharedPreferencesKey, Context.MODE_PRIVATE).getBoolean(
                Cstr_Recommond_Intercept_String, true);
    }

    public static void setRecommondTip(Context context, boolean flag) {
        SharedPreferences.Editor editor = context.getSharedPreferences(CStr_SharedPreferencesKey, Context.MODE_PRIVATE)
                .edit();
        editor.putBoolean(Cstr_Recommond_Intercept_String, flag);
        editor.commit();
    }
    //==============================================================================
    private static final String Cstr_Found_Intercept_String = "foundtip";

    /**
     * Stored under "foundtip"; true when never set.
     */
    public static boolean getFoundTip(Context context) {
        return context.getSharedPreferences(CStr_SharedPreferencesKey, Context.MODE_PRIVATE).getBoolean(
                Cstr_Found_Intercept_String, true);
    }

    public static void setFoundTip(Context context, boolean flag) {
        SharedPreferences.Editor editor = context.getSharedPreferences(CStr_SharedPreferencesKey, Context.MODE_PRIVATE)
                .edit();
        editor.putBoolean(Cstr_Found_Intercept_String, flag);
        editor.commit();
    }
    //==============================================================
    //广告信息

    public static String getAdInfo(Context context) {
        // Returns null when no ad info has been saved; every read is logged with its full content.
        String strAdInfo = context.getSharedPreferences(CStr_SharedPreferencesKey, Context.MODE_PRIVATE).getString( "AdInfo", null);
        PrintLog.i("读取广告信息", "content="+strAdInfo);
        return strAdInfo;
    }

    public static void setAdInfo(Context context, String adInfo) {
        // Logs the content before writing; passing null removes the "AdInfo" key, so the next read
        // returns null.
        PrintLog.i("保存广告信息", "content="+adInfo);
        SharedPreferences.Editor editor = context.getSharedPreferences(CStr_SharedPreferencesKey, Context.MODE_PRIVATE).edit();
        editor.putString("AdInfo", adInfo);
        editor.commit();
    }
}
