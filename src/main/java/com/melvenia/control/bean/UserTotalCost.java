/*
 * Binds a UserTotalCost element that holds a total cost and a cost limit, both kept as text with
 * accessors, so parse them to numbers before comparing.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("UserTotalCost")
public class UserTotalCost {

  @XStreamAlias("totalCost")
  public String totalCost;

  @XStreamAlias("costLimit")
  public String costLimit;

  public String getCostLimit() {
    return costLimit;
  }

  public void setCostLimit(String costLimit) {
    this.costLimit = costLimit;
  }

  public String getTotalCost() {
    return totalCost;
  }

  public void setTotalCost(String totalCost) {
    this.totalCost = totalCost;
  }

}
