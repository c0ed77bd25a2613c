/*
 * Receives a list of addresses. XStreamImplicit reads each repeated addressInfo element straight
 * into the list, with no wrapping element.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

/**
 * 我的收件地址信息（返回）
 * 
 * 
 */
@XStreamAlias("AddressList")
public class AddressList {

    @XStreamImplicit(itemFieldName = "addressInfo")
    public List<SendAddrInfo> addressList;
}
