/*
 * Holds process-wide SDK settings in static fields: the app id, key, channel id and version set
 * together by init, plus flags for email login, custom-account login and logging. Nothing is
 * persisted, so the four ids read as null until init runs and last only as long as the process.
 * getUserAccountType folds the two login flags into one code.
 */
package com.melvenia.loginsdk.sdk;

public class SettingDP {
    /** 跟账号相关的设置ID */
    private static String appId;
    private static String appKey;
    private static String channelId;
    private static String version;

    /** 是否开启邮箱账号登录 */
    private static boolean emailAccountEnabled = true;

    /** 客户端是否输出 log */
    private static boolean logEnabled = false;

    /**是否开启自定义账号登录**/
    private static boolean customAccountEnabled = true;

    public static boolean printLog(){
        return logEnabled;
    }

    public static void setPrintLog(boolean log){
    }
    
    public static String getAppId(){
        return appId;
    }
    public static String getAppKey(){
        return appKey;
    }
    public static String getChannelId(){
        return channelId;
    }
    public static String getVersion(){
        return version;
    }

    /**
     * All four values are replaced together, so passing null for one of them clears it.
     */
    public static void init(String appId, String appKey, String channelId, String version){
        SettingDP.appId = appId;
        SettingDP.appKey = appKey;
        SettingDP.channelId = channelId;
        SettingDP.version = version;
    }
    
    /** 是否开启邮箱 账号登录 */
    public static void setEmailAccountEnabled(boolean emailEnabled){
        emailAccountEnabled = emailEnabled;
    }
    public static boolean isEmailAccountEnabled(){
        return emailAccountEnabled;
    }

    /**是否开启自定义账号登录**/
    public static void setCustomAccountEnabled(boolean customEnabled){
        customAccountEnabled = customEnabled;
    }
    public static boolean isCustomAccountEnabled(){
        return customAccountEnabled;
    }
    //1全都不启用, 2全部启用, 3只启用自定义账号,4只启用手机邮箱账号
    public static int getUserAccountType(){
        // Both flags start true, so the default is 2. For example, email off and custom on gives
        // 3, and both off gives 1.
        if(emailAccountEnabled && customAccountEnabled){
            return 2;
        }else if(!emailAccountEnabled && customAccountEnabled){
            return 3;
        }else if(emailAccountEnabled && !customAccountEnabled){
            return 4;
        }else{
            return 1;
        }
    }
}
