/*
 * Shows the about screen. initData looks up the version label, the logo and the back button in
 * about_layout. initEvents makes the back button close the activity and a long press on the logo
 * toast the version together with the channel id. onResume fills in the version label each time
 * the screen resumes.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.AppConfigDP;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.util.AppSettings;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

public class AboutView extends ActivityView
{

	TextView clientVersionText;
	
	ImageView backButton;
	
	private ImageView logoImage;

	public AboutView(Context context, ResultCallback callback) {
		super(context, callback);

	}

	@Override
	public void onResume()
	{
		super.onResume();
		
		// The label is overwritten only when AppConfigDP.V holds a non-empty value; a null or
		// empty version leaves whatever text the layout supplies.
		if (AppConfigDP.V != null && !AppConfigDP.V.equals("")) {
			clientVersionText.setText(activity.getString(R.string.client_version, AppConfigDP.V));
		}
	}
	
	@Override
	protected void initData() {
		clientVersionText = (TextView) findViewById2(R.id.client_version);
		logoImage = (ImageView) findViewById2(R.id.logo_about);
		backButton = (ImageView)findViewById2(R.id.setting_about_back);
	}

	@Override
	protected void initEvents() {
		backButton.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				activity.finish();
			}
		});
		logoImage.setOnLongClickListener(new View.OnLongClickListener()
		{
			
			@Override
			public boolean onLongClick(View v)
			{
				ToastUtil.showToast(activity, activity.getString(R.string.client_version_text,AppConfigDP.V,AppSettings.getChannelId()));
				// Returning false leaves the long press unconsumed, so the toast is shown without
				// claiming the event.
				return false;
			}
		});
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.about_layout;
	}

	@Override
	protected void onResult(int requestCode, ResultUtil<?> result) {
	}

	@Override
	protected View createTitleView() {
		return null;
	}

}
