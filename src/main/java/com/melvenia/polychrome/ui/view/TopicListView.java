/*
 * Lists activity topics and opens the matching screen when one is tapped. initData shows the
 * loading view and asks the host for data through the callback. The host answers through onResult
 * with tag 4098, which hides the loading view and, for a successful non-empty list, stores it in
 * topics and binds a new adapter. The click listener reads topics by position and branches on the
 * topic type string: some types open an in-app list or template, others open a browser or a fixed
 * screen, and the template types may require a login first.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.melvenia.control.bean.Topic;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.CaiyinLibraryImageMoreActivity;
import com.melvenia.polychrome.ui.EventTemplateActivity;
import com.melvenia.polychrome.ui.NewUserExpePackageActivity;
import com.melvenia.polychrome.ui.PBSTemplateActivity;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.SignActivity;
import com.melvenia.polychrome.ui.adapter.TopicGalleryAdapter2;
import com.melvenia.polychrome.ui.channel.LoginHelper;
import com.melvenia.polychrome.ui.channel.StartupUpdater;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.StringUtil2;
import com.melvenia.polychrome.widget.CommonLoadingView;
import com.melvenia.polychrome.widget.listview.ScollLoadListView1;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

import java.util.ArrayList;

public class TopicListView extends ActivityView {
	private ScollLoadListView1 topicListView;
	private TopicGalleryAdapter2 topicAdapter;
	private CommonLoadingView loadingView;

	/**
	 * Starts empty; each successful result replaces it rather than appending to it.
	 */
	ArrayList<Topic> topics = new ArrayList<Topic>();

	public TopicListView(Context context, ResultCallback callback) {
		super(context, callback);
	}

	@Override
	protected void initData() {
		loadingView = (CommonLoadingView) findView(R.id.common_loading_view);
		loadingView.setLoadingText(R.string.loading_tip);
		topicListView = (ScollLoadListView1) findView(R.id.fragment_caiyinlibrary_lv);
		// The loading view stays until onResult runs. The tag sent here, 4098, must match the
		// case handled there.
		showLoadingView();
		callback.onResult(4098, null);
	}

	@Override
	protected View createTitleView() {
		return createBackPressTitle("活动专区");
	}

	@Override
	protected void initEvents() {

		topicListView.setOnItemClickListener(itemClickListener);
	}

	AdapterView.OnItemClickListener itemClickListener=new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			// Positions map one to one onto topics, the same list that was given to the adapter.
			Topic topic = topics.get(position);
			if (topic != null) {
				// Types "0" and "8" open the same image list screen with flag "7" and differ only
				// in mType, 2 or 4; a blank or unlisted type matches no branch, and the tap does
				// nothing.
				if (!StringUtil2.isBlank(topic.getTopicType()) && "0".equals(topic.getTopicType())) {
					Intent intent = new Intent();
					Bundle b = new Bundle();
					b.putString("id", topic.getTopicId());
					b.putString("title", topic.getTopicName());
					b.putString("flag", "7");
					b.putInt("mType", 2);
					intent.putExtras(b);
					intent.setClass(activity, CaiyinLibraryImageMoreActivity.class);
					activity.startActivity(intent);
				}else if (!StringUtil2.isBlank(topic.getTopicType()) && "2".equals(topic.getTopicType())) {
					// PBS
					StartupUpdater.reportActivityVisit(topic.getTopicId(),activity);
					// Declared final so the login callback can start the same intent after a
					// successful login.
					final Intent templateIntent = new Intent();
					templateIntent.putExtra("templateName", topic.getTopicName());
					templateIntent.putExtra("templateUrl", topic.getCampaignPbsUrl());
					templateIntent.putExtra("hasTemplateLoginStatus", topic.getIsNeedLogin());
					templateIntent.putExtra("templateId", topic.topicId);
					templateIntent.setClass(activity,
							PBSTemplateActivity.class);
					// The login is skipped when a saved login exists; otherwise loginDefault runs
					// and the template opens only on success, while a failed login leaves the user
					// on this list.
					if (topic.getIsNeedLogin()) {// 需要登入
						if (AppSettings.isSaveLogin()) {// 是已经登陆过的。
							activity.startActivity(templateIntent);
						} else {// 没有登陆。
							LoginHelper.loginDefault(activity,false,
									new LoginHelper.LoginCallback() {

										@Override
										public void onFailure() {
										}

										@Override
										public void onSuccess() {
											activity.startActivity(templateIntent);
										}
									});
						}
					} else {
						activity.startActivity(templateIntent);
					}
				}else if (!StringUtil2.isBlank(topic.getTopicType()) && "3".equals(topic.getTopicType())) {
					StartupUpdater.reportActivityVisit(topic.getTopicId(),activity);
					final Intent templateIntent = new Intent();
					templateIntent.setClass(activity, EventTemplateActivity.class);
					templateIntent.putExtra("templateId",topic.getTopicId());
					// Uses the same login gate as type "2", but the event template receives only
					// the topic id.
					if (topic.getIsNeedLogin()) {// 判断是否需要登录
						if (AppSettings.isSaveLogin()) {
							activity.startActivity(templateIntent);
						} else {// 没有登陆。
							LoginHelper.loginDefault(activity,
									false,
									new LoginHelper.LoginCallback() {

										@Override
										public void onFailure() {
										}

										@Override
										public void onSuccess() {
											activity.startActivity(templateIntent);
										}
									});
						}
					} else {// 不需要登录
						activity.startActivity(templateIntent);
					}

				}else if (!StringUtil2.isBlank(topic.getTopicType()) && "5".equals(topic.getTopicType())) {
					// 其它要跳转到broswer
					try {
						StartupUpdater.reportActivityVisit(topic.getTopicId(),activity);
						Intent intent = new Intent();
						// The campaign URL is handed to any app that can view it; any exception,
						// such as no app being able to handle it, is swallowed, and the tap does
						// nothing further.
						intent.setData(Uri.parse(topic.getCampaignPbsUrl()));
						intent.setAction(Intent.ACTION_VIEW);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						activity.startActivity(intent);
					} catch (Exception e) {
						return;
					}
				}else if (!StringUtil2.isBlank(topic.getTopicType()) && "7".equals(topic.getTopicType())) {
					Intent intent = new Intent();
					intent.setClass(activity, NewUserExpePackageActivity.class);
					activity.startActivity(intent);
				}else if (!StringUtil2.isBlank(topic.getTopicType()) && "6".equals(topic.getTopicType())) {
					// Unlike the other types, this one reports the visit with the event id from
					// settings rather than the topic id.
					StartupUpdater.reportActivityVisit(AppSettings.getEventId(),activity);
					Intent intent  = new Intent();
					intent.setClass(activity, SignActivity.class);
					activity.startActivity(intent);
				}else if (!StringUtil2.isBlank(topic.getTopicType()) && "8".equals(topic.getTopicType())) {
					Intent intent = new Intent();
					Bundle b = new Bundle();
					b.putString("id", topic.getTopicId());
					b.putString("title", topic.getTopicName());
					b.putString("flag", "7");
					b.putInt("mType", 4);
					intent.putExtras(b);
					intent.setClass(activity, CaiyinLibraryImageMoreActivity.class);
					activity.startActivity(intent);
				}
			}
		}
	};

	public void showLoadingView() {
		loadingView.show();
	}

	public void hideLoadingView() {
		loadingView.hide();
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.fragment_toplist;
	}

	@Override
	protected void onResult(int tag, ResultUtil<?> resultUtil) {
		// The loading view is hidden for every result, including a failure, so the list stays
		// blank when no data came.
		hideLoadingView();
		switch (tag) {
			case 4098:
				// A failed result keeps the previous topics; a successful one replaces topics
				// before the size check, so an empty or missing list still overwrites it while the
				// earlier adapter stays bound.
				if (resultUtil != null && resultUtil.isSuccessed()) {
					topics = (ArrayList<Topic>) resultUtil.getAttachObj();
					if (topics != null && topics.size() > 0) {
						topicAdapter = new TopicGalleryAdapter2(
								activity, topics,topics.size());
						topicListView.setAdapter(topicAdapter);
					}
				}
				break;
		}

	}
}
