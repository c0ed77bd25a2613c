package com.melvenia.control.bean.ad;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import java.io.Serializable;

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

	@XStreamAlias("AD_CLICKURL")
	public String AD_CLICKURL;

	@XStreamAlias("AD_IMPRESSURL")
	public String AD_IMPRESSURL;

	@XStreamAlias("AD_INSERTURL")
	public String AD_INSERTURL;

	@XStreamAlias("AD_INSERTCODE")
	public String AD_INSERTCODE;

	private static final long serialVersionUID = 1L;
}
