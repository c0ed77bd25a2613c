/*
 * Maps the BillList element and reads each repeated bill child into billList as a Bill.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

/**
 * 账单列表
 * 
 */
@XStreamAlias("BillList")
public class BillLists {

    @XStreamImplicit(itemFieldName = "bill")
    public List<Bill> billList;
}
