/*
 * Jackson-mapped response holding the contacts under "contactlist" and their update time, on top
 * of the BaseBean fields.
 */
package com.melvenia.polychrome.bean.poly;

import com.melvenia.polychrome.bean.BaseBean;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 联系人列表
 */
public class ContactListInfo extends BaseBean {

	@JsonProperty(value = "contactlist")
	public ArrayList<ContactInfo> contactlists;

	@JsonProperty(value = "updatetime")
	public String updatetime;
}
