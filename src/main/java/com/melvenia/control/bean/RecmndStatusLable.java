package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

/**
 * 推荐状态标签
 */
@XStreamAlias("recmndStatusLable")
public class RecmndStatusLable {

	@XStreamAlias("recmndStatusId")
	public String recmndStatusId;

	@XStreamAlias("recmndStatusName")
	public String recmndStatusName;

	@XStreamAlias("recmndStatusUrl")
	public String recmndStatusUrl;

	@XStreamOmitField
	public boolean selected;

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
