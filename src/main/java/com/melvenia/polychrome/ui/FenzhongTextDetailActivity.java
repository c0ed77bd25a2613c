/*
 * Shows one FzTopicTxt in FenzhongTextDetailView. initBundle takes the topic from the launching
 * intent's "data" extra, and initEvents passes the stored topic to the view.
 */
package com.melvenia.polychrome.ui;

import android.os.Bundle;

import com.melvenia.control.bean.FzTopicTxt;
import com.melvenia.polychrome.ui.view.FenzhongTextDetailView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

public class FenzhongTextDetailActivity extends BaseActivity {

	public FzTopicTxt topic;

	@Override
	public void onResult(int what, Object obj) {

	}

	@Override
	public void initBundle(Bundle bundle) {
		if (getIntent() != null) {
			// The bundle argument is not used. The topic comes from the intent and is null when
			// the extra is missing.
			topic = (FzTopicTxt) getIntent().getSerializableExtra("data");
		}
	}

	@Override
	public ActivityView createView() {
		return new FenzhongTextDetailView(this, this);
	}

	@Override
	public void initEvents() {
		super.initEvents();
		((FenzhongTextDetailView) view).setTopic(topic);
	}
}
