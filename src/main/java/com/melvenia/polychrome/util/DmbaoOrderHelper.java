/*
 * Runs the order flow for a business package. startOrder checks the stored trial flag, the package
 * type and, for non-trial types, whether the province allows ordering, then posts message 1 or an
 * error message 2 to uiHandler. Message 1 opens a confirm dialog, which may include a graphic
 * verify code fetched on a worker thread and painted through message 5. Confirming posts the
 * product info on another worker thread and reports the outcome through ManageDMbaoListener. The
 * idle flag blocks a second startOrder until an error, an OK, a cancel or a dismiss resets it.
 */
package com.melvenia.polychrome.util;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.melvenia.control.bean.BusinessPackage;
import com.melvenia.control.bean.GraphVerifyCode;
import com.melvenia.control.bean.IsOrderProvinceRsp;
import com.melvenia.control.bean.UserTotalCost;
import com.melvenia.control.biz.CaiYinBuyBiz;
import com.melvenia.control.biz.CaiYinProductInfoBiz;
import com.melvenia.control.download.DownLoadImage;
import com.melvenia.control.huawei.BaseStaticstics;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.client.SharedPreferencesSDKUtil;
import com.melvenia.polychrome.biz.Interface.ManageDMbaoListener;
import com.melvenia.polychrome.ui.Interface.TuXingYanZhengListener;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.widget.DialogType;
import com.melvenia.polychrome.widget.MessageDialog;

public class DmbaoOrderHelper 
{
	Context context;
	ManageDMbaoListener listener;
	MessageDialog dialog;
	DownLoadImage imageLoader = null;
	Drawable defaultDrawable = null;

	private String promptText;
	private boolean captchaEnabled;
	BusinessPackage pendingPackage;
	String pendingType;
	BusinessPackage selectedPackage;
	/**
	 * Filled in by the dialog through TuXingYanZhengListener.getAnswer, together with verifyImage;
	 * read only when the typed code is checked.
	 */
	EditText verifyInput;
	ImageView verifyImage;
	/**
	 * Written by the loadVerifyCode worker thread together with verifyImageUrl; on OK it is
	 * compared with the typed code, ignoring case.
	 */
	String verifyAnswer;
	String verifyImageUrl = "";
	/**
	 * Cleared by startOrder and set back by an error message, a successful OK, cancel or any
	 * dialog dismissal, so a repeated tap while a flow is open is ignored.
	 */
	boolean idle = true;//单次可操作 
	/**
	 * When true, OK submits without comparing the typed code, and for non-trial types the image
	 * request follows captchaEnabled instead of always being on.
	 */
	boolean captchaRequired = false;
	
	/**
	 * Created with no Looper argument, so messages run on the looper of the thread that builds
	 * this helper: what 1 shows the confirm dialog, 2 shows an error and ends the flow, 5 paints a
	 * newly loaded verify image.
	 */
	Handler uiHandler =new Handler(new Handler.Callback() 
	{	
		@Override
		public boolean handleMessage(Message msg) 
		{
			switch (msg.what) 
			{
				case 1://是否显示图形验证码
					boolean isShowTuXian = false;
					Bundle bundle = msg.getData();
					if(bundle != null)
					{
						// A message without a bundle shows the dialog without the verify image.
						isShowTuXian = bundle.getBoolean("isShowTuXian");
					}
					
					showConfirmDialog(pendingPackage, pendingType, isShowTuXian);
				break;
				
				case 2:
					AppSettings.showError((Object)String.valueOf(msg.obj));
					// Every refusal path in startOrder ends here, and resetting idle is what lets
					// the next startOrder through.
					idle = true;
				break;

				case 5://图形验证码
					imageLoader.setImgBackgroundDrawable(verifyImage, verifyImageUrl, 0);
				break;
				default:
				break;
			}
			return false;
		}
	});
	
	/**
	 * 构造函数 
	 * @param c
	 * @param bl
	 */
	public DmbaoOrderHelper(Context c, ManageDMbaoListener bl)
	{
		context = c;
		defaultDrawable = context.getResources().getDrawable(R.drawable.default_avatar1);
		imageLoader = new DownLoadImage(context, defaultDrawable);
		listener = bl;
	}
	
	/**
	 * 是否要图形验证码
	 * @param captchaRequired
	 */
	public void setCaptchaRequired(boolean captchaRequired)
	{
		this.captchaRequired = captchaRequired;
	}

	
	/**
	 * 在进二次确认前设置选中的业务包
	 * @param bp
	 */
	public void setSelectedPackage(BusinessPackage bp)
	{
		selectedPackage = bp;
	}
	
