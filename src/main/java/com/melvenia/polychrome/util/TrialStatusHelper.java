/*
 * Fetches the user's trial state and business state from the server on a worker thread and stores
 * each one as "1" or "0" in shared preferences. refreshTrialThenUpdate calls that refresh from
 * another thread and then notifies its listener.
 */
package com.melvenia.polychrome.util;

import android.content.Context;

import com.melvenia.control.bean.CommercialTrialProvinceResult;
import com.melvenia.control.biz.CaiYinPhoneBiz;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.client.SharedPreferencesSDKUtil;
import com.melvenia.polychrome.biz.Interface.UpdateTaoCBaoListener;

/**
 * 用来刷新用户业务试用状态的类
 */
public class TrialStatusHelper 
{
	/**
	 * 在子线程中调接口，保存试用状态和业务状态
	 */
	public static void refreshTrialStatus(final Context context)
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				//取得用户试用业务的状态
				CaiYinPhoneBiz phoneBiz = new CaiYinPhoneBiz(context);			
				ResultUtil<CommercialTrialProvinceResult> ys = phoneBiz.getCommercialTrialProvinc();
				
				// If the call fails or returns no body, nothing is saved and the previously stored
				// flags stay as they were.
				if(ys != null && ys.isSuccessed() )
				{
					CommercialTrialProvinceResult aoo = ys.getAttachObj();
					if(aoo != null)
					{  
						boolean whetherFlag = aoo.getWhetherFlag();						
						if(whetherFlag)
						{							
							SharedPreferencesSDKUtil.saveTryText(context, "1");
						}
						else
						{							
							SharedPreferencesSDKUtil.saveTryText(context, "0");
						}
						
						boolean businessFlag = aoo.getBusinessFlag();
						if(businessFlag)
						{
							SharedPreferencesSDKUtil.saveTextTrim(context, "1");
						}
						else
						{
							SharedPreferencesSDKUtil.saveTextTrim(context, "0");
						}
					}
					
				}
								
			}
		}
		).start();

	}
	
	/**
	 * 启动刷新状态后通知 update()
	 * @param listener
	 */
	public static void refreshTrialThenUpdate(final UpdateTaoCBaoListener listener,final Context context)
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				refreshTrialStatus(context);
				// A null listener simply skips the notification.
				if(listener!=null)
				{
					listener.update();
				}
			}
		}
		).start();
	}
}
