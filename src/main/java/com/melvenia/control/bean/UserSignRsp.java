/*
 * Binds a UserSignRsp response with a sign status and a link address, both kept as text.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("UserSignRsp")
public class UserSignRsp extends BaseBean {

  @XStreamAlias("signStatue")
  public String signStatue;

  @XStreamAlias("linkAddr")
  public String linkAddr;

}
