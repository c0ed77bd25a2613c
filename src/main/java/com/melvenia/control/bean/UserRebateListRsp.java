/*
 * Binds a UserRebateListRsp response that carries a RebateInfoList alongside the fields of
 * BaseBean.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("UserRebateListRsp")
public class UserRebateListRsp extends BaseBean {
    @XStreamAlias("rebateInfoList")
    public RebateInfoList rebateInfoList;
}
