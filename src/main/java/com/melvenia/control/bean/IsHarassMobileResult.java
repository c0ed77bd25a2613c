/*
 * Response telling whether a number is a harass number, with its HarassMobile details.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("IsHarassMobileResult")
public class IsHarassMobileResult extends BaseBean {
	
	/**
	 * 是否骚扰（"0"表示骚扰号码）
	 */
	@XStreamAlias("isHarassMobile")
	public String isHarassMobile ;
	
	/**
	 * 骚扰号码信息
	 */
	@XStreamAlias("harassMobile")
	public HarassMobile harassMobile ;


	/**
	 * True only when isHarassMobile is exactly "0"; null, empty or any other value gives false.
	 */
	public boolean hasHarass(){
		if (isHarassMobile != null && !isHarassMobile.equals("")) {
			if (isHarassMobile.equals("0")) {
				return true;
			}
		}
		return false;
	}

}
