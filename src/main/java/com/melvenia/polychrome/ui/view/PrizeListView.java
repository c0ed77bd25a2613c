/*
 * Lists the user's prizes and lets each one be claimed or sent to an address picker. Results for
 * task 4098 arrive in onResult, which builds a CouponAdapter over the prize list and gives it this
 * view's handler. The adapter posts claims as what 0 or 3 and address picks as what 4660 or 17185.
 * A claim runs receivePrize on a worker thread, which calls CaiYinFZBiz.gainPrize and posts what
 * 1, 2 or 4369 back to the handler. The handler then hides the loader, refreshes rows, and shows a
 * toast or the success dialog. The requesting flag allows one claim at a time, and result carries
 * the last gainPrize payload to the dialog.
 */
package com.melvenia.polychrome.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenia.control.bean.GetPrizeListResponse;
import com.melvenia.control.bean.PrizeInfo;
import com.melvenia.control.bean.Result;
import com.melvenia.control.biz.CaiYinFZBiz;
import com.melvenia.control.util.StringUtil;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.ChoiceAddressActivity;
import com.melvenia.polychrome.ui.ManagementReceivingAddressActivity;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.adapter.CouponAdapter;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

import java.util.ArrayList;

/**
 * Prize list screen. The adapter posts claim and address requests to handler with the item
 * position in arg1.
 */
public class PrizeListView extends ActivityView {

	public PrizeListView(Context context, ResultCallback callback) {
		super(context, callback);
	}

	ListView prizeListView;
	CouponAdapter adapter;
	LinearLayout emptyLayout;
	TextView tipText;
	/**
	 * Replaced on every 4098 result; claims and address picks index into it by the position the
	 * adapter sends.
	 */
	ArrayList<PrizeInfo> prizes = new ArrayList<PrizeInfo>();
	/**
	 * Payload of the last successful non-coupon claim, read when what 4369 arrives and by the
	 * dialog's button.
	 */
	private Result result;
	private Dialog dialog;
	private FlowSuccessDialogListener dialogListener;
	/**
	 * Blocks a second claim while one is in flight; it is set true on the handler's thread and
	 * reset to false by the worker as soon as gainPrize returns.
	 */
	boolean requesting = false;

	@Override
	protected void initData() {
		prizeListView = (ListView) findViewById2(R.id.coupon_listview);
		emptyLayout = (LinearLayout) findViewById2(R.id.my_coupon_empty_layout);
		tipText = (TextView) findViewById2(R.id.coupon_tip);
	}

	@Override
	protected void initEvents() {
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.my_coupon_view;
	}

