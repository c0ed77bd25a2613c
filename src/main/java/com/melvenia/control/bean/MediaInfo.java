/*
 * One media item: a type string plus a slot for each kind of media object; fields whose elements
 * are absent from the XML stay null.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("MediaInfo")
public class MediaInfo {

	@XStreamAlias("type")
	public String type;
	@XStreamAlias("box")
	public Box box;
	@XStreamAlias("topic")
	public Topic topic;
	@XStreamAlias("star")
	public Star star;
	@XStreamAlias("crsProfile")
	public CRSProfile crsProfile;
	@XStreamAlias("content")
	public Content content;
	@XStreamAlias("videoInfo")
	public VideoInfo videoInfo;
	@XStreamAlias("subject")
	public Subject subject;
}
