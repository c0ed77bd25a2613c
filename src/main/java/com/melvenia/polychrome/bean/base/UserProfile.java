package com.melvenia.polychrome.bean.base;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 个人资料：昵称、性别、签名
 */
@XStreamAlias("UserProfile")
public class UserProfile {

	@XStreamAlias("Nickname")
	public String nickname;

	@XStreamAlias("Gender")
	public String gender;

	@XStreamAlias("Whatsup")
	public String whatsup;

	public String getNickname() {
		return nickname;
	}

	public String getGender() {
		return gender;
	}

	public String getWhatsup() {
		return whatsup;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setWhatsup(String whatsup) {
		this.whatsup = whatsup;
	}
}
