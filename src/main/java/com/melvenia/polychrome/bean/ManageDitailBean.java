/*
 * Plain holder of three display strings (project, price and time text) with getters and setters;
 * the fields are package-private, so classes in this package can also reach them directly.
 */
package com.melvenia.polychrome.bean;

/**
 * @ClassName: ManageDitailBean
 * @Description: 设置里面产品介绍实体类
 *
 */
public class ManageDitailBean {
	String projectText;
	String priceText;
	String timeText;
	public String getProjectText() {
		return projectText;
	}
	public void setProjectText(String projectText) {
		this.projectText = projectText;
	}
	public String getPriceText() {
		return priceText;
	}
	public void setPriceText(String priceText) {
		this.priceText = priceText;
	}
	public String getTimeText() {
		return timeText;
	}
	public void setTimeText(String timeText) {
		this.timeText = timeText;
	}	
}
