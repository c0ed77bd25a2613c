/*
 * Response extending BaseBean with a file's creation time and URL, both as strings.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 骚扰拦截文件更新查询解析类
 *
 */
@XStreamAlias("HarassMobilesFileResult")
public class HarassMobilesFileResult extends BaseBean {
	@XStreamAlias("createTime")
	public String createTime;
	@XStreamAlias("fileUrl")
	public String fileUrl;
}
