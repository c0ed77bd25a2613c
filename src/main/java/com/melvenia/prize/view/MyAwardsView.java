/*
 * Shows one tab of the user's awards and drives claiming them. Results arrive through onDataLoaded
 * and are routed by request id to handlers that fill the list, show an empty message, or react to
 * a code or claim reply. Claiming branches on the award kind: physical awards open an address
 * dialog, flow awards first request a verification code and claim from the code dialog, and others
 * are claimed at once. A successful claim re-requests the list for the same tab. The loading
 * dialog, a disabled button and a requesting flag guard against repeated taps while a request is
 * pending.
 */
package com.melvenia.prize.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenia.loginlib.R;
import com.melvenia.loginlib.ui.CustomDialog;
import com.melvenia.loginsdk.bean.BaseBean;
import com.melvenia.loginsdk.bean.MyAddrInfo;
import com.melvenia.loginsdk.bean.MyAwardsBean;
import com.melvenia.loginsdk.bean.MyAwardsListBean;
import com.melvenia.loginsdk.bean.ResponseBean;
import com.melvenia.loginsdk.sdk.ToastUtil;
import com.melvenia.loginsdk.sdk.UserInfoDP;
import com.melvenia.loginsdk.util.PrintLog;
import com.melvenia.loginsdk.util.RegisterUtil;
import com.melvenia.prize.ui.PbsActivity;
import com.melvenia.prize.ui.ViewAwardsActivity;

