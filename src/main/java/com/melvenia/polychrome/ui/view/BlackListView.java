/*
 * Shows the blacklist entries with an add button and a tip for when there are none. onResult fills
 * the list from the result under code 4098, or shows the tip when that list is empty. The add
 * button opens AddBlackDialog, and its success callback appends the new entry to the current
 * adapter, creating one first if none exists. The text getters and getListMode are read each time
 * they are used, so a subclass can override them to reuse the same flow with other labels and
 * another list mode.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenia.control.bean.BlackWhite;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.adapter.BlackWhiteAdapter;
import com.melvenia.polychrome.ui.dialog.AddBlackDialog;
import com.melvenia.polychrome.ui.dialog.AddBlackDialogCallbacks;
import com.melvenia.polychrome.util.LogUtil;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

import java.util.ArrayList;

/**
 * 黑名单管理界面
 * 
 */
public class BlackListView extends ActivityView {

	public BlackListView(Context context, ResultCallback callback) {
		super(context, callback);
	}

	protected String getAddFailedText(){
		return context.getString(R.string.java_add_black_failuer);
	}
	
	protected String getAddSuccessText(){
		return context.getString(R.string.java_add_black_success);
	}
	
	protected String getAddDialogTitle(){
		return context.getString(R.string.dialog_add_black_title);
	}
	
	@Override
	protected void initData() {
		// initEvents and onResult use these fields, so they must be set before either runs.
		addButton = (Button) findViewById(R.id.add_black_btn);
		listView = (ListView) findViewById(R.id.black_listview);
		emptyTipView = (TextView) findViewById(R.id.black_no_records_tip);
		// The button label comes from an overridable getter rather than the layout, so a
		// subclass's text replaces the layout's.
		addButton.setText(getAddButtonText());
	}

	protected String getAddButtonText(){
		return context.getString(R.string.btn_add_black);
	}
	
	@Override
	protected void initEvents() {
		addButton.setOnClickListener(clickListener);
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.black_layout;
	}

	@Override
	protected void onResult(int resultCode, ResultUtil<?> result) {
		// Only code 4098 is handled. A null or failed result leaves the list and tip as they were.
		// A successful one builds a new adapter from the attached list, replacing any earlier
		// adapter and its items.
		switch (resultCode) {
			case 4098: {
				if (result != null && result.isSuccessed()) {
					// Unchecked cast: the attached object must be an ArrayList of BlackWhite, or
					// this throws ClassCastException.
					ArrayList<BlackWhite> blacks = (ArrayList<BlackWhite>) result
							.getAttachObj();
					if (blacks != null && blacks.size() > 0) {
						emptyTipView.setVisibility(View.GONE);
						adapter = new BlackWhiteAdapter(activity, blacks ,getListMode());
						listView.setAdapter(adapter);
					} else {
						showEmptyTip();
					}
				}
			}
			break;
		}
	}

	@Override
	protected View createTitleView() {
		return this.createBackPressTitle(context
				.getString(R.string.bw_manager_layout_black));
	}

	/**
	 * 没有黑名单数据的提示
	 */
	private void showEmptyTip() {
		emptyTipView.setVisibility(View.VISIBLE);
		emptyTipView.setText(getEmptyTipText());
	}
	
	public String getEmptyTipText(){
		return context.getString(R.string.black_view_no_black_number_record);
	}
	
	/**
	 * The same mode value goes to both the adapter and the add dialog, so they agree on which kind
	 * of list they handle.
	 */
	protected int getListMode(){
		return 1;
	}

	private Button addButton;
	private ListView listView;
	private TextView emptyTipView;
	private BlackWhiteAdapter adapter;
	
	/**
	 * Kept so that a tap while the dialog is still showing returns early instead of opening a
	 * second dialog.
	 */
	AddBlackDialog addDialog;
	
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.add_black_btn:
				// 添加黑名单
				if (addDialog != null && addDialog.isShowing()) {
					return;
				}
				addDialog = new AddBlackDialog(activity,
						R.style.dialogBackGround,
						new AddBlackDialogCallbacks.Callback() {

							@Override
							public void onSuccess(BlackWhite blackWhite) {
								ToastUtil.showToast(activity,getAddSuccessText());
								// With no adapter yet (no entries loaded), an empty one is created
								// first so the new entry is shown.
								if (adapter == null) {
									adapter = new BlackWhiteAdapter(activity, new ArrayList<BlackWhite>(), getListMode());
									listView.setAdapter(adapter);
								}
								// The tip is hidden on every successful add, because the list now
								// holds at least this entry.
								emptyTipView.setVisibility(View.GONE);
								if (adapter != null) {
									LogUtil.logDebug("bw:" + blackWhite.getName()
											+ "," + blackWhite.getMobile());
									adapter.addItem(blackWhite);
									// addItem alone does not redraw the ListView;
									// notifyDataSetChanged makes the new row appear.
									adapter.notifyDataSetChanged();
								}
							}

							@Override
							public void onFail() {
								// A failed add only shows a toast; the list and the empty tip stay
								// unchanged.
								ToastUtil.showToast(activity,getAddFailedText());
							}
						},getAddDialogTitle(),getListMode());
				addDialog.show();
				break;
			}
		}

	};

}
