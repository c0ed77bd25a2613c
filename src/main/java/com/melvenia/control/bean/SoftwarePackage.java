package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 升级包信息
 */
@XStreamAlias("SoftwarePackage")
public class SoftwarePackage {

	@XStreamAlias("Packagename")
	public String packagename;

	@XStreamAlias("Version")
	public String version;

	@XStreamAlias("VersionCode")
	public String versionCode;

	@XStreamAlias("Url")
	public String url;

	@XStreamAlias("Description")
	public String description;

	@XStreamAlias("Optional")
	public String optional;

	public String getPackagename() {
		return packagename;
	}

	public String getVersion() {
		return version;
	}

	public String getUrl() {
		return url;
	}

	public String getDescription() {
		return description;
	}

	public String getOptional() {
		return optional;
	}
}
