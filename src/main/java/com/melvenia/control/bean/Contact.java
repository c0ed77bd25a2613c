/*
 * Holds one contact as mapped by XStream; most element names are capitalized (AvatarHiFi,
 * Nickname, Phone and so on) while contactPortrait stays lower case. All values are raw strings,
 * Ordered included, with no conversion. Every field but contactPortrait has a getter and setter
 * that only read and assign it; contactPortrait is reached only as a public field.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 联系人实体
 * 
 *
 */
@XStreamAlias("Contact")
public class Contact{

	@XStreamAlias("contactPortrait")
	public String contactPortrait;
	
	@XStreamAlias("AvatarHiFi")
	public String avatarHiFi;
	
	/**
	 * The Java name is avatarThmub but the XML element is AvatarThumb; only this alias fixes the
	 * element name.
	 */
	@XStreamAlias("AvatarThumb")
	public String avatarThmub;
	
	@XStreamAlias("Nickname")
	public String nickname;
	
	@XStreamAlias("Relationship")
	public String relationship;
	
	@XStreamAlias("Phone")
	public String phone;
	
	@XStreamAlias("Whatsup")
	public String whatsup;
	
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

	public void setAvatarThmub(String avatar) {
		this.avatarThmub = avatar;
	}

	public String getAvatarHiFi() {
		return avatarHiFi;
	}

	public void setAvatarHiFi(String avatar) {
		this.avatarHiFi = avatar;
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
