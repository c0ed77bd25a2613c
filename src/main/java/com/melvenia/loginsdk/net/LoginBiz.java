/*
 * Runs the SDK's account operations on apiClient.request: several kinds of login, the silent
 * SIM-based logins, verification codes, registration and password changes. Many methods first
 * encrypt sensitive fields with AESUtils under EncryptManager's user key, then build request
 * parameters through RequestParams. ResponseBeanFactory wraps the parsed bean. Any exception is
 * printed and turned into a response by ErrorHandler using the stored Context, so exceptions are
 * not rethrown. Successful logins are marked in userStatusEnum, and the account, custom-account,
 * key and SMS logins also save the bean through UserInfoDP.
 */
package com.melvenia.loginsdk.net;

import android.content.Context;
import android.text.TextUtils;

import com.melvenia.loginsdk.error.ErrorHandler;
import com.melvenia.loginsdk.bean.BaseBean;
import com.melvenia.loginsdk.bean.ImageVerification;
import com.melvenia.loginsdk.bean.LoginBean;
import com.melvenia.loginsdk.bean.MiguUpgradeInfo;
import com.melvenia.loginsdk.bean.RegisterBean;
import com.melvenia.loginsdk.bean.ResponseBean;
import com.melvenia.loginsdk.bean.ResponseBeanFactory;
import com.melvenia.loginsdk.bean.TipsResponse;
import com.melvenia.loginsdk.bean.UserStatusEnum;
import com.melvenia.loginsdk.bean.VertifyCodeInfoBean;
import com.melvenia.loginsdk.sdk.UserInfoDP;
import com.melvenia.loginsdk.util.AESUtils;
import com.melvenia.loginsdk.util.PrintLog;
import com.melvenia.loginsdk.util.RequestParams;
import com.melvenia.loginsdk.util.Utils;
import com.hisunflytone.encryptlib.EncryptManager;

import java.util.HashMap;

public class LoginBiz {
	/**
	 * Used by ErrorHandler and by the SIM and device-flag lookups in the silent logins.
	 */
	private Context context;

	private ApiClient apiClient;

	public LoginBiz(Context context) {
		this.context = context;
		// One client per LoginBiz, created here and reused by every method.
		apiClient = new ApiClient();
	}


	/*流量爆包惊喜查询接口*/
	public ResponseBean<TipsResponse> queryTrafficCouponTips(String mobileNum){

		ResponseBean<TipsResponse> responseBean;
		try {
			// The parameter is replaced by its encrypted form, so only ciphertext reaches
			// buildMobileParams.
			mobileNum = AESUtils.encrypt(EncryptManager.getUserKey(), mobileNum);
			TipsResponse baseBean = apiClient.request(RequestParams.flowBombBoxMethod, RequestParams.buildMobileParams(mobileNum), TipsResponse.class);
			responseBean = ResponseBeanFactory.createResponseBean(baseBean, baseBean);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ErrorHandler.handleException(context, e);
		}

		return responseBean;
	}


	/*校验cmwap用户信息*/
	public ResponseBean<LoginBean> loginByCmwap() {
		ResponseBean<LoginBean> responseBean;
		try {
			// Sends an empty parameter map. A successful bean is marked Login but gets no user
			// name and is not saved through UserInfoDP.
			LoginBean baseBean = apiClient.request(RequestParams.authCmwapUserMethod, new HashMap<String, String>(), LoginBean.class);
			if(baseBean!=null && baseBean.isSuccess()){
				baseBean.userStatusEnum = UserStatusEnum.Login;
			}
			responseBean = ResponseBeanFactory.createResponseBean(baseBean, baseBean);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ErrorHandler.handleException(context, e);
		}
		return responseBean;
	}


	/**
	 * 登录，包括手机号码及邮箱账号
	 * @param userName
	 * @param password
	 */
	public ResponseBean<LoginBean> loginByAccount(String userName, String password) {
		ResponseBean<LoginBean> responseBean;
		try {
			//加密
			userName = AESUtils.encrypt(EncryptManager.getUserKey(), userName);
			password = AESUtils.encrypt(EncryptManager.getUserKey(), password);


			LoginBean baseBean = apiClient.request(RequestParams.accountLoginMethod, RequestParams.buildLoginParams(userName, password,true), LoginBean.class);
			if(baseBean!=null && baseBean.isSuccess()){
				baseBean.userStatusEnum = UserStatusEnum.Login;
				// userName holds ciphertext at this point, so it is decrypted with the same key to
				// store the plain name. setUserName derives userType from it before UserInfoDP
				// saves the bean.
				baseBean.setUserName(AESUtils.decrypt(EncryptManager.getUserKey(),userName));
				UserInfoDP.setUserInfo(baseBean);
			}

			responseBean = ResponseBeanFactory.createResponseBean(baseBean, baseBean);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ErrorHandler.handleException(context, e);
		}
		return responseBean;
	}

