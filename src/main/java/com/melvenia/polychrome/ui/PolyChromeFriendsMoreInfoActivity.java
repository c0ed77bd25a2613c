/*
 * Shows one contact's detail page: name, number, photo reference and status come from intent
 * extras. A status of "0" hides the invite row. Any other value sets the status label. Both cases
 * fill the description through showStatusDescription. The avatar is loaded on a separate thread by
 * AvatarLoadThread, and the back button and the three action rows are driven by TouchListener
 * instances.
 */
package com.melvenia.polychrome.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PolyChromeFriendsMoreInfoActivity extends BaseActivity  {
	
	RelativeLayout inviteLayout;
	
	RelativeLayout callLayout;
	
	RelativeLayout sendSmsLayout;
	
	String name;
	
	String number;
	
	String photoUrl;
	
	TextView descView;
	
	String status;
	
	TextView statusView;
	
	ImageView avatarView;
	
	/**
	 * Starts null and is never assigned in this code.
	 */
	Bitmap avatar = null;
	
 	ImageView backView;
 	
	TextView nameView;
	
	TextView numberView;
	
	TextView callTextView;
	
	TextView sendSmsTextView;
	
	/**
	 * Set true in onResume. Nothing here sets it back to false.
	 */
	boolean resumed = false;
	
	InfoHandler infoHandler = new InfoHandler(this);

	@Override
	protected void onResume() {
		// Set before super.onResume(), so it is already true when the base class resumes.
		resumed = true;
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.friends_detailed_layout);
		// Extras may be absent, and then all four strings stay null.
		Bundle loBundle = getIntent().getExtras();
		if (loBundle != null) {
			name = loBundle.getString("name");
			number = loBundle.getString("num");
			photoUrl = loBundle.getString("photo");
			// The extra key is "statu". status must be non-null for the equals calls below, so
			// callers have to pass it.
			status = loBundle.getString("statu");
		}
		inviteLayout = (RelativeLayout) findViewById(R.id.friends_more_info_invite);
		callLayout = (RelativeLayout) findViewById(R.id.friends_more_info_call);
		sendSmsLayout = (RelativeLayout) findViewById(R.id.friends_more_info_send_sms);
		backView = (ImageView) findViewById(R.id.friends_more_info_back_id);
		backView.setOnTouchListener(new TouchListener(this));
		inviteLayout.setOnTouchListener(new TouchListener(this));
		callLayout.setOnTouchListener(new TouchListener(this));
		sendSmsLayout.setOnTouchListener(new TouchListener(this));
		nameView = (TextView) findViewById(R.id.friend_name);
		descView = (TextView) findViewById(R.id.friends_more_info_text);
		statusView = (TextView) findViewById(R.id.statu_id);
		callTextView = (TextView) findViewById(R.id.make_call_text);
		sendSmsTextView = (TextView) findViewById(R.id.send_msm_text);
		nameView.setText(name);
		numberView = (TextView) findViewById(R.id.friend_num);
		numberView.setText(number);
		avatarView = (ImageView) findViewById(R.id.friends_avatar);
		// Only "0" is treated specially; null or any other value takes the else branch.
		if (status.equals("0")) {
			inviteLayout.setVisibility(View.GONE);
			showStatusDescription();
		} else {
			statusView.setText("邀请Ta");
			showStatusDescription();
		}
		// The avatar load runs off the UI thread, after every view above has been bound.
		new Thread(new AvatarLoadThread(this)).start();
	}
	
	private void showStatusDescription() {
		if (status.equals("0")) {
			SpannableString ss = new SpannableString("他已经开通了哦，你们可以互相设置彩像并在来去电的时候展示给对方哦！");
			// Colors characters 0 to 8 (the first eight). With EXCLUSIVE_INCLUSIVE, text inserted
			// at the end of that range also takes the color.
			ss.setSpan(new ForegroundColorSpan(Color.parseColor("#0077bb")),
					0, 8, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			descView.setText(ss);
		} else {
			SpannableString ss = new SpannableString("他还未开通彩像，你可以邀请Ta开通彩像，和你一起体验有趣的来去电功能。");
			ss.setSpan(new ForegroundColorSpan(Color.parseColor("#0077bb")),
					0, 8, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			descView.setText(ss);
		}
	}
}
