/*
 * Display callbacks: setTip takes a tip title, startAinm takes nothing, and sendHanlde takes an
 * int flag.
 */
package com.melvenia.polychrome.biz.Interface;

/**
 * 彩相管理接口
 */
public interface PolychromeShowListener {
    public void setTip(String tipTitle);
    public void startAinm();
    public void sendHanlde(int flg);
}
