package com.melvenia.loginsdk.bean;

import org.codehaus.jackson.annotate.JsonProperty;

import java.util.ArrayList;

/**
 * 我的奖品列表，带用户的收货地址和提示语
 */
public class MyAwardsListBean extends BaseBean {

    @JsonProperty("list")
    public ArrayList<MyAwardsBean> list = new ArrayList<MyAwardsBean>();

    @JsonProperty("address_list")
    public ArrayList<MyAddrInfo> addressList = new ArrayList<MyAddrInfo>();

    @JsonProperty("tips")
    public String tips = "";
}
