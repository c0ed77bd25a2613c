/*
 * Tab page for the user's own prints. It adds an edit button and a checkbox row to the pager
 * controller and reports clicks on both to an EditListener supplied by the host. initData wires
 * both listeners before calling the base initData. The checkbox, the edit button and the row
 * container are exposed as public fields.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.melvenia.polychrome.ui.R;
import com.norretia.common.base.ResultCallback;
import com.norretia.common.base.tab.BaseViewPagerTabIndicatorActivity;
import com.norretia.common.base.tab.SimpleTabPagerController;

/**
 * 我的彩印
 */
public class MyPrintTabView extends SimpleTabPagerController {

	public MyPrintTabView(Context context, ResultCallback callback, BaseViewPagerTabIndicatorActivity parentActivity, EditListener lis) {
		super(context, callback, parentActivity);
		this.listener = lis;
	}

	/**
	 * Receives edit clicks and checkbox changes; it is set only through the constructor.
	 */
	private EditListener listener;
	public CheckBox delCheckBox;
	public View editButton;
	public View checkLayout;
	
	@Override
	public View createTitleView() {
		return createNoBackTitle("我的彩印");
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.mycaiyin_tab_view;
	}
	
	@Override
	protected void initData() {
		delCheckBox = (CheckBox) findViewById2(R.id.buy_del_checkbox);
		editButton = findViewById2(R.id.buy_edit_btn);
		checkLayout = findViewById2(R.id.check_layout);
		
		editButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener!=null)
					listener.onEditClick();
			}
		});
		// A tap anywhere in the row toggles the box, so the box is updated first and the listener
		// receives its new state.
		checkLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				delCheckBox.setChecked(!delCheckBox.isChecked());
				listener.onCheckChanged(delCheckBox.isChecked());
			}
		});
	
		// The views are found and wired before the base controller's own setup runs.
		super.initData();
	}
	
	/**
	 * 编辑监听器
	 * 
	 */
	public static interface EditListener {
		public void onEditClick();

		/**
		 * isChecked is the checkbox state after the toggle.
		 */
		public void onCheckChanged(boolean isChecked);
	}

}
