/*
 * Carries one display schedule for a ringtone or picture as plain strings: a phone number and uid,
 * a setting id, a date type code, weekdays, a date range, a daily time range, a cycling mode, a
 * greeting, media and poster links, a priority and a validity span. The field comments give the
 * expected formats, such as weekdays as a pipe-separated list and times as HHMM, but nothing here
 * parses or checks them; every setter stores its argument as given and every getter returns it
 * unchanged.
 */
package com.melvenia.control.bean;

public class CaiYinShowingObject {

    /**
     * 手机号码
     */
    private String missdn;
    /**
     * uid, settingId and cid have no initialiser, like every field in this class, so each is null
     * until its setter runs.
     */
    private String uid;

    private String settingId;

    /**
     * X0001设置在某个期间的彩音/彩像 X0002设置在某个日期的彩音/彩像 X0003设置在匹配不上的时候的彩音/彩像 X0004设置在所有期间的彩音/彩像
     */
    private String dateType;

    /**
     * "1|2|3|4|5|6|0" 1:周一，2：周二，……6：周六，0周日
     */
    private String settingWeek;

    /**
     * yyyy-mm-dd
     */
    private String settingStartDate;
    /**
     * yyyy-mm-dd
     */
    private String settingEndDate;

    /**
     * HHMM
     */
    private String settingStartTime;

    /**
     * HHMM
     */
    private String settingEndTime;

    /**
     * 循环方式 X0001设置为1次性 X0002设置为列表循环 X0003设置为随机循环
     */
    private String timing;

    /**
     * 问候语
     */
    private String greeting;

    private String url;
    private String cid;

    /**
     * priority is kept as a string; any ordering by it needs the caller to parse it, since no
     * comparison is done here.
     */
    private String priority;

    private String posterUrl;

    /**
     * 生效期限，从中国区时间<TIME>算起，单位：毫秒
     */
    private String last_time;

    
    
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMissdn() {
        return missdn;
    }

    public void setMissdn(String missdn) {
        this.missdn = missdn;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getSettingId() {
        return settingId;
    }

    public void setSettingId(String settingId) {
        this.settingId = settingId;
    }

    public String getDateType() {
        return dateType;
    }

    public void setDateType(String dateType) {
        this.dateType = dateType;
    }

    public String getSettingWeek() {
        return settingWeek;
    }

    /**
     * The week string is not split or validated, so a caller gets back exactly the text it stored,
     * e.g. "1|2|3" for Monday to Wednesday per the field comment.
     */
    public void setSettingWeek(String settingWeek) {
        this.settingWeek = settingWeek;
    }

    public String getSettingStartDate() {
        return settingStartDate;
    }

    public void setSettingStartDate(String settingStartDate) {
        this.settingStartDate = settingStartDate;
    }

    public String getSettingEndDate() {
        return settingEndDate;
    }

    public void setSettingEndDate(String settingEndDate) {
        this.settingEndDate = settingEndDate;
    }

    public String getSettingStartTime() {
        return settingStartTime;
    }

    public void setSettingStartTime(String settingStartTime) {
        this.settingStartTime = settingStartTime;
    }

    public String getSettingEndTime() {
        return settingEndTime;
    }

    public void setSettingEndTime(String settingEndTime) {
        this.settingEndTime = settingEndTime;
    }

    public String getTiming() {
        return timing;
    }

    public void setTiming(String timing) {
        this.timing = timing;
    }

    public String getGreeting() {
        return greeting;
    }

    public void setGreeting(String greeting) {
        this.greeting = greeting;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public String getLast_time() {
        return last_time;
    }

    /**
     * The span is stored as text; a caller needing milliseconds must convert it, and a non-numeric
     * value is not rejected here.
     */
    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }

}
