package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import java.util.ArrayList;

/**
 * 盒子列表
 */
@XStreamAlias("boxList")
public class BoxList {

	@XStreamImplicit(itemFieldName = "box")
	public ArrayList<Box> boxList;

	public ArrayList<Box> getBoxList() {
		return boxList;
	}
}
