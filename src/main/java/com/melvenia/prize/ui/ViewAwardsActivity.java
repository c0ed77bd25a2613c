/*
 * Shows one prize's details and its delivery address, and lets the user pick another address for
 * it. Both objects come from a Bundle stored in the "Bundle" intent extra and are read before the
 * view is built. The edit button fires action 396011, which opens AddressManagerActivity for a
 * result. When that screen returns code 201 with an address, the address is pushed into the view
 * as 396012, and request 396013 sends the prize id and address id through PrizeRequestHandler. The
 * answer to 396013 ends in a success or failure toast.
 */
package com.melvenia.prize.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melvenia.loginlib.R;
import com.melvenia.loginsdk.bean.MyAddrInfo;
import com.melvenia.loginsdk.bean.MyAwardsBean;
import com.melvenia.loginsdk.bean.ResponseBean;
import com.melvenia.loginsdk.net.MyAwardsBiz;
import com.melvenia.loginsdk.sdk.ToastUtil;
import com.melvenia.loginsdk.sdk.UserInfoDP;
import com.melvenia.prize.view.BaseActivity;
import com.melvenia.prize.view.BasePresenter;
import com.melvenia.prize.view.BaseStateView;
import com.melvenia.prize.view.ResponseListener;

public class ViewAwardsActivity extends BaseActivity {

    /**
     * Current address for the prize; it is replaced by the one picked in the address manager.
     */
    private MyAddrInfo addrInfo;
    private MyAwardsBean awardBean;

    @Override
    protected String getPageName() {
        return "ViewAwardsActivity";
    }

    @Override
    protected void onInitArgs(Bundle savedInstanceState) {
        super.onInitArgs(savedInstanceState);
        // The arguments sit in a nested Bundle rather than directly on the intent.
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        loadExtras(bundle);
    }

    private void loadExtras(Bundle bundle) {
        addrInfo = (MyAddrInfo) bundle.getSerializable("MyAddrInfo");
        awardBean = (MyAwardsBean) bundle.getSerializable("MyAwardsBean");
    }

    @Override
    protected BaseStateView createView() {
        return new AwardDetailView(this, this);
    }

    /**
     * An inner, non-static class, so it reads the activity's addrInfo and awardBean directly.
     */
    private class AwardDetailView extends BaseStateView{
        private Context activityContext;
        private TextView nameText;
        private TextView phoneText;
        private TextView addressText;
        private TextView postcodeText;
        private Button editButton;

        public AwardDetailView(Context context, ResponseListener presenter) {
            super(context, presenter);
            activityContext = context;
        }

        @Override
        protected void initContent() {
            setDefaultBackItems("查看奖品");
        }

        @Override
        protected int getContentLayoutId() {
            return R.layout.view_awards;
        }

        @Override
        protected void loadData() {
            nameText = (TextView) findViewById(R.id.user_name);
            phoneText = (TextView) findViewById(R.id.user_phone);
            addressText = (TextView) findViewById(R.id.address);
            postcodeText = (TextView) findViewById(R.id.postcode);
            editButton = (Button) findViewById(R.id.edit_address);

            // The views are looked up first because showAwardDetail and showAddress write into
            // them.
            showAwardDetail(addrInfo, awardBean);
        }

        private void showAwardDetail(MyAddrInfo info, MyAwardsBean bean) {
            // Without a prize, nothing is filled and the edit button keeps its layout state.
            if (bean == null)
                return;
            // 显示中奖信息部分
            TextView receiveDate = (TextView) findViewById(R.id.award_get_date);
            TextView getWay = (TextView) findViewById(R.id.tv_prize_get_way);
            TextView awardText = (TextView) findViewById(R.id.award_name);
            receiveDate.setText(bean.createTime);
            getWay.setText(bean.prizeGetWay);
            // The prize name is inserted into a formatted string resource.
            awardText.setText(getResources().getString(R.string.prize_prize_name, bean.prizeName));

            showAddress(info);

            // The address may be edited only when the prize allows it.
            if (bean.isCanEditAddress())
                editButton.setEnabled(true);
            else
                editButton.setEnabled(false);
        }

