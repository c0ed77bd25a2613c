package com.melvenia.polychrome.ui;

import com.melvenia.polychrome.ui.view.EventDetailView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

/**
 * 活动详情界面
 */
public class EventTemplateDetailActivity extends BaseActivity {

	String campaignName = "";

	@Override
	public void onResult(int what, Object obj) {
		switch (what) {
			case 1:
				if (obj != null) {
					campaignName = (String) obj;
				}
				break;
		}
	}

	@Override
	public ActivityView createView() {
		return new EventDetailView(this, this);
	}
	
	@Override
	public void initEvents() {
		super.initEvents();
        // The title is read once here. A name stored later through code 1 does not update it.
        view.setTitle(campaignName);
	}

}
