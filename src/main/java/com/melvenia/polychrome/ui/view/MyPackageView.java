/*
 * Shows the user's service packages in a list and reacts to subscribe and unsubscribe actions made
 * inside it. initData asks the host for the list, and onResult stores the data and forwards result
 * codes to packageHandler, which updates the screen. The adapter reports back through a listener
 * whose codes go into tipCode and dmbaoStatus. packageHandler turns those codes into loading
 * messages, error messages or a fresh list request.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenia.control.bean.BusinessPackage;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.biz.Interface.ManageDMbaoListener;
import com.melvenia.polychrome.biz.Interface.UpdateTaoCBaoListener;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.adapter.DmbaoAdapter;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.TrialStatusHelper;
import com.melvenia.polychrome.widget.ListViewInScrollView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

import java.util.List;

/**
 * 我的套餐
 */
public class MyPackageView extends ActivityView {
	ListViewInScrollView packageList;
	LinearLayout descriptionLayout;
	TextView topText;
	TextView topShowText;
	List<BusinessPackage> packages;
	String statusText;
	String tipCode;
	String dmbaoStatus;
	/**
	 * Public settings read when the list is shown: tipHtml is rendered as HTML above the list,
	 * packageStatus "0" or "1" turns renewal off or on (other values leave the adapter's default),
	 * and packageType becomes the adapter's order token.
	 */
	public String tipHtml = "";
	public String packageStatus = "";
	public String packageType = "";
	public MyPackageView(Context context, ResultCallback callback) {
		super(context, callback);
	}

	@Override
	protected void initData() {
		packageList = (ListViewInScrollView) this.findViewById(R.id.taocbao_list_id);
		descriptionLayout = (LinearLayout) this.findViewById(R.id.shuoming_id);
		topText = (TextView) this.findViewById(R.id.top_text_id);
		topShowText = (TextView) this.findViewById(R.id.top_show_text_id);
		// Request code 11 asks the host to load the package list; the answer comes back through
		// onResult as 257, 258 or 259.
		this.showLoading(R.string.loading_tip);
		// 请求套餐列表
		callback.onResult(11, null);
	}

	@Override
	protected void initEvents() {
	}

	@Override
	protected View createTitleView() {
		return createBackPressTitle(R.string.my_taocang);
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.my_package_layout;
	}

	
	/**
	 * Every screen change for a result happens here, on the thread that created the view.
	 */
	private Handler packageHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 257:
				// If a 257 result brought no list, nothing is shown and the loading indicator
				// stays up.
				if (packages != null) {
					DmbaoAdapter adapter = new DmbaoAdapter(context, packages,
							new ManageDMbaoListener() {
								@Override
								public void updateTip(String et) {
									// The adapter's codes are stored in fields and then handled as
									// messages 261 and 260.
									tipCode = et;
									packageHandler.sendEmptyMessage(261);
								}

								@Override
								public void showtaocbao(String et) {

								}

								@Override
								public void updateDMbaoLists(String et) {
									dmbaoStatus = et;

									// The trial status is refreshed before message 260 is posted.
									TrialStatusHelper.refreshTrialThenUpdate(new UpdateTaoCBaoListener() {
												@Override
												public void update() {
													packageHandler.sendEmptyMessage(260);
												}
											}, context);
								}

								@Override
								public void getInfoFail() {
								}

								@Override
								public void dingGouShiBai() {
								}
							});

					if ("0".equals(packageStatus)) {
						adapter.setRenewFlag(false);
					} else if ("1".equals(packageStatus)) {
						adapter.setRenewFlag(true);
					}

					adapter.setOrderToken(packageType);
					packageList.setAdapter(adapter);
					
					MyPackageView.this.hideLoading();
					topShowText.setVisibility(View.VISIBLE);
					topShowText.setText(Html.fromHtml(tipHtml));
				}
				break;
			case 258:
				AppSettings.showError(context
						.getString(R.string.manage_product_empty));
				MyPackageView.this.hideLoading();
				topShowText.setVisibility(View.GONE);
				break;
			case 259:
				AppSettings.showError(context
						.getString(R.string.manage_product_fail));
				packageList.setVisibility(View.GONE);
				MyPackageView.this.hideLoading();
				topShowText.setVisibility(View.GONE);
				break;
			case 260:
				// Status "0" and "1" show their own messages and request the list again with code
				// 11, which keeps loading up. "10086" shows a generic failure, and any other value
				// is shown as the message itself.
				if (dmbaoStatus.equals("0")) {
					AppSettings.showError(context
							.getString(R.string.my_dinggou));
					callback.onResult(11, null);
				} else if (dmbaoStatus.equals("1")) {
					AppSettings.showError(context
							.getString(R.string.my_tuiding));
					callback.onResult(11, null);
				} else if (dmbaoStatus.equals("10086")) {
					MyPackageView.this.hideLoading();
					AppSettings.showError(context
							.getString(R.string.my_caozuoshibai));
				} else {
					MyPackageView.this.hideLoading();
					AppSettings.showError(dmbaoStatus);
				}
				break;

			case 261:
				// "30" and "31" show different grey loading messages; any other code does nothing.
				if (tipCode.equals("30")) {
					MyPackageView.this.showGreyLoading(R.string.tuiding_loading);
				} else if (tipCode.equals("31")) {
					MyPackageView.this.showGreyLoading(R.string.dinggou_loading);
				}
				break;
			default:
				break;
			}
			return false;
		}
	});

	@Override
	public void onResult(int what, ResultUtil<?> result) {
		switch (what) {
		case 257:
			// Only a successful 257 result replaces packages; otherwise the earlier list, or null,
			// is used.
			if (result != null && result.isSuccessed()) {
				packages = (List<BusinessPackage>) result.getAttachObj();
			}
			packageHandler.sendEmptyMessage(257);
			break;
		case 258:
			packageHandler.sendEmptyMessage(258);
			break;
		case 259:
			packageHandler.sendEmptyMessage(259);
			break;
		case 265:
			if (result != null && result.isSuccessed()) {
				statusText = (String) result.getAttachObj();
			}
			break;
		}
	}
}
