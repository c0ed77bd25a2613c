/*
 * Response extending BaseBean whose only payload is the MatchList element.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("GetMatchListResult")
public class GetMatchListResult extends BaseBean{
	@XStreamAlias("matchList")
	public MatchList matchList;

}
