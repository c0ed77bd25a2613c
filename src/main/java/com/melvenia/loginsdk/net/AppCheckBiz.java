/*
 * Reports this app's signing certificate to the server. It takes the first signature of the app's
 * own package, hashes it to upper-case MD5 hex, AES-encrypts that with the EncryptManager user key
 * and sends it through ApiClient.request. Any exception from encryption, the network or parsing is
 * caught and turned into an ErrorHandler response instead of being thrown.
 */
package com.melvenia.loginsdk.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.melvenia.loginsdk.error.ErrorHandler;
import com.melvenia.loginsdk.bean.CheckAppBean;
import com.melvenia.loginsdk.bean.ResponseBean;
import com.melvenia.loginsdk.bean.ResponseBeanFactory;
import com.melvenia.loginsdk.util.AESUtils;
import com.melvenia.loginsdk.util.MD5Digest;
import com.melvenia.loginsdk.util.RequestParams;
import com.hisunflytone.encryptlib.EncryptManager;

public class AppCheckBiz {
	private Context context;
	private ApiClient apiClient;
	
	public AppCheckBiz(Context context){	
		this.context = context;
		this.apiClient = new ApiClient();
	}

	public ResponseBean<CheckAppBean> checkApp() {
		CheckAppBean checkAppBean;
		ResponseBean<CheckAppBean> responseBean = null;
		try {
			String packageName = context.getPackageName();

			// APP SIGNATURE
			String originalSign = this.getSignatureHex(packageName);
			String encryptSign = AESUtils.encrypt(EncryptManager.getUserKey(),originalSign);
			checkAppBean = apiClient.request(RequestParams.checkAppMethod, RequestParams.buildSignParams(encryptSign), CheckAppBean.class);

			responseBean = ResponseBeanFactory.createResponseBean(checkAppBean, checkAppBean);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ErrorHandler.handleError(context, e);
		}
		return responseBean;
	}

	/**
	 * Returns an empty string when no signatures are found; checkApp still encrypts and sends that
	 * empty value.
	 */
	private String getSignatureHex(String packageName) {
		Signature[] sign = getPackageSignatures(context, packageName);
		if (sign == null || sign.length == 0) {
			return "";
		} else {
			// Only the first signature is used when the package has several.
			return MD5Digest.md5Hex(sign[0].toByteArray()).toUpperCase();
		}
	}

	/**
	 * Returns null for a null or empty package name, or when the package manager does not know the
	 * package.
	 */
	private Signature[] getPackageSignatures(Context ctx, String packageName) {
		Signature[] result = null;
		if (packageName != null && packageName.length() != 0) {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pinfo = null;
			try {
				pinfo = pm.getPackageInfo(packageName,
						PackageManager.GET_SIGNATURES);
			} catch (PackageManager.NameNotFoundException e) {
				return result;
			}
			if (pinfo != null) {
				result = pinfo.signatures;
			}
		}
		return result;
	}

}
