/*
 * A menu with two rows that opens the black-list or white-list screen when the matching row is
 * tapped; it loads no data and ignores every result code.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.BlackActivity;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.WhiteActivity;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

public class BwManagerView extends ActivityView {

	public BwManagerView(Context context, ResultCallback callback) {
		super(context, callback);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.black_item:
				activity.startActivity(new Intent(activity, BlackActivity.class));
				break;
			case R.id.white_item:
				activity.startActivity(new Intent(activity, WhiteActivity.class));
				break;
			}
		}
		
	};
	
	@Override
	protected void initData() {
		
	}

	@Override
	protected void initEvents() {
		// The rows are looked up and wired here directly, because initData keeps no view fields.
		this.findViewById(R.id.black_item).setOnClickListener(this.clickListener);
		this.findViewById(R.id.white_item).setOnClickListener(this.clickListener);
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.bw_manager_layout;
	}

	/**
	 * No result codes are handled, because this screen never makes requests through the callback.
	 */
	@Override
	protected void onResult(int resultCode, ResultUtil<?> result) {
		
	}

	@Override
	protected View createTitleView() {
		return this.createBackPressTitle(context.getString(R.string.bw_manager_view_title));
	}

}
