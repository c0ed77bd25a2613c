/*
 * Provides a lazily created single instance that decides whether an activity may use the text
 * service. checkAccess returns true only when the network is connected, a login is saved, and both
 * stored flags are set. Each failed check shows a message and returns false. When no login is
 * saved it also starts login, and when the second flag is unset it opens the package screen.
 */
package com.melvenia.polychrome.widget.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.SharedPreferencesSDKUtil;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.ui.MyPackageActivity;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.channel.LoginHelper;

public class PackageAccessChecker {

	boolean enabled = true;

	/**
	 * Volatile so that the double-checked locking in getInstance publishes a fully built instance
	 * to other threads.
	 */
	private volatile static PackageAccessChecker instance;
	
	private PackageAccessChecker(){}
	
	public static PackageAccessChecker getInstance(){
		if(instance == null){
			synchronized(PackageAccessChecker.class){
				if(instance == null){
					instance = new PackageAccessChecker();
				}
			}
		}
		
		return instance;
	}
	
	public boolean checkAccess(Activity activity) {
		boolean hasAccessRule = false;
		// The checks run in order, and only the first one that fails produces a message.
		if(AppSettings.isNetworkConnected()) {
			if(AppSettings.isSaveLogin()){
                // 判断当前省份是否支持文本短信
                if(SharedPreferencesSDKUtil.loadTryText(activity)){
                    if (SharedPreferencesSDKUtil.loadTextTrim(activity)) {
                        hasAccessRule = true;
                    } else {
                    	//後續開通任一套餐開通
                        ToastUtil.showToast(activity, "您还未开通套餐包，请先开通任意套餐包");
                        // Opens MyPackageActivity with "typeid" set to "1" in its extras.
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("typeid", "1");
                        intent.setClass(activity, MyPackageActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                }else{
                    AppSettings.showError("您当前省份暂不支持使用文本业务，请耐心等待，我们将尽快开通支持");
                }
			}else {
				AppSettings.showError(activity.getString(R.string.login_after_tip));
				
				// An activity embedded in a parent starts login from the parent instead of from
				// itself.
				if(activity.getParent() != null){
					LoginHelper.loginDefault(activity.getParent(), false);
				}else {
					LoginHelper.loginDefault(activity,false);
				}
			}
			
		}else {
			AppSettings.showError(activity.getString(R.string.no_make_network_tip));
		}
		
		return hasAccessRule;
	}
}
