/*
 * Lets the user turn five intercept categories on or off: fraud, harass, ads, house and unknown.
 * Each category is an ImageView whose selected state mirrors a flag in PresetSettings. initEvents
 * reads the five flags once to set the starting states. onClick then flips the clicked view and
 * writes the new value back, so the view and the stored flag change together.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.util.PresetSettings;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

public class InterceptSettingsView extends ActivityView implements OnClickListener {

	/**
	 * After initEvents and after each click, a switch's selected state equals its matching
	 * PresetSettings flag.
	 */
	private ImageView fraudSwitch;
	private ImageView harassSwitch;
	private ImageView adsSwitch;
	private ImageView houseSwitch;
	private ImageView unknownSwitch;

	public InterceptSettingsView(Context context, ResultCallback callback) {
		super(context, callback);

	}

	@Override
	protected void initData() {
		fraudSwitch = (ImageView) findViewById(R.id.intercept_fraud_mobile_on_off);
		harassSwitch = (ImageView) findViewById(R.id.intercept_harass_mobile_on_off);
		adsSwitch = (ImageView) findViewById(R.id.intercept_ads_mobile_on_off);
		houseSwitch = (ImageView) findViewById(R.id.intercept_house_mobile_on_off);
		unknownSwitch = (ImageView) findViewById(R.id.intercept_unknown_mobile_on_off);
	}

	@Override
	protected void initEvents() {
		// This view is the shared click handler for all five switches, and onClick tells them
		// apart by id.
		fraudSwitch.setOnClickListener(this);
		harassSwitch.setOnClickListener(this);
		adsSwitch.setOnClickListener(this);
		houseSwitch.setOnClickListener(this);
		unknownSwitch.setOnClickListener(this);

		/*
		 * 初始化显示内容
		 */
		if (PresetSettings.isInterceptFraud(activity)) {
			// Both branches set the state explicitly, so the switch shows the stored flag whatever
			// state the layout gave it.
			fraudSwitch.setSelected(true);
		} else {
			fraudSwitch.setSelected(false);
		}

		// The same read-and-select step repeats for each of the remaining categories.
		if (PresetSettings.isInterceptHarass(activity)) {
			harassSwitch.setSelected(true);
		} else {
			harassSwitch.setSelected(false);
		}

		if (PresetSettings.isInterceptAds(activity)) {
			adsSwitch.setSelected(true);
		} else {
			adsSwitch.setSelected(false);
		}

		if (PresetSettings.isInterceptHouse(activity)) {
			houseSwitch.setSelected(true);
		} else {
			houseSwitch.setSelected(false);
		}

		if (PresetSettings.isInterceptUnknown(activity)) {
			unknownSwitch.setSelected(true);
		} else {
			unknownSwitch.setSelected(false);
		}
	}

	@Override
	public int getContentLayoutId() {

		return R.layout.activity_harass_mobile_cate_intercept;
	}

	/**
	 * No request results are used, since the settings are read and written directly through
	 * PresetSettings.
	 */
	@Override
	protected void onResult(int type, ResultUtil<?> result) {

	}

	@Override
	protected View createTitleView() {
		// The back button simply finishes the activity; changes are already saved on each click.
		return createBackTitle(R.string.harassment_mobile_cate,
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						activity.finish();

					}
				});
	}

	@Override
	public void onClick(View view) {
		// Each case reads the current selected state, inverts it and saves the inverse. For
		// example, a selected fraud switch becomes unselected and setInterceptFraud(activity,
		// false) is stored. Ids other than the five switches fall to default and change nothing.
		switch (view.getId()) {
		case R.id.intercept_fraud_mobile_on_off:
			if (fraudSwitch.isSelected()) {
				fraudSwitch.setSelected(false);
				PresetSettings.setInterceptFraud(activity, false);
			} else {
				fraudSwitch.setSelected(true);
				PresetSettings.setInterceptFraud(activity, true);
			}
			break;

		case R.id.intercept_harass_mobile_on_off:
			if (harassSwitch.isSelected()) {
				harassSwitch.setSelected(false);
				PresetSettings.setInterceptHarass(activity, false);
			} else {
				harassSwitch.setSelected(true);
				PresetSettings.setInterceptHarass(activity, true);
			}
			break;

		case R.id.intercept_ads_mobile_on_off:
			if (adsSwitch.isSelected()) {
				adsSwitch.setSelected(false);
				PresetSettings.setInterceptAds(activity, false);
			} else {
				adsSwitch.setSelected(true);
				PresetSettings.setInterceptAds(activity, true);
			}
			break;

		case R.id.intercept_house_mobile_on_off:
			if (houseSwitch.isSelected()) {
				houseSwitch.setSelected(false);
				PresetSettings.setInterceptHouse(activity, false);
			} else {
				houseSwitch.setSelected(true);
				PresetSettings.setInterceptHouse(activity, true);
			}
			break;

		case R.id.intercept_unknown_mobile_on_off:
			if (unknownSwitch.isSelected()) {
				unknownSwitch.setSelected(false);
				PresetSettings.setInterceptUnknown(activity, false);
			} else {
				unknownSwitch.setSelected(true);
				PresetSettings.setInterceptUnknown(activity, true);
			}
			break;

		default:
			break;
		}
	}
}
