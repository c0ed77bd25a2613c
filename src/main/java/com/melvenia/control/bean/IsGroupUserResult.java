/*
 * Reads a group-user check response and turns its string flag and description into display-ready
 * values.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 判断是否群用户
 * 
 */
@XStreamAlias("IsGroupUserResult")
public class IsGroupUserResult extends BaseBean {
	
    /**
     * 取值为1、2或3时为群用户
     */
	@XStreamAlias("flag")
	public String flag;
	
	/**
	 * 备注
	 */
	@XStreamAlias("description")
	public String description;
	
	/**
	 * Returns description with each "<br>" replaced by a newline, or "" when null or empty; as a
	 * regex the tag matches literally.
	 */
	public String getDescription() {
		if(description!=null&&!description.equals("")){
			return description.replaceAll("<br>", "\n");
		}else {
			return "";
		}
	}
	
	/**
	 * True only for flag "1", "2" or "3"; null, empty and any other value give false.
	 */
	public boolean getFlag() {
		if (flag != null && !flag.equals("")) {
			if (flag.equals("1") || flag.equals("2") || flag.equals("3")) {
				return true;
			}
		}
		return false;
	}
}
