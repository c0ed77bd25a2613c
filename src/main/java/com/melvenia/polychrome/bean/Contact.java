/*
 * XStream model of one address-book Contact element with Phone, Nickname, Relationship, Whatsup,
 * AvatarThumb, AvatarHiFi and Ordered children, all strings with pass-through accessors.
 */
package com.melvenia.polychrome.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * @ClassName: Contact.java
 * @Description:通讯录联系人
 */
@XStreamAlias("Contact") 
public class Contact {
	@XStreamAlias("Phone")  
	public String phone;
	
	@XStreamAlias("Nickname") 
	public String nickname;
	
	@XStreamAlias("Relationship")  
	public String relationship;
	
	@XStreamAlias("Whatsup")  
	public String whatsup;
	
	/**
	 * The XML element is AvatarThumb, while the field and its accessors use the spelling
	 * avatarThmub, so Java code must use the field spelling and XML the element spelling.
	 */
	@XStreamAlias("AvatarThumb")  
	public String avatarThmub;
	
	@XStreamAlias("AvatarHiFi")  
	public String avatarHiFi;
	
	/**
	 * Ordered is kept as raw text; no accessor here parses or checks it.
	 */
	@XStreamAlias("Ordered")
	public String ordered;

	public String getOrdered() {
		return ordered;
	}

	public void setOrdered(String ordered) {
		this.ordered = ordered;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAvatarThmub() {
		return avatarThmub;
	}

	public void setAvatarThmub(String avatarThmub) {
		this.avatarThmub = avatarThmub;
	}

	public String getAvatarHiFi() {
		return avatarHiFi;
	}

	public void setAvatarHiFi(String avatarHiFi) {
		this.avatarHiFi = avatarHiFi;
	}
	public String getWhatsup() {
		return whatsup;
	}

	public void setWhatsup(String whatsup) {
		this.whatsup = whatsup;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getRelationship() {
		return relationship;
	}

	public void setRelationship(String relationship) {
		this.relationship = relationship;
	}
	
}
