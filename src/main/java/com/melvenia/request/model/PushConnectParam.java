package com.melvenia.request.model;

import com.melvenia.request.bean.BaseBean;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Push 连接参数：MQTT 服务地址、账号、心跳间隔、QoS，以及是否要连接、是否要订阅（1 是）
 */
public class PushConnectParam extends BaseBean {

    @JsonProperty("push_address")
    public String pushAddress;

    @JsonProperty("user_name")
    public String userName;

    @JsonProperty("password")
    public String password;

    @JsonProperty("keep_alive")
    public int keepAlive;

    @JsonProperty("push_qos")
    public int pushQos;

    @JsonProperty("need_connect")
    public int needConnect;

    @JsonProperty("need_subscribe")
    public int needSubscribe;

    public boolean isNeedConnect() {
        return needConnect == 1;
    }

    public boolean isNeedSubscribe() {
        return needSubscribe == 1;
    }
}
