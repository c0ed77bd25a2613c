/*
 * Holds the server address and the method-name strings for login, registration, password,
 * subscription and prize calls, with static builders that pack each call's arguments into a new
 * HashMap keyed by the server's field names. URL is worked out once at class initialization by
 * decrypting a constant with the key from getUserKey through AESUtils, and the subscription
 * builders encrypt the mobile number with that same key. Several builders read the current session
 * from UserInfoDP, so their output follows whatever is stored there. Most maps are raw types that
 * mix String, Boolean and Integer values.
 */
package com.melvenia.loginsdk.util;

import com.melvenia.loginsdk.sdk.UserInfoDP;
import com.hisunflytone.encryptlib.EncryptManager;

import java.util.HashMap;

public class RequestParams {

	/**
	 * Runs in the static initializer, so an exception from getUserKey or decrypt surfaces as
	 * ExceptionInInitializerError on first use of RequestParams; the field is public and not
	 * final, so other code can replace it.
	 */
	public static String URL = AESUtils.decrypt(
			EncryptManager.getUserKey(),
			"99971EED1C8178BE896DE1BD7834A5E599E613BB496AB03E7447CCD5E9ED528C6F7"
					+ "025A2146AEFAA21ED5E020FC89B0F802FE714216C5B1FA9E9045D6267FE0D");

	// 移网发送授权请求
	public static String authCmwapUserMethod = "authCmwapUser";

	// 华为自登录
	public static String huaweiLoginMethod = "userLoginFromHuawei";

	// 账号登录（手机号、邮箱）
	public static String accountLoginMethod = "userLogin";
	// 自有账户登录
	public static String customAccountLoginMethod = "userLoginFromCustomAccount";

	// 注册
	public static String quickRegisterMethod = "registerQuick";

	// 快速登陆
	public static String autoLoginByFlagMethod = "autoLoginByOnlyFlag";

	// wap登陆
	public static String autoLoginForWapMethod = "autoLoginForWap";

	// 咪咕注册验证码
	public static String miguMobileValidateCodeMethod = "miguGetMobileValidateCode";

	// 获取验证码
	public static String validCodeMethod = "getValidCode";
	// 获取图片验证码
	public static final String imgVerificationCodeMethod = "getImgVerificationCode";

	// 检查验证码
	public static String checkValidateCodeMethod = "checkVertificationCodeAndSendPassword";

	/**
	 * Like its neighbours this is a public static field that is not final, so it can be reassigned
	 * at runtime; among these names only imgVerificationCodeMethod is final.
	 */
	public static String miguMobileRegisterMethod = "miguMobileregister";

	// 邮箱注册
	public static String miguEmailRegisterMethod = "miguEmailregister";

	// 修改密码
	public static String updatePasswordMethod = "updatePassword";

	public static String systemTimeMillisMethod = "getSystemTimeMillis";

	// 游客登录
	public static String anonymousIdMethod = "queryAnonymousId";

	// 重置密码
	public static String miguForgetPwdMethod = "miguForgetPwd";

	// 使用邮箱，重置密码
	public static String miguEmailForgetPwdMethod = "miguEmailForgetPwd";

	// 获取WAP插件的UDP
	public static String wapPluginUdpMethod = "queryWapPluginUdp";

	// 获取版本更新
	public static String checkAppMethod = "checkApp";

	// 移动账号升级
	public static String miguUpgradeMethod = "miguUpgrade";

	// 使用邮箱，移动账号升级
	public static String miguSendEmailUpgradeMethod = "miguSendEmailUpgrade";

	// 取消自动续费
	public static String subscriptionDecreaseMethod = "userSubscriptionDecrease";

	// 验证轻公接口
	public static String miguCheckQingongMethod = "miguCheckQingong";

	// CU 套餐信息
	public static String cuSubInfoMethod = "getCUSubInfo";
	// 天翼 套餐信息
	public static String ctSubInfoMethod = "getCTSubInfo";

	// CU 订购结果
	public static String cuSubResultMethod = "getCUSubResult";
	// 天翼 订购结果
	public static String ctSubResultMethod = "getCTSubResult";

	public static String flowBombBoxMethod = "queryFlowBombBox";
	public static String myPrizeListMethod = "queryMyPrizeList";
	public static String addAddressSubmitMethod = "addAddressSubmit";
	public static String userAddressMethod = "queryUserAddress";
	public static String getPrizeMethod = "getPrize";
	public static String delAddressMethod = "delAddressBathe";

