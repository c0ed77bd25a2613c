/*
 * XStream mapping for a diyVideoList element; each myDiyVideo child, with no wrapper element,
 * becomes one MyDiyVideo in the list that the getter and setter share by reference.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

/**
 * DIY视频列表
 * 
 * 
 */
@XStreamAlias("diyVideoList")
public class DiyVideoList {
	
	@XStreamImplicit(itemFieldName="myDiyVideo")
	public List<MyDiyVideo> myDiyVideo;

	
	public List<MyDiyVideo> getMyDiyVideo() {
		return myDiyVideo;
	}

	public void setMyDiyVideo(List<MyDiyVideo> myDiyVideo) {
		this.myDiyVideo = myDiyVideo;
	}

}
