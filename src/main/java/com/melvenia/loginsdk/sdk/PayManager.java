/*
 * Runs the mobile payment flow. Each public order method reads the logged-in pay account from
 * UserInfoDP and shows a toast instead of paying when it is empty; combo and single-play orders
 * also refuse it when LoginManager.checkPhoneNumber rejects it. Otherwise showMobilePayDialog
 * opens a MobilePayDialog, and pressing confirm starts one of three AsyncTasks that submits the
 * order through PrizeBiz off the UI thread. Each task turns the response into a result code,
 * dismisses the dialog held in the shared static mMobilePayDialog and reports the code and message
 * to the IPaymentCallBack.
 */
package com.melvenia.loginsdk.sdk;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.melvenia.loginsdk.bean.BaseBean;
import com.melvenia.loginsdk.bean.ResponseBean;
import com.melvenia.loginsdk.iface.IMobilePayDialogCallBack;
import com.melvenia.loginsdk.iface.IPaymentCallBack;
import com.melvenia.loginsdk.net.PrizeBiz;
import com.melvenia.loginsdk.ui.MobilePayDialog;
import com.melvenia.loginsdk.util.PrintLog;

/**
 * 计费管理器
 *
 */
public class PayManager
{
	public static final String APPID = "300000000403";
	public static final String APPKEY = "40286073";
	public static final String LEASE_PAYCODE = "300000403001";

	/**超时时间设定 */
	private static final long TIMEOUT_MILLIS = 50000;
	
	/**
	 * True once 50000 ms or more have passed since startMillis: a start of 1000 and a current time
	 * of 51000 give 50000, which counts as expired.
	 */
	private static boolean isExpired(long startMillis)
	{
		long nowMillis = System.currentTimeMillis();
		return nowMillis - startMillis >= TIMEOUT_MILLIS;
	}

	/**手机渠道*/
	public static String channlid = "00028230";
	
	/**
	 * Shared by all three order flows and their tasks. showMobilePayDialog overwrites it, while
	 * the cancel button and each task's onPostExecute dismiss whatever dialog it points to at that
	 * moment, which is the newest one if several were opened.
	 */
	public static MobilePayDialog mMobilePayDialog = null;

	public static void mobilePayContentOrder(final Context context, final IMobilePayDialogCallBack dialogCallBack, final IPaymentCallBack payCallBack, final int contentId, final String channelCode ,final String payCode, String title, String content)
	{
		// Content orders require only a non-empty pay account. Unlike combo and single-play
		// orders, they do not run the phone number check.
		if (TextUtils.isEmpty(UserInfoDP.getUserInfo().getPayAccount()))
		{
			ToastUtil.displayToast(context, "支付账号不能为空，请先进行登录...");
		}
		else
		{
			// Passes source 1 and the content id to MobilePayDialog. Combo orders pass source 2
			// and single-play orders source 3, both with id 0.
			showMobilePayDialog(context, dialogCallBack, 1, contentId, title, content, new OnClickListener() {
				@Override
				public void onClick(View v)
				{
					if (dialogCallBack!=null){
                        // Status 0 tells the dialog callback that confirm was pressed; the cancel
                        // listener in showMobilePayDialog sends 1 instead.
                        dialogCallBack.ConfirmBtnClickStatus(0);
                    }
					// The pay account is read again from UserInfoDP when the button is pressed,
					// not captured when the dialog opened.
					new ContentOrderTask(context, payCallBack, UserInfoDP.getUserInfo().getPayAccount(), contentId, channelCode, payCode).execute();
				}
			});
		}
	}

