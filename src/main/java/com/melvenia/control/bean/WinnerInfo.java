package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import java.io.Serializable;

/**
 * 中奖信息
 */
@XStreamAlias("winnerInfo")
public class WinnerInfo implements Serializable {

	@XStreamAlias("winner")
	public String winner;

	@XStreamAlias("prize")
	public String prize;

	public String getWinner() {
		return winner;
	}

	public String getPrize() {
		return prize;
	}

	private static final long serialVersionUID = 1L;
}
