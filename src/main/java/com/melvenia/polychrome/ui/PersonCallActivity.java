/*
 * Hosts two tabs in a TabHost, one running PersonCallSinceShowActivity and one running
 * PersonCallOtherActivity. A RadioGroup reports its checks to checkListener. The activity pushes
 * itself onto ActivityStack and publishes itself through a static instance. refreshTabs reloads
 * whichever child tab activities currently have an instance, and selectSinceShow and selectOther
 * tick the matching radio button.
 */
package com.melvenia.polychrome.ui;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.melvenia.polychrome.config.ActivityStack;

/**
 * 个人中心，彩象呼
 */

public class PersonCallActivity extends TabActivity
{
	TabHost tabHost;

	private RadioGroup tabRadioGroup;

	private RadioButton sinceShowRadio;

	private RadioButton otherRadio;

	RadioGroup.OnCheckedChangeListener checkListener = new TabCheckListener2(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Registered before the layout is set, so this activity is on the stack even if content
		// setup fails.
		ActivityStack.getInstance().push(this);

		setContentView(R.layout.person_call_layout);

		instance = this;
		
		tabRadioGroup = (RadioGroup)findViewById(R.id.person_call_radiogroup);
		otherRadio = (RadioButton)findViewById(R.id.person_call_other_radiobutton);
		sinceShowRadio = (RadioButton)findViewById(R.id.person_call_since_show_radiobutton);

		tabHost = (TabHost) findViewById(android.R.id.tabhost);

		TabHost.TabSpec spec1 = tabHost.newTabSpec("sinceshow");
		spec1.setIndicator("sinceshow");
		spec1.setContent(new Intent(this, PersonCallSinceShowActivity.class)); 
		// The tab tags "sinceshow" and "other" identify the tabs in the TabHost; the indicator
		// text uses the same strings.
		tabHost.addTab(spec1);
		
		TabHost.TabSpec spec2 = tabHost.newTabSpec("other");
		spec2.setIndicator("other");
		spec2.setContent(new Intent(this, PersonCallOtherActivity.class));
		tabHost.addTab(spec2);

		tabRadioGroup.setOnCheckedChangeListener(checkListener); 
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Returns false without calling super, so no key is handled here and the event is left to
		// other handlers.
		return false;
	}

	/**
	 * Set in onCreate and never cleared here, so getInstance returns null before the first
	 * onCreate.
	 */
	private static PersonCallActivity instance;
	
	public static PersonCallActivity getInstance(){
		return instance;
	}
	
	/**
	 * Each child tab is reloaded only if its static instance exists, that is, once its activity
	 * has been created.
	 */
	public static void refreshTabs(){
		if (PersonCallSinceShowActivity.getInstance() != null) {
			PersonCallSinceShowActivity.getInstance().loadData();
		}
		if (PersonCallOtherActivity.getInstance() != null) {
			PersonCallOtherActivity.getInstance().refreshData();
		}
	}

	/**
	 * Checking the button makes the RadioGroup fire checkListener, the same path a user tap takes.
	 */
	public final void selectSinceShow()
	{
		sinceShowRadio.setChecked(true);
	}
	
	public final void selectOther()
	{
		otherRadio.setChecked(true);
	}
}
