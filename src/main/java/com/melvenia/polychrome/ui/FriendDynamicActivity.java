/*
 * Hosts either the user's own dynamics or friends' dynamics in one fragment container, chosen by
 * the intent's "type" extra. "0" gives MyDynamicFragment with the title 我的动态. Any other value,
 * including a missing extra, gives FriendDynamicFragment with the title 好友动态. The back area in the
 * title bar acts like the system back key.
 */
package com.melvenia.polychrome.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;

import com.melvenia.control.util.StringUtil;
import com.melvenia.polychrome.ui.fragment.FriendDynamicFragment;
import com.melvenia.polychrome.ui.fragment.MyDynamicFragment;
import com.melvenia.polychrome.widget.ScrollForeverTextView;

/**
 * 好友动态
 *
 */
public class FriendDynamicActivity extends FragmentActivity{
	
	String dynamicType = "0";//0-我的动态 其他-好友动态

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, so it sits on this line.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.frame_base_activity);
		View btnLeft = findViewById(R.id.back_layout);
		ScrollForeverTextView txtTitle = (ScrollForeverTextView) findViewById(R.id.title_tv);
		btnLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FriendDynamicActivity.this.onBackPressed();
			}
		});
		
		if (getIntent() != null) {
			// This replaces the "0" default whenever an intent exists. A launch without the extra
			// therefore leaves null and shows the friends view.
			dynamicType = getIntent().getStringExtra("type");
		}
		
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// The empty check keeps equals from running on null, and it sends missing or empty types
		// to the friends branch.
		if(StringUtil.isNotEmpty(dynamicType) && dynamicType.equals("0")){
			txtTitle.setText("我的动态");
			ft.add(R.id.fragmentContainer, new MyDynamicFragment());
		}else{
			txtTitle.setText("好友动态");
			ft.add(R.id.fragmentContainer, new FriendDynamicFragment());
		}
		ft.commit();
	}
	
}
