package com.melvenia.loginsdk.iface;

/**
 * 流量券查询失败回调
 */
public interface IQueryTrafficTicketCallBack {

    void queryFail(String message);
}
