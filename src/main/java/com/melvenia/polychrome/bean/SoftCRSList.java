package com.melvenia.polychrome.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

/**
 * 超级铃声下载软件列表
 */
@XStreamAlias("SoftCRSList")
public class SoftCRSList {
	
	//查询范围
	@XStreamAsAttribute
	public String range;
	
	//查询偏量
	@XStreamAsAttribute
	public String offset;
	
	//超级铃声下载软件
	@XStreamImplicit(itemFieldName = "SoftCRS")
	public ArrayList<SoftCRS> softCRSList;

}
