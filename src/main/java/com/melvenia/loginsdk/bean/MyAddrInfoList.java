package com.melvenia.loginsdk.bean;

import org.codehaus.jackson.annotate.JsonProperty;

import java.util.ArrayList;

/**
 * 收货地址列表
 */
public class MyAddrInfoList extends BaseBean {

    @JsonProperty("list")
    public ArrayList<MyAddrInfo> list = new ArrayList<MyAddrInfo>();
}
