package com.melvenia.loginsdk.bean;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 版本检测结果，带服务端下发的登录开关（1 开启）
 */
public class VersionBean extends BaseBean {

    @JsonProperty("cmwap_auto")
    public int cmwapAuto;

    @JsonProperty("migu_auto")
    public int miguAuto;
}
