/*
 * Response extending BaseBean with a single total, kept as a string.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("GetHistoryAmount")
public class GetHistoryAmount extends BaseBean {
	@XStreamAlias("total")
	public String total;

}
