package com.melvenia.polychrome.util;

import android.content.Context;
import android.content.Intent;

import com.melvenia.control.biz.CaiYinSettingBiz;
import com.melvenia.control.util.CaiXiangSettingLogic;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.polychrome.biz.Interface.PolychromeShowListener;
import com.norretia.common.base.BaseActivity;

import java.util.ArrayList;

/**
 * 文字彩印/专辑设置: sets a text content (or a box of them) to show for the chosen numbers, with
 * the mode and description of CaiXiangSettingLogic, as the text library sets its items; a DIY text
 * (isDiy) is set the same way. The listener gets startAinm at once, then, from a worker thread,
 * sendHanlde(4102) on success or setTip(the server's text) and sendHanlde(4103) on failure.
 */
public class CaiXiangSender {

	private static final int SEND_SUCCESS = 4102;

	private static final int SEND_FAILURE = 4103;

	public static void send(final boolean isDiy, final Context context, final String contentId,
			final String contentText, final ArrayList<String> settingObjectList,
			final PolychromeShowListener listener, final boolean isBox) {
		listener.startAinm();
		new Thread(new Runnable() {
			@Override
			public void run() {
				CaiYinSettingBiz settingBiz = new CaiYinSettingBiz(context);
				String description = CaiXiangSettingLogic.getInstance().getDesString();
				String mode = CaiXiangSettingLogic.getInstance().getMode();
				ResultEntity result = isBox
						? settingBiz.postSetupBox(contentId, settingObjectList, contentText, description, mode)
						: settingBiz.postSetupContent(contentId, settingObjectList, contentText, description, mode);
				if (result != null && result.isSuccessed()) {
					context.sendBroadcast(new Intent(BaseActivity.SETTING_SUC_TIP_ACTION));
					listener.sendHanlde(SEND_SUCCESS);
				} else {
					listener.setTip(result != null ? result.getResMsg() : "");
					listener.sendHanlde(SEND_FAILURE);
				}
			}
		}).start();
	}
}
