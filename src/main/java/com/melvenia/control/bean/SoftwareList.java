/*
 * XStream wrapper for the software list; each software child element becomes one Software.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

/**
 * 
 * @desc 软件
 *
 */
@XStreamAlias("SoftwareList")
public class SoftwareList {
	
	@XStreamImplicit(itemFieldName="software")
	public ArrayList<Software> softwareList;
}
