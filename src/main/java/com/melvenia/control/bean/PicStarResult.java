/*
 * XStream response bean that adds a CRSProfileList under the picInfos element to the fields
 * inherited from BaseBean.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("PicStarResult")
public class PicStarResult extends BaseBean{
	@XStreamAlias("picInfos")
	public CRSProfileList picInfos;
}
