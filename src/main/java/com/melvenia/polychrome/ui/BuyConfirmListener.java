package com.melvenia.polychrome.ui;

import android.view.View;

/** The priced item's confirm dialog: ordering it goes the way a free item's order goes. */
class BuyConfirmListener implements View.OnClickListener {

	private final PolyChromeDetailActivity activity;

	BuyConfirmListener(PolyChromeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.hideDialog();
		activity.waitMessage = "请稍候，正在为你订购彩像中...";
		activity.orderFreePicture();
	}
}
