package com.melvenia.polychrome.ui;

import android.view.View;

import com.melvenia.polychrome.bean.base.CRSInfo;
import com.melvenia.polychrome.biz.defaultImpl.CaiXiangMySettingBiz;
import com.melvenia.util.ApiResult;
import com.melvenia.util.AppConfig;
import com.melvenia.util.ResultEntity;

/**
 * The buttons of SinceShowDialogActivity (one number's shown item): make it the item the number
 * is shown now, stop showing it, delete the setting, or cancel. A change ends the dialog with
 * RESULT_OK; a refused one shows the server's message.
 */
class ClickHandler implements View.OnClickListener {

	private SinceShowDialogActivity sinceShow;

	ClickHandler(SinceShowDialogActivity activity) {
		this.sinceShow = activity;
	}

	@Override
	public void onClick(View v) {
		onSinceShowClick(v.getId());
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
					ApiResult<CRSInfo> info = biz.display(activity.channelId);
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
