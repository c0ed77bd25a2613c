/*
 * Maps an ActivityInfoResult element to a picture URL, content and an address, plus the resultCode
 * and resultText inherited from BaseBean.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 活动信息
 * 
 */
@XStreamAlias("ActivityInfoResult")
public class ActivityInfoResult extends BaseBean {

    @XStreamAlias("picUrl")
    public String picUrl;
    @XStreamAlias("content")
    public String content;
    @XStreamAlias("address")
    public String address;
}
