package com.melvenia.loginsdk.bean;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 带提示语的返回（流量券提示、邮箱注册、邮箱找回密码、重发升级邮件）
 */
public class TipsResponse extends RegisterBean {

    @JsonProperty("tips")
    public String tips = "";
}
