/*
 * Dialog where a number and an optional name are typed in and saved through BlackWhiteBiz: to the
 * black list when type is 1, otherwise to the white list. Cancel only dismisses. Sure runs submit,
 * which reports the outcome through the Callback given at construction.
 */
package com.melvenia.polychrome.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.EditText;

import com.melvenia.control.bean.BlackWhite;
import com.melvenia.control.biz.BlackWhiteBiz;
import com.melvenia.control.util.StringUtil;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.polychrome.ui.R;

public class AddBlackDialogCallbacks extends Dialog{
	
	private Callback callback;
	private EditText numberEdit;
	private EditText nameEdit;
	private int type;
	public AddBlackDialogCallbacks(Context context, int theme,int type, Callback callback) {
		super(context,theme);
		
		this.callback = callback;
		this.type  = type;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_black_number_by_hand_view);
		this.setCancelable(true);
		this.setCanceledOnTouchOutside(true);
		getWindow().setLayout(com.melvenia.polychrome.util.ScreenUtil.screenWidth *8 /9, LayoutParams.WRAP_CONTENT);
		bindViews();
	}
	
	private void bindViews(){
		numberEdit = (EditText) findViewById(R.id.numberEt);
		nameEdit = (EditText) findViewById(R.id.nameEt);
		
		findViewById(R.id.btn_cancel).setOnClickListener(clickListener);
		findViewById(R.id.btn_sure).setOnClickListener(clickListener);
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.btn_cancel:
					dismiss();
					break;
				case R.id.btn_sure:
					submit();
					break;
			}
		}
	};
	
	private void submit(){
		String number = numberEdit.getText().toString();
		// An empty number saves nothing and only shows a toast, so the dialog stays open for
		// another try; the name may be empty.
		if (!StringUtil.isEmpty(number)){
			BlackWhite blackWhite = new BlackWhite();
			blackWhite.setMobile(number);
			blackWhite.setName(nameEdit.getText().toString());
			BlackWhiteBiz biz = new BlackWhiteBiz(getContext());
			// Type 1 inserts into the black list; any other value inserts into the white list.
			if((type ==1)?biz.insertBlack(blackWhite):biz.insertWhite(blackWhite)){
				// The dialog is dismissed before onSuccess; on failure it stays open and only
				// onFail is called.
				dismiss();
				callback.onSuccess(blackWhite);
			} else {
				callback.onFail();
			}
		} else {
			ToastUtil.showToast(getContext(), "请输入号码");
		}
	}

	/**
	 * Result contract, also used by AddBlackDialog to relay by-hand results to its own caller.
	 */
	public interface Callback{
		public void onSuccess(BlackWhite blackWhite);
		public void onFail();
	}
}
