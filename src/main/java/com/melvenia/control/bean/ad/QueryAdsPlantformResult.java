package com.melvenia.control.bean.ad;

import com.melvenia.control.bean.BaseBean;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 广告平台查询结果
 */
@XStreamAlias("QueryAdsPlantformResult")
public class QueryAdsPlantformResult extends BaseBean {

	@XStreamAlias("adList")
	public AdList adList;
}
