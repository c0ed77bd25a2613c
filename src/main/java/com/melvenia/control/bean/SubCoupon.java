/*
 * Binds one SubCoupon element as six text fields that describe a coupon, with image addresses in
 * thumbUrl and logoUrl and no logic of its own.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("SubCoupon")
public class SubCoupon {
    @XStreamAlias("couponType")
    public String couponType;

    @XStreamAlias("couponName")
    public String couponName;

    @XStreamAlias("description")
    public String description;

    @XStreamAlias("thumbUrl")
    public String thumbUrl;

    @XStreamAlias("logoUrl")
    public String logoUrl;

    @XStreamAlias("exchangeRule")
    public String exchangeRule;

}