        private void showAddress(MyAddrInfo addrInfo) {
            // A null address leaves the previous texts in place.
            if (addrInfo != null) {
                nameText.setText(addrInfo.name);
                phoneText.setText(addrInfo.mobile);
                addressText.setText(addrInfo.site);
                postcodeText.setText(getResources().getString(R.string.prize_post_code, addrInfo.postcode));
            }
        }

        @Override
        protected void bindListeners() {
            editButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Handled by EditAddressAction, which is registered under 396011; it needs no
                    // data, so null is passed.
                    presenter.onObjectResponse(396011, (Object) null);
                }
            });
        }

        @Override
        public void onDataLoaded(int requestId, ResponseBean<?> result) {
            switch (requestId) {
                case 396012:
                    onAddressUpdated(result);
                    break;
                case 396013:
                    showEditResult(result);
                    break;
                default:
                    break;
            }
        }

        /**
         * A null answer is treated the same as a failed one.
         */
        private void showEditResult(ResponseBean<?> result) {
            if (result == null || !result.isSuccess())
                ToastUtil.displayToast(activityContext, "地址修改失败，请稍候再试...");
            else
                ToastUtil.displayToast(activityContext, "地址修改成功");
        }

        private void onAddressUpdated(ResponseBean<?> result) {
            // Only a successful answer replaces the shown address.
            if (result != null && result.isSuccess())
                showAddress((MyAddrInfo) result.result);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return new PrizeRequestHandler(this, this);
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        // 396011 is a local action that opens the address manager, while 396012 and 396013 are
        // registered as request tasks.
        registerCallback(new EditAddressAction(396011));
        registerCallback(new ActivityRequestTask(396012));
        registerCallback(new ActivityRequestTask(396013));
    }

    private class EditAddressAction extends com.melvenia.prize.view.ResponseCallback<Object, Object> {

        public EditAddressAction(int actionId) {
            super(actionId);
        }

        @Override
        public void onInput(Object result) {
            // Sends the current address under "MyAddrInfo" with from_jump set to 202; request code
            // 101 is matched in onActivityResult.
            Intent intent = new Intent(ViewAwardsActivity.this.getContext(), AddressManagerActivity.class);
            intent.putExtra("MyAddrInfo", ViewAwardsActivity.this.addrInfo);
            intent.putExtra("from_jump", 202);
            ViewAwardsActivity.this.startActivityForResult(intent, 101);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 编辑从管理地址激活中返回的地址：
        if (requestCode == 101 && resultCode == 201) {
            // Kept in the field, so a later edit starts from the newly picked address.
            addrInfo = (MyAddrInfo) data.getSerializableExtra("MyAddrInfo");
            if (addrInfo != null) {
                ResponseBean<MyAddrInfo> result = new ResponseBean<MyAddrInfo>(0, addrInfo);
                // The view is updated directly with a locally built answer before the server is
                // asked to link the address to the prize.
                baseView.onDataLoaded(396012, result);
                // The arguments are the prize id, then the address id as text, in the order
                // fetchPrize reads them.
                onObjectResponse(396013, new String[]{awardBean.prizeId, addrInfo.address_id + ""});
            }
        }
    }

    /**
     * Handles only 396013; any other id returns null.
     */
    private class PrizeRequestHandler extends BasePresenter {
        Context context;

        public PrizeRequestHandler(Context context, ResponseListener presenter) {
            super(context, presenter);
            this.context = context;
        }

        @Override
        protected ResponseBean<?> submitRequest(int requestId, String[] args) {
            ResponseBean<?> responseData = null;
            switch (requestId) {
                case 396013:
                    responseData = fetchPrize(args);
                    break;
                default:
                    break;
            }
            return responseData;
        }

        private ResponseBean<?> fetchPrize(String[] args) {
            String sPrizeId = args[0];
            String sAddrId = args[1];
            MyAwardsBiz awardsBiz = new MyAwardsBiz(context);
            // Uses a fresh MyAwardsBiz for each call, along with the current user's phone number.
            return awardsBiz.getPrize(UserInfoDP.getUserInfo().phoneNum, sPrizeId, sAddrId);
        }
    }
}
