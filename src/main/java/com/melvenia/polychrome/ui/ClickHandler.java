package com.melvenia.polychrome.ui;

import android.content.Intent;
import android.view.View;

import com.melvenia.polychrome.bean.base.CRSInfo;
import com.melvenia.polychrome.biz.defaultImpl.CaiXiangMySettingBiz;
import com.melvenia.util.ApiResult;
import com.melvenia.util.AppConfig;
import com.melvenia.util.ResultEntity;

import java.util.ArrayList;

/**
 * The clicks of two older screens. SinceShowDialogActivity (one number's shown item): make it the
 * item the number is shown now, stop showing it, delete the setting, or cancel; a change ends the
 * dialog with RESULT_OK, a refused one shows the server's message. PolyChromeDetailActivity: its
 * votes, order, collection, share, preview, info and setting panels.
 */
class ClickHandler implements View.OnClickListener {

	private SinceShowDialogActivity sinceShow;
	private PolyChromeDetailActivity detail;

	ClickHandler(SinceShowDialogActivity activity) {
		this.sinceShow = activity;
	}

	ClickHandler(PolyChromeDetailActivity activity) {
		this.detail = activity;
	}

	@Override
	public void onClick(View v) {
		if (sinceShow != null) {
			onSinceShowClick(v.getId());
		} else {
			onDetailClick(v);
		}
	}

	private void onDetailClick(View v) {
		PolyChromeDetailActivity activity = detail;
		int id = v.getId();
		if (id == R.id.setting_mo_ban) {
			activity.hideSettingMoBan();
		} else if (id == R.id.polychrome_detail_support_textview) {
			PolyChromeDetailActivity.submitSupport(activity);
		} else if (id == R.id.polychrome_detail_oppose_textview) {
			PolyChromeDetailActivity.submitOppose(activity);
		} else if (id == R.id.polychrome_detail_back_imageview) {
			activity.releaseGif();
			activity.finish();
		} else if (id == R.id.polychrome_detail_info_imageview || id == R.id.polychrome_detail_polychrome_layout) {
			if (activity.infoLayout.getVisibility() == View.VISIBLE) {
				activity.infoLayout.setVisibility(View.GONE);
				activity.infoButton.setBackgroundResource(R.drawable.info_btn_close);
			} else {
				activity.infoLayout.setVisibility(View.VISIBLE);
			}
		} else if (id == R.id.polychrome_detail_buy_imageview) {
			PolyChromeDetailActivity.buyPolychrome(activity);
		} else if (id == R.id.polychrome_detail_preview_imageview) {
			activity.previewContainer.setVisibility(View.VISIBLE);
			activity.detailLayout.setVisibility(View.GONE);
		} else if (id == R.id.polychrome_preview_layout) {
			activity.previewContainer.setVisibility(View.GONE);
			activity.detailLayout.setVisibility(View.VISIBLE);
		} else if (id == R.id.polychrome_detail_favor_layout) {
			PolyChromeDetailActivity.addFavorite(activity);
		} else if (id == R.id.polychrome_detail_share_imageview) {
			if (activity.profile != null) {
				Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
						.putExtra(Intent.EXTRA_TEXT, activity.profile.getCrsName() + " " + activity.profile.getHiFiUrl());
				activity.startActivity(Intent.createChooser(share, activity.getString(R.string.older_share)));
			}
		} else if (id == R.id.polychrome_setting_back_btn) {
			if (activity.isDetail) {
				activity.settingLayout.setVisibility(View.GONE);
				activity.detailLayout.setVisibility(View.VISIBLE);
			} else {
				activity.finish();
			}
		} else if (id == R.id.polychrome_setting_sure_btn) {
			activity.waitMessage = "请稍候，正在设置彩像...";
			PolyChromeDetailActivity.showSettingProgress(activity);
			PolyChromeDetailActivity.startSettingTask(activity);
		} else if (id == R.id.polychrome_setting_top_layout) {
			Intent choose = new Intent(activity, PolychromeShowObjectActivity.class)
					.putStringArrayListExtra("showcontact_id",
							activity.selectedContactIds != null ? activity.selectedContactIds : new ArrayList<String>());
			activity.startActivityForResult(choose, PolyChromeDetailActivity.RESULT_CODE);
		}
	}

	private void onSinceShowClick(final int id) {
		final SinceShowDialogActivity activity = sinceShow;
		if (id == R.id.since_show_cancel_btn) {
			activity.finish();
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				CaiXiangMySettingBiz biz = new CaiXiangMySettingBiz();
				String message = null;
				if (id == R.id.since_show_current_btn) {
					ApiResult<CRSInfo> info = biz.display(activity.missDn);
					if (info != null && info.isSuccess() && info.getData() != null
							&& info.getData().getContent() != null) {
						biz.update_showing(info.getData(), activity.missDn);
					} else {
						message = info == null ? activity.getString(R.string.no_make_network_tip) : info.getMessage();
					}
				} else if (id == R.id.since_show_cancel_current_btn) {
					biz.delete(activity.missDn);
				} else if (id == R.id.since_show_del_btn) {
					ResultEntity result = biz.deleteMySetting(activity.channelId);
					if (result != null && result.isSuccess()) {
						biz.delete(activity.missDn);
					} else {
						message = result == null ? activity.getString(R.string.no_make_network_tip) : result.getMessage();
					}
				}
				if (message != null) {
					AppConfig.showMessage(message);
				} else {
					activity.setResult(SinceShowDialogActivity.RESULT_OK);
					activity.finish();
				}
			}
		}).start();
	}
}
