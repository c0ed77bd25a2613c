/*
 * Holds monthly bill groups; each NewBillList is a repeated billList element with no wrapper.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("NewBillLists")
public class NewBillLists {

	@XStreamImplicit(itemFieldName = "billList")
	public List<NewBillList> billList;
}
