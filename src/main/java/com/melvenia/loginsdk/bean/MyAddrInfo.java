package com.melvenia.loginsdk.bean;

import org.codehaus.jackson.annotate.JsonProperty;

import java.io.Serializable;

/**
 * 收货地址，is_default 为1时是默认地址
 */
public class MyAddrInfo implements Serializable {

    @JsonProperty("address_id")
    public int address_id;

    @JsonProperty("name")
    public String name = "";

    @JsonProperty("mobile")
    public String mobile = "";

    @JsonProperty("address")
    public String site = "";

    @JsonProperty("postcode")
    public String postcode = "";

    @JsonProperty("is_default")
    public int is_default;
}
