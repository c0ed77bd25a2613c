/*
 * Gathers the SubCoupon entries of a SubCouponList element.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

@XStreamAlias("SubCouponList")
public class SubCouponList {

    /**
     * Each repeated subCoupon element becomes one list item, with no wrapper element around them.
     */
    @XStreamImplicit(itemFieldName = "subCoupon")
    public ArrayList<SubCoupon> subCouponList;
}
