/*
 * Local user preferences and login data serialized to XML with XStream. Most fields are flags
 * whose defaults are set at declaration; phone and password pass through Base64Code on every set
 * and get, so the fields hold the encoded form. getUserData copies a subset of its arguments onto
 * a new instance and returns the XML with no declaration in front.
 */
package com.melvenia.polychrome.bean.base;

import com.melvenia.control.util.encry.Base64Code;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.io.xml.DomDriver;

@XStreamAlias("UserData")
public class UserData {

	@XStreamAlias("signname")
	private String signname;

	@XStreamAlias("username")
	private String username;

	// 是否记住密码
	@XStreamAlias("isAutoLogin")
	private Boolean isAutoLogin = true;

	@XStreamAlias("phone")
	private String phone;

	@XStreamAlias("password")
	private String password;

	// 会员模式：1：普通，2：VIP，3：隐私
	@XStreamAlias("mode")
	private String mode;

	// 网络状态
	@XStreamAlias("isNetWorkstatu")
	private Boolean isNetWorkstatu = true;

	// 是否是桌面模版
	@XStreamAlias("isMainMoBan")
	private Boolean isMainMoBan = true;

	// 是否是设置模版
	@XStreamAlias("isSettingMoBan")
	private Boolean isSettingMoBan = true;

	// 是否是第一次打开diy
	@XStreamAlias("isFirstDiy")
	private Boolean isFirstDiy = true;

	// 是否登录
	@XStreamAlias("isLogin")
	private Boolean isLogin = false;

	// 是否显示弹出框
	@XStreamAlias("showUpdate")
	private Boolean showUpdate = true;

	// 是否是第一次启动
	@XStreamAlias("fristlogin")
	private Boolean fristlogin = false;

	@XStreamAlias("updatemode")
	private String updatemode;

	public String getSignname() {
		return signname;
	}

	public void setSignname(String signname) {
		this.signname = signname;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * The flags are Boolean wrappers: if null was set, unboxing the getter's result throws
	 * NullPointerException.
	 */
	public Boolean getIsAutoLogin() {
		return isAutoLogin;
	}

	public void setIsAutoLogin(Boolean isAutoLogin) {
		this.isAutoLogin = isAutoLogin;
	}

	// phone and password are kept encoded in the stored XML
	public String getPhone() {
		// Decodes on every call, so a phone value written straight into the XML must already be in
		// encoded form.
		return Base64Code.decodedBase64(phone);
	}

	public void setPhone(String phone) {
		// The argument is encoded before it is stored; passing text that is already encoded would
		// encode it twice.
		this.phone = Base64Code.encodedBase64(phone);
	}

	public String getPassword() {
		return Base64Code.decodedBase64(password);
	}

	public void setPassword(String password) {
		// Handled exactly like setPhone: encoded on set and decoded by getPassword.
		this.password = Base64Code.encodedBase64(password);
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public Boolean getIsNetWorkstatu() {
		return isNetWorkstatu;
	}

	public void setIsNetWorkstatu(Boolean isNetWorkstatu) {
		this.isNetWorkstatu = isNetWorkstatu;
	}

	public Boolean getIsMainMoBan() {
		return isMainMoBan;
	}

	public void setIsMainMoBan(Boolean isMainMoBan) {
		this.isMainMoBan = isMainMoBan;
	}

	public Boolean getIsSettingMoBan() {
		return isSettingMoBan;
	}

	public void setIsSettingMoBan(Boolean isSettingMoBan) {
		this.isSettingMoBan = isSettingMoBan;
	}

	public Boolean getIsFirstDiy() {
		return isFirstDiy;
	}

	public void setIsFirstDiy(Boolean isFirstDiy) {
		this.isFirstDiy = isFirstDiy;
	}

	/**
	 * Builds a fresh instance and applies the auto-login, phone, password, network, template and
	 * first-DIY arguments; isLogin, showUpdate, fristlogin and the name fields keep their declared
	 * defaults.
	 */
	public static String getUserData(Boolean isAutoLogin, String phone,
			String password, String mode, Boolean isNetWorkstatu,
			Boolean isMainMoBan, Boolean isSettingMoBan, Boolean isFirstDiy) {

		UserData userData = new UserData();
		userData.setIsAutoLogin(isAutoLogin);
		// phone and password go through the encoding setters, so the XML holds their encoded
		// values.
		userData.setPhone(phone);
		userData.setPassword(password);
		userData.setIsNetWorkstatu(isNetWorkstatu);
		userData.setIsMainMoBan(isMainMoBan);
		userData.setIsSettingMoBan(isSettingMoBan);
		userData.setIsFirstDiy(isFirstDiy);

		// A new XStream per call with annotation detection, so the aliases become element names;
		// the output starts directly at the UserData element.
		XStream x = new XStream(new DomDriver());
		x.autodetectAnnotations(true);
		return x.toXML(userData);
	}

	/**
	 * Prints a sample document built from fixed demo values.
	 */
	public static void main(String[] args) {
		System.out.println(getUserData(true, "10086", "123456", "1234", true,
				true, true, true));
	}

	public Boolean getIsLogin() {
		return isLogin;
	}

	public void setIsLogin(Boolean isLogin) {
		this.isLogin = isLogin;
	}

	public Boolean getShowUpdate() {
		return showUpdate;
	}

	public void setShowUpdate(Boolean showUpdate) {
		this.showUpdate = showUpdate;
	}

	public Boolean getFristlogin() {
		return fristlogin;
	}

	public void setFristlogin(Boolean fristlogin) {
		this.fristlogin = fristlogin;
	}

	public String getUpdatemode() {
		return updatemode;
	}

	public void setUpdatemode(String updatemode) {
		this.updatemode = updatemode;
	}

}
