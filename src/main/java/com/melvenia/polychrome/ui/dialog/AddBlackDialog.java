/*
 * Shows a titled, cancellable dialog with three ways to add a number to a list: from the call log,
 * from contacts, or by hand. Each choice first dismisses this dialog. The first two start an
 * activity that carries the list type. The by-hand choice opens AddBlackDialogCallbacks and relays
 * its result to the callback given here.
 */
package com.melvenia.polychrome.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TextView;

import com.melvenia.control.bean.BlackWhite;
import com.melvenia.polychrome.ui.BlackrecordActivity;
import com.melvenia.polychrome.ui.CallLogActivity;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.util.ScreenUtil;

public class AddBlackDialog extends Dialog{

	private AddBlackDialogCallbacks.Callback callbacks;
	private String title;
	private int type;
	public AddBlackDialog(Context context, int theme, AddBlackDialogCallbacks.Callback callbacks, String title, int type) {
		super(context, theme);
		this.callbacks = callbacks;
		this.title = title;
		this.type = type;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_black_dialog_view);
		this.setCancelable(true);
		this.setCanceledOnTouchOutside(true);
		// Width is integer eight-ninths of ScreenUtil.screenWidth; for example, 1080 gives 8640 /
		// 9 = 960, and the height wraps the content.
		getWindow().setLayout(ScreenUtil.screenWidth *8 / 9, LayoutParams.WRAP_CONTENT);
		bindViews();
	}
	
	private void bindViews(){
		findViewById(R.id.cancel).setOnClickListener(clickListener);
		findViewById(R.id.add_from_calllog).setOnClickListener(clickListener);
		findViewById(R.id.add_from_contacts).setOnClickListener(clickListener);
		findViewById(R.id.add_by_hand).setOnClickListener(clickListener);
		((TextView)findViewById(R.id.dialog_title_tv)).setText(title);
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.cancel:
					dismiss();
					break;
				case R.id.add_from_calllog:{
					dismiss();
					Intent intent = new Intent(getContext(), CallLogActivity.class);
					intent.putExtra("type", type);
					getContext().startActivity(intent);
				}	break;
				case R.id.add_from_contacts:{
					dismiss();
					Intent intent = new Intent(getContext(), BlackrecordActivity.class);
					// Only type 1 maps to from = 1; any other type, such as 2 or 0, sends from =
					// 2.
					if (type == 1) {
						intent.putExtra("from", 1);
					} else {
						intent.putExtra("from", 2);
					}
					getContext().startActivity(intent);
				}	break;
				case R.id.add_by_hand:{
					dismiss();
					// The inner dialog's outcome is forwarded unchanged, so callbacks must be
					// non-null before the by-hand option is tapped.
					new AddBlackDialogCallbacks(getContext(), R.style.loginBackGround, type, new AddBlackDialogCallbacks.Callback() {
						@Override
						public void onSuccess(BlackWhite blackWhite) {
							callbacks.onSuccess(blackWhite);
						}

						@Override
						public void onFail() {
							callbacks.onFail();
						}
					}).show();
				}break;
			}
		}
	};
}
