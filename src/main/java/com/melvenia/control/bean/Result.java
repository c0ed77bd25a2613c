package com.melvenia.control.bean;

import com.melvenia.control.util.StringUtil;
import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Result")
public class Result {
	@XStreamAlias("resultCode")
	public String resultCode;
	@XStreamAlias("resultText")
	public String resultText;
	/**
	 * Element names use underscores, so the aliases must not be renamed to camel case.
	 */
	@XStreamAlias("is_alert")
	public String is_alert;
	@XStreamAlias("alert_title")
	public String alert_title;
	@XStreamAlias("btn_msg")
	public String btn_msg;
	@XStreamAlias("act_url")
	public String act_url;
	/**
	 * @return whether is_alert is "1"
	 */
	public boolean isAlert() {
		// Only "1" turns the alert on; null, empty and other values do not.
		return !StringUtil.isEmpty(is_alert) && "1".equals(is_alert);
	}
	/**
	 * @param is_alert the is_alert to set
	 */
	public void setIs_alert(String is_alert) {
		this.is_alert = is_alert;
	}
	/**
	 * @param alert_title the alert_title to set
	 */
	public void setAlert_title(String alert_title) {
		this.alert_title = alert_title;
	}
	/**
	 * @param act_url the act_url to set
	 */
	public void setAct_url(String act_url) {
		this.act_url = act_url;
	}
	public void setBtn_msg(String btn_msg) {
		this.btn_msg = btn_msg;
	}

	/**
	 * @return the is_alert
	 */
	public String getIs_alert() {
		return is_alert;
	}
	/**
	 * @return the alert_title
	 */
	public String getAlert_title() {
		return alert_title;
	}
	/**
	 * @return the btn_msg
	 */
	public String getBtn_msg() {
		return btn_msg;
	}
	/**
	 * @return the act_url
	 */
	public String getAct_url() {
		return act_url;
	}
	
	
	/**
	 * The fields are public too, so these accessors offer no protection and only exist for callers
	 * that prefer methods.
	 */
	public String getResultCode() {
		return resultCode;
	}
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
	public String getResultText() {
		return resultText;
	}
	public void setResultText(String resultText) {
		this.resultText = resultText;
	}
	
}
