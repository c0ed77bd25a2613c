/*
 * Keeps one loading dialog for the whole process, with no cancel by the user. showLoading creates
 * it lazily and gives it a fresh content view on each call. dismissLoading hides it and drops the
 * reference, so the next show builds a new dialog bound to the caller's context. A dialog that
 * exists but is not showing is kept and reused.
 */
package com.melvenia.prize.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;

import com.melvenia.loginlib.R;

public class LoadingDialog {

	private static Dialog dialog = null;

	private static void createDialog(Context context) {

		if (dialog == null) {
			dialog = new Dialog(context, R.style.dm_ContentOverlay);

			// 设置弹框消失时的监听
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
				}
			});
		}
	}

	public static void showLoading(Context context) {

		if (context == null) {
			return;
		}

		createDialog(context);

		dialog.setCancelable(false);

		View view = LinearLayout.inflate(context, R.layout.prize_dialog_loading, null);

		dialog.setContentView(view);
		
		try {
			dialog.show();
		} catch (Exception e) {
			dialog.dismiss();
			// Dropping the reference after a failed show makes the next showLoading create a new
			// dialog.
			dialog = null;
			e.printStackTrace();
		}

	}

	public static void dismissLoading() {

		try {
			if (dialog != null) {

				if (dialog.isShowing()) {
					dialog.dismiss();
					dialog = null;
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
