/*
 * XStream response bean for praise follow-up dialogs, extending BaseBean with comment-dialog and
 * red-packet fields. Two helpers turn the string flags into booleans.
 */
package com.melvenia.control.bean;

import com.melvenia.control.util.StringUtil;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * The root element name starts lowercase, unlike most beans here, and must match the response
 * exactly.
 */
@XStreamAlias("setOverPraiseResult")
public class SetOverPraiseResult extends BaseBean implements Serializable{
	
	@XStreamAlias("isOpenMes")
	public String isOpenMes;//0,点击评论弹框
	
	//弹框标题
	@XStreamAlias("openMes")
	public String openMes;
	
	@XStreamAlias("isOpenRed")
	public String isOpenRed;
	
	//红包内容
	@XStreamAlias("openRed")
	public String openRed;
	
	//红包正文
	@XStreamAlias("redMes")
	public String redMes;
	
	@XStreamAlias("redContent")
	public String redContent;
	
	//分享标题
	@XStreamAlias("redShareTitle")
	public String redShareTitle;
	
	@XStreamAlias("redUrl")
	public String redUrl;
	
	@XStreamAlias("redPicUrl")
	public String redPicUrl;
	
	//是否点击评论弹框
	public boolean isDialogOpenMes(){
		// True only when isOpenMes is exactly "0". Here "0" means open, the reverse of the "1"
		// flags in other beans.
		return (StringUtil.isNotEmpty(isOpenMes) && isOpenMes.equals("0"))?true:false ;
	}
	
	//是否有红包
	public boolean isDialogOpenRed(){
		// True only when isOpenRed is exactly "0"; null, empty or any other value gives false.
		return (StringUtil.isNotEmpty(isOpenRed) && isOpenRed.equals("0"))?true:false ;
	}
}
