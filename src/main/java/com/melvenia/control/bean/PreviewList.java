/*
 * Serializable XStream wrapper for a flat list of preview strings.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.List;

@XStreamAlias("PreviewList")
public class PreviewList implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * Each preview element directly under PreviewList becomes one String in this list, in document
	 * order.
	 */
	@XStreamImplicit(itemFieldName="preview")
	public List<String> previewList ;
}
