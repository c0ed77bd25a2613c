/*
 * Holds one setting string, isFirstTimeEnter, which starts as "0" and is read and replaced through
 * its accessors.
 */
package com.melvenia.polychrome.bean;

public class CaiXiangSetting {
	//是否第一次进入
	private String isFirstTimeEnter="0";

	public String getIsFirstTimeEnter() {
		return isFirstTimeEnter;
	}

	public void setIsFirstTimeEnter(String isFirstTimeEnter) {
		this.isFirstTimeEnter = isFirstTimeEnter;
	}
	
}
