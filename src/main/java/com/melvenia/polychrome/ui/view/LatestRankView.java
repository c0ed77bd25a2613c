/*
 * Shows three ranked sections (image, text and video), each with its own list, loading indicator,
 * refresh view and "more" link. Each section loads on its own: its data arrives through onResult
 * under its own code (4135 image, 4136 text, 4137 video), and its refresh view asks the callback
 * for that same code again. The "more" links open CaiyinLibraryImageMoreActivity with the
 * section's mType and a hot or latest choice read from the hosting LatestRankActivity.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.CRSProfileList;
import com.melvenia.control.bean.ClientVideoResult;
import com.melvenia.control.bean.Content;
import com.melvenia.control.bean.ContentResult;
import com.melvenia.control.bean.VideoInfo;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.share.util.IntentLauncher;
import com.melvenia.polychrome.ui.CaiyinLibraryImageMoreActivity;
import com.melvenia.polychrome.ui.LatestRankActivity;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.adapter.CaiXiangListAdapter3;
import com.melvenia.polychrome.ui.adapter.PosterGridAdapter2;
import com.melvenia.polychrome.widget.CommonLoadingView;
import com.melvenia.polychrome.widget.CommonRefreshView;
import com.melvenia.polychrome.widget.ListViewInScrollView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

import java.util.ArrayList;

public class LatestRankView extends ActivityView {
	public TextView textLabel;
	public TextView imageLabel;
	public TextView videoLabel;

	/**
	 * Lists made to sit inside a scroll view; each receives a new adapter whenever data for its
	 * section arrives.
	 */
	private ListViewInScrollView textListView;
	private ListViewInScrollView imageListView;
	private ListViewInScrollView videoListView;

	public TextView textMoreTv;
	public TextView imageMoreTv;
	public TextView videoMoreTv;
	/**
	 * Shown from initData until the first result for their section arrives.
	 */
	private CommonLoadingView textLoading;
	private CommonLoadingView imageLoading;
	private CommonLoadingView videoLoading;
	/**
	 * Made visible on a null or failed result; a click requests that section again.
	 */
	private CommonRefreshView textRefresh;
	private CommonRefreshView imageRefresh;
	private CommonRefreshView videoRefresh;

	public LatestRankView(Context activity, ResultCallback callback) {
		super(activity, callback);
	}

	@Override
	protected void initData() {
		imageLabel = (TextView) findViewById2(R.id.image_label);
		textLabel = (TextView) findViewById2(R.id.text_label);
		videoLabel = (TextView) findViewById2(R.id.video_label);

		imageListView = (ListViewInScrollView) findViewById2(R.id.latest_image_listview);
		textListView = (ListViewInScrollView) findViewById2(R.id.latest_text_listview);
		videoListView = (ListViewInScrollView) findViewById2(R.id.latest_video_listview);

		imageLoading = (CommonLoadingView) findViewById2(R.id.latest_image_loading);
		textLoading = (CommonLoadingView) findViewById2(R.id.latest_text_loading);
		videoLoading = (CommonLoadingView) findViewById2(R.id.latest_video_loading);

		imageRefresh = (CommonRefreshView) findViewById2(R.id.latest_image_refresh_loading);
		textRefresh = (CommonRefreshView) findViewById2(R.id.latest_text_refresh_loading);
		videoRefresh = (CommonRefreshView) findViewById2(R.id.latest_video_refresh_loading);

		// All three sections start in the loading state; each is hidden by its own case in
		// onResult.
		imageLoading.show();
		textLoading.show();
		videoLoading.show();
		imageMoreTv = (TextView) findViewById2(R.id.image_more_tv);
		textMoreTv = (TextView) findViewById2(R.id.text_more_tv);
		videoMoreTv = (TextView) findViewById2(R.id.video_more_tv);
	}

	@Override
	protected void initEvents() {
		// Each "more" handler casts activity to LatestRankActivity, so clicks throw
		// ClassCastException under any other host. isHot selects title 最热 with flag "2", otherwise
		// 最新 with flag "1"; mType 2 marks the image section.
		imageMoreTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("title", ((LatestRankActivity) activity).isHot ? "最热" : "最新");
				bundle.putString("flag", ((LatestRankActivity) activity).isHot ? "2" : "1");
				bundle.putInt("mType", 2);
				intent.putExtras(bundle);
				intent.setClass(activity, CaiyinLibraryImageMoreActivity.class);
				activity.startActivity(intent);
			}
		});
		// mType 1 marks the text section.
		textMoreTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("title", ((LatestRankActivity) activity).isHot ? "最热" : "最新");
				bundle.putString("flag", ((LatestRankActivity) activity).isHot ? "2" : "1");
				bundle.putInt("mType", 1);
				intent.putExtras(bundle);
				intent.setClass(activity, CaiyinLibraryImageMoreActivity.class);
				activity.startActivity(intent);
			}
		});
		// mType 3 marks the video section.
		videoMoreTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("title", ((LatestRankActivity) activity).isHot ? "最热" : "最新");
				bundle.putString("flag", ((LatestRankActivity) activity).isHot ? "2" : "1");
				bundle.putInt("mType", 3);
				intent.putExtras(bundle);
				intent.setClass(activity, CaiyinLibraryImageMoreActivity.class);
				activity.startActivity(intent);
			}
		});

		// Only the text list reacts to item clicks; the cast expects the adapter set in onResult
		// to return Content items, and a null item is ignored.
		textListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Content content = (Content) parent.getItemAtPosition(position);
				if (content != null) {
					IntentLauncher.openTextDetail(activity, content.contentId, false, false);
				}
			}
		});

		// Retry shows the section's loader and requests its code again; the reply lands in the
		// matching case of onResult.
		imageRefresh.setRefreshOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				imageLoading.show();
				callback.onResult(4135, null);
			}
		});
		textRefresh.setRefreshOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				textLoading.show();
				callback.onResult(4136, null);
			}
		});
		videoRefresh.setRefreshOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				videoLoading.show();
				callback.onResult(4137, null);
			}
		});
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.latest_rank_layout;
	}

	@Override
	protected void onResult(int what, ResultUtil<?> result) {
		// Each case first hides its section's loader. A successful result with a missing or empty
		// list leaves the section blank and keeps the refresh view hidden; only a null or failed
		// result shows it.
		switch (what) {
		case 4135:
			imageLoading.hide();
			if (result != null && result.isSuccessed()) {
				CRSProfileList imageList = (CRSProfileList) result.getAttachObj();
				if (imageList != null && imageList.crsProfileList != null && imageList.crsProfileList.size() > 0) {
					ArrayList<CRSProfile> items = imageList.getCrsProfileList();
					// A new adapter is built on every delivery; its argument 2 is the same value
					// used as mType for images.
					PosterGridAdapter2 imageAdapter = new PosterGridAdapter2(activity, 2);
					imageAdapter.setItems(items);
					imageListView.setAdapter(imageAdapter);
				}
			} else {
				imageRefresh.setVisibility(View.VISIBLE);
			}
			break;

		case 4136:
			textLoading.hide();
			if (result != null && result.isSuccessed()) {
				ContentResult textList = (ContentResult) result.getAttachObj();
				if (textList != null && textList.getContentList() != null && textList.getContentList().getContentList() != null
						&& textList.getContentList().getContentList().size() > 0) {
					ArrayList<Content> items = textList.getContentList().getContentList();
					CaiXiangListAdapter3 textAdapter = new CaiXiangListAdapter3(activity, 1);
					textAdapter.setItems(items);
					textListView.setAdapter(textAdapter);
				}
			} else {
				textRefresh.setVisibility(View.VISIBLE);
			}
			break;

		case 4137:
			videoLoading.hide();
			if (result != null && result.isSuccessed()) {
				// The video payload comes in one of two types; any other type is dropped without
				// showing the refresh view.
				Object object = result.getAttachObj();
				if (object instanceof CRSProfileList) {
					CRSProfileList videoList = ((CRSProfileList) object);
					if (videoList != null && videoList.crsProfileList != null
							&& videoList.crsProfileList.size() > 0) {
						ArrayList<CRSProfile> items = videoList.getCrsProfileList();
						PosterGridAdapter2 videoAdapter = new PosterGridAdapter2(activity, 3);
						videoAdapter.setItems(items);
						videoListView.setAdapter(videoAdapter);
					}
				} else if (object instanceof ClientVideoResult) {
					ClientVideoResult videoList = (ClientVideoResult) object;
					if (videoList != null && videoList.videoList != null && videoList.videoList.videoList != null
							&& videoList.videoList.videoList.size() > 0) {
						// Both payload types end up in a PosterGridAdapter2 built with argument 3,
						// the video mType value.
						ArrayList<VideoInfo> items = videoList.videoList.videoList;
						PosterGridAdapter2 videoAdapter = new PosterGridAdapter2(activity, 3);
						videoAdapter.setItems(items);
						videoListView.setAdapter(videoAdapter);
					}
				}
			} else {
				videoRefresh.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

	@Override
	protected View createTitleView() {
		return createBackPressTitle("");
	}
}
