/*
 * Shows the user's receiving addresses in a list and switches between an empty-state layout and a
 * data layout, depending on the address list delivered to onResult under request code 4098.
 * initData binds the views, and initEvents then attaches the handlers, so initEvents depends on
 * those fields being set. The two add buttons open the add-address screen with request code 1. A
 * tap on a list row opens the edit screen with that row's SendAddrInfo, using request code 0. The
 * addressList field is shared by onResult and the row-click handler, so a tapped position is only
 * meaningful for the list the current adapter was built from.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.melvenia.polychrome.ui.EditReceivingAddressActivity;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.adapter.AddressAdapter;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

import java.util.List;

public class ManagementReceivingAddressView extends ActivityView implements View.OnClickListener {

    private ListView addressListView;
    private AddressAdapter addressAdapter;
    private List<SendAddrInfo> addressList;
    private Button btnManagementAddNewAddress;
    private RelativeLayout defaultLayout;
    private LinearLayout dataLayout;
    private Button btnAddNewAddress;

    public ManagementReceivingAddressView(Context context,
            ResultCallback callback) {
        super(context, callback);
    }

    @Override
    protected void initData() {
        btnManagementAddNewAddress = (Button) findViewById2(R.id.btn_management_add_new_address);
        btnAddNewAddress = (Button) findViewById2(R.id.btn_add_new_address);
        addressListView = (ListView) findViewById2(R.id.listview_management_address);
        defaultLayout = (RelativeLayout) findViewById2(R.id.rlayout_default);
        dataLayout = (LinearLayout) findViewById2(R.id.llayout_data);
    }

    @Override
    protected void initEvents() {
        btnManagementAddNewAddress.setOnClickListener(this);
        btnAddNewAddress.setOnClickListener(this);
        addressListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                    int position, long arg3) {
                // The position indexes addressList directly. This matches the rows on screen
                // because onResult builds the adapter from this same list.
                SendAddrInfo sendAddrInfo = addressList.get(position);
                Intent intent = new Intent(context,EditReceivingAddressActivity.class);
                Bundle bundle = new Bundle();
                // The address is passed as a Serializable extra under the key "sendAddrInfo", and
                // any reader of the extra must use that same key.
                bundle.putSerializable("sendAddrInfo", sendAddrInfo);
                intent.putExtras(bundle);
                // The launch goes through the hosting activity. Request code 0 tells an edit
                // result apart from an add result, which uses code 1.
                activity.startActivityForResult(intent, 0);
            }
            
        });
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_management_receiving_address_layout;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onResult(int requestCode, ResultUtil<?> result) {
        switch (requestCode) {
        case 4098: {
            hideLoading();
            // A null or unsuccessful result only shows a toast. The layouts and any list already
            // shown stay as they were.
            if (result == null || !result.isSuccessed()) {
                ToastUtil.makeToast(context, "获取地址列表失败，请稍后重试!")
                        .show();
                return;
            } else {
                // The data layout is shown before the payload is checked. The empty-list branch
                // below switches back, and a null payload leaves the data layout visible alongside
                // the toast.
                defaultLayout.setVisibility(View.GONE);
                dataLayout.setVisibility(View.VISIBLE);
                // The cast is unchecked, which the method's annotation suppresses. It relies on
                // request 4098 always carrying a UserAddressInfoList.
                ResultUtil<UserAddressInfoList> resultUtil = (ResultUtil<UserAddressInfoList>) result;
                UserAddressInfoList userAddressInfoList = resultUtil
                        .getAttachObj();
                if (null != userAddressInfoList) {
                 // 获取地址列表
                    addressList = userAddressInfoList.addressList.addressList;
                    // Each successful non-empty result builds a new adapter, which replaces the
                    // previous one instead of updating it.
                    if (null != addressList && addressList.size() > 0) {
                        addressAdapter = new AddressAdapter(context,
                                addressList);
                        addressListView.setAdapter(addressAdapter);
                    } else{
                        // A null or empty list counts as "no addresses", so the empty-state layout
                        // comes back.
                        defaultLayout.setVisibility(View.VISIBLE);
                        dataLayout.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtil.makeToast(context, "获取地址列表失败，请稍后重试!").show();
                }
            }
            break;
        }
       }

    }

    @Override
    protected View createTitleView() {
        return createBackPressTitle("管理收件地址" );
    }

    @Override
    public void onClick(View view) {
        // Both add buttons fall into one shared branch, so either one opens the same screen with
        // request code 1.
        switch (view.getId()) {
        case R.id.btn_management_add_new_address:
        case R.id.btn_add_new_address:{
            Intent intent = new Intent(context,AddNewReceivingAddresActivity.class);
            activity.startActivityForResult(intent, 1);
            break;
        }
        default:
            break;
        }
    }
}
