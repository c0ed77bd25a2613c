/*
 * Holds media items; each MediaInfo is a repeated mediaInfo element directly inside MediaList.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

@XStreamAlias("MediaList")
public class MediaList {
	
	@XStreamImplicit(itemFieldName = "mediaInfo")
	public ArrayList<MediaInfo> mediaList;

}
