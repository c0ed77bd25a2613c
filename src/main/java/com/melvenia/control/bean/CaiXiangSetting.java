/*
 * Holds one set of client preferences and account values, every one as a String, most of them "0"
 * or "1" flags whose defaults come from the field initialisers. Callers read and write it only
 * through the getter and setter pairs, and nothing here checks or converts values, so whatever is
 * set is returned unchanged. toString joins isFirstTimeEnter through trimMember as space-separated
 * name=value pairs, and leaves out tryluck and every field declared after trimMember.
 */
package com.melvenia.control.bean;

/**
 * 记录彩像设置
 */
public class CaiXiangSetting {

    /**
     * Does nothing, so a new instance carries exactly the initialiser values below; no field is
     * loaded from anywhere here.
     */
    public CaiXiangSetting() { }

    /**
     * Flags are the strings "0" and "1", not booleans, so a caller testing one compares strings; a
     * null passed to a setter is kept as null.
     */
    private String isFirstTimeEnter = "1";

    private String afterCalling = "0";

    private String contactui = "1";

    private String savelogin = "0";

    private String galleryguide = "1";

    private String isUpdateContact = "0";

    private String showRing = "1";

    private String tryluck = "1";

    /**
     * Unlike the flags, mode starts at "7"; this class neither parses nor bounds it, so any string
     * a setter receives is stored.
     */
    private String mode = "7";

    /**
     * phone_num and password have no initialiser, so they are null until set, while every other
     * field starts non-null.
     */
    private String phone_num;

    private String password;

    private String isMatch = "1";

    private String updatemode = "0";

    private String loginmode = "1";

    private String guidemask = "1";

    private String showstyle = "0";

    /**
     * username and signname start as empty strings rather than null, so string methods can be
     * called on them before any setter runs.
     */
    private String username = "";

    private String signname = "";

    private String member = "0";

    private String trimMember = "0";
    /**
     * diyPath and the three default fields below start empty and are left out of toString.
     */
    private String diyPath = "";

    private String defaultSystemUrl = "";
    private String defaultSystemContentID = "";
    private String defaultUrl = "";

    private String textTrim = "0";
    
    private String shortbind = "1";
    
    private String woyaoxiu = "1";
    private String sendcaiman = "1";
    /**
     * serverAddress starts at "3" and, like the other settings, is stored without any check.
     */
    private String serverAddress = "3";
    /**
     * clientKey and clientid start empty and are not part of toString.
     */
    private String clientKey = "";
    private String clientid = "";

    public String getClientKey() {
        return clientKey;
    }

    public void setClientKey(String clientKey) {
        this.clientKey = clientKey;
    }

    public String getClientid() {
        return clientid;
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public String getGuidemask() {
        return guidemask;
    }

    public void setGuidemask(String guidemask) {
        this.guidemask = guidemask;
    }

    public String getShowstyle() {
        return showstyle;
    }

    public void setShowstyle(String showstyle) {
        this.showstyle = showstyle;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSignname() {
        return signname;
    }

    public void setSignname(String signname) {
        this.signname = signname;
    }

    public String getMember() {
        return member;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public String getTrimMember() {
        return trimMember;
    }

    public void setTrimMember(String trimMember) {
        this.trimMember = trimMember;
    }

    public String getAfterCalling() {
        return afterCalling;
    }

    public void setAfterCalling(String afterCalling) {
        this.afterCalling = afterCalling;
    }

    public String getContactui() {
        return contactui;
    }

    public void setContactui(String contactui) {
        this.contactui = contactui;
    }

    public String getSavelogin() {
        return savelogin;
    }

    public void setSavelogin(String savelogin) {
        this.savelogin = savelogin;
    }

    public String getGalleryguide() {
        return galleryguide;
    }

    public void setGalleryguide(String galleryguide) {
        this.galleryguide = galleryguide;
    }

    public String getIsUpdateContact() {
        return isUpdateContact;
    }

    public void setIsUpdateContact(String isUpdateContact) {
        this.isUpdateContact = isUpdateContact;
    }

    public String getShowRing() {
        return showRing;
    }

    public void setShowRing(String showRing) {
        this.showRing = showRing;
    }

    /**
     * The accessor pair is spelled TryLuck while the field is tryluck; both read and write that
     * one field.
     */
    public String getTryLuck() {
        return tryluck;
    }

    public void setTryLuck(String tryluck) {
        this.tryluck = tryluck;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getPhone_num() {
        return phone_num;
    }

    public void setPhone_num(String phone_num) {
        this.phone_num = phone_num;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getIsMatch() {
        return isMatch;
    }

    public void setIsMatch(String isMatch) {
        this.isMatch = isMatch;
    }

    public String getUpdatemode() {
        return updatemode;
    }

    public void setUpdatemode(String updatemode) {
        this.updatemode = updatemode;
    }

    public String getLoginmode() {
        return loginmode;
    }

    public void setLoginmode(String loginmode) {
        this.loginmode = loginmode;
    }

    public String getIsFirstTimeEnter() {
        return isFirstTimeEnter;
    }

    public void setIsFirstTimeEnter(String isFirstTimeEnter) {
        this.isFirstTimeEnter = isFirstTimeEnter;
    }

    @Override
    public String toString() {
        // Only the fields named in this expression appear; an unset phone_num or password prints
        // as "null", as Java string concatenation does.
        return "isFirstTimeEnter=" + isFirstTimeEnter + " afterCalling=" + afterCalling + " contactui=" + contactui + " savelogin=" + savelogin
                        + " galleryguide=" + galleryguide + " isUpdateContact=" + isUpdateContact + " showRing=" + showRing + " mode=" + mode + " phone_num=" + phone_num
                        + " password=" + password + " isMatch=" + isMatch + " updatemode=" + updatemode + " loginmode=" + loginmode + " guidemask=" + guidemask + " showstyle="
                        + showstyle + " username=" + username + " signname=" + signname + " member=" + member + " trimMember=" + trimMember;
    }

    public String getDiyPath() {
        return diyPath;
    }

    public void setDiyPath(String diyPath) {
        this.diyPath = diyPath;
    }

    public String getDefaultSystemUrl() {
        return defaultSystemUrl;
    }

    public void setDefaultSystemUrl(String defaultSystemUrl) {
        this.defaultSystemUrl = defaultSystemUrl;
    }

    public String getDefaultSystemContentID() {
        return defaultSystemContentID;
    }

    public void setDefaultSystemContentID(String defaultSystemContentID) {
        this.defaultSystemContentID = defaultSystemContentID;
    }

    public String getDefaultUrl() {
        return defaultUrl;
    }

    public void setDefaultUrl(String defaultUrl) {
        this.defaultUrl = defaultUrl;
    }

    public String getTextTrim() {
        return textTrim;
    }

    public void setTextTrim(String textTrim) {
        this.textTrim = textTrim;
    }

    public String getShortbind() {
        return shortbind;
    }

    public void setShortbind(String shortbind) {
        this.shortbind = shortbind;
    }

    public String getWoyaoxiu() {
        return woyaoxiu;
    }

    public void setWoyaoxiu(String woyaoxiu) {
        this.woyaoxiu = woyaoxiu;
    }

    public String getSendcaiman() {
        return sendcaiman;
    }

    public void setSendcaiman(String sendcaiman) {
        this.sendcaiman = sendcaiman;
    }

}