	/**  获取话费包月订购相关参数列表 */
	public static HashMap buildSubscribePointParams(String mobile, int isPoint,
			String productId, String channCode) {
		// A new map on every call, so callers can add or remove entries without affecting other
		// requests.
		HashMap args = new HashMap();
		// Only the mobile number is encrypted, with the same key that decrypts URL; the other
		// values go in plain.
		args.put("user_mobile", AESUtils.encrypt(EncryptManager.getUserKey(), mobile));
		// The subscrption_type values 1, 2 and 3 set apart the three subscribe builders; the key
		// is spelled this way in all three, so renaming it changes what is sent.
		args.put("subscrption_type", "1");// 1 表示按包月订购
		// The int is turned into its decimal string, so 1 becomes "1".
		args.put("is_point", isPoint + "");// 是否是计点
		args.put("product_id", productId);
		// Fixed at "1" here, while the automatic builder takes buy_number from its caller.
		args.put("buy_number", "1");
		args.put("chann_code", channCode);
		return args;
	}

	/**  自动订购 */
	public static HashMap buildSubscribeAutoParams(String mobile,
			String buyNumber, String isAuto, String productId, String channCode) {
		HashMap args = new HashMap();
		args.put("user_mobile", AESUtils.encrypt(EncryptManager.getUserKey(), mobile));
		args.put("subscrption_type", "2");// 2 自动订购
		args.put("product_id", productId);
		args.put("buy_number", buyNumber);
		// Always "0" for automatic subscriptions, whatever the caller passes.
		args.put("is_point", "0");
		args.put("is_auto", isAuto);
		args.put("chann_code", channCode);
		return args;
	}

	/**  咪咕结算参数 */
	public static HashMap buildSubscribeSettleParams(String mobile,
			String[] settleObjects, String serviceId, String orderFlag,
			String cpId, String sagAppId, String chargeId, String channCode) {
		StringBuilder sb = new StringBuilder("");
		// Each element is prefixed with '#', so {"a", "b"} gives "#a#b"; a null or empty array
		// gives "", and a null element appends "null".
		if (null != settleObjects) {
			for (int i = 0; i < settleObjects.length; i++) {
				sb.append("#").append(settleObjects[i]);
			}
		}
		HashMap args = new HashMap();
		args.put("user_mobile", AESUtils.encrypt(EncryptManager.getUserKey(), mobile));
		args.put("subscrption_type", "3");// 3 咪咕结算
		args.put("chann_code", channCode);
		args.put("settle_object", sb.toString());
		args.put("order_flag", orderFlag);
		args.put("service_id", serviceId);
		args.put("cp_id", cpId);
		args.put("charge_id", chargeId);
		args.put("sag_appid", sagAppId);
		return args;
	}

	/** 获取华为获取订单号接口参数列表 */
	public static HashMap buildHuaweiOrderParams(String mail,
			String productId, String hwContentId, String hwPrice, String cpId) {
		// Capacity 5 is only a sizing hint; the raw map accepts any key and value type.
		HashMap args = new HashMap<String, String>(5);
		args.put("mail", mail);
		args.put("product_id", productId);// 商品ID
		args.put("hw_content_id", hwContentId);// 内容ID
		args.put("hw_price", hwPrice);// 价格
		args.put("cp_id", cpId);// 内容提供商ID
		return args;
	}

	/** 查询话费包月华为订购成功接口 */
	public static HashMap buildHuaweiContentParams(String mail,
			String productId, String hwContentId, String hwPrice, String cpId) {
		// Same five keys filled from the same arguments as buildHuaweiOrderParams.
		HashMap args = new HashMap<String, String>(5);
		args.put("mail", mail);
		args.put("product_id", productId);// 商品ID
		args.put("hw_content_id", hwContentId);// 內容ID
		args.put("hw_price", hwPrice);// 价格
		args.put("cp_id", cpId);// 內容提供商ID
		return args;
	}

	/** 调用查询话费包月充值结果接口 */
	public static HashMap buildOrderQueryParams(String mail, String orderId) {
		HashMap args = new HashMap<String, String>(2);
		args.put("mail", mail);
		args.put("order_id", orderId);
		return args;
	}

	/** 查询商户代码接口 */
	public static HashMap buildChargeCodeParams(String mail, String chargeCode) {
		HashMap args = new HashMap<String, String>(2);
		args.put("mail", mail);
		args.put("charge_code", chargeCode);
		return args;
	}

	/** 获取登录接口参数列表 */
	public static HashMap buildLoginParams(String mobileNum, String password,
			boolean isEncrypted) {
		// is_encrypted goes in as a Boolean, not a string, so whatever serializes the map must
		// handle mixed value types; the five entries exceed the capacity hint of 4, which HashMap
		// simply grows past.
		HashMap args = new HashMap<String, String>(4);
		args.put("mobile_num", mobileNum);
		args.put("password", password);
		args.put("is_encrypted", isEncrypted);
		// The string "True", not a Boolean, unlike is_encrypted just above.
		args.put("is_supportIDMP", "True");
		// Fixed at "0" here, while the password update and reset builders copy the stored user's
		// value.
		args.put("disable_migu", "0");
		return args;
	}

