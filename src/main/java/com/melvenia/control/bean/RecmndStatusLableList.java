/*
 * XStream wrapper whose recmndStatusLable child elements each become one RecmndStatusLable, with
 * no wrapping list element.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

@XStreamAlias("RecmndStatusLableList")
public class RecmndStatusLableList {
	
	@XStreamImplicit(itemFieldName="recmndStatusLable")
	public ArrayList<RecmndStatusLable> recmndStatusLableList;
}
