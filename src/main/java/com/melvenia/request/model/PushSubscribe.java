package com.melvenia.request.model;

import com.melvenia.request.bean.BaseBean;

import org.codehaus.jackson.annotate.JsonProperty;

import java.util.ArrayList;

/**
 * 要订阅的 Push 主题列表
 */
public class PushSubscribe extends BaseBean {

    @JsonProperty("topic_list")
    public ArrayList<PushSubscribeItem> topicList;
}
