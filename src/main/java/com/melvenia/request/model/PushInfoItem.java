package com.melvenia.request.model;

import org.codehaus.jackson.annotate.JsonProperty;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 一条 Push 消息：标题、内容、处理方式（1 打开 wapUrl），以及按业务不同的附加字段 uniqueMap
 * （展示前转成 JSON 串 uniqueMsg 随 Intent 传递）
 */
public class PushInfoItem implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("info_id")
    public String infoId;

    @JsonProperty("title")
    public String title;

    @JsonProperty("info")
    public String info;

    @JsonProperty("msg_type")
    public String msgType;

    @JsonProperty("handle_type")
    public int handleType;

    @JsonProperty("wap_url")
    public String wapUrl;

    @JsonProperty("common_msg")
    public String commonMsg;

    @JsonProperty("unique_msg")
    public String uniqueMsg;

    @JsonProperty("unique_map")
    public HashMap<String, Object> uniqueMap;
}