	/** 自有账号登录接口 */
	public static HashMap buildAccountLoginParams(String account,
			String password) {
		HashMap args = new HashMap<String, String>(2);
		args.put("account", account);
		args.put("password", password);
		return args;
	}

	/** 快速登录接口 */
	public static HashMap buildOnlyFlagParams(String onlyFlag) {
		HashMap args = new HashMap<String, String>(1);
		args.put("onlyFlag", onlyFlag);
		return args;
	}

	/** 生成获取验证码接口参数列表 */
	public static HashMap buildValidateCodeParams(String mobileNum, int type) {
		HashMap args = new HashMap<String, String>(2);
		args.put("mobile_num", mobileNum);
		// The int type is stored as an Integer.
		args.put("type", type);
		args.put("is_supportIDMP", "True");
		return args;
	}

	/** 生成检查验证码接口参数列表 */
	public static HashMap buildCheckValidateCodeParams(String mobileNum,
			String validateCode) {
		HashMap args = new HashMap<String, String>(2);
		args.put("mobile_num", mobileNum);
		args.put("validate_code", validateCode);
		args.put("is_supportIDMP", "True");
		return args;
	}

	/** 生成注册接口参数列表 */
	public static HashMap buildRegisterParams(String mobileNum,
			String password, String validateCode, String sessionId,
			boolean isEncrypted) {
		HashMap args = new HashMap<String, Object>(6);
		args.put("mobile_num", mobileNum);
		args.put("password", password);
		args.put("validate_code", validateCode);
		args.put("session_id", sessionId);
		args.put("is_encrypted", isEncrypted);
		args.put("is_supportIDMP", "True");
		// String.valueOf(0) gives "0", the same value buildLoginParams writes.
		args.put("disable_migu", String.valueOf(0));
		return args;
	}

	/** 不用参数的时候 */
	public static HashMap buildEmptyParams() {
		// Raw and empty, built fresh each time so callers can still add entries.
		return new HashMap();
	}

	/** 生成修改密码接口参数列表 */
	public static HashMap buildUpdatePasswordParams(String mobileNum,
			String oldPassword, String newPassword, boolean isEncrypted) {
		HashMap args = new HashMap<String, Object>(3);
		args.put("mobile_num", mobileNum);
		args.put("old_password", oldPassword);
		args.put("new_password", newPassword);
		args.put("is_encrypted", isEncrypted);
		args.put("is_supportIDMP", "True");
		// Read from UserInfoDP when the map is built, so a later session change is not reflected
		// in it.
		args.put("uSessionID", UserInfoDP.getUserInfo().uSessionID);
		// Sent only when isMiGuDisable() returns something other than -1, and the value written
		// comes from the disable_migu field, not from that return value.
		if (UserInfoDP.getUserInfo().isMiGuDisable() != -1) {
			args.put("disable_migu",
					String.valueOf(UserInfoDP.getUserInfo().disable_migu));
		}
		return args;
	}

	/** 游客ID参数列表 */
	public static HashMap buildAnonymousParams(String anonymousId) {
		HashMap args = new HashMap<String, String>(1);
		args.put("anonymous_id", anonymousId);
		return args;
	}

	/** 生成忘记密码接口参数列表 */
	public static HashMap buildResetPasswordParams(String mobileNum,
			String newPassword, String validateCode, String sessionId,
			boolean isEncrypted) {
		HashMap args = new HashMap<String, Object>(5);
		args.put("mobile_num", mobileNum);
		args.put("new_password", newPassword);
		args.put("validate_code", validateCode);
		args.put("session_id", sessionId);
		args.put("is_encrypted", isEncrypted);
		args.put("is_supportIDMP", "True");
		// Same conditional rule as in buildUpdatePasswordParams.
		if (UserInfoDP.getUserInfo().isMiGuDisable() != -1) {
			args.put("disable_migu",
					String.valueOf(UserInfoDP.getUserInfo().disable_migu));
		}
		return args;
	}

	/** 生成 邮箱忘记密码 请求参数列表 */
	public static HashMap buildEmailPasswordParams(String email,
			String newPassword) {
		HashMap args = new HashMap<String, String>(2);
		args.put("email", email);
		args.put("new_password", newPassword);
		args.put("is_supportIDMP", "True");
		return args;
	}

	/** 生成版本升级接口参数列表 */
	public static HashMap buildVersionParams(String curVersion) {
		HashMap args = new HashMap<String, String>(2);
		args.put("cur_version", curVersion);
		// plat_form is always "1".
		args.put("plat_form", "1");
		return args;
	}

