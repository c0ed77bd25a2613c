package com.melvenia.request.model;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 一个 Push 主题及其类型
 */
public class PushSubscribeItem {

    @JsonProperty("topic")
    public String topic;

    @JsonProperty("topic_type")
    public int topicType;
}
