package com.melvenia.request.bean;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 服务端返回的公共部分：结果码（0成功）与结果说明
 */
public class BaseBean {

    @JsonProperty("res_code")
    public int resCode = ResponseBean.Fail;

    @JsonProperty("res_msg")
    public String resMsg = "";

    public boolean isSuccess() {
        return resCode == ResponseBean.SUCCESS;
    }
}
