/*
 * Result bean that adds a videoInfos list to the fields inherited from BaseBean.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("VideoStarResult")
public class VideoStarResult extends BaseBean{
	@XStreamAlias("videoInfos")
	public VideoList  videoInfos;
}
