/*
 * Mutable holder for one contact row: a name, phone number, title, an int image value and three
 * flags for group, friend-list membership and selection. Each overloaded constructor fills a
 * different subset of the fields, and any field a constructor skips keeps its Java default (null,
 * 0 or false). The get_/set_/is_ accessors read and write the fields directly, with no checks.
 */
package com.melvenia.polychrome.bean;

public class ContractDto {
	private String title;
	private int imgUrl;
	private String phoneNumber;
	private String userName;
	private boolean isGroup;
	// 是否添加到好友列表
	private boolean isFriends;
	// 是否选中
	private boolean isCheck;

	public String get_title() {
		return title;
	}

	public void set_title(String _title) {
		this.title = _title;
	}

	public int get_imgUrl() {
		return imgUrl;
	}

	public void set_imgUrl(int _imgUrl) {
		this.imgUrl = _imgUrl;
	}

	public String get_phoneNumber() {
		return phoneNumber;
	}

	public void set_phoneNumber(String _phoneNumber) {
		this.phoneNumber = _phoneNumber;
	}

	public String get_userName() {
		return userName;
	}

	public void set_userName(String _userName) {
		this.userName = _userName;
	}

	public boolean is_isGroup() {
		return isGroup;
	}

	public void set_isGroup(boolean _isGroup) {
		this.isGroup = _isGroup;
	}

	/**
	 * Arguments come in a different order from the fields: userName first, title fourth; isFriends
	 * and isCheck stay false.
	 */
	public ContractDto(String userName, int imgUrl, String phoneNumber,
			String title, boolean isGroup) {
		super();
		this.title = title;
		this.imgUrl = imgUrl;
		this.phoneNumber = phoneNumber;
		this.userName = userName;
		this.isGroup = isGroup;
	}

	public ContractDto(String userName, int imgUrl, String phoneNumber,
			String title, boolean isGroup, boolean isFriends) {
		super();
		this.title = title;
		this.imgUrl = imgUrl;
		this.phoneNumber = phoneNumber;
		this.userName = userName;
		this.isGroup = isGroup;
		this.isFriends = isFriends;
	}

	/**
	 * Leaves title null and imgUrl 0; the last argument sets isCheck.
	 */
	public ContractDto(String userName, String phoneNumber, boolean isGroup,
			boolean isChecked) {
		super();
		this.phoneNumber = phoneNumber;
		this.userName = userName;
		this.isGroup = isGroup;
		this.isCheck = isChecked;
	}

	/**
	 * Like the four-argument form but also sets imgUrl; title stays null.
	 */
	public ContractDto(String userName, int imgUrl, String phoneNumber,
			boolean isGroup, boolean isChecked) {
		super();
		this.imgUrl = imgUrl;
		this.phoneNumber = phoneNumber;
		this.userName = userName;
		this.isGroup = isGroup;
		this.isCheck = isChecked;
	}

	public ContractDto() {
		super();
	}

	public void set_isFriends(boolean _isFriends) {
		this.isFriends = _isFriends;
	}

	public boolean is_isFriends() {
		return isFriends;
	}

	public void set_isCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public boolean is_isCheck() {
		return isCheck;
	}

}
