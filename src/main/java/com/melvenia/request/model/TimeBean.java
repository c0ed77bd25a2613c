package com.melvenia.request.model;

import com.melvenia.request.bean.BaseBean;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 服务器时间
 */
public class TimeBean extends BaseBean {

    @JsonProperty("current_time_millis")
    public long currentTimeMillis;
}
