/*
 * Mutable holder for the settings an integrating app supplies: package and launch class names, app
 * id and key, phone number, notification style and icon, idle push type, and a logging switch and
 * tag. Each field has a plain getter and setter, and each starts with a default: empty strings,
 * notifyTip 1, notifyIcon -1, pushIdleType 0, logging off with tag pushLogInfo.
 */
package com.melvenia.request.model;

public class CarryInfo {

    // 集成appSdk 包名
    private String packageName = "";
    // 集成appSdk 启动类的全类名
    private String startClass = "";
    // SDK集成Appid
    private String appId = "";
    // SDK集成Appkey
    private String appKey = "";
    // SDK集成手机号
    private String phoneNum = "";
    // 通知提示方式
    private int notifyTip = 1;

    public int getPushIdelType() {
        return pushIdleType;
    }

    public void setPushIdelType(int pushIdelType) {
        pushIdleType = pushIdelType;
    }

    /**
     * Read and written through getPushIdelType and setPushIdelType. It starts at 0 until a caller
     * sets it.
     */
    private int pushIdleType = 0;

    /**
     * The default of -1 is not a valid Android resource id, so a caller can tell whether an icon
     * was ever supplied before passing it on.
     */
    public int getNotifyIcon() {
        return notifyIcon;
    }

    public void setNotifyIcon(int notifyIcon) {
        this.notifyIcon = notifyIcon;
    }

    // 通知栏图标资源
    private int notifyIcon = -1;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getStartClass() {
        return startClass;
    }

    public void setStartClass(String startClass) {
        this.startClass = startClass;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public int getNotifyTip() {
        return notifyTip;
    }

    public void setNotifyTip(int notifyTip) {
        this.notifyTip = notifyTip;
    }

    /**
     * The switch and the tag are independent. Setting a tag does not turn logging on, and the
     * switch starts false.
     */
    public boolean getPrintLogSwitch() {
        return printLogSwitch;
    }

    public void setPrintLogSwitch(boolean printLogSwitch) {
        this.printLogSwitch = printLogSwitch;
    }

    public String getPrintLogTag() {
        return printLogTag;
    }

    public void setPrintLogTag(String printLogTag) {
        this.printLogTag = printLogTag;
    }

    // 日志打印开关
    private boolean printLogSwitch = false;
    // 日志TAG
    private String printLogTag = "pushLogInfo";
}
