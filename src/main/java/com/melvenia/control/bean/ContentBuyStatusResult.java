/*
 * Holds a content purchase status as mapped from XML; all fields are raw strings, and cpId starts
 * with a preset value that incoming XML can replace. Only getPrice does work, reading price as an
 * integer count of hundredths and formatting it as a decimal.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("ContentBuyStatusResult")
public class ContentBuyStatusResult implements Serializable{

	@XStreamAlias("resultText")
	public String resultText;

	@XStreamAlias("contentStatus")
	public String contentStatus;

	@XStreamAlias("contentCode")
	public String contentCode;

	@XStreamAlias("productId")
	public String productId;

	@XStreamAlias("price")
	public String price;

	@XStreamAlias("cpId")
	public String cpId = "701003";
	
	
	@XStreamAlias("quotaDes")
	public String quotaDes;

	@XStreamAlias("isOverFee")
	public String isOverFee;
	
	


	public String getContentStatus() {
		return contentStatus;
	}

	public void setContentStatus(String contentStatus) {
		this.contentStatus = contentStatus;
	}

	public String getResultText() {
		return resultText;
	}

	public void setResultText(String resultText) {
		this.resultText = resultText;
	}

	/**
	 * Examples: "1505" gives "15.05", "1500" gives "15", "7" gives "0.07"; null, empty or
	 * non-numeric price gives "0".
	 */
	public String getPrice() {
		String str = "0";
		int a = 0, b = 0;
		if (price != null && !price.equals("")) {

			try {
				Integer i = Integer.valueOf(price);
				a = i / 100;
				b = i % 100;
				str = "";
				if (b > 0) {
					// 分数不足两位时补零
					str += a + "." + (b < 10 ? "0" + b : "" + b);
				} else {
					str += a;
				}
			} catch (Exception e) {
				str = "0";
			}
		}

		return str;
	}
}
