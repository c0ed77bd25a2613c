/*
 * Serializable XStream wrapper for the praise list in SettingPraiseResult.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.ArrayList;

@XStreamAlias("PraiseList")
public class PraiseList implements Serializable{

	/**
	 * Fixed serialization ID; changing it stops previously serialized instances from
	 * deserializing.
	 */
	private static final long serialVersionUID = 4012364971859034649L;

	/**
	 * Implicit collection: each userInfo element sits directly under PraiseList with no wrapping
	 * element, and each is read as a UserInfo.
	 */
	@XStreamImplicit(itemFieldName="userInfo")
	public ArrayList<UserInfo> praiseList;
	
}
