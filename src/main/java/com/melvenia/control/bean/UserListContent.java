/*
 * Holds a list of UserContent entries with accessors.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

@XStreamAlias("UserListContent")
public class UserListContent {

  /**
   * No item name is given, so each entry uses the UserContent class alias, userContent, and sits
   * directly inside UserListContent.
   */
  @XStreamImplicit
  public ArrayList<UserContent> userContentList;

  public ArrayList<UserContent> getUserContentList() {
    return userContentList;
  }

  public void setUserContentList(ArrayList<UserContent> userContentList) {
    this.userContentList = userContentList;
  }

}
