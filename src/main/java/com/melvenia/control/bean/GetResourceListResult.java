/*
 * Response extending BaseBean that carries only the ResourceList read from resourceList.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("GetResourceListResult")
public class GetResourceListResult extends BaseBean{

	@XStreamAlias("resourceList")
	public ResourceList resourceList;
}
