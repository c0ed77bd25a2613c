/*
 * Binds a Subject element whose field and element names use the spelling subjec, which must match
 * the XML exactly. Most fields are plain text with accessors, while isNeedLogin is exposed only as
 * a Boolean.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Subject")
public class Subject {

  /**
   * The alias must match the element name in the XML character for character, so do not correct
   * the spelling.
   */
  @XStreamAlias("subjecId")
  public String subjecId;

  @XStreamAlias("subjecName")
  public String subjecName;

  @XStreamAlias("subjecDescription")
  public String subjecDescription;
  
  @XStreamAlias("topicType")
  public String topicType;
  
  @XStreamAlias("isNeedLogin")
  public String isNeedLogin;
  
  @XStreamAlias("campaignPbsUrl")
  public String campaignPbsUrl;

  @XStreamAlias("subjecImage")
  public String subjecImage;

  public String getSubjecId() {
    return subjecId;
  }

  public void setSubjecId(String subjecId) {
    this.subjecId = subjecId;
  }

  public String getSubjecName() {
    return subjecName;
  }

  public void setSubjecName(String subjecName) {
    this.subjecName = subjecName;
  }

  public String getSubjecDescription() {
    return subjecDescription;
  }

  public void setSubjecDescription(String subjecDescription) {
    this.subjecDescription = subjecDescription;
  }
  
  /**
   * Returns true only for the exact text "1". Null, empty, "0" or any other value all yield false,
   * so an absent element means no login is needed.
   */
  public Boolean getIsNeedLogin() {
      return isNeedLogin != null && !isNeedLogin.equals("")
              && isNeedLogin.equals("1") ? true : false;
  }
  
  public String getSubjecImage() {
    return subjecImage;
  }

  public void setSubjecImage(String subjecImage) {
    this.subjecImage = subjecImage;
  }

}