	@Override
	protected void onResult(int taskId, ResultUtil<?> result) {
		switch (taskId) {
		case 4098:
			hideLoading();
			// A failed or missing result only shows a toast, and the list and adapter from any
			// earlier load stay as they were.
			if (result == null || !result.isSuccessed()) {
				ToastUtil.showToast(activity,
						activity.getString(R.string.my_coupon_view_toast_one));
				return;
			}
			GetPrizeListResponse response = (GetPrizeListResponse) result
					.getAttachObj();
			// Starts empty, so an empty or malformed response still gets an adapter with zero
			// rows.
			prizes = new ArrayList<PrizeInfo>();
			if (response == null
					|| response.prizeInfos == null
					|| response.prizeInfos.prizeInfoList == null
					|| response.prizeInfos.prizeInfoList.size() <= 0) {
				tipText.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.VISIBLE);
			}
			if (response != null
					&& response.prizeInfos != null
					&& response.prizeInfos.prizeInfoList != null
					&& response.prizeInfos.prizeInfoList.size() > 0) {
				emptyLayout.setVisibility(View.GONE);
				tipText.setVisibility(View.VISIBLE);
				// The cast throws ClassCastException unless prizeInfoList is an ArrayList; when
				// the cast succeeds, the adapter shares that same list.
				prizes = (ArrayList<PrizeInfo>) response.prizeInfos.prizeInfoList;
				
			}
			// A new adapter is built on every load, and each one posts to the same handler.
			adapter = new CouponAdapter(activity, prizes, handler);
			prizeListView.setAdapter(adapter);
			break;
		}
	}
	
	/**
	 * 领取指定位置的奖品
	 * @param position
	 */
	public void receivePrize(final int position, final boolean byCoupon) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				CaiYinFZBiz biz = new CaiYinFZBiz(context);
				PrizeInfo p = prizes.get(position);
				// Only the prize id and condition vary; the boolean is false and the other
				// arguments are null for both kinds of claim.
				ResultUtil<Result> resultUtil = biz.gainPrize(p.prizeId, false, null, null, null,null,null, p.condition); 
				Message msg = new Message();
				// Reset before the outcome is handled, so a new claim can start as soon as the
				// handler next sees what 0 or 3.
				requesting = false;
				if (resultUtil != null && resultUtil.isSuccessed()) {
					// Status "2" is written into the shared list before posting, so the adapter's
					// refresh sees it.
					prizes.get(position).status = "2";
					msg.what=1;
					if (byCoupon) {
						if(resultUtil.getResMsg()!=null&&!resultUtil.getResMsg().equals(""))
							msg.obj=resultUtil.getResMsg().toString();
						else
							msg.obj="领取成功，可到漫购商城消费抵用!";
					} else {
						// Stored for the handler, which reads result.isAlert on what 4369 to
						// choose between the dialog and a toast.
						result = resultUtil.getAttachObj();
						msg.what=4369;
						// Example: a coupon claim with an empty server message ends as what 1 with
						// the fixed text, while a normal claim ends as what 4369 with
						// R.string.get_suc.
						if(resultUtil.getResMsg()!=null&&!resultUtil.getResMsg().equals(""))
							msg.obj=resultUtil.getResMsg().toString();
						else
							msg.obj=activity.getString(R.string.get_suc);
					}
				}else{
					// Any failure, including a null result, becomes what 2 with the server message
					// if there is one, else R.string.get_fail.
					msg.what=2;
					if(resultUtil!=null&&resultUtil.getResMsg()!=null&&!resultUtil.getResMsg().equals(""))
						msg.obj=resultUtil.getResMsg().toString();
					else
						msg.obj=activity.getString(R.string.get_fail);
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
	
	Handler handler=new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch(msg.what){
			case 0:
				int position=msg.arg1;
				// The loader is shown even while a claim is already running; that claim's reply
				// hides it.
				showGreyLoading(R.string.getting_prize);
				if(!requesting){
					requesting=true;
					receivePrize(position,false);
				}
				break;
			case 3:
				position=msg.arg1;
				showGreyLoading(R.string.getting_prize);
				if(!requesting){
					requesting=true;
					receivePrize(position,true);
				}
				break;
			case 4369:
				hideLoading();
				adapter.notifyDataSetChanged();
				// The worker set result before posting this message, so it holds this claim's
				// payload.
				if(result.isAlert()){
					showFlowSuccessDialog();
				}else{
					ToastUtil.showToast(activity, (String)msg.obj);
				}
				break;
			case 1:
				hideLoading();
				adapter.notifyDataSetChanged();
				ToastUtil.showToast(activity, (String)msg.obj);
				break;
			case 2:
				hideLoading();
				ToastUtil.showToast(activity, (String)msg.obj);
				break;
			// Opens the address picker with mType 1 and the chosen prize; the answer returns to
			// the hosting Activity under request code 1, so context must be an Activity.
			case 4660:
				 position = msg.arg1;
				 
				 PrizeInfo info = prizes.get(position);
				 
				 Intent intent = new Intent(context,ChoiceAddressActivity.class);
				 Bundle bundle = new Bundle();
				 bundle.putSerializable("prizeInfo", info);
				 bundle.putInt("mType", 1);
				 intent.putExtras(bundle);
				  ((Activity)context).startActivityForResult(intent,1);  
				 
				break;
				// Same as what 4660 but with mType 0.
				case 17185:
					 position = msg.arg1;
					 
					 info = prizes.get(position);
					 
					 intent = new Intent(context,ChoiceAddressActivity.class);
					 bundle = new Bundle();
					 bundle.putSerializable("prizeInfo", info);
					 bundle.putInt("mType", 0);
					 intent.putExtras(bundle);
					  ((Activity)context).startActivityForResult(intent,1);  
					 
					break;
			}
			return false;
		}
	});

	/**
	 * Builds a fresh Dialog each time from result's hint text and button label, and keeps the
	 * layout's defaults when either is empty. Outside touches do not close it, so only the close
	 * image dismisses it.
	 */
	private void showFlowSuccessDialog() {
		dialogListener=new FlowSuccessDialogListener();
		dialog=new Dialog(context,R.style.flow_success_dialog);
		View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_flow_success,null);
		TextView hintText=(TextView)rootView.findViewById(R.id.dialog_flow_hint_text_id);
		ImageView closeImage=(ImageView)rootView.findViewById(R.id.dialog_flow_close_id);
		Button button=(Button)rootView.findViewById(R.id.dialog_flow_button_id);
		if(!StringUtil.isEmpty(result.getResultText())){
			hintText.setText(result.getResultText());
		}
		if(!StringUtil.isEmpty(result.getBtn_msg())){
			button.setText(result.getBtn_msg());
		}
		button.setOnClickListener(dialogListener);
		closeImage.setOnClickListener(dialogListener);
		dialog.setContentView(rootView);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
	
	@Override
	protected View createTitleView() {

		return createBackTitleWithRightButton("我的奖品", "地址管理", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ManagementReceivingAddressActivity.class);
				// Opened with mType 0 and with no result expected, unlike the picker launched from
				// a list row.
				intent.putExtra("mType", 0);
				context.startActivity(intent);
			}
		});
	}
	
	
	/**
	 * Shared by the dialog's button and close image, which it tells apart by view id.
	 */
	class FlowSuccessDialogListener implements android.view.View.OnClickListener {
		public FlowSuccessDialogListener(){
			
		}
		
		@Override
		public void onClick(View v) {
			Intent intent;
			switch(v.getId()){
			case R.id.dialog_flow_button_id:
				// With an empty act_url the button does nothing and the dialog stays open.
				if(!StringUtil.isEmpty(result.getAct_url())){
					intent=new Intent();
					intent.setData(Uri.parse(result.getAct_url()));
					intent.setAction("android.intent.action.VIEW");
					// FLAG_ACTIVITY_NEW_TASK lets the VIEW intent start from context even when
					// context is not an Activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
				break;
			case R.id.dialog_flow_close_id:
				dialog.cancel();
				break;
			}
		}
	}


}
