/*
 * Reacts to the settings-success tip broadcast by asking the backend, on a new thread, which
 * popups to show. Two flags in the result decide what happens: one sends 0x1001 to the handler,
 * which starts another backend call and opens PrizeDialog; the other tries to download the red
 * picture first, then sends 0x1002 with the whole result so SettingSendFlowDialog can show it.
 * Both flags can be set, in which case both dialogs are requested.
 */
package com.melvenia.polychrome.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.melvenia.control.bean.SetOverPraiseResult;
import com.melvenia.control.biz.CaiYinCommonBiz;
import com.melvenia.control.download.AsyncLoadImageTask;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.MyApp;
import com.melvenia.polychrome.ui.PrizeDialog;
import com.melvenia.polychrome.ui.SettingSendFlowDialog;
import com.norretia.common.base.BaseActivity;

/***
 * 实时推送tip时，跳出弹窗，要添加这个接收器
 */
public class SettingBroadcast extends BroadcastReceiver {
	private final String TAG = "SettingBroadcast";

	/**
	 * The callback runs on the looper of the thread that builds the receiver; it moves worker
	 * results over to start the dialog activities, and exceptions from starting them are printed
	 * and swallowed.
	 */
	Handler messageHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(final Message msg) {
			switch (msg.what) {
			// 打开弹窗的消息
			case 0x1001:
				try {
					// Started just before the dialog opens; this runs on its own thread and its
					// result is not waited for.
					fetchLuckDrawMasterTime();
					Intent intent = new Intent(MyApp.getInstance()
							.getApplicationContext(), PrizeDialog.class);
					// Needed because the activity is started from the application context, not
					// from an Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					MyApp.getInstance().getApplicationContext().startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;

			case 0x1002:
				// The whole result is passed to the flow dialog under "obj".
				SetOverPraiseResult result = (SetOverPraiseResult) msg.obj;
				try {
					Intent intent = new Intent(MyApp.getInstance()
							.getApplicationContext(),
							SettingSendFlowDialog.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Bundle bundle = new Bundle();
					bundle.putSerializable("obj", result);
					intent.putExtras(bundle);
					MyApp.getInstance().getApplicationContext().startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
			}
			return false;
		}
	});

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any other action is ignored.
		if (intent.getAction().equals(BaseActivity.SETTING_SUC_TIP_ACTION)) {
			PrintLog.i(TAG, "接收通知");
			checkOverPraiseDialogs();
		}

	}

	public void fetchLuckDrawMasterTime() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				CaiYinCommonBiz caiYinCommonBiz = new CaiYinCommonBiz(MyApp
						.getInstance().getApplicationContext());
				caiYinCommonBiz.getLuckDrawMasterTime();
			}
		}).start();
	}

	/***
	 * 从后台获取弹窗信息，按需通知弹出留言弹窗和流量弹窗
	 */
	public void checkOverPraiseDialogs() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				CaiYinCommonBiz caiYinCommonBiz = new CaiYinCommonBiz(MyApp.getInstance());
				ResultUtil<SetOverPraiseResult> resultUtil = caiYinCommonBiz
						.getOverPraiseUri();
				// A failed call or a null result shows no dialog.
				if (null != resultUtil && resultUtil.isSuccessed()) {
					SetOverPraiseResult result = resultUtil.getAttachObj();
					if (null != result) {
						// 弹出留言
						if (result.isDialogOpenMes()) {
							// 弹出对话框
							Message msg = new Message();
							msg.what = 0x1001;
							msg.obj = result.openMes;
							messageHandler.sendMessage(msg);
						}

						// 弹出流量
						if (result.isDialogOpenRed()) {
							Message msg = new Message();
							AsyncLoadImageTask asyncLoadImageTask = new AsyncLoadImageTask();
							// The image download runs on this worker thread before the message is
							// sent; if it throws, the error is printed and the flow dialog is
							// still requested.
							try {
								asyncLoadImageTask
										.downloadIMGFinish(result.redPicUrl);
							} catch (Exception e) {
								e.printStackTrace();
							}
							msg.what = 0x1002;
							msg.obj = result;
							messageHandler.sendMessage(msg);
						}

					}
				}
			}
		}).start();
	}

}
