/*
 * Holds one winning entry read from a WinningUser element: the month, the mobile number and the
 * prize. All three are kept as the raw strings received, and the getters and setters do no parsing
 * or checking.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("WinningUser")
public class WinningUser {
	@XStreamAlias("winningMonth")
	public String winningMonth;
	@XStreamAlias("winningMobile")
	public String winningMobile;
	@XStreamAlias("prize")
	public String prize;
	
	public String getWinningMonth() {
		return winningMonth;
	}
	public void setWinningMonth(String winningMonth) {
		this.winningMonth = winningMonth;
	}
	public String getWinningMobile() {
		return winningMobile;
	}
	public void setWinningMobile(String winningMobile) {
		this.winningMobile = winningMobile;
	}
	public String getPrize() {
		return prize;
	}
	public void setPrize(String prize) {
		this.prize = prize;
	}
	
}
