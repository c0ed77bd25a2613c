package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 号码归属地区
 */
@XStreamAlias("RegionInfo")
public class RegionInfo {

	@XStreamAlias("Province")
	public String province;

	@XStreamAlias("City")
	public String city;

	@XStreamAlias("Url")
	public String url;

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getUrl() {
		return url;
	}
}
