/*
 * XStream mapping for one <Contact> element in an AuthedContact list: ordered state, phone,
 * thumbnail and full-size avatar, status text, nickname and relationship, all as strings. The
 * accessors read and write the public fields unchanged.
 */
package com.melvenia.polychrome.bean.base;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * @Description: 查询是否注册接口<br>
 *               联系人详细信息 
 * 
 */
@XStreamAlias("Contact")
public class Contact {

	/**
	 * Kept as a string; nothing here parses it into a boolean.
	 */
	@XStreamAlias("Ordered")
	public String ordered;

	@XStreamAlias("Phone")
	public String phone;

	/**
	 * The field and its accessors are spelled avatarThmub, but the element name is AvatarThumb;
	 * the alias is what matches the XML.
	 */
	@XStreamAlias("AvatarThumb")
	public String avatarThmub;

	@XStreamAlias("AvatarHiFi")
	public String avatarHiFi;

	@XStreamAlias("Whatsup")
	public String whatsup;

	@XStreamAlias("Nickname")
	public String nickname;

	@XStreamAlias("Relationship")
	public String relationship;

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
