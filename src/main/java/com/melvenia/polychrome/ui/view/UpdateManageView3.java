/*
 * Lets the user pick one of three timed update modes, stored in AppSettings as 1, 2 or 3. initData
 * checks the radio button that matches the stored mode. The confirm button stores the checked mode
 * and restarts the update alarm through the MyApp singleton only when the mode has changed. Both
 * buttons finish the activity.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.MyApp;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.util.AppSettings;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

public class UpdateManageView3 extends ActivityView {

	public UpdateManageView3(Context context, ResultCallback resultCallback) {
		super(context, resultCallback);
	}

	RadioGroup modeGroup;
	RadioButton twoHourButton;
	RadioButton nineSixButton;
	RadioButton oneDayButton;

	Button cancelButton;
	Button sureButton;

	@Override
	protected void initData() {
		modeGroup = (RadioGroup) findViewById(R.id.update_manage_mode);
		twoHourButton = (RadioButton) findViewById(R.id.per_two_hour_update_manage);
		oneDayButton = (RadioButton) findViewById(R.id.per_one_day_update_manage);
		nineSixButton = (RadioButton) findViewById(R.id.nine_six_update_manage);

		cancelButton = (Button) findViewById(R.id.btn_cancel);
		sureButton = (Button) findViewById(R.id.btn_sure);

		// A stored value other than 1, 2 or 3 leaves every button unchecked.
		if (AppSettings.getTimingUpdateType() == 1) {			
			twoHourButton.setChecked(true);
		} else if (AppSettings.getTimingUpdateType() == 2){
			nineSixButton.setChecked(true);
		} else if (AppSettings.getTimingUpdateType() == 3) {
			oneDayButton.setChecked(true);
		}
	}

	@Override
	protected void initEvents() {
		cancelButton.setOnClickListener(clickListener);
		sureButton.setOnClickListener(clickListener);
	}
	
	View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.btn_cancel:
					activity.finish();
					break;
					
				case R.id.btn_sure:
					// The stored mode is compared before it is overwritten; storing it first would
					// make the check always equal, and the alarm would never restart. If no button
					// is checked, nothing is stored and the activity still finishes.
					if (twoHourButton.isChecked()) {
						if (AppSettings.getTimingUpdateType() != 1) {
							applyUpdateMode(1);
						}
						AppSettings.setTimingUpdateType(1);
					} else if (nineSixButton.isChecked()) {
						if (AppSettings.getTimingUpdateType() != 2) {
							applyUpdateMode(2);
						}
						AppSettings.setTimingUpdateType(2);	
					} else if (oneDayButton.isChecked()) {
						if (AppSettings.getTimingUpdateType() != 3) {
							applyUpdateMode(3);
						}
						AppSettings.setTimingUpdateType(3);	
					}				
					
					activity.finish();
					break;

				default:
					break;
			}
		}
	};
	
	/**
	 * Restarts the update alarm through the application singleton; it is called before the new
	 * mode is stored.
	 */
	private void applyUpdateMode(int type) {
		MyApp.getInstance().startUpdateAlarm();
	}
	
	@Override
	public int getContentLayoutId() {
		return R.layout.timing_update_manage_dialog_layout;
	}

	@Override
	protected void onResult(int id, ResultUtil<?> resultUtil) {
		
	}

	/**
	 * Supplies no title view; this screen closes through its cancel and confirm buttons.
	 */
	@Override
	protected View createTitleView() {
		return null;
	}
}
