package com.migu.sdk.api;

/**
 * Stand-in for the MiGu billing SDK's pay item (com.migu.sdk.api.PayInfo).
 */
public class PayInfo {
    String orderId;
    String price;
    String channelId;
    String cpId;
    String productId;
    String contentId;
    String vasType;

    public void setOrderId(String orderId) { this.orderId = orderId; }
    public void setPrice(String price) { this.price = price; }
    public void setChannelId(String channelId) { this.channelId = channelId; }
    public void setCpId(String cpId) { this.cpId = cpId; }
    public void setProductId(String productId) { this.productId = productId; }
    public void setContentId(String contentId) { this.contentId = contentId; }
    public void setVasType(String vasType) { this.vasType = vasType; }
}