	/**
	 * 点击二次确认前的入口
	 * @param pk 可能为空
	 * @param type
	 * @param isVerify
	 * @param ti
	 */
	public void startOrder(BusinessPackage pk, 
				   		   String type, 
				   		   boolean isVerify, 
				   		   String ti)
	{
		
		// Returns at once while a previous flow has not finished.
		if(!idle)
		{
			return;
		}
		
		idle = false;
		
		this.pendingPackage = pk;
		this.pendingType = type;
		this.captchaEnabled = isVerify;
		this.promptText = ti;
		
		boolean result = SharedPreferencesSDKUtil.loadTryText(context);
		final boolean condition = type.equals("1");
		
		// Three outcomes: with the trial flag set and type "1", go straight to the confirm step;
		// with the flag set and any other type, first ask the server whether the province can
		// order; with no flag, post the not-opened message.
		if(result && condition) //试用包  
		{
			sendStatusMessage(1);
		}
		else if(result && !condition) //试用用户过来申请 流量包 
		{				
			ResultUtil<IsOrderProvinceRsp>  bp = null;
			CaiYinBuyBiz caiyinBiz = new CaiYinBuyBiz(context);
			// This server call, and the cost checks made inside sendStatusMessage, are called on
			// the thread that called startOrder.
			bp = caiyinBiz.isOrderProvinceUrl();
			
			//判断是否成功                                
			if(bp != null && bp.isSuccessed())
			{
				IsOrderProvinceRsp ps = bp.getAttachObj();
				if(ps != null)
				{
					boolean canOrder = ps.hasCanOrder();
					if(result && canOrder)
					{
						sendStatusMessage(1);
					}
					else
					{	
						//弹个提示就可以
						Message msgProvinceTishi = new Message();
						msgProvinceTishi.obj = context.getResources().getString(R.string.my_weikaitong);
						msgProvinceTishi.what = 2;
						uiHandler.sendMessage(msgProvinceTishi);
					}
				}
				else
				{
					Message msgProvinceTishi = new Message();
					// Falls back to the generic failure text when the server gives no message.
					if(bp != null && bp.getResMsg() != null)
					{
						msgProvinceTishi.obj = bp.getResMsg().toString(); 
					}
					else
					{
						msgProvinceTishi.obj = context.getResources().getString(R.string.order_set_fail_str);
					}
				
					msgProvinceTishi.what = 2;
					uiHandler.sendMessage(msgProvinceTishi);
				}	
			}
			else
			{
				Message msgProvinceTishi = new Message();
				if(bp != null && bp.getResMsg() != null)
				{
					msgProvinceTishi.obj = bp.getResMsg().toString(); 
				}
				else
				{
					msgProvinceTishi.obj = context.getResources().getString(R.string.order_set_fail_str);
				}
				
				msgProvinceTishi.what = 2;
				uiHandler.sendMessage(msgProvinceTishi);
			}			

		}
		else if(!result)	// 非试用用户，提示后不再往下走
		{
			Message msg = new Message();
			msg.obj = context.getResources().getString(R.string.my_weikaitong);
			msg.what = 2;
			uiHandler.sendMessage(msg);
		}
		

	}
	
	/**
	 * 检查消费限额后发送显示确认框的消息
	 * @param what
	 */
	private void sendStatusMessage(int what)
	{
		// The bundle carries whether the verify image should be shown, as decided by
		// checkUserCostLimit.
		boolean isShowTuXian = checkUserCostLimit();
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isShowTuXian", isShowTuXian);
		msg.what = what;
		msg.setData(bundle);
		uiHandler.sendMessage(msg);
	}

	/**
	 * 验证当前用户是否超过消费限额
	 * 
	 */
	private boolean checkUserCostLimit()
	{
		boolean result = false;
		
		ResultUtil<UserTotalCost>  todo = null;
		ResultEntity entity = null;
		CaiYinBuyBiz buyBiz = new CaiYinBuyBiz(context);
		
		//是否为异常用户
		entity = buyBiz.isUnusualUser();
		// Returns true when the unusual-user call fails or returns null; otherwise the result is
		// AppUtils.isSecondLarger(costLimit, totalCost), or false when the cost call fails or
		// either value is missing or empty.
		if(entity != null && entity.isSuccessed())
		{
			todo = buyBiz.getUserTotalCost();
			if(todo != null && todo.isSuccessed())
			{
				UserTotalCost userTotalCost = todo.getAttachObj();
				if(userTotalCost != null)
				{
					String totalCost = userTotalCost.getTotalCost();
					String costLimit = userTotalCost.getCostLimit();
					if(totalCost != null && !totalCost.equals("") &&
						costLimit != null && !costLimit.equals(""))
						
					{
						result = AppUtils.isSecondLarger(costLimit, totalCost);
					}
				}
			}
		}
		else
		{
			result = true;
		}
		
		return result;
	}
	
