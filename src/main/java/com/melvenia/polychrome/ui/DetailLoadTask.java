package com.melvenia.polychrome.ui;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.MySettingsCRS;
import com.melvenia.util.ApiResult;

/**
 * Loads an item's detail for two older screens. PolyChromeDetailActivity: the item as the server
 * counts it now fills the texts, and for an item already set (isSet) the setting's greeting shows;
 * a failure sends 263 with the reason. GalleryDetailActivity: the item gets the user's flower
 * (support vote), then its counts are loaded anew.
 */
class DetailLoadTask implements Runnable {

	private PolyChromeDetailActivity detail;
	private GalleryDetailActivity gallery;

	DetailLoadTask(PolyChromeDetailActivity activity) {
		this.detail = activity;
	}

	DetailLoadTask(GalleryDetailActivity activity) {
		this.gallery = activity;
	}

	@Override
	public void run() {
		if (gallery != null) {
			giveFlower();
		} else {
			loadDetail();
		}
	}

	private void giveFlower() {
		final GalleryDetailActivity activity = gallery;
		String id = activity.profiles.get(activity.position).getContentId();
		String message;
		try {
			activity.flowerHelper.support(id);
			message = "送花成功";
			activity.handler.obtainMessage(MessageHandler.COUNTS, activity.flowerHelper.fetchDetail(id)).sendToTarget();
		} catch (Exception e) {
			message = e.getMessage();
		}
		activity.handler.obtainMessage(MessageHandler.DONE, message).sendToTarget();
	}

	private void loadDetail() {
		final PolyChromeDetailActivity activity = detail;
		String id = activity.imageId != null ? activity.imageId
				: activity.profile != null ? activity.profile.getContentId() : null;
		final ApiResult<CRSProfile> result = activity.marketBiz.getDetail(id);
		final ApiResult<MySettingsCRS> setting = activity.isSet ? activity.marketBiz.mySettingDetail(id) : null;
		if (result == null || !result.isSuccess() || result.getData() == null) {
			activity.errorMessage = result == null ? activity.getString(R.string.no_make_network_tip) : result.getMessage();
			activity.handler.sendEmptyMessage(263);
			return;
		}
		activity.handler.post(new Runnable() {
			@Override
			public void run() {
				CRSProfile profile = result.getData();
				activity.profile = profile;
				activity.nameTextView.setText(profile.getCrsName());
				activity.categoryTextView.setText(profile.getCategoryName());
				activity.supportTextView.setText(profile.getSupport());
				activity.opposeTextView.setText(profile.getOppose());
				activity.feeTextView.setText(profile.isFree() ? "免费" : profile.getPrice() + "元");
				activity.dateArrivedTextView.setText(profile.getExpire());
				activity.favoritesButton.setSelected(profile.getFavor());
				if (setting != null && setting.isSuccess() && setting.getData() != null) {
					activity.settings = setting.getData();
					activity.greetingEditText.setText(activity.settings.getGreeting());
				}
			}
		});
	}
}
