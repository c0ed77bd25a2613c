/*
 * Lists the user's saved delivery addresses so one can be picked. A 4098 result supplies a
 * UserAddressInfoList whose nested list feeds an AddressAdapter. A missing or empty list shows the
 * default layout instead, and a failed result or null payload shows an error toast. Tapping a row
 * shows a loading overlay and passes that SendAddrInfo to the callback with code 1. The add button
 * opens AddNewReceivingAddresActivity for a result, and the title's right button opens
 * ManagementReceivingAddressActivity.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.melvenia.control.bean.SendAddrInfo;
import com.melvenia.control.bean.UserAddressInfoList;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.AddNewReceivingAddresActivity;
import com.melvenia.polychrome.ui.ManagementReceivingAddressActivity;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.adapter.AddressAdapter;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

import java.util.List;

/**
 * 选择收件地址
 */
public class ManagementAddressView extends ActivityView implements View.OnClickListener {
	private ListView addressListView;
	private RelativeLayout defaultLayout;
	private LinearLayout dataLayout;
	private Button managementAddBtn;
	private Button addNewAddressBtn;
	private AddressAdapter addressAdapter;
	/**
	 * Assigned only from a 4098 result. The adapter that makes rows tappable is built from this
	 * same list, so positions line up.
	 */
	private List<SendAddrInfo> addressList;
	private Button titleRightBtn;

	public ManagementAddressView(Context context, ResultCallback callback) {
		super(context, callback);
	}

	@Override
	protected void initData() {
		managementAddBtn = (Button) findViewById(R.id.btn_management_add_new_address);
		// This button stays hidden, and only btn_add_new_address gets this view as its click
		// listener.
		managementAddBtn.setVisibility(View.GONE);
		addNewAddressBtn = (Button) findViewById(R.id.btn_add_new_address);
		addNewAddressBtn.setOnClickListener(this);
		addressListView = (ListView) findViewById(R.id.listview_management_address);
		defaultLayout = (RelativeLayout) findViewById(R.id.rlayout_default);
		dataLayout = (LinearLayout) findViewById(R.id.llayout_data);

		titleRightBtn = (Button) titleBar.findViewById(R.id.titleRightBtn);
	}

	@Override
	protected void initEvents() {
		addressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				showGreyLoading(R.string.choice_address_view_choice_hint);
				SendAddrInfo info = addressList.get(position);
				// Code 1 carries the chosen address to the owner of this view through the
				// ResultCallback.
				callback.onResult(1,
						info);
			}
		});
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_management_receiving_address_layout;
	}

	@Override
	protected void onResult(int requestType, ResultUtil<?> result) {
		switch (requestType) {

		case 4098: {
			// The overlay is hidden first, whatever the outcome.
			hideLoading();
			if (null != result && result.isSuccessed()) {
				// The data layout is shown before the list is checked, and the else branch below
				// switches back when the list is empty.
				defaultLayout.setVisibility(View.GONE);
				dataLayout.setVisibility(View.VISIBLE);
				UserAddressInfoList info = (UserAddressInfoList) result
						.getAttachObj();
				if (info != null) {

					// Assumes the nested addressList holder is non-null. Only info itself is
					// checked above.
					addressList = info.addressList.addressList;

					if (addressList != null && addressList.size() > 0) {
						addressAdapter = new AddressAdapter(context,
								addressList);
						addressListView.setAdapter(addressAdapter);

					} else {
						defaultLayout.setVisibility(View.VISIBLE);
						dataLayout.setVisibility(View.GONE);
					}

				} else {
					// A null payload and a failed result both show the same toast.
					ToastUtil.makeToast(context, "获取地址列表失败，请稍后重试!").show();
				}
			} else {
				ToastUtil.makeToast(context, "获取地址列表失败，请稍后重试!").show();
			}

		}
			break;
		}

	}

	@Override
	protected View createTitleView() {
		return createBackTitleWithRightButton("选择收件地址", "管理",
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Started without a result, so returning from the management screen does
						// not trigger anything in this view.
						Intent intent = new Intent(context,
								ManagementReceivingAddressActivity.class);
						context.startActivity(intent);
					}
				});
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_add_new_address: {
			Intent intent = new Intent(context,
					AddNewReceivingAddresActivity.class);
			// Request code 1. The hosting activity receives the result, since this view's onResult
			// handles only 4098.
			activity.startActivityForResult(intent, 1);
		}
			break;

		}
	}
}
