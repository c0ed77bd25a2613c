/*
 * Holds one content category as mapped from XML by XStream, including nested SubContentSortList
 * and SubTagList elements, and can be written with Java serialization. The string fields are raw
 * values with getters and setters that only read and assign them; subTagList has no accessor and
 * is used as a public field. isSelect holds selection state set by callers, apart from the aliased
 * XML values.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * 内容分类
 * 
 *
 */
@XStreamAlias("ContentSort")
public class ContentSort implements Serializable{

	@XStreamAlias("sortId")
	public String sortId;

	@XStreamAlias("sortName")
	public String sortName;

	@XStreamAlias("existSubSort")
	public String existSubSort;

	@XStreamAlias("sortDec")
	public String sortDec;

	@XStreamAlias("contentCount")
	public String contentCount;

	@XStreamAlias("sortImage")
	public String sortImage;
	
	@XStreamAlias("subContentSortList")
	public SubContentSortList subContentSortList;
	
	@XStreamAlias("subTagList")
	public SubTagList subTagList;
	
	
	/**
	 * Starts false; isSelect and setSelect read and write it.
	 */
	private boolean isSelect = false;
	
	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	
	/**
	 * Kept fixed so stored instances stay readable after compatible field changes; serializing
	 * fails with NotSerializableException if a nested list object is not Serializable.
	 */
	private static final long serialVersionUID = 2648873934206895814L;


	public String getSortId() {
		return sortId;
	}

	public void setSortId(String sortId) {
		this.sortId = sortId;
	}

	public String getSortName() {
		return sortName;
	}

	public void setSortName(String sortName) {
		this.sortName = sortName;
	}

	public String getExistSubSort() {
		return existSubSort;
	}

	public void setExistSubSort(String existSubSort) {
		this.existSubSort = existSubSort;
	}

	public String getSortDec() {
		return sortDec;
	}

	public void setSortDec(String sortDec) {
		this.sortDec = sortDec;
	}

	public String getContentCount() {
		return contentCount;
	}

	public void setContentCount(String contentCount) {
		this.contentCount = contentCount;
	}

	public String getSortImage() {
		return sortImage;
	}

	public void setSortImage(String sortImage) {
		this.sortImage = sortImage;
	}

	public SubContentSortList getSubContentSortList() {
		return subContentSortList;
	}

	public void setSubContentSortList(SubContentSortList subContentSortList) {
		this.subContentSortList = subContentSortList;
	}
	
	
}
