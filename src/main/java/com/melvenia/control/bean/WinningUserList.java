/*
 * Gathers repeated winningUser elements into one list. Because the mapping is implicit, these
 * elements appear directly under WinningUserList.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("WinningUserList")
public class WinningUserList {
	@XStreamImplicit(itemFieldName = "winningUser")
	public List<WinningUser> winningUserList;
	
	public List<WinningUser> getWinningUserList() {
		return winningUserList;
	}
	public void setWinningUserList(List<WinningUser> winningUserList) {
		this.winningUserList = winningUserList;
	}
	
}
