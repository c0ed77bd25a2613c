package com.melvenia.polychrome.bean.base;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import java.util.ArrayList;

/**
 * 好友设置的彩像列表
 */
@XStreamAlias("BuddySettingsCRSList")
public class BuddySettingsCRSList {

	@XStreamAsAttribute
	@XStreamAlias("range")
	public String range;

	@XStreamAsAttribute
	@XStreamAlias("offset")
	public String offset;

	@XStreamImplicit(itemFieldName = "BuddySettingsCRS")
	public ArrayList<BuddySettingsCRS> buddySettingsCRSList;

	public String getRange() {
		return range;
	}

	public ArrayList<BuddySettingsCRS> getBuddySettingsCRSList() {
		return buddySettingsCRSList;
	}

}
