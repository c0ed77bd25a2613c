package com.melvenia.control.bean.ad;

import com.google.gson.Gson;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import java.io.Serializable;
import java.util.List;

/**
 * 广告：编号、落地页、素材图片地址，以及点击、曝光、插码上报地址
 */
@XStreamAlias("adInfo")
public class AdInfo implements Serializable {

	@XStreamAlias("AD_ID")
	public String AD_ID;

	@XStreamAlias("AD_URL")
	public String AD_URL;

	@XStreamAlias("AD_MATERIAL")
	public String AD_MATERIAL;

	/** 点击上报地址 */
	@XStreamAlias("AD_CLICKURL")
	public List<String> AD_CLICKURL;

	/** 曝光上报地址 */
	@XStreamAlias("AD_IMPRESSURL")
	public List<String> AD_IMPRESSURL;

	@XStreamAlias("AD_INSERTURL")
	public String AD_INSERTURL;

	@XStreamAlias("AD_INSERTCODE")
	public String AD_INSERTCODE;

	private static final long serialVersionUID = 1L;

	/** 存下的广告(JSON)，启动页以Gson读回 */
	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
}
