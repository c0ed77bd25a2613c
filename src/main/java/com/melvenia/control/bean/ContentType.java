package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 展示内容：内容 Id、地址、海报地址、是否默认内容
 */
@XStreamAlias("content")
public class ContentType {

	@XStreamAlias("cid")
	public String cid;

	@XStreamAlias("url")
	public String url;

	@XStreamAlias("posterUrl")
	public String posterUrl;

	@XStreamAlias("defaultFlag")
	public String defaultFlag;

	public String getCid() {
		return cid;
	}

	public String getUrl() {
		return url;
	}

	public String getPosterUrl() {
		return posterUrl;
	}

	public String getDefaultFlag() {
		return defaultFlag;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setPosterUrl(String posterUrl) {
		this.posterUrl = posterUrl;
	}

	public void setDefaultFlag(String defaultFlag) {
		this.defaultFlag = defaultFlag;
	}
}
