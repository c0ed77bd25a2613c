/*
 * A bill list response that adds a billTimeList element to BaseBean's result fields.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 账单列表结果
 * 
 */
@XStreamAlias("BillListResult")
public class BillListResult extends BaseBean {

    @XStreamAlias("billTimeList")
    public NewBillLists billTimeList;
}
