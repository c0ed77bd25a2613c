package com.melvenia.loginsdk.bean;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 获取短信验证码的结果，sessionID 标识这次下发
 */
public class VertifyCodeInfoBean extends BaseBean {

    @JsonProperty("session_id")
    public String sessionID = "";
}
