package com.melnevo.miguqingongsdk;

import com.melnevo.miguqingongsdk.base.bean.BaseBean;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 激活码校验结果：result 1 校验成功，0 设备已校验过，其他为未通过
 */
public class QgCheckInfo extends BaseBean {

    @JsonProperty("result")
    public int result = -1;

    public boolean checkSuccess() {
        return result == 1 || result == 0;
    }
}
