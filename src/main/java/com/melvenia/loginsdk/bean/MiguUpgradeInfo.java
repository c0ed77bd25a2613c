package com.melvenia.loginsdk.bean;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 咪咕账号升级结果，带升级后绑定的邮箱和手机号
 */
public class MiguUpgradeInfo extends BaseBean {

    @JsonProperty("binding_email")
    public String binding_email = "";

    @JsonProperty("binding_mobile")
    public String binding_mobile = "";
}
