/*
 * Binds the UserAddressInfoResult element, whose XML name differs from the class name, to an
 * address list.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("UserAddressInfoResult")
public class UserAddressInfoList extends BaseBean {

    /**
     * Non-null on construction.
     */
    @XStreamAlias("addressList")
    public AddressList addressList = new AddressList();

}
