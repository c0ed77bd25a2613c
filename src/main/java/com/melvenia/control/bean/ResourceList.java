/*
 * XStream wrapper whose resource child elements each become one Resource, with no wrapping list
 * element.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

@XStreamAlias("ResourceList")
public class ResourceList {
	
	@XStreamImplicit(itemFieldName="resource")
	public ArrayList<Resource> resourceList;
}
