package com.migu.sdk.api;

/**
 * Stand-in for the MiGu billing SDK's order description (com.migu.sdk.api.CommonInfo).
 */
public class CommonInfo {
    String orderId;
    String desc;
    String price;
    String blackUsrType;
    String tel;
    String cType;

    public void setOrderId(String orderId) { this.orderId = orderId; }
    public void setDesc(String desc) { this.desc = desc; }
    public void setPrice(String price) { this.price = price; }
    public void setBlackUsrType(String blackUsrType) { this.blackUsrType = blackUsrType; }
    public void setTel(String tel) { this.tel = tel; }
    public void setcType(String cType) { this.cType = cType; }
}
