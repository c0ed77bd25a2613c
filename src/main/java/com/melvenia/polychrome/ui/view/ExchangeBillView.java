/*
 * Shows an amount handed in by the calling screen together with the user's phone number, and on
 * confirmation sends an exchange request for that amount. initData reads the amount and fills the
 * two labels, and initEvents wires the confirm button. requestExchange runs the network call on a
 * worker thread, which reports back through handler with message 1 for success or 2 for failure.
 * Success finishes the screen with RESULT_OK; failure keeps it open and shows the server's message
 * or a generic one.
 */
package com.melvenia.polychrome.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melvenia.control.biz.CaiYinFZBiz;
import com.melvenia.control.util.CaiXiangSettingLogic;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.StringUtil2;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

public class ExchangeBillView extends ActivityView {

	@Override
	protected View createTitleView(){
		return createBackTitle(activity.getString(R.string.exchange_bill_view_exchange_bill), new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The back button resets the shared CaiXiangSettingLogic instance before
				// finishing; the success path in handler finishes without that reset.
				CaiXiangSettingLogic.getInstance().reset();
				activity.finish();
			}
		});
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_exchangebill;
	}




	public ExchangeBillView(Context context, ResultCallback callback) {
		super(context, callback);
	}



	private String money="0";
	private String errorMsg =null;

	private Button sureBtn;
	private TextView rebateTv;
	private TextView mobileTv;
	@Override
	protected void initData() {
		Intent intent = activity.getIntent();
	    if(intent !=null){
	    	// This local shadows the field only inside the if block; getStringExtra gives null
	    	// when the extra is absent, and that null is copied into the field.
	    	String money = intent.getStringExtra("money");
	    	this.money =money;
	    }
	    rebateTv  =(TextView)findViewById2(R.id.exchange_rebate_tv);
	    mobileTv =(TextView)findViewById2(R.id.exchange_mobile_tv);
	    sureBtn =(Button)findViewById2(R.id.exchange_sure_btn);
	    // Here money is the field again. A missing extra leaves it null, so it becomes "0", the
	    // label shows 0 and the confirm button refuses it.
	    if(StringUtil2.isBlank(money)){
	    	money ="0";
	    }
	    
	    // The exchanged_money resource is used as a format pattern with the amount inserted, then
	    // parsed as HTML so any markup in the resource is rendered.
	    rebateTv.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.exchanged_money), money)));
	    mobileTv.setText(String.format(context.getResources().getString(R.string.exchange_mobile), AppSettings.getPhoneNum()));
	}

	@Override
	protected void initEvents() {
		sureBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only a positive whole number reaches the request: "0" or a blank value shows the
				// toast instead.
				if(StringUtil2.isBlank(money)|| Integer.parseInt(money) <=0){
					ToastUtil.makeToast(context, context.getString(R.string.exchange_bill_view_toast_one)).show();
				}else{
					requestExchange();
				}
				
			}
		});
	}

	@Override
	protected void onResult(int resultFlag, ResultUtil<?> ru) {
		
	}
	private void requestExchange(){
		showGreyLoading(R.string.convert_to_manbi_loading);
		// The network call runs off the UI thread. Results come back through handler, so views
		// are only touched on the thread that created the handler.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				CaiYinFZBiz biz = new CaiYinFZBiz(context);
	   ResultEntity entity  = biz.postExchangeFee(money);
	   if(entity !=null && entity.isSuccessed()){
		   handler.sendEmptyMessage(1);
	   }else{
		   if(entity !=null){
			   // errorMsg is set only when an entity came back. A blank or null message falls back
			   // to the generic failure text in handler.
			   errorMsg =entity.getResMsg();
		   }
		   handler.sendEmptyMessage(2);
	   }
	   
				
			}
		}).start();
		
	}
	Handler handler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch(msg.what){
			case 1:
				hideLoading();
				ToastUtil.makeToast(context, context.getString(R.string.java_exchange_success)).show();
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
				break;
				

			case 2: 
				hideLoading();
				if(!(StringUtil2.isBlank(errorMsg))){
					ToastUtil.makeToast(context, errorMsg).show();
				}else{
					ToastUtil.makeToast(context, context.getString(R.string.java_exchange_failuer)).show();
				}
				
				break;
			}
			return true;
		}
	});
}
