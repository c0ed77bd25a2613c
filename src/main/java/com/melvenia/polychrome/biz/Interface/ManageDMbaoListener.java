/*
 * Callbacks for DMbao management: updateTip takes a tip title, updateDMbaoLists an rtime string,
 * showtaocbao a flag.
 */
package com.melvenia.polychrome.biz.Interface;

/**
 * 管理DMbao接口
 */
public interface ManageDMbaoListener {
    public void updateTip(String tipTitle);
    public void dingGouShiBai();
    public void showtaocbao(String flg);
    public void getInfoFail();
    public void updateDMbaoLists(String rtime);
}
