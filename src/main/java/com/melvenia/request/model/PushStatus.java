package com.melvenia.request.model;

import java.io.Serializable;

/**
 * Push 连接状态：isPushConnect 1 已连接，0 未连接
 */
public class PushStatus implements Serializable {

    private static final long serialVersionUID = 1L;

    public int isPushConnect;
}
