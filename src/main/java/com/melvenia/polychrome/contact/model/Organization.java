/*
 * Serializable holder for an employer name and a job title. The no-argument constructor leaves
 * both as empty strings, while the two-argument constructor stores its values as given, null
 * included.
 */
package com.melvenia.polychrome.contact.model;

import java.io.Serializable;

public class Organization implements Serializable{
	private String organization = ""; //单位
	private String title = "";  //职位
	
	
	public Organization() {
		super();
	}
	
	public Organization(String organization,String title){
		this.organization = organization;
		this.title = title;
	}
	
	
	
	public String getOrganization() {
		return organization;
	}
	public void setOrganization(String organization) {
		this.organization = organization;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	

}
