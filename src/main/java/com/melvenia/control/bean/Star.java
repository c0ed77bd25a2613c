/*
 * Serializable XStream bean for one star entry, holding identity, vote and URL strings plus a
 * nested FzTopicTxt. hasVote turns the isVote string into a boolean.
 */
package com.melvenia.control.bean;

import com.melvenia.control.util.StringUtil;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * 
 * @desc 明星大牌页面数据
 *
 */
@XStreamAlias("Star")
public class Star implements Serializable{

	/**
	 * Fixed serialization ID; changing it stops previously serialized instances from
	 * deserializing.
	 */
	private static final long serialVersionUID = 5409343369727155907L;
	
	@XStreamAlias("starId")
	public String starId;
	
	@XStreamAlias("isVote")
	public String isVote;
	
	@XStreamAlias("starName")
	public String starName;
	
	@XStreamAlias("starSex")
	public String starSex;
	
	@XStreamAlias("starUrl")
	public String starUrl;
	
	@XStreamAlias("broadcast")
	public String broadcast;
	
	@XStreamAlias("voteCount")
	public String voteCount;
	
	@XStreamAlias("starSum")
	public String starSum;
	
	@XStreamAlias("starNickName")
	public String starNickName;
	
	@XStreamAlias("wapUrl")
	public String wapUrl;

	@XStreamAlias("starTxt")
	public FzTopicTxt starTxt;
	
	@XStreamAlias("starDetailUrl")
	public String starDetailUrl;
	
	
	/**
	 * Returns true only when isVote is exactly "1"; null, empty or any other value gives false.
	 */
	public boolean hasVote(){
		if (StringUtil.isEmpty(isVote) || !isVote.equals("1")) {
			return false;
		}
		return true;
	}
	
}
