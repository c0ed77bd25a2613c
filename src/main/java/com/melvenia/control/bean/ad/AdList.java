package com.melvenia.control.bean.ad;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import java.util.ArrayList;

/**
 * 广告列表
 */
@XStreamAlias("adList")
public class AdList {

	@XStreamImplicit(itemFieldName = "adInfo")
	public ArrayList<AdInfo> adInfos;
}
