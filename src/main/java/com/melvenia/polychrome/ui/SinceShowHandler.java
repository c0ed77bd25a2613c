package com.melvenia.polychrome.ui;

import android.os.Handler;
import android.os.Message;

import com.melvenia.polychrome.bean.base.CaiXiangShowingObject;
import com.melvenia.polychrome.ui.adapter.ShowingAdapter;

import java.util.ArrayList;

/** PersonCallSinceShowActivity's grids: each load fills its own. */
class SinceShowHandler extends Handler {

	static final int ALL_LOADED = 0;
	static final int PEOPLE_LOADED = 1;

	private final PersonCallSinceShowActivity activity;

	SinceShowHandler(PersonCallSinceShowActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		ArrayList<CaiXiangShowingObject> list = (ArrayList<CaiXiangShowingObject>) msg.obj;
		if (msg.what == ALL_LOADED) {
			activity.allPeopleList = list;
			activity.allPeopleAdapter = new ShowingAdapter(activity, list);
			activity.allPeopleGrid.setAdapter(activity.allPeopleAdapter);
		} else if (msg.what == PEOPLE_LOADED) {
			activity.peopleList = list;
			activity.peopleAdapter = new ShowingAdapter(activity, list);
			activity.peopleGrid.setAdapter(activity.peopleAdapter);
		}
	}
}