	public static void mobilePayComboOrder(final Context context, final IMobilePayDialogCallBack dialogCallBack, final IPaymentCallBack payCallBack, final String comboId, final String comboName, final String channelCode, final String payCode, String title, String content)
	{
		String storedPayAccount = UserInfoDP.getUserInfo().getPayAccount();
		if (TextUtils.isEmpty(storedPayAccount))
		{
			ToastUtil.displayToast(context, "支付账号不能为空，请先进行登录...");
		}
		else if (!LoginManager.checkPhoneNumber(storedPayAccount))
		{
			ToastUtil.displayToast(context, "目前只支持使用移动号码进行支付...");
		}
		else
		{
			showMobilePayDialog(context, dialogCallBack, 2, 0, title, content, new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					
					if (dialogCallBack!=null){
                        dialogCallBack.ConfirmBtnClickStatus(0);
                    }
					new ComboOrderTask(context, payCallBack, UserInfoDP.getUserInfo().getPayAccount(),comboId,comboName, channelCode, payCode).execute();
				}
			});
		}
	}
	/**
	 * 单次点播计费
	 *
	 * @param context
	 * @param dialogCallBack
	 * @param payCallBack
	 * @param playIds 点播编号
	 * @param celltype 小区类型
	 * @param userlevel 小区级别
	 * @param platform 平台标识
	 * @param brand 室分渠道标识
	 * @param privilegecase 可获取内容状态
	 */
	public static void mobilePayPlayOrder(Context context, IMobilePayDialogCallBack dialogCallBack, IPaymentCallBack payCallBack, String[] playIds, String celltype, String userlevel, String platform, String brand, String privilegecase, String payCode,String title,String content){
		String storedPayAccount = UserInfoDP.getUserInfo().getPayAccount();
		if (TextUtils.isEmpty(storedPayAccount))
		{
			ToastUtil.displayToast(context, "支付账号不能为空，请先进行登录...");
		}
		else if (!LoginManager.checkPhoneNumber(storedPayAccount))
		{
			ToastUtil.displayToast(context, "目前只支持使用移动号码进行支付...");
		}
		else
		{
			showMobilePayDialog(context, dialogCallBack, 3, 0, title, content, new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Single-play orders dismiss the dialog as soon as confirm is pressed.
					// PlayOrderTask.onPostExecute dismisses the current dialog again later;
					// content and combo orders close it only at that later point.
					mMobilePayDialog.dismiss();

					if (dialogCallBack!=null){
                        dialogCallBack.ConfirmBtnClickStatus(0);
                    }
					new PlayOrderTask(context, payCallBack, UserInfoDP.getUserInfo().getPayAccount(),playIds,celltype,userlevel,platform,brand,privilegecase, payCode).execute();
				}
			});
		}
	}

	/**
	 * Sends one content order to PrizeBiz in doInBackground and reports to the callback in
	 * onPostExecute on the UI thread. resultCode starts at 2, so a null response reaches the
	 * callback as 2 with an empty message.
	 */
	static class ContentOrderTask extends AsyncTask<String, Void, String>
	{
		Context context;
		private IPaymentCallBack callBack;
		private String payAccount;
		private String payCode;
		private int contentId;
		private String channelCode;
		private int resultCode = 2;
		private String resultMessage = "";

		public ContentOrderTask(Context context, IPaymentCallBack callBack, String payAccount, int contentId, String channelCode, String payCode)
		{
			this.context = context;
			this.callBack = callBack;
			this.payAccount = payAccount;
			this.payCode = payCode;
			this.contentId = contentId;
			this.channelCode = channelCode;
		}

		@Override
		protected String doInBackground(String... params)
		{
			PrizeBiz prizeBiz = new PrizeBiz(context);
			PrintLog.d("mpay", "开始内容订购。。");
			ResponseBean<BaseBean> bean = prizeBiz.submitPrize(payAccount, contentId, channelCode, payCode);
			if (bean != null)
			{
				// isSuccess 1 becomes 1001 and keeps the server message. Any other value is
				// translated by getPayStatus, and the message stays empty.
				if (bean.isSuccess == 1)
				{
					resultCode = 1001;
					resultMessage = bean.message;
				}
				else
				{
					resultCode = getPayStatus(context, bean);
				}
			}
			// The returned String is not used by onPostExecute. Results travel in the resultCode
			// and resultMessage fields, which AsyncTask makes visible to onPostExecute after
			// doInBackground returns.
			return null;
		}

		@Override
		protected void onPostExecute(String result)
		{

			if (PayManager.mMobilePayDialog != null)
			{

				PayManager.mMobilePayDialog.dismiss();
			}

			if (null != callBack)
				callBack.payResult(resultCode, resultMessage);
		}
	}

	/**
	 * Same flow and result mapping as ContentOrderTask, but it submits the combo id and name
	 * through PrizeBiz's combo overload of submitPrize.
	 */
	static class ComboOrderTask extends AsyncTask<String, Void, String>
	{
		Context context;
		private IPaymentCallBack callBack;
		private String payAccount;
		private String payCode;
		private int resultCode = 2;
		private String resultMessage = "";
		private String comboId;
		private String comboName;
		private String channelCode;

		public ComboOrderTask(Context context, IPaymentCallBack callBack, String payAccount, String comboId,String comboName,String channelCode,String payCode)
		{
			this.context = context;
			this.callBack = callBack;
			this.payAccount = payAccount;
			this.payCode = payCode;
			this.comboId = comboId;
			this.comboName = comboName;
			this.channelCode = channelCode;
		}

		@Override
		protected String doInBackground(String... params)
		{
			PrizeBiz prizeBiz = new PrizeBiz(context);
			PrintLog.d("mpay", "开始套餐包订购。。");
			ResponseBean<BaseBean> bean = prizeBiz.submitPrize(payAccount,comboId,comboName,channelCode,payCode);
			if (bean != null)
			{
				if (bean.isSuccess == 1)
				{
					resultCode = 1001;
					resultMessage = bean.message;
				}
				else
				{
					resultCode = getPayStatus(context, bean);
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result)
		{
			if (PayManager.mMobilePayDialog != null)
			{
				PayManager.mMobilePayDialog.dismiss();
			}

			if (null != callBack)
				callBack.payResult(resultCode, resultMessage);
		}
	}

	/**
	 * 单次点播计费
	 */
	static class PlayOrderTask extends AsyncTask<String, Void, String>
	{
		Context context;
		private IPaymentCallBack callBack;
		private String payAccount;
		private String payCode;
		private int resultCode = 2;
		private String resultMessage = "";
		private String playIds[];
		private String celltype;
		private String userlevel;
		private String platform;
		private String brand;
		private String privilegecase;

		public PlayOrderTask(Context context, IPaymentCallBack callBack, String payAccount, String[] playId, String celltype, String userlevel, String platform, String brand, String privilegecase, String payCode)
		{
			this.context = context;
			this.callBack = callBack;
			this.payAccount = payAccount;
			this.payCode = payCode;
			this.playIds = playId;
			this.celltype = celltype;
			this.userlevel = userlevel;
			this.platform = platform;
			this.brand = brand;
			this.privilegecase = privilegecase;

		}

		@Override
		protected String doInBackground(String... params)
		{
			PrizeBiz prizeBiz = new PrizeBiz(context);
			PrintLog.d("mpay", "开始单次点播付费。。");
			// The playIds array goes to PrizeBiz as given, together with the cell type, user
			// level, platform, brand and privilege values from mobilePayPlayOrder.
			ResponseBean<BaseBean> bean = prizeBiz.submitPrize(payAccount,playIds,celltype,userlevel,platform,brand,privilegecase,payCode);
			if (bean != null)
			{
				if (bean.isSuccess == 1)
				{
					resultCode = 1001;
					resultMessage = bean.message;
				}
				else
				{
					resultCode = getPayStatus(context, bean);
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result)
		{

			if (PayManager.mMobilePayDialog != null)
			{
				PayManager.mMobilePayDialog.dismiss();
			}

			if (null != callBack)
				callBack.payResult(resultCode, resultMessage);
		}
	}

	/**
	 * Builds a new dialog on every call and stores it in mMobilePayDialog before showing it. The
	 * confirm listener comes from the caller; the cancel listener built here dismisses the current
	 * dialog and reports status 1.
	 */
	public static void showMobilePayDialog(Context context, final IMobilePayDialogCallBack dialogCallBack, int source,int id, String title, String price, OnClickListener onClickListener)
	{
		OnClickListener cancelListener = new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mMobilePayDialog.dismiss();
				if (dialogCallBack!=null){
                    dialogCallBack.ConfirmBtnClickStatus(1);
                }
			}
		};
		mMobilePayDialog = new MobilePayDialog(context, source,id,title,price,onClickListener, cancelListener);
		mMobilePayDialog.show();
	}

	/**
	 * Maps a non-success isSuccess to the code passed to IPaymentCallBack. 0, 4, 7, 8, 9 and 10
	 * pass through, 5 and 6 both become 6, and 11 to 13 become 13. Any other value, such as 3,
	 * falls back to 2; for example, isSuccess 12 yields 13.
	 */
	public static int getPayStatus(Context context, ResponseBean<BaseBean> payResultBean)
	{
		int mpaystatus = 2;
		PrintLog.d("qyj_test", "..payResultBean.isSuccess.." + payResultBean.isSuccess);
		switch (payResultBean.isSuccess)
		{
			case 0:
				mpaystatus = 0;
				break;
			case 4:
				mpaystatus = 4;
				break;
			case 5:
			case 6:
				mpaystatus = 6;
				break;
			case 7:
				mpaystatus = 7;
				break;
			case 8:
				mpaystatus = 8;
				break;
			case 9:
				mpaystatus = 9;
				break;
			case 10:
				mpaystatus = 10;
				break;
			case 11:
			case 12:
			case 13:
				mpaystatus = 13;
				break;
			default:
				break;
		}
		return mpaystatus;
	}
}
