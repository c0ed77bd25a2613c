/*
 * Maps a CavassResult element with one star child onto BaseBean's fields.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("CavassResult")
public class CavassResult extends BaseBean {
	
	@XStreamAlias("star")
	public Star star;
	
	
}