	/*用户名也可以是 算账号*/
	public ResponseBean<LoginBean> loginByCustomAccount(String userName, String password) {
		ResponseBean<LoginBean> responseBean;
		try {
			//加密
			password = AESUtils.encrypt(EncryptManager.getUserKey(), password);
			// Only the password is encrypted; the user name goes out as typed and is stored
			// unchanged by setUserName below.
			LoginBean loginBean = apiClient.request(RequestParams.customAccountLoginMethod, RequestParams.buildAccountLoginParams(userName, password), LoginBean.class);
			if(loginBean!=null && loginBean.isSuccess()){
				loginBean.userStatusEnum = UserStatusEnum.Login;
				loginBean.setUserName(userName);
				UserInfoDP.setUserInfo(loginBean);
			}
			responseBean = ResponseBeanFactory.createResponseBean(loginBean, loginBean);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ErrorHandler.handleException(context, e);
		}
		return responseBean;
	}


	/*一键注册*/
	public ResponseBean<LoginBean> loginByQuickRegister() {
		ResponseBean<LoginBean> responseBean;
		try {
			// Sends no credentials; a successful bean is marked Login but is not given a user name
			// or passed to UserInfoDP.
			LoginBean baseBean = apiClient.request(RequestParams.quickRegisterMethod, RequestParams.buildEmptyParams(), LoginBean.class);
			if(baseBean!=null && baseBean.isSuccess()){
				baseBean.userStatusEnum = UserStatusEnum.Login;
			}
			responseBean = ResponseBeanFactory.createResponseBean(baseBean, baseBean);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ErrorHandler.handleException(context, e);
		}
		return responseBean;
	}



