/*
 * Holds one answer mode as a name, a small and a large image resource id, and an in-use flag, each
 * read and replaced through plain accessors.
 */
package com.melvenia.polychrome.bean;

public class AnswerModeBean {

   private String modeName;		//模式名称
   private int    imgid;		    //显示模式图片
   private boolean useing;		//模式选择标识
   private  int  bigImgId;
   
   
   
   
   
/**
 * Arguments come as name, imgid, bigImgId, useing, which differs from the field order, so the
 * large image id must be passed third and the flag last.
 */
public AnswerModeBean(String modeName, int imgid,int bigImgId,boolean useing) {
	super();
	this.modeName = modeName;
	this.imgid = imgid;
	this.useing=useing;
	this.bigImgId=bigImgId;
}
public int getBigImgId() {
	return bigImgId;
}
public void setBigImgId(int bigImgId) {
	this.bigImgId = bigImgId;
}
public boolean isUseing() {
	return useing;
}
public void setUseing(boolean useing) {
	this.useing = useing;
}
public int getImgid() {
	return imgid;
}
public void setImgid(int imgid) {
	this.imgid = imgid;
}
public String getModeName() {
	return modeName;
}
public void setModeName(String modeName) {
	this.modeName = modeName;
}
   
   
}
