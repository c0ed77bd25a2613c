/*
 * Response extending BaseBean with the CornetBindingList read from the cornetBindingList element.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("GetCornetBindingResult")
public class GetCornetBindingResult extends BaseBean{

	@XStreamAlias("cornetBindingList")
	public CornetBindingList cornetBindingList;
}
