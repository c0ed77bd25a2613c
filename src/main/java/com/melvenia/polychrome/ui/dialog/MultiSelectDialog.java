/*
 * Base for list dialogs. show inflates a shared layout with a title, a list and sure/cancel
 * buttons, then lets the subclass fill items and the adapter through setupAdapter. Row taps go to
 * toggleItem. Sure requires selectedIndex to differ from -1, then calls save and notifies the
 * listener with btn_sure's id. Fields are package-private so subclasses in this package can reach
 * the views.
 */
package com.melvenia.polychrome.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenia.control.util.ToastUtil;
import com.melvenia.polychrome.model.LabelInfo;
import com.melvenia.polychrome.ui.Interface.BtnOnClickListener;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.adapter.DialogInterceptSetAdapter;
import com.melvenia.polychrome.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class MultiSelectDialog implements View.OnClickListener {
	
	Dialog dialog;
	TextView titleView;
	ListView listView;
	LinearLayout btnLayout;
	Button sureButton;
	Button cancelButton;
	
	Context context;
	BtnOnClickListener listener;
	
	List<LabelInfo> items = new ArrayList<LabelInfo>();
	DialogInterceptSetAdapter adapter;
	
	/**
	 * -1 means nothing is chosen; this class never changes it, so only subclass code such as
	 * toggleItem can.
	 */
	int selectedIndex = -1;
	
	public MultiSelectDialog(Context context) {
		this.context = context;
	}
	
	public void show(BtnOnClickListener listener) {
		this.listener = listener;
		dialog = new Dialog(context, R.style.dialogTancStyle);
		View view = View.inflate(context, R.layout.dialog_public_intercept_set, null);
		titleView = (TextView) view.findViewById(R.id.dialog_title_tv);
		listView = (ListView) view.findViewById(R.id.mark_phone_list_lv);
		btnLayout = (LinearLayout) view.findViewById(R.id.btn_layout);
		sureButton = (Button) view.findViewById(R.id.btn_sure);
		cancelButton = (Button) view.findViewById(R.id.btn_cancel);
		
		// Called after all views are bound, so subclasses can use titleView, btnLayout and
		// listView, and before the click listeners are attached.
		setupAdapter();
		
		listView.setOnItemClickListener(itemClickListener);
		sureButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		
		dialog.setContentView(view);
		dialog.getWindow().setLayout(ScreenUtil.screenWidth * 8 / 9, LayoutParams.WRAP_CONTENT);
		dialog.show();
	}
	
	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	
	public abstract void setupAdapter();
	public abstract void toggleItem(AdapterView<?> parent, View view, int position, long id);
	public abstract void save();
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			dismiss();
			break;
			
		case R.id.btn_sure:
			// With no selection, a toast asks for one and the dialog stays open.
			if (selectedIndex == -1) {
				ToastUtil.makeToast(context, context.getString(R.string.java_please_click_select)).show();
				break;
			}
			
			// save runs only when a listener is set, so without one the sure button does nothing
			// after the selection check; the dialog is not dismissed here either.
			if (listener != null) {
				save();
				listener.btnonclick(R.id.btn_sure, null);
			}
			break;
		}
	}
	
	/**
	 * Forwards every row tap unchanged to the subclass's toggleItem.
	 */
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			toggleItem(parent, view, position, id);
		}
	};
	
}