	/**
	 * 自动静默登录
	 * 
	 * @return ResponseBean
	 */
	public ResponseBean<LoginBean> loginBySms() {
		// Stays null when the device flag is empty, so in that case this method returns null
		// rather than a ResponseBean.
		ResponseBean<LoginBean> responseBean = null;
		try {
			Context context = this.context;
			// Without a SIM card no request is sent, and a Fail response carrying a no-SIM message
			// is returned instead.
			if (Utils.haveSIMCard(context)) {
					String onlyFlag = Utils.getOnlyFlag(context);
					if (!TextUtils.isEmpty(onlyFlag)) {
						try {
							// Waits six seconds before the first request; an interruption here is
							// swallowed and the request still goes ahead.
							Thread.sleep(6*1000);
						} catch (Exception e) {}
						// A first failure checks 2 > 0 and loops, a second checks 1 > 0 and loops,
						// and a third checks 0 > 0 and stops, so at most three requests are made.
						// A success short-circuits before retry is decremented.
						int retry = 2;
						LoginBean result = null;
						// 首次请求失败后最多再重试 retry 次
						do {
							result = apiClient.request(
									RequestParams.autoLoginByFlagMethod,
									RequestParams.buildOnlyFlagParams(onlyFlag),
									LoginBean.class);
						} while ((result == null || !result.isSuccess()) && retry-- > 0);
						if (result != null && result.isSuccess()) {
							result.userStatusEnum = UserStatusEnum.Login;
							// The bean is saved only when the reply carries a phone number; a
							// success without one is still returned marked Login but is not
							// stored.
							if (!TextUtils.isEmpty(result.phoneNum)) {
								// 返回前自动将用户信息存入本地
								result.setUserName(result.phoneNum);
								UserInfoDP.setUserInfo(result);
							}
						}
						responseBean = ResponseBeanFactory.createResponseBean(result, result);
					}
			} else {
				responseBean = new ResponseBean<LoginBean>(ResponseBean.Fail, "没有SIM卡", null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ErrorHandler.handleException(context, e);
		}
		return responseBean;
	}

	/**
	 * 自动静默登录
	 * 
	 * @return ResponseBean
	 */
	public ResponseBean<LoginBean> loginBySmsForWap() {
		ResponseBean<LoginBean> responseBean = null;
		try {
			PrintLog.i("resultValue","login_start："+ RequestParams.URL);
			Context context = this.context;
			if (Utils.haveSIMCard(context)) {

				String onlyFlag = Utils.getOnlyFlag(context);
				if (!TextUtils.isEmpty(onlyFlag)) {
					PrintLog.i("resultValue","login_really_start："+ RequestParams.URL);
					// This sleep has no inner try, so an interruption aborts the login and ends in
					// ErrorHandler.
					Thread.sleep(2*1000);
					PrintLog.i("resultValue","login_really_start2："+ RequestParams.URL);
				    LoginBean result = null;
				    // Elapsed time is checked after each request, in whole seconds.
				    long start=System.currentTimeMillis();
				    // 轮询直到成功、SSO 错误或超过 5 秒
			        while (true) {
                        result = apiClient.request(RequestParams.autoLoginForWapMethod,
                                RequestParams.buildOnlyFlagParams(onlyFlag), LoginBean.class);
                        // An SSO error ends the poll just as success does. A failure sleeps five
                        // seconds, so the second request always finds five or more seconds
                        // elapsed: at most two requests are made, and only one if the first
                        // request itself takes five seconds.
                        if((null != result && (result.isSuccess() || result.isSsoError()))
                                || ((System.currentTimeMillis()-start)/1000) >= 5){
                            break;
                        }
                        Thread.sleep(5*1000);
                    } 
   				// Unlike loginBySms, a successful wap login is not given a user name or stored
   				// through UserInfoDP.
   				if (result != null && result.isSuccess()) {
   					result.userStatusEnum = UserStatusEnum.Login;
   				} 
  					responseBean = ResponseBeanFactory.createResponseBean(result, result);
				}
			} else {
				responseBean = new ResponseBean<LoginBean>(ResponseBean.Fail, "没有SIM卡", null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ErrorHandler.handleException(context, e);
		}
		return responseBean;
	}


	/**
	 * 手工登录
	 *
	 * @return ResponseBean
	 */
	public ResponseBean<LoginBean> loginByKey(String userName, String key) {
		ResponseBean<LoginBean> responseBean;
		try {
			// userName and key are sent as given, without the AES step that loginByAccount
			// applies, even though both call accountLoginMethod.
			LoginBean baseBean = apiClient.request(RequestParams.accountLoginMethod, RequestParams.buildLoginParams(userName, key, true), LoginBean.class);
			if (baseBean != null && baseBean.isSuccess()) {
				baseBean.userStatusEnum = UserStatusEnum.Login;
				baseBean.setUserName(userName);
				UserInfoDP.setUserInfo(baseBean);
			}
			responseBean = ResponseBeanFactory.createResponseBean(baseBean, baseBean);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ErrorHandler.handleException(context, e);
		}
		return responseBean;
	}


	/*游客登录*/
	public ResponseBean<LoginBean> loginByVisitor(String anonymousId) {
		ResponseBean<LoginBean> responseBean;
		try {
			// A successful visitor login is marked Anonymous rather than Login and is not stored
			// locally.
			LoginBean baseBean = apiClient.request(RequestParams.anonymousIdMethod, RequestParams.buildAnonymousParams(anonymousId), LoginBean.class);
			if (baseBean != null && baseBean.isSuccess()) {
				baseBean.userStatusEnum = UserStatusEnum.Anonymous;
			}
			responseBean = ResponseBeanFactory.createResponseBean(baseBean, baseBean);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ErrorHandler.handleException(context, e);
		}
		return responseBean;
	}


	/**
	 * 获取验证码
	 *
	 * @param phoneNumber
	 * @param operationType
	 */
	public ResponseBean<VertifyCodeInfoBean> getCAPTCHA(String phoneNumber, int operationType) {
		ResponseBean<VertifyCodeInfoBean> responseBean;
		try {
			// Has the same request shape as getFlowCAPTCHA, differing only in the method name
			// sent; operationType passes through unencrypted.
			phoneNumber = AESUtils.encrypt(EncryptManager.getUserKey(), phoneNumber);
			VertifyCodeInfoBean result =
					apiClient.request(RequestParams.miguMobileValidateCodeMethod,
							RequestParams.buildValidateCodeParams(phoneNumber, operationType), VertifyCodeInfoBean.class);
			responseBean = ResponseBeanFactory.createResponseBean(result, result);

		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ErrorHandler.handleException(context, e);
		}
		return responseBean;
	}


	/**
	 * 获取流量验证码
	 *
	 * @param phoneNumber
	 * @param operationType
	 */
	public ResponseBean<VertifyCodeInfoBean> getFlowCAPTCHA(String phoneNumber, int operationType) {
		ResponseBean<VertifyCodeInfoBean> responseBean;
		try {
			phoneNumber = AESUtils.encrypt(EncryptManager.getUserKey(), phoneNumber);
			VertifyCodeInfoBean result = apiClient.request(RequestParams.validCodeMethod,
							RequestParams.buildValidateCodeParams(phoneNumber, operationType), VertifyCodeInfoBean.class);
			responseBean = ResponseBeanFactory.createResponseBean(result, result);

		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ErrorHandler.handleException(context, e);
		}
		return responseBean;
	}

	/**
	 * 校验验证码
	 *
	 * @param phoneNumber
	 * @param vertifyCode
	 */
	public ResponseBean<BaseBean> checkCAPTCHA(String phoneNumber, String vertifyCode) {
		ResponseBean<BaseBean> responseBean;
		try {
			// Neither the number nor the code is encrypted, and the single-argument factory form
			// is used because there is no typed result.
			BaseBean baseBean = apiClient.request(RequestParams.checkValidateCodeMethod,
							RequestParams.buildCheckValidateCodeParams(phoneNumber, vertifyCode), BaseBean.class);
			responseBean = ResponseBeanFactory.createResponseBean(baseBean);

		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ErrorHandler.handleException(context, e);

		}

		return responseBean;

	}

	/**
	 * 修改密码
	 *
	 * @param phoneNumber
	 * @param oldPwd
	 * @param newPwd
	 */
	public ResponseBean<BaseBean> changePassword(String phoneNumber, String oldPwd,
			String newPwd) {
		ResponseBean<BaseBean> responseBean;
		try {

			// The number and both passwords are each encrypted separately.
			phoneNumber = AESUtils.encrypt(EncryptManager.getUserKey(), phoneNumber);
			oldPwd = AESUtils.encrypt(EncryptManager.getUserKey(), oldPwd);
			newPwd = AESUtils.encrypt(EncryptManager.getUserKey(), newPwd);

			BaseBean result = apiClient.request(RequestParams.updatePasswordMethod,
					RequestParams.buildUpdatePasswordParams(phoneNumber, oldPwd, newPwd, true), BaseBean.class);
			responseBean = ResponseBeanFactory.createResponseBean(result);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ErrorHandler.handleException(context, e);
		}
		return responseBean;
	}

	/**
	 * 注册
	 * 
	 * @param phoneNumber
	 * @param pwd
	 * @param vertifyCode
	 * @param sessionId
	 */
	public ResponseBean<RegisterBean> register(String phoneNumber, String pwd, String vertifyCode, String sessionId) {
		ResponseBean<RegisterBean> responseBean;
		try {
			phoneNumber = AESUtils.encrypt(EncryptManager.getUserKey(), phoneNumber);
			pwd = AESUtils.encrypt(EncryptManager.getUserKey(), pwd);

			RegisterBean result = apiClient.request(RequestParams.miguMobileRegisterMethod,
							RequestParams.buildRegisterParams(phoneNumber, pwd, vertifyCode, sessionId, true), RegisterBean.class);
			// The user name is set on any parsed reply, even a failed registration. phoneNumber is
			// decrypted back to the entered number first.
			if (result != null) {
				result.setUserName(AESUtils.decrypt(EncryptManager.getUserKey(), phoneNumber));
			}
			responseBean = ResponseBeanFactory.createResponseBean(result, result);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ErrorHandler.handleException(context, e);
		}
		return responseBean;
	}

	/*邮箱注册*/
	public ResponseBean<TipsResponse>  registerByEmail(String email,String password){
		ResponseBean<TipsResponse> responseBean;
		try {
			String url = RequestParams.miguEmailRegisterMethod;
			email = AESUtils.encrypt(EncryptManager.getUserKey(), email);
			password = AESUtils.encrypt(EncryptManager.getUserKey(), password);
			TipsResponse result = apiClient.request(url,
					RequestParams.buildEmailLoginParams(email, password), TipsResponse.class);
			// As in register, the decrypted email is set on any parsed reply, whether or not the
			// registration succeeded.
			if (result != null) {
				result.setUserName(AESUtils.decrypt(EncryptManager.getUserKey(), email));
			}
			responseBean = ResponseBeanFactory.createResponseBean(result, result);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ErrorHandler.handleException(context, e);
		}
		return responseBean;
	}

	/**
	 * 找回密码
	 *
	 * @param phoneNumber
	 * @param pwd
	 * @param vertifyCode
	 * @param sessionId
	 */
	public ResponseBean<BaseBean> getBackPassword(String phoneNumber, String pwd, String vertifyCode, String sessionId) {
		ResponseBean<BaseBean> responseBean;
		try {
			phoneNumber = AESUtils.encrypt(EncryptManager.getUserKey(), phoneNumber);
			pwd = AESUtils.encrypt(EncryptManager.getUserKey(), pwd);
			// Only the number and the new password are encrypted; the verification code and
			// session id go out as given.
			BaseBean result = apiClient.request(RequestParams.miguForgetPwdMethod,
							RequestParams.buildResetPasswordParams(phoneNumber, pwd, vertifyCode, sessionId, true), BaseBean.class);
			responseBean = ResponseBeanFactory.createResponseBean(result);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ErrorHandler.handleException(context, e);
		}
		return responseBean;
	}

	/*邮箱找回密码*/
	public ResponseBean<BaseBean>  getBackEmailPassword(String email, String password){
		ResponseBean<BaseBean> responseBean;
		try {
			String url = RequestParams.miguEmailForgetPwdMethod;
			email = AESUtils.encrypt(EncryptManager.getUserKey(), email);
			password = AESUtils.encrypt(EncryptManager.getUserKey(), password);
			// The reply is parsed as TipsResponse but held through its BaseBean type.
			BaseBean result = apiClient.request(url,
					RequestParams.buildEmailPasswordParams(email, password), TipsResponse.class);
			responseBean = ResponseBeanFactory.createResponseBean(result, result);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ErrorHandler.handleException(context, e);
		}
		return responseBean;
	}

	/*获取图片验证码*/
	public ResponseBean<BaseBean> getImageVerification() {
		ResponseBean<BaseBean> responseBean;
		try {
			// The method name is passed as a literal with null parameters, and the reply is parsed
			// as ImageVerification.
			BaseBean result = apiClient.request("getImgVerificationCode", null, ImageVerification.class);
			responseBean = ResponseBeanFactory.createResponseBean(result, result);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ErrorHandler.handleException(context, e);
		}
		return responseBean;
	}


	/*重发邮箱升用户信息*/
	public ResponseBean<TipsResponse> resetEmailUpgrade(String email,String password){
		ResponseBean<TipsResponse> responseBean;
		try {
			String url = RequestParams.miguSendEmailUpgradeMethod;
			email = AESUtils.encrypt(EncryptManager.getUserKey(), email);
			password = AESUtils.encrypt(EncryptManager.getUserKey(), password);
			// Encrypts email and password as registerByEmail does, but calls the resend method and
			// sets no user name on the reply.
			TipsResponse result = apiClient.request(url,
					RequestParams.buildSendEmailParams(email, password), TipsResponse.class);
			responseBean = ResponseBeanFactory.createResponseBean(result, result);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ErrorHandler.handleException(context, e);
		}
		return responseBean;
	}

	/**
		 * 通过手机号码升级咪咕账号
		 */
	public ResponseBean<MiguUpgradeInfo> upgradeMiGuByPhoneNumber(
				String phoneNumber,String email, String password, String newPassword ,
				String validateCode, String sessionId) {
			ResponseBean<MiguUpgradeInfo> responseBean;
			try {
				String url = RequestParams.miguUpgradeMethod;
				phoneNumber = AESUtils.encrypt(EncryptManager.getUserKey(),phoneNumber);
				// An empty email is sent as "" rather than encrypted.
				email = TextUtils.isEmpty(email) ? "" : AESUtils.encrypt(EncryptManager.getUserKey(),email);
				password = AESUtils.encrypt(EncryptManager.getUserKey(), password);
				// The new password is encrypted here; the validate code and session id go out as
				// given.
				newPassword = AESUtils.encrypt(EncryptManager.getUserKey(), newPassword);
				MiguUpgradeInfo result = apiClient.request(url,
						RequestParams.buildMobilePasswordParams(phoneNumber, email, password,
								newPassword, validateCode,sessionId), MiguUpgradeInfo.class);
				responseBean = ResponseBeanFactory.createResponseBean(result, result);
			} catch (Exception e) {
				e.printStackTrace();
				responseBean = ErrorHandler.handleException(context, e);
			}
			return responseBean;

	}
}
