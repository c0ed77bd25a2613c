package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import java.util.ArrayList;

/**
 * 视频列表
 */
@XStreamAlias("videoList")
public class VideoList {

	@XStreamImplicit(itemFieldName = "videoInfo")
	public ArrayList<VideoInfo> videoList;

	public ArrayList<VideoInfo> getVideoList() {
		return videoList;
	}
}
