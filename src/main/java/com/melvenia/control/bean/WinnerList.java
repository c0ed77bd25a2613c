/*
 * Serializable wrapper for WinnerInfo items. Because the collection is implicit, each winnerInfo
 * element sits directly under winnerList with no enclosing collection element.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.List;

@XStreamAlias("winnerList")
public class WinnerList implements Serializable {
	private static final long serialVersionUID = -1579243073428588070L;
	@XStreamImplicit(itemFieldName = "winnerInfo")
	public List<WinnerInfo> winnerList;

	public List<WinnerInfo> getWinnerList() {
		return winnerList;
	}

	public void setWinnerList(List<WinnerInfo> winnerList) {
		this.winnerList = winnerList;
	}

}