import java.util.ArrayList;

	/**
	 * awardType picks the tab and is sent as the list request's only parameter. Values 1, 2 and 3
	 * select the empty texts for unreceived, received and expired awards.
	 */
	public class MyAwardsView extends BaseStateView {
		private ListView awardList;
		private TextView noDataTextView; // 无记录显示
		private TextView tipsTextView; // 顶部显示的tips
		private int awardType = 0; // 券包中Tab类型（已领取、待领取，已失效）
		private Context activityContext;

		private GetFlowDialog verifyDialog; // 验证码弹窗
		private GetPrizeDialog addressDialog; // 地址弹窗
		/**
		 * Replaced by every successful list response, even one with no awards; the address lookups
		 * below search only this list.
		 */
		private ArrayList<MyAddrInfo> addressList; // 地址列表
		private PrizeAdapter awardsAdapter;
		/**
		 * Set only for direct claims, so other claim paths leave no button disabled.
		 */
		private View pendingView; // 正在处理的按钮，领取时禁用
		/**
		 * 当前点击领取的奖品信息
		 */
		public MyAwardsBean selectedAward;

		public MyAwardsView(Context context, ResponseListener listener, int awardType) {
			super(context, listener);
			this.activityContext = context;
			this.awardType = awardType;
		}

		@Override
		protected void initContent() {

		}

		@Override
		public void onDataLoaded(int requestId, ResponseBean<?> result) {
			// Request ids not listed here are ignored.
			switch (requestId) {
			case 396012: // 获取地址
				onAddressResponse(result);
				break;

			case 3300301: // 我的券包
				handleAwardsList(result);
				break;

			case 3300302: // 领取奖品
				handleReceiveResponse(result);
				break;

			case 3300304: // 用户获取验证码
				handleVerifyCodeResponse(result);
				break;

			default:
				break;
			}
		}

		@Override
		protected int getContentLayoutId() {
			return R.layout.prize_my_awards;
		}

		@Override
		protected void loadData() {
			awardList = (ListView) findViewById(R.id.award_list);
			noDataTextView = (TextView) findViewById(R.id.noDataTextView);
			tipsTextView = (TextView) findViewById(R.id.tipsTextView);
			
			// State 1 is shown while data is pending; the handlers below move to 2 on success and
			// to -1 on failure.
			switchState(1);
		}

		@Override
		protected void bindListeners() {
		}

		@Override
		protected View.OnClickListener createReloadListener() {
			return new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switchState(1);
					presenter.onObjectResponse(3300301, new String[] { awardType + "" }); // 重新请求数据
				}
			};
		}

		private void onAddressResponse(ResponseBean<?> result) {
			// A reply that arrives while no address dialog has been created is dropped.
			if (addressDialog != null && result != null && result.isSuccess()) {
				MyAddrInfo address = (MyAddrInfo) result.result;
				addressDialog.showAddress(address);
			}
		}

		@SuppressWarnings("unchecked")
		private void handleAwardsList(ResponseBean<?> result) {
			if (result != null) {
				if (result.isSuccess()) {
					MyAwardsListBean listBean = (MyAwardsListBean) result.result;
					ArrayList<MyAwardsBean> list = listBean.list;
					addressList = listBean.addressList;
					if (list.size() > 0) {
						showAwardsList(list, listBean.tips);
					} else {
						showEmptyState(awardType);
					}
					switchState(2);
				} else {
					ToastUtil.displayToast(activityContext, result.message);
					switchState(-1);
				}
			} else {
				switchState(-1);
			}
		}

		private void showEmptyState(int awardType) {
			awardList.setVisibility(View.GONE);
			tipsTextView.setVisibility(View.GONE);
			noDataTextView.setVisibility(View.VISIBLE);
			// Other tab values leave the empty text unchanged.
			switch (awardType) {
			case 1:
				noDataTextView.setText(R.string.prize_no_data_unreceive);
				break;

			case 2:
				noDataTextView.setText(R.string.prize_no_data_received);
				break;

			case 3:
				noDataTextView.setText(R.string.prize_no_data_expired);
				break;

			default:
				break;
			}
		}

		private void showAwardsList(ArrayList<MyAwardsBean> list, String tips) {
			awardList.setVisibility(View.VISIBLE);
			// Tips appear only on tab 1 and only when non-empty.
			if (awardType == 1 && !TextUtils.isEmpty(tips)) {
				tipsTextView.setVisibility(View.VISIBLE);
				tipsTextView.setText(tips);
			}
			noDataTextView.setVisibility(View.GONE);
			// A new adapter is built for each successful response, so the list always reflects the
			// latest reply.
			awardsAdapter = new PrizeAdapter(activityContext, list, awardType);
			awardList.setAdapter(awardsAdapter);
			awardsAdapter.setOnAwardActionListener(awardListener);
			
		}

		/**
		 * Set just before a code request and cleared when its reply arrives, so taps made in
		 * between send nothing.
		 */
		private boolean payCodeRequesting = false; // 验证码获取中

		/**
		 * 获取验证码
		 */
		private void requestVerifyCode() {
			// 快速连续点两次的问题
			if (!payCodeRequesting) {
				String mobile = UserInfoDP.getUserInfo().getPayMobile();
				// A valid number sends the code request. An empty number toasts that the user is
				// missing, and any other invalid number toasts an invalid-phone message.
				if (RegisterUtil.vaildPhoneNumber(mobile)) {
					payCodeRequesting = true;
					LoadingDialog.showLoading(activityContext);
					presenter.onObjectResponse(3300304, new String[] { mobile, "6", "0" }); // 正在请求验证码
				} else if (TextUtils.isEmpty(mobile)) {
					ToastUtil.displayToast(activityContext, R.string.toast_user_empty);
				} else {
					ToastUtil.displayToast(activityContext, R.string.toast_phone_invaild);
				}
			}
		}

		@SuppressWarnings("unchecked")
		private void handleVerifyCodeResponse(ResponseBean<?> result) {
			// The flag and the loading dialog are reset before the result is checked, so a failed
			// reply also unblocks the next request.
			payCodeRequesting = false;
			LoadingDialog.dismissLoading();
			if (result != null && result.isSuccess()) {
				// With no dialog, or with one that is no longer showing, a new dialog is built. A
				// dialog that is already showing means the code was re-requested from inside it,
				// so only its countdown restarts.
				if (verifyDialog == null) {
					verifyDialog = new GetFlowDialog(activityContext, presenter);
					verifyDialog.setListener(verifyListener);	
					verifyDialog.show();
				} else {
					if(!verifyDialog.isShowing()){
						verifyDialog = new GetFlowDialog(activityContext, presenter);
						verifyDialog.setListener(verifyListener);	
						verifyDialog.show();
					}else{
						verifyDialog.startCountDown();
					}
				}
			} else {
				// A missing result or message falls back to the generic verify-failed text.
				String message = (result != null && result.message != null) ? result.message : activityContext.getResources().getString(
						R.string.toast_get_verify_failed);
				ToastUtil.displayToast(activityContext, message);
			}
		}

		
		
		/**
		 * 验证码弹窗监听
		 */
		private GetFlowDialog.OnGetFlowListener verifyListener = new GetFlowDialog.OnGetFlowListener() {
			@Override
			public void onConfirm(CustomDialog dialog, View v, int flag,String code) {
				// An empty code only toasts. Otherwise the claim is sent with an empty address id,
				// the prize type and the code.
				if (!TextUtils.isEmpty(code)) {
					if (selectedAward != null) {						
						LoadingDialog.showLoading(activityContext);
						presenter.onObjectResponse(3300302, new String[] { selectedAward.prizeId, "", String.valueOf(selectedAward.prizeType), code });
					}
				} else {
					ToastUtil.displayToast(activityContext, activityContext.getResources().getString(R.string.toast_verifycode_empty));
				}
			}

			@Override
			public void onCancel(CustomDialog dialog, View v, int flag) {
				// Closes the dialog held in the field rather than the one passed in.
				verifyDialog.dismiss();
			}

			@Override
			public void onGetCodeClick(View v) {
				requestVerifyCode();
			}
		};

		
		
		private PrizeAdapter.OnAwardActionListener awardListener = new PrizeAdapter.OnAwardActionListener() {
			@Override
			public void onUseAward(View v, MyAwardsBean award) {
				openWebPage("漫购商城", award.mallUrl);
			}

			@Override
			public void onViewAward(View v, MyAwardsBean award) {
				// 查看地址信息
				PrintLog.i("lodz", "viewAddress");
				viewAddress(award);
			}

			@Override
			public void onGetAward(View v, MyAwardsBean award) { // 领取
				if (award.isKindPrizes()) { // 实物，选地址后点弹框里的领取
					// The award's own address id is tried first, then the default address; the
					// dialog may still receive null.
					MyAddrInfo address = findAddressById(award.addressId);
					if (address == null) {
						address = findDefaultAddress(); // 默认地址
					}
					addressDialog = new GetPrizeDialog(activityContext, address, award);
					addressDialog.setListener(addressListener);
					addressDialog.show();
				} else if (award.isFlowPrizes()) { // 流量，先获取验证码，弹框里点确定领取
					selectedAward = award;
					requestVerifyCode();
				} else { // 其它类型，直接请求接口领取
					// The button stays disabled until handleReceiveResponse re-enables it.
					pendingView = v;
					pendingView.setEnabled(false);
					LoadingDialog.showLoading(activityContext);
					String addressid = award.isKindPrizes() ? award.addressId : ""; // 实物的addressId
					presenter.onObjectResponse(3300302, new String[] { award.prizeId, addressid });
				}
			}
		};

		/**
		 * 地址选择监听
		 */
		private GetPrizeDialog.OnGetPrizeListener addressListener = new GetPrizeDialog.OnGetPrizeListener() {
			@Override
			public void onAddressClick(MyAddrInfo addr) {
				// The chosen address is sent as the request argument itself rather than as a
				// string array.
				presenter.onObjectResponse(3300303, addr); // 选择地址操作
			}

			@Override
			public void onConfirm(MyAwardsBean prize, MyAddrInfo addr) {
				// Non-physical prizes are claimed with an empty address id. A physical prize with
				// no address toasts and sends nothing.
				String addressId = "";
				if (prize.isKindPrizes()) {
					if (addr != null) {
						addressId = addr.address_id + "";
					} else {
						ToastUtil.displayToast(activityContext, R.string.prize_no_select_address);
						return;
					}
				}
				LoadingDialog.showLoading(activityContext);
				presenter.onObjectResponse(3300302, new String[] { prize.prizeId, addressId });
			}
		};

		private void viewAddress(MyAwardsBean award) {
			MyAddrInfo address = null;
			// Addressee fields stored on the award win over a lookup by addressId. If neither
			// yields an address, only a toast is shown.
			if (award.haveAddressInfo()) {
				address = new MyAddrInfo();
				address.name = award.addresseeName;
				address.mobile = award.addresseeMobile;
				address.postcode = award.addresseePostcode;
				address.site = award.addresseeAddress;
			} else {
				address = findAddressById(award.addressId);
			}
			if (address == null) {
				ToastUtil.displayToast(activityContext, "记录已失效，请联系客服:4000000000");
			} else {
				Intent intent = new Intent(activityContext, ViewAwardsActivity.class);
				Bundle bundle = new Bundle();
				// ViewAwardsActivity reads both objects from the bundle stored under the "Bundle"
				// extra.
				bundle.putSerializable("MyAddrInfo", address);
				bundle.putSerializable("MyAwardsBean", award);
				intent.putExtra("Bundle", bundle);
				activityContext.startActivity(intent);
			}
		}

		private void openWebPage(String title, String url) {
			Intent intent = new Intent(activityContext, PbsActivity.class);
			intent.putExtra("title", title);
			intent.putExtra("url", url);
			activityContext.startActivity(intent);
		}

		private void handleReceiveResponse(ResponseBean<?> result) {
			// Re-enabled before the result is checked, so a failed or null reply also frees the
			// button.
			if (pendingView != null) {
				pendingView.setEnabled(true);
			}
			LoadingDialog.dismissLoading();
			if (result != null) {
				if (result.isSuccess()) {
					// On success, the code dialog closes if it is open, the server's resMsg is
					// toasted, and the same tab's list is requested again.
					BaseBean baseBean = (BaseBean) result.result;
					
					if(verifyDialog != null && verifyDialog.isShowing()){
						verifyDialog.dismiss();
					}
					ToastUtil.displayToast(activityContext, baseBean.resMsg);
					presenter.onObjectResponse(3300301, new String[] { awardType + "" }); // 刷新
				} else {
					ToastUtil.displayToast(activityContext, result.message);
				}
			} else {
				ToastUtil.displayToast(activityContext, "领取失败，请稍候重试");
			}
		}

		private MyAddrInfo findAddressById(String id) {
			if (addressList != null) {
				for (int i = 0; i < addressList.size(); i++) {
					// id goes through ParseUtil.toInt and is compared with each entry's numeric
					// address_id; the first match wins.
					if (ParseUtil.toInt(id) == addressList.get(i).address_id) {
						return addressList.get(i);
					}
				}
			}
			return null;
		}

		private MyAddrInfo findDefaultAddress() {
			if (addressList != null) {
				for (int i = 0; i < addressList.size(); i++) {
					// An is_default of 1 marks the default. The first such entry is returned, or
					// null when none exists or no list has loaded.
					if (1 == addressList.get(i).is_default) {
						return addressList.get(i);
					}
				}
			}
			return null;
		}
	}
