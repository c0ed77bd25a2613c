package com.melvenia.polychrome.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

/**
 * 正播铃音列表
 */
@XStreamAlias("ShowingCRSList")
public class ShowingCRSList {
    
    //查询范围
	@XStreamAsAttribute
	public String range;
    
    //查询偏移量
	@XStreamAsAttribute
	public String offset;
    
    //正播铃音列表
	@XStreamImplicit(itemFieldName = "ShowingCRS")
	public ArrayList<ShowingCRS> showingCRSList;
}
