/*
 * Single-tap list dialog for picking an intercept mode, built on MultiSelectDialog. Type 1 stores
 * the choice as the black/white-list intercept setting; type 2 stores it as the timer type. A tap
 * saves at once and reports through the listener with btn_sure's id, and the last row only closes
 * the dialog.
 */
package com.melvenia.polychrome.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.melvenia.polychrome.model.LabelInfo;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.adapter.DialogInterceptSetAdapter;
import com.melvenia.polychrome.util.PresetSettings;

public class InterceptTypeDialog extends MultiSelectDialog {
	
	private int type = 1; // 1,黑白名单拦截方式  2,另一种拦截设置
	
	public InterceptTypeDialog(Context context, int type) {
		super(context);
		this.type = type;
	}
	
	@Override
	public void setupAdapter() {
		// The sure and cancel buttons are hidden, so tapping a row is the only way to choose.
		btnLayout.setVisibility(View.GONE);
		titleView.setText(R.string.black_white_intercept_type);
		String[] array;
		if (type == 1) {
			array = new String[]{"只拦截黑名单", "只接收联系人和白名单",  "只接收白名单", "全部接收", "取消"};
		} else {
			array = new String[]{"只拦截黑名单", "只接收联系人和白名单",  "只接收白名单", "全部拦截", "取消"};
		}
		// Labels are the row indexes 0 to 4, and the loop count must match the five-entry arrays.
		for (int i = 0; i < 5; i++) {
			LabelInfo info = new LabelInfo();
			info.setLabel(i + "");
			info.setValue(array[i]);
			info.setSelected(false);
			items.add(info);
		}
		adapter = new DialogInterceptSetAdapter(context, items);
		listView.setAdapter(adapter);
	}
	
	@Override
	public void toggleItem(AdapterView<?> parent, View view, int position, long id) {
		// Row 4 is the cancel entry; it only dismisses and saves nothing.
		if (position == 4) {
			dismiss();
		} else {
			LabelInfo info = items.get(position);
			if (type == 1) {
				// Stored as the label and value joined by a comma; for example, row 0 gives
				// "0,只拦截黑名单". The dialog is not dismissed here, so closing is left to the
				// listener.
				PresetSettings.setBlackWhiteIntercept(context, info.getLabel() + "," + info.getValue());
			} else if (type == 2) {
				PresetSettings.setTimerType(context, info.getLabel() + "," + info.getValue());
			}
			
			if (listener != null) {
				listener.btnonclick(R.id.btn_sure, null);
			}
		}
	}

	/**
	 * Left empty because toggleItem already stores the choice on tap.
	 */
	@Override
	public void save() {
		
	}
	
}
