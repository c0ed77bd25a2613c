package com.melvenia.loginsdk.bean;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 服务器时间
 */
public class TimeBean extends BaseBean {

    @JsonProperty("current_time_millis")
    public long currentTimeMillis;
}