	/** 生成邮箱登录接口参数列表 */
	public static HashMap<String, Object> buildEmailLoginParams(String email,
			String password) {
		// The only builder returning a typed map; is_encrypted is always true here, whatever the
		// password holds.
		HashMap<String, Object> args = new HashMap<String, Object>(4);
		args.put("email", email);
		args.put("password", password);
		args.put("is_encrypted", true);
		args.put("is_supportIDMP", "True");
		args.put("disable_migu", String.valueOf(0));
		return args;
	}

	/** 生成签名参数列表 */
	public static HashMap buildSignParams(String sign) {
		HashMap args = new HashMap<String, String>(1);
		args.put("sign", sign);
		return args;
	}

	/** 生成邮箱升级移动接口参数列表 */
	public static HashMap buildMobilePasswordParams(String mobileNum,
			String email, String password, String newPassword,
			String validateCode, String sessionId) {
		HashMap args = new HashMap<String, String>(6);
		args.put("mobile_num", mobileNum);
		args.put("email", email);
		args.put("password", password);
		args.put("new_password", newPassword);
		args.put("is_supportIDMP", "True");
		// The session ID again comes from UserInfoDP, but unlike the password update no
		// disable_migu entry is added.
		args.put("uSessionID", UserInfoDP.getUserInfo().uSessionID);
		args.put("validate_code", validateCode);
		args.put("session_id", sessionId);
		return args;
	}

	/** 邮箱重置密码请求参数列表 */
	public static HashMap buildSendEmailParams(String sendEmail,
			String password) {
		HashMap args = new HashMap<String, String>(2);
		args.put("send_email", sendEmail);
		args.put("password", password);
		return args;
	}

	/** 生成 check_num 请求参数列表 */
	public static HashMap buildCheckNumParams(String checkNum) {
		HashMap args = new HashMap<String, String>(1);
		args.put("check_num", checkNum);
		return args;
	}

	/** 仅含手机号的请求参数列表 */
	public static HashMap buildMobileParams(String mobileNum) {
		HashMap args = new HashMap<String, String>(2);
		args.put("mobile_num", mobileNum);
		return args;
	}

	/** 新增*编辑地址 */
	public static HashMap buildAddressParams(String mobileNum,
			String addressId, String address, String postcode, String name,
			String mobile, String isDefault) {
		// All seven arguments are stored as given, nulls included, since HashMap permits null
		// values.
		HashMap args = new HashMap<String, String>(8);
		args.put("mobile_num", mobileNum);
		args.put("address_id", addressId);
		args.put("address", address);
		args.put("postcode", postcode);
		args.put("name", name);
		args.put("mobile", mobile);
		args.put("is_default", isDefault);
		args.put("is_supportIDMP", "True");
		return args;
	}

	/** 获取奖品列表 */
	public static HashMap buildPrizeListParams(String mobileNum, String listType) {
		HashMap args = new HashMap<String, String>(3);
		args.put("mobile_num", mobileNum);
		args.put("list_type", listType);
		args.put("is_supportIDMP", "True");
		return args;
	}

	/** 手机号请求参数列表 */
	public static HashMap buildUserIdParams(String mobileNum) {
		HashMap args = new HashMap<String, String>(3);
		args.put("mobile_num", mobileNum);
		args.put("is_supportIDMP", "True");
		return args;
	}

	/** 奖品与地址请求参数列表 */
	public static HashMap buildPrizeAddressParams(String mobileNum,
			String prizeId, String addressId) {
		// Adds prize_id and address_id to the mobile_num and is_supportIDMP pair that the other
		// prize builders send.
		HashMap args = new HashMap<String, String>(3);
		args.put("mobile_num", mobileNum);
		args.put("address_id", addressId);
		args.put("prize_id", prizeId);
		args.put("is_supportIDMP", "True");
		return args;
	}

	/** 兑换奖品 */
	public static HashMap buildPrizeExchangeParams(String mobileNum,
			String prizeId, String addressId, String prizeType, String vcode) {
		// The keys of buildPrizeAddressParams plus prize_type and vcode.
		HashMap args = new HashMap<String, String>(5);
		args.put("mobile_num", mobileNum);
		args.put("address_id", addressId);
		args.put("prize_id", prizeId);
		args.put("is_supportIDMP", "True");
		args.put("prize_type", prizeType);
		args.put("vcode", vcode);
		return args;
	}

	/** 按ID请求参数列表 */
	public static HashMap buildIdParams(String mobileNum, String id) {
		// Uses a plain id key, unlike the prize_id and address_id keys above.
		HashMap args = new HashMap<String, String>(3);
		args.put("mobile_num", mobileNum);
		args.put("id", id);
		args.put("is_supportIDMP", "True");
		return args;
	}
}
