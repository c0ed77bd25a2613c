/*
 * Maps a BaseInfoResult element to a code, a text, and a UDP server host and port, all kept as
 * strings. It does not extend BaseBean, so its code field is separate from resultCode.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 基本信息（获取UDP服务地址用）
 * 
 * 
 */
@XStreamAlias("BaseInfoResult")
public class BaseInfoResult {

    @XStreamAlias("code")
    public String code;
    @XStreamAlias("text")
    public String text;
    @XStreamAlias("udpserver")
    public String udpserver;
    @XStreamAlias("udpport")
    public String udpport;
    @XStreamAlias("resvone")
    public String resvone;
    @XStreamAlias("resvtwo")
    public String resvtwo;
}
