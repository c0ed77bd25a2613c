package com.melvenia.polychrome.ui;

import com.melvenia.control.bean.BlackWhite;
import com.melvenia.polychrome.ui.view.WhitelistAddView;
import com.norretia.common.base.ActivityView;

import java.util.ArrayList;

/**
 * Reuses the blacklist screen flow with the whitelist view. fetchEntries supplies whitelist entries
 * instead.
 */
public class WhiteActivity extends BlackActivity{

	@Override
	public ActivityView createView() {
		return new WhitelistAddView(this, this);
	}

	@Override
	protected ArrayList<BlackWhite> fetchEntries() {
		return blackWhiteBiz.getWhites();
	}
	
}
