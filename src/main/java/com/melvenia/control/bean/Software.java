/*
 * XStream bean pairing a software name with its package string. It also offers plain getters and
 * setters for code that prefers accessors to the public fields.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Software")
public class Software {
	
	@XStreamAlias("softwareName")
	public String softwareName;
	
	@XStreamAlias("softwarePackage")
	public String softwarePackage;

	public String getSoftwareName() {
		return softwareName;
	}

	public void setSoftwareName(String softwareName) {
		this.softwareName = softwareName;
	}

	public String getSoftwarePackage() {
		return softwarePackage;
	}

	public void setSoftwarePackage(String softwarePackage) {
		this.softwarePackage = softwarePackage;
	}
}
