/*
 * Shows one message taken from the "message" intent extra and marks it as read on a worker thread.
 * For message types "1" and "2" it shows the id view and fetches the referenced content's detail
 * in the background into profile. Tapping the id view opens an image detail for type "1" or a
 * video detail for type "2" and closes this screen.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.MessageInfo;
import com.melvenia.control.biz.CaiYinMarketBiz;
import com.melvenia.control.biz.MessageBiz;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.share.util.IntentLauncher;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.util.AppSettings;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

import java.util.ArrayList;

public class MessageDetailView extends ActivityView {
	TextView dateView;

	TextView infoView;

	TextView idView;
	
	MessageBiz messageBiz;

	MessageInfo messageInfo;
	
	/**
	 * The fetch in fetchProfile replaces this object. Until then, the click handler proceeds only if
	 * this object's content id is non-empty. A null result is also covered by the null checks
	 * there.
	 */
	CRSProfile profile = new CRSProfile();

	public MessageDetailView(Context context, ResultCallback resultCallback) {
		super(context, resultCallback);
	}
	
	/**
	 * Sets isread to "1" on the same object the screen displays, from a worker thread, then stores
	 * it through messageBiz; the outcome is only logged.
	 */
	private void markAsRead(final MessageInfo messageInfo){
		new Thread(new Runnable() {
			public void run() {
				PrintLog.i("messageInfo","  messageInfo.isread=="+messageInfo.isread);
				messageInfo.isread="1";
				boolean isSuc=messageBiz.updateMessage(messageInfo);
				PrintLog.i("isSuc","isSuc="+isSuc+"  messageInfo.isread=="+messageInfo.isread);
			}
		}).start();	
		
	}

	@Override
	protected void initData() {
		messageBiz=new MessageBiz(activity);
		// Expects the launching intent to carry extras; without a "message" entry messageInfo
		// stays null and no view gets text.
		messageInfo = (MessageInfo) activity.getIntent().getExtras().getSerializable("message");
		dateView = (TextView) findViewById2(R.id.message_date);
		infoView = (TextView) findViewById2(R.id.message_info);
		idView = (TextView) findViewById2(R.id.message_id);

		if (messageInfo != null) {
			markAsRead(messageInfo);
			dateView.setText(messageInfo.date);
			infoView.setText(messageInfo.message);
			// Only types "1" and "2" refer to fetchable content; any other or empty type hides the
			// id view and skips the fetch.
			if(!TextUtils.isEmpty(messageInfo.type) && (messageInfo.type.equals("1") || messageInfo.type.equals("2"))){
				idView.setVisibility(View.VISIBLE);
				fetchProfile();
			}else{
				idView.setVisibility(View.GONE);
			}
		}
	}
	
	// Loads the detail of the content the message refers to
	private void fetchProfile() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The message's id and type together select the content to fetch.
				ResultUtil<CRSProfile> resultUtil = new CaiYinMarketBiz(context).getDetail(messageInfo.id, messageInfo.type);
				if (resultUtil != null && resultUtil.isSuccessed()) {
					// On a null or failed result profile keeps its earlier value.
					profile = resultUtil.getAttachObj();
				}
			}
		}).start();
	}
	
	View.OnClickListener detailClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (!TextUtils.isEmpty(messageInfo.type) && messageInfo.type.equals("1")) {
					if(profile != null && !TextUtils.isEmpty(profile.getContentId())){
						 ArrayList<CRSProfile> params = new ArrayList<CRSProfile>() ;
						 params.add(profile) ;
						 // The image detail gets a one-element list and starts at index 0.
						 IntentLauncher.openImageDetail(activity, params, 0, false);
						 activity.finish();
					}
				
			} else if (!TextUtils.isEmpty(messageInfo.type) && messageInfo.type.equals("2")) {
				if(profile != null && !TextUtils.isEmpty(profile.getContentId())){
					// The stored source path goes through AppSettings.buildImagePath before being
					// handed to the video screen.
					String sourceUrl =  AppSettings.buildImagePath(profile.getSourceUrl());
					IntentLauncher.openVideoDetail(activity, profile.getContentId(), profile.getSourceType(),sourceUrl, false );
						activity.finish();
				}
			} 
		}
	};
	
	@Override
	protected void initEvents() {
		idView.setOnClickListener(detailClickListener);
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_message_info_layout;
	}

	@Override
	protected void onResult(int id, ResultUtil<?> result) {
	}

	@Override
	protected View createTitleView() {
		return createBackPressTitle(R.string.my_message_message_detail_str);
	}

}
