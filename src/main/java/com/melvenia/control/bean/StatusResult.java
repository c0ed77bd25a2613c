package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 彩印开通状态
 */
@XStreamAlias("StatusResult")
public class StatusResult extends BaseBean {

	@XStreamAlias("status")
	public String status;

	public String getStatus() {
		return status;
	}
}