	/**
	 * 展示确认对话框
	 * @param pks
	 * @param type 
	 * @param isShowTuXian
	 */
	private void showConfirmDialog(final BusinessPackage pks, final String type, final boolean isShowTuXian)
	{
		View.OnClickListener okClick = new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// The typed code is checked only when isShowTuXian is true, type is not "1" and
				// captchaRequired is false; in every other case OK submits at once.
				if(!isShowTuXian || type.equals("1")|| captchaRequired)
				{//不显示图形验证码
					submitProductInfo(pks,type);
					dialog.dismiss();
					idle = true;
				}
				else if(verifyInput.getText().toString().equalsIgnoreCase(verifyAnswer))
				{	//验证通过
					submitProductInfo(pks,type);
					dialog.dismiss();
					idle = true;
				}
				else
				{	
					//验证失败
					Toast.makeText(context, context.getResources().getString(R.string.yanzhengma), Toast.LENGTH_LONG).show();
					// A wrong code fetches a fresh image and answer, while the dialog stays open
					// and idle stays false.
					loadVerifyCode();
				}
			}
		};

		/**
		 * 点击图形验证码时重新加载
		 */
		View.OnClickListener closeImgClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {					
				loadVerifyCode();
			}
		};
		
		/**
		 * 验证码的解析接口 
		 */
		TuXingYanZhengListener ttuxingListener = new TuXingYanZhengListener() {
			@Override
			public void getAnswer(EditText verifyCodeET, ImageView verifyCodeIV) {
				verifyInput = verifyCodeET;
				verifyImage = verifyCodeIV;
			}
		};

		/**
		 * 取消的展示
		 */
		View.OnClickListener cancelClick = new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
				idle = true;
			}
		};
		
		if(type.equals("1"))
		{//试用
			// Trial orders pass isVerify as false, so they never show the verify image.
			showDialog(context.getString(R.string.dmbao_tuiding), okClick, cancelClick, ttuxingListener, closeImgClickListener, false,isShowTuXian);
		}
		else
		{//开通流量包
			// For other types isVerify becomes captchaEnabled when captchaRequired is set and true
			// otherwise; showDialog adds the image only if isShowTuXian is also true.
			if (captchaRequired)
			{
				if (captchaEnabled)
				{
					showDialog(promptText, okClick, cancelClick, ttuxingListener, closeImgClickListener, true,isShowTuXian);
				}
				else
				{
					showDialog(promptText, okClick, cancelClick, ttuxingListener, closeImgClickListener, false,isShowTuXian);
				}
			}
			else
			{
				showDialog(context.getString(R.string.dmbao_tishi), okClick, cancelClick, ttuxingListener, closeImgClickListener, true,isShowTuXian);
			}
		}		
	
	}
	


	/**
	 * 加载图形验证码
	 */
	private void loadVerifyCode()
	{
		// If the call fails or returns no code, nothing changes and no message is sent, so the
		// previous image and answer remain.
		new Thread(
			new Runnable() {
								
				@Override
				public void run() 
				{
					ResultUtil<GraphVerifyCode> gg = null;
					CaiYinBuyBiz caiyinBuyBiz = new CaiYinBuyBiz(context);
					gg = caiyinBuyBiz.getGraphVerifyCode();
					if(gg != null && gg.isSuccessed())
					{
						GraphVerifyCode ggg = gg.getAttachObj();
						if(ggg!=null)
						{
							verifyAnswer = ggg.getAnswer();							
							verifyImageUrl = ggg.getUrl();
							uiHandler.sendEmptyMessage(5);
						}
					}
				}
			}).start();
	}

	
	/**
	 * 展示对话框
	 * @param text
	 * @param okClick
	 * @param cancelClick
	 * @param tuxingListener
	 * @param closeImgClickListener
	 * @param isVerify
	 */
	private void showDialog(String text, 
							  View.OnClickListener okClick, 
							  View.OnClickListener cancelClick, 
							  TuXingYanZhengListener tuxingListener, 
							  View.OnClickListener closeImgClickListener, 
							  boolean isVerify,
							  boolean isShowTuXian)
	{
		//带图形验证码
		if(true == isVerify && isShowTuXian)
		{	
			// This dialog variant receives the verify listeners, and the first image is requested
			// right after show.
			dialog = new MessageDialog(context,
										"",
										DialogType.TIP,
										text,
										context.getString(R.string.you_log_out_sure),
										okClick,
										context.getString(R.string.you_log_out_cancel),
										cancelClick,
										null, 
										tuxingListener,
										closeImgClickListener,
										isShowTuXian );
			
			try 
			{
				dialog.show();
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				LogUtil.logError("mCommonDialog Exception");
			}
			
			// Set after show whether or not show threw, so any dismissal, including those from the
			// OK and cancel handlers, resets idle.
			dialog.setOnDismissListener(new DialogDismissListener());
			loadVerifyCode();
		}
		else//无图形验证码
		{	
			dialog = new MessageDialog(	context, "", 
										DialogType.TIP,
										text,
										context.getString(R.string.you_log_out_sure),
										okClick,
										context.getString(R.string.you_log_out_cancel),
										cancelClick);
			
			try
			{
				dialog.show();
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				LogUtil.logError("mCommonDialog Exception");
			}
			
			dialog.setOnDismissListener(new DialogDismissListener());
		}
		
	}
	
	/**
	 * 提交选中的流量包信息
	 * @param pks
	 * @param type
	 */
	private void submitProductInfo(final BusinessPackage pks, final String type)
	{
		// Runs on a new thread, so every listener call made from here happens off the handler's
		// thread.
		new Thread(
		new Runnable() 
		{
			@Override
			public void run() 
			{
				CaiYinProductInfoBiz infobiz = new CaiYinProductInfoBiz(context);
				ResultEntity at = null;
				// A package set through setSelectedPackage takes priority over pks and is never
				// cleared here, so it is used for every later submit; it is always posted with "0"
				// and logs a statistics event with "1" on success or "0" on failure.
				if(selectedPackage != null)
				{
					listener.updateTip("30");
					at = infobiz.postProductInfo(selectedPackage.getProductId(), 
												"0", 
												selectedPackage.getBusinessCode());

					if(at != null && at.isSuccessed())
					{
						BaseStaticstics.getInstance().keyOperationEvent(context, "5", "1");
						listener.updateDMbaoLists("0");
					}
					else
					{
						BaseStaticstics.getInstance().keyOperationEvent(context, "5", "0");
						//请稍候重试
						String ppa = "";
						if(at != null && at.getResMsg() != null && !at.getResMsg().toString().equals(""))
						{
							ppa = at.getResMsg().toString();
						}
						else
						{
							ppa = "10086";
						}
						// On failure the listener receives the server message, or "10086" when
						// there is none; success reports "0".
						listener.updateDMbaoLists(ppa);
					}
				}
				else
				{	
					// Without a selected package, type "1" posts pks with "0" under tip "30",
					// while any other type posts with "1" under tip "31" and reports "1" on
					// success.
					if(type.equals("1")){
						//开通试用
						listener.updateTip("30");
						at = infobiz.postProductInfo(pks.getProductId(), "0", pks.getBusinessCode());
						if(at != null && at.isSuccessed())
						{
							listener.updateDMbaoLists("0");
						}
						else
						{
							//请稍候重试
							String ppa = "";
							if(at != null && at.getResMsg() != null && !at.getResMsg().toString().equals(""))
							{
								ppa = at.getResMsg().toString();
							}
							else
							{
								ppa = "10086";
							}
							listener.updateDMbaoLists(ppa);
						}
					}
					else
					{
						//开通流量包
						listener.updateTip("31");
						at = infobiz.postProductInfo(pks.getProductId(),"1", pks.getBusinessCode());//1代表流量包
						if(at != null && at.isSuccessed())
						{
							//开通成功
							listener.updateDMbaoLists("1");
						}
						else
						{							
							//请稍候重试
							String ppa = "";
							if(at != null && at.getResMsg() != null && !at.getResMsg().toString().equals(""))
							{
								ppa = at.getResMsg().toString();
							}
							else
							{
								ppa = "10086";
							}
							listener.updateDMbaoLists(ppa);
						}
					}
				}

		
			}
		}).start();
	}
	
	
	/**
	 * Resets idle whenever the dialog closes, whatever the cause.
	 */
	class DialogDismissListener implements DialogInterface.OnDismissListener
	{
		@Override
		public void onDismiss(DialogInterface dialog) {
			idle = true;
		}
	}
	
	
}
