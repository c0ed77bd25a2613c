/*
 * Shows a numeric balance that arrives through onResult under request code 4098, and offers three
 * links to other screens. A single click listener serves all three controls by comparing the
 * clicked view by identity with the fields set in initData. For this reason initData must run
 * before initEvents registers the listener. The balance field starts at "0" and keeps its last
 * value when a successful result has no payload.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melvenia.control.bean.PointsBalance;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.ConvertToManbiActivity;
import com.melvenia.polychrome.ui.ManbiDescriptionActivity;
import com.melvenia.polychrome.ui.ManbiTabActivity;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.util.LogUtil;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

public class ManbiBalanceView extends ActivityView {
	private TextView balanceText;
	private Button convertManbiButton;
	private TextView rechargeConsumeView;
	private TextView manbiDescriptionView;
	/**
	 * Holds the last balance shown, so a result with a null payload displays this value again.
	 */
	private String balance = "0";

	public ManbiBalanceView(Context context, ResultCallback callback) {
		super(context, callback);
	}
	
	/**
	 * Views are matched by reference rather than by id. Each branch starts its screen with plain
	 * startActivity, so no result comes back to this view.
	 */
	private View.OnClickListener manbiClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			if(v == rechargeConsumeView) {
				LogUtil.log("漫币获取消费记录");
				intent.setClass(activity, ManbiTabActivity.class);
				activity.startActivity(intent);
			}
			else if(v == manbiDescriptionView) {
				LogUtil.log("漫币说明");
				intent.setClass(activity, ManbiDescriptionActivity.class);
				activity.startActivity(intent);
			} 
			else if(v == convertManbiButton) {
				LogUtil.log("兑换漫币");
				intent.setClass(activity, ConvertToManbiActivity.class);
				activity.startActivity(intent);
			}
		}
	};

	@Override
	protected void initData() {
		balanceText = (TextView) findViewById2(R.id.manbi_textview);
		convertManbiButton = (Button) findViewById2(R.id.convert_manbi);
		rechargeConsumeView = (TextView) findViewById2(R.id.chongzhi_and_consume);
		manbiDescriptionView = (TextView) findViewById2(R.id.manbi_description);
	}

	@Override
	protected void initEvents() {
		convertManbiButton.setOnClickListener(manbiClickListener);
		rechargeConsumeView.setOnClickListener(manbiClickListener);
		manbiDescriptionView.setOnClickListener(manbiClickListener);
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.manbi_layout;
	}

	@Override
	protected void onResult(int requestCode, ResultUtil<?> result) {
		switch (requestCode) {
		case 4098:
			hideLoading();
			// On failure a toast is shown, and the displayed balance is left untouched.
			if (result == null || !result.isSuccessed()) {
				ToastUtil.showToast(activity, R.string.manbi_get_fail);
				return;
			}
			// The payload is cast straight to PointsBalance. When it is null, the previous balance
			// is kept.
			PointsBalance pointsBalance = (PointsBalance)result.getAttachObj();
			if (pointsBalance != null) {
				balance = pointsBalance.pointsBalance;
			}
			// The value is normalised before display: null becomes "0" and "0.0" becomes "0". Any
			// other string, such as "12.5", is shown exactly as received.
			if(balance == null) {
				balance = "0";
			}
			else if("0.0".equals(balance)) {
				balance = "0";
			}
			balanceText.setText(balance);
			break;
		default:
			break;
		}
	}

	@Override
	protected View createTitleView() {
		return createBackPressTitle(R.string.manbi_title);
	}
}
