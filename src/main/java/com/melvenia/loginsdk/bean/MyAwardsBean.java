package com.melvenia.loginsdk.bean;

import android.text.TextUtils;

import org.codehaus.jackson.annotate.JsonProperty;

import java.io.Serializable;

/**
 * 我的奖品<br>
 * receiveStatus：1 领取，2 已领取，3 使用，4 已使用；prizeType：1 实物，2 流量，其他为虚拟奖品
 */
public class MyAwardsBean implements Serializable {

    public static final int TYPE_KIND = 1;
    public static final int TYPE_FLOW = 2;

    @JsonProperty("prize_id")
    public String prizeId = "";
    @JsonProperty("prize_type")
    public int prizeType;
    @JsonProperty("prize_name")
    public String prizeName = "";
    @JsonProperty("prize_info")
    public String prizeInfo = "";
    @JsonProperty("prize_desc")
    public String prizeDesc = "";
    @JsonProperty("prize_get_way")
    public String prizeGetWay = "";
    @JsonProperty("receive_status")
    public int receiveStatus;
    @JsonProperty("validity")
    public String validity = "";
    @JsonProperty("create_time")
    public String createTime = "";
    @JsonProperty("button_txt")
    public String buttonTxt = "";
    @JsonProperty("mall_url")
    public String mallUrl = "";
    @JsonProperty("address_id")
    public String addressId = "";
    @JsonProperty("addressee_name")
    public String addresseeName = "";
    @JsonProperty("addressee_mobile")
    public String addresseeMobile = "";
    @JsonProperty("addressee_address")
    public String addresseeAddress = "";
    @JsonProperty("addressee_postcode")
    public String addresseePostcode = "";
    @JsonProperty("can_edit_address")
    public int canEditAddress;

    public boolean isKindPrizes() {
        return prizeType == TYPE_KIND;
    }

    public boolean isFlowPrizes() {
        return prizeType == TYPE_FLOW;
    }

    public boolean haveAddressInfo() {
        return !TextUtils.isEmpty(addresseeAddress);
    }

    public boolean isCanEditAddress() {
        return canEditAddress == 1;
    }
}
