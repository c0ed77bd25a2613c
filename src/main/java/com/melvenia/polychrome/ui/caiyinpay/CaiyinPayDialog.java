/*
 * Shows a payment-verification dialog that gathers an SMS code, a picture code or both, depending
 * on payType, and hands the result to the caller. The constructor fixes the two sequence strings,
 * show() builds the view, sets which inputs are visible and may request a picture code at once,
 * and the click listener asks the pay SDK for codes or checks input before confirming. Confirming
 * fills a VerifyInfo with the tokens saved by the SDK callbacks and passes it to payCallback.
 * Closing, or pressing back, reports "取消购买" through callback instead. Picture-code images are
 * downloaded on a worker thread and set on the ImageView through ImageHandler.
 */
package com.melvenia.polychrome.ui.caiyinpay;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenia.control.presenter.RequestView;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.pay.PaySdk;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.widget.PayDialog;
import com.migu.sdk.api.CallBack;
import com.migu.sdk.api.VerifyInfo;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class CaiyinPayDialog {
	Context context;
	Dialog dialog;
	String title;
	private String price = "0.0";
	private String prefix = "";
	private String payType; //支付类型，2：图形验证码，8：短信，10：短信和图形验证码
	private String feeRequestSeq = "";
	private String smsToken = "";
	private String picToken = "";
	String sdkSeq= "";
	/**
	 * Supplies the padding letters for sdkSeq and feeRequestSeq; only its first characters are
	 * used, as many as the prefix length requires.
	 */
	String codeAlphabet = "ABCDEFGHIJKLMNOPQRST";
	
	RequestView<String> callback;
	PayDialog.PayVerifyCallback payCallback;
	
	EditText smsCodeEdit;
	EditText picCodeEdit;
	ImageView picImageView;
	
	/**
	 * 是否正在请求
	 */
	boolean requesting = false;
	
	Button sureButton;
	
	LinearLayout buySmsLayout;
	LinearLayout buyPicLayout;
	
	/**
	 * prefix must be 10 to 30 characters long, or substring throws: with 20 letters available, a
	 * 12-character prefix takes 18 letters, giving 30 characters. An empty or null prefix skips
	 * this and gives "ABCDE", only 5 characters. Both sequences always hold the same value.
	 */
	public CaiyinPayDialog(Context context, String name, String price, String prefix,String payType, 
			RequestView<String> callback,PayDialog.PayVerifyCallback payCallback) {
		this.prefix = prefix;

		// 用字母表补齐到30位
		sdkSeq = prefix + codeAlphabet.substring(0, 30-((!TextUtils.isEmpty(prefix))?prefix.length():25));
		this.payType = payType;
		feeRequestSeq = prefix + codeAlphabet.substring(0, 30-(!TextUtils.isEmpty(prefix)? prefix.length(): 25));
		this.context = context;
		this.title = name;
		this.price = price;
		this.callback = callback;
		this.payCallback = payCallback;
	}
	
	View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.close_id:
				if(callback!=null)
					callback.onFailure("取消购买");
				
				dismiss();
				break;
			case R.id.buy_sms_id:
				//获取短信验证码
				if(!requesting){
					// Set before the SDK call and cleared only in its callback, so repeated taps
					// send one SMS request at a time; if the callback never arrives, later taps do
					// nothing.
					requesting = true;

					PaySdk.getInstance().querySmsCode(context, false, AppSettings.getPhoneNum(), sdkSeq, feeRequestSeq, new CallBack.ISmsCallBack() {
					
						@Override
						public void onResult(int status, String hint, String token) {
							// The token is stored whatever the status, so a failed request
							// overwrites an earlier token.
							smsToken = token;
							requesting = false;
							
							PrintLog.i("短信下发：", status + ":" + hint + ":" + token);
							//下发短信验证码成功
							if(status == 1){
								ToastUtil.showToast(context, "获取验证码成功");
							}
						}
					});
					
				}
				
				break;
				
			case R.id.buy_pic_id:
				
				requestPicCode();
				break;
				
			case R.id.open_sure_id:
				
				
				//购买
				VerifyInfo verifyInfo = new VerifyInfo();
				
				// The checks return early with a toast, leaving the dialog open. For "10" the SMS
				// code is checked first, so a missing picture code is reported only once the SMS
				// code is filled in. Any other payType, or none, skips validation and confirms
				// with only the sequences set.
				if(!TextUtils.isEmpty(payType)){
					if(payType.equals("2")){
						if(TextUtils.isEmpty(picCodeEdit.getText())){
							ToastUtil.showToast(context, "请输入图形验证码");
							return;
						}
						
						verifyInfo.setPicToken(picToken);
						verifyInfo.setPicCode(picCodeEdit.getText().toString());
						
					}else 	if(payType.equals("8")){
						if(TextUtils.isEmpty(smsCodeEdit.getText())){
							ToastUtil.showToast(context, "请输入短信验证码");
							return;
						}
						
						verifyInfo.setSmsToken(smsToken);
						verifyInfo.setSmsCode(smsCodeEdit.getText().toString());
						
					}else{
						if(payType.equals("10")){
							if(TextUtils.isEmpty(smsCodeEdit.getText())){
								ToastUtil.showToast(context, "请输入短信验证码");
								return;
							}
							verifyInfo.setSmsToken(smsToken);
							verifyInfo.setSmsCode(smsCodeEdit.getText().toString());
							
							if(TextUtils.isEmpty(picCodeEdit.getText())){
								ToastUtil.showToast(context, "请输入图形验证码");
								return;
							}
							
							verifyInfo.setPicToken(picToken);
							verifyInfo.setPicCode(picCodeEdit.getText().toString());
							
						}
					}
				}
				// Disabled before the hand-off so the same verification cannot be sent twice while
				// the dialog closes.
				sureButton.setEnabled(false);
				
				verifyInfo.setSdkSeq(sdkSeq);
				verifyInfo.setFeeRequestSeq(feeRequestSeq);

				if(payCallback!=null)
					payCallback.onVerified(payType,verifyInfo,prefix);
				
				dismiss();
				break;

			default:
				break;
			}
		}
	};
	private void requestPicCode() {
		// Called from show() for types "2" and "10" and from the refresh tap. picToken is replaced
		// on each callback, so a confirm always uses the most recent picture token.
		PaySdk.getInstance().queryPicCode(context, "3", sdkSeq, feeRequestSeq, new CallBack.IPicCallBack() {
			
			@Override
			public void onResult(int status, String hint, String token, final String url) {
				
				picToken = token;
				//获取图形验证码成功
				if(status == 1){
					// The handler is created on the thread running onResult and takes its looper,
					// so the image is set on that thread; the download runs on a new thread
					// because network access is blocked on the main thread.
					final ImageHandler handler = new ImageHandler(picImageView);
					Thread te = new Thread(new Runnable() {
						
						@Override
						public void run() {
							try {
								Bitmap bitmap = fetchBitmap(url);
								Message msg = new Message();
								Bundle data = new Bundle();
								data.putParcelable("image", bitmap);
								msg.setData(data);
								handler.sendMessage(msg);
							} catch (Exception e) {
								// A failed download is only printed; the ImageView keeps its old
								// image and the user can tap to request a new code.
								e.printStackTrace();
							}
						}
					});
					te.start();
					
				}else{
					// 获取图形验证码失败
					PrintLog.i("获取图验失败：","获取图验失败！\n状态码：" + hint + "\n错误信息:" + 
							token);
					// Shows hint and token as the SDK returned them for the failed request.
					ToastUtil.showToast(context, "获取图验失败！\n状态码：" + hint + "\n错误信息:" + 
							token);
				}
			}
		});
	}
	
	/**
	 * Builds a fresh Dialog and view on every call, replacing the widget fields, so click handling
	 * always acts on the latest view.
	 */
	public void show() {
		dialog = new Dialog(context, R.style.dialogTancStyle);
		
		View parent = View.inflate(context, R.layout.caiyin_pay_layout, null);
		
		TextView nameView = (TextView) parent.findViewById(R.id.name_id);
		TextView priceView = (TextView) parent.findViewById(R.id.price_id);
		View close = parent.findViewById(R.id.close_id);
		close.setOnClickListener(clickListener);
		
		Button buySmsBtn = (Button) parent.findViewById(R.id.buy_sms_id);
		buySmsLayout = (LinearLayout) parent.findViewById(R.id.buy_sms_layout_id);
		buyPicLayout = (LinearLayout) parent.findViewById(R.id.buy_pic_layout_id);
		ImageView buyPicBtn = (ImageView) parent.findViewById(R.id.buy_pic_id);
		picImageView = (ImageView) parent.findViewById(R.id.buy_pic_iv_id);
		
		smsCodeEdit = (EditText) parent.findViewById(R.id.buy_sms_text_id);
		picCodeEdit = (EditText) parent.findViewById(R.id.buy_pic_text_id);
		
		nameView.setText(title);
		priceView.setText("\u00a5" + price);
		
		sureButton = (Button) parent.findViewById(R.id.open_sure_id);
		sureButton.setOnClickListener(clickListener);
		
		buySmsBtn.setOnClickListener(clickListener);
		buyPicBtn.setOnClickListener(clickListener);
		
		// Only "2", "8" and "10" show inputs; any other value hides both rows, matching the
		// confirm path that then needs no codes.
		if(!TextUtils.isEmpty(payType)){
			if(payType.equals("2")){
				buySmsLayout.setVisibility(View.GONE);
				buyPicLayout.setVisibility(View.VISIBLE);
				picImageView.setVisibility(View.VISIBLE);
				
				//获取图形验证码
				requestPicCode();
				
			}else{
				if(payType.equals("8")){
					buySmsLayout.setVisibility(View.VISIBLE);
					buyPicLayout.setVisibility(View.GONE);
					picImageView.setVisibility(View.GONE);
				}else if(payType.equals("10")){
					buySmsLayout.setVisibility(View.VISIBLE);
					buyPicLayout.setVisibility(View.VISIBLE);
					picImageView.setVisibility(View.VISIBLE);
					//获取图形验证码
					requestPicCode();
				}else{
					buySmsLayout.setVisibility(View.GONE);
					buyPicLayout.setVisibility(View.GONE);
					picImageView.setVisibility(View.GONE);
				}
			}
		}else{
			buySmsLayout.setVisibility(View.GONE);
			buyPicLayout.setVisibility(View.GONE);
			picImageView.setVisibility(View.GONE);
		}
		
		dialog.setContentView(parent);
		Window dialogWindow = dialog.getWindow();
		// -2 is WRAP_CONTENT for both width and height.
		dialogWindow.setLayout(-2, -2);
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setWindowAnimations(R.style.AnimationDialog);
		
		// With cancel disabled, back and outside taps do not trigger onCancel; back is handled by
		// the key listener below.
		dialog.setCancelable(false);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				if(callback != null)
					callback.onFailure("取消购买");
			}
		});
		
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Every key event dismisses the dialog, but only back reports cancellation to the
				// caller. Returning false leaves the event to default handling.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if(callback != null)
    					callback.onFailure("取消购买");
                }
				dismiss();
				return false;
			}
		});
		
		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Does nothing if show() was never called or the dialog is already gone, so the click and key
	 * paths can call it freely.
	 */
	public void dismiss(){
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	
	class ImageHandler extends Handler {
		private ImageView imageView;

		public ImageHandler(ImageView imageView) {
			this.imageView = imageView;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bitmap bitmap = msg.getData().getParcelable("image");
			imageView.setImageBitmap(bitmap);
			imageView.invalidate();
		}
	}
	
	/**
	 * Blocking download and decode; run it off the main thread. decodeStream returns null for data
	 * it cannot decode, and ImageHandler then clears the image. Exceptions from the URL or
	 * connection go to the caller.
	 */
	public static Bitmap fetchBitmap(String imageUrl) throws Exception {
		URL myFileUrl = new URL(imageUrl);
		URLConnection conn = myFileUrl.openConnection();
		InputStream is = conn.getInputStream();
		
		BufferedInputStream buff = new BufferedInputStream(is);
		Bitmap myBitmap = BitmapFactory.decodeStream(buff);
		buff.close();
		return myBitmap;
	}

}
