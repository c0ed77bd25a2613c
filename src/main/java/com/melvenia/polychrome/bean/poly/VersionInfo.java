/*
 * Version record from JSON; the keys docname, docsize and updtype map to docName, docSize and
 * updateType, and all values are kept as strings.
 */
package com.melvenia.polychrome.bean.poly;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 版本管理对象
 */
public class VersionInfo {

	@JsonProperty(value = "version")
	public String version;

	@JsonProperty(value = "docname")
	public String docName;

	@JsonProperty(value = "docsize")
	public String docSize;

	@JsonProperty(value = "updtype")
	public String updateType;

	@JsonProperty(value = "description")
	public String description;

}
