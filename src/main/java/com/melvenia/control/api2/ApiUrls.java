/*
 * Assembles request URLs as plain strings for the client's HTTP endpoints, with one static builder
 * per endpoint and no stored state. Most builders take the base address that
 * ServerAddresses.getBaseUrl returns for hostIndex, append an endpoint path, then add query pairs,
 * most of them ending in "&", and finish with getCommonParams. That call adds the package name,
 * the cleaned version string, api and versionCode, all read from AppConfigDP at call time.
 * Optional arguments are dropped when null or empty, while unconditional ones are concatenated as
 * given, so a null becomes the literal text "null". Values go in unencoded except search text
 * (through encodeParam), device strings in getBaseInfoUrl (through URLEncoder), some names
 * (through Base64Code) and the login password (turned into a Signature value).
 */
package com.melvenia.control.api2;

import android.content.Context;
import android.os.Build;

import com.melvenia.control.huawei.NetworkUtils;
import com.melvenia.control.util.StringUtil;
import com.melvenia.control.util.client.AppConfigDP;
import com.melvenia.control.util.encry.Base64Code;
import com.melvenia.control.util.encry.Signature;

import java.net.URLEncoder;

/**
 * Has no fields and only static methods, so calls share nothing except the static configuration
 * they read; every call returns a newly built String.
 */
public class ApiUrls {

	/**
	 * <p>
	 * return the common parameters
	 * </p>
	 */
	public static String getCommonParams() {
		// The pieces below are joined without a leading "&", so a caller must end its own query
		// text with "?" or "&" before appending this result.
		String params = "";

		params += AppConfigDP.getPackageName();
		// Any ".alfar" or ".beta" marker is removed from the version before sending, so
		// "3.1.0.beta" contributes "3.1.0"; it is appended straight after the package name with no
		// separator between them.
		params += AppConfigDP.V.replace(".alfar", "").replace(".beta", "");
		// api and versionCode each bring their own leading "&", and the tail ends without a
		// trailing "&", which is why nearly every builder places its own pairs before this tail.
		params += "&api=" + AppConfigDP.api;
		params += "&versionCode=" + AppConfigDP.versionCode;

		return params;
	}

	/**
	 * Called when getting the latest version
	 */
	public static String getLatestSoftwareUrl(int hostIndex) {
		// No endpoint-specific pairs, so the common tail follows the "?" directly.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "software/latest?";
		url += getCommonParams();
		return url;
	}

	/**
	 * <p>
	 * FORMAT: user/${fulluid}/login
	 * </p>
	 */
	public static String getLoginUrl(String fulluid, String password,
			int hostIndex) {
		// fulluid becomes a path segment exactly as given; a null uid would put the text "null"
		// into the path.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "user/" + fulluid
				+ "/login?";
		// The raw password is not placed in the URL; Signature.getPasswordSignature turns it into
		// the value that opens the query, and the "&" after it lets the common tail follow.
		String sig = "" + Signature.getPasswordSignature(password) + "&";

		url += sig;
		url += getCommonParams();
		return url;
	}

	/**
	 * 获取通讯录白名单信息
	 * **/
	public static String getBwListUrl(String userMobile, String bwtype,
			int hostIndex) {

		// bwtype is optional: for null or "" the URL is just "getbwlist?" followed by the common
		// tail.
		StringBuilder sb = new StringBuilder();
		sb.append(ServerAddresses.getBaseUrl(hostIndex) + "cy/contacts/"
				+ userMobile + "/getbwlist?");
		if (bwtype != null && !bwtype.equals("")) {
			sb.append("bwtype=" + bwtype + "&");
		}
		sb.append(getCommonParams());
		return sb.toString();
	}

	/**
	 * 获取是否为白白名单用户信息
	 * **/
	public static String getBwStatusUrl(String userMobile, int hostIndex) {

		// Uses the "cy/web/contacts" prefix, unlike getBwListUrl's "cy/contacts"; userMobile sits
		// in the path unencoded.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/web/contacts/"
				+ userMobile + "/getbwstatus?";
		url += getCommonParams();
		return url;
	}

	/***
	 * 获取应用下载列表
	 * ***/
	public static String getSoftListUrl(String productflag, String sourceid,
			int hostIndex) {
		// productflag and sourceid are added unconditionally, so a null argument is sent as
		// "null".
		String url = ServerAddresses.getBaseUrl(hostIndex) + "crs/querysoftlist?";

		url = url + "productflag=" + productflag + "&";
		url = url + "sourceid=" + sourceid + "&";
		url += getCommonParams();
		return url;
	}

	/****
	 * 新增白单
	 * ****/
	public static String getAddBwListUrl(String userMobile, String optype,
			String flag, int hostIndex) {
		// optype and flag are both unconditional pairs placed before the common tail.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/web/contacts/"
				+ userMobile + "/addbwlist?";

		url = url + "optype=" + optype + "&";
		url = url + "flag=" + flag + "&";
		url += getCommonParams();
		return url;
	}

	/****
	 * 取用户初始化信息
	 * ****/
	public static String getInitialUserInfoUrl(String mobile, int hostIndex) {
		// The mobile argument is sent under the key uid.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/user/initialUserInfo?";

		url = url + "uid=" + mobile + "&";
		url += getCommonParams();
		return url;
	}

	/****
	 * 取试商用省份列表
	 * ****/
	public static String getCommercialTrialProvinceUrl(String mobile,
			int hostIndex) {
		// As in getInitialUserInfoUrl, the mobile number travels under the key uid.
		String url = ServerAddresses.getBaseUrl(hostIndex)
				+ "cy/user/getCommercialTrialProvince?";

		url = url + "uid=" + mobile + "&";
		url += getCommonParams();
		return url;
	}

	/**
	 * 上报手机号码和imsi与用户关系
	 * ******/
	public static String getUidImsiUrl(String mobile, String imsi, String pro,
			int hostIndex) {
		StringBuilder sb = new StringBuilder();
		String url = ServerAddresses.getBaseUrl(hostIndex) + "";
		sb.append(url);
		sb.append(getCommonParams());
		sb.append("&uid=" + mobile + "&");
		if (imsi != null && !imsi.equals("")) {
			sb.append("" + imsi);
		}
		if (pro != null && !pro.equals("")) {
			sb.append("imsi=" + pro);
		}
		return sb.toString();
	}

	/**
	 * <p>
	 * FORMAT : gadgets/region/latest
	 * </p>
	 */
	public static String getRegionLatestUrl(int hostIndex) {
		// No arguments besides hostIndex; only the common tail is added.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "gadgets/region/latest?";
		url += getCommonParams();
		return url;
	}

	/**
	 * 获取clientkey
	 * */
	public static String getClientKeyUrl(String clientId, int hostIndex) {
		// clientId is inserted unencoded as the single endpoint-specific pair.
		String url = ServerAddresses.getBaseUrl(hostIndex)
				+ "cy/user/getClientKeyByClientId?";

		url += "clientId=" + clientId + "&";
		url += getCommonParams();
		return url;
	}

	/**
	 * <p>
	 * FORMAT : user/${fulluid}/profile/password
	 * </p>
	 */
	public static String getPasswordUrl(String fulluid, String passwordSig,
			int hostIndex) {
		// passwordSig is expected to be already signed by the caller and is sent under the key
		// "very"; no Signature call happens here, unlike getLoginUrl.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "user/" + fulluid
				+ "/profile/password?";

		url += "very=" + passwordSig + "&";
		url += getCommonParams();

		return url;
	}

	/**
	 * <p>
	 * FORMAT : user/msisdninfo
	 * </p>
	 */
	public static String getMsisdnInfoUrl(String imsi, int hostIndex) {
		// imsi goes into the query unencoded and unconditionally.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "user/msisdninfo?";

		url += "imsi=" + imsi + "&";
		url += getCommonParams();
		return url;
	}

	/**
	 * 获取mediaid
	 * */
	public static String getMediaByContentIdUrl(String contentId, int hostIndex) {
		// The contentId argument is sent under the key contentCode.
		String url = ServerAddresses.getBaseUrl(hostIndex)
				+ "cy/campaign/getMediaByContentId?";

		url += "contentCode=" + contentId + "&";
		url += getCommonParams();
		return url;
	}

	/**
	 * <p>
	 * FORMAT : ${url}&sourceId=${id}
	 * </p>
	 */
	public static String getSourceIdUrl(String url, String id, int hostIndex) {
		// Base URL and caller path are joined directly, and sourceId is attached with a leading
		// "&", so url must already contain "?"; for example url "crs/list?a=1" and id "7" give
		// "crs/list?a=1&sourceId=7&" before the tail.
		String rr = ServerAddresses.getBaseUrl(hostIndex) + url;
		String sourceId = "&sourceId=" + id + "&";
		rr += sourceId;
		rr += getCommonParams();
		return rr;
	}

	/**
	 * <p>
	 * FORMAT : crs/tokenValidate?token=***
	 * </p>
	 */
	public static String getTokenValidateUrl(String token, int hostIndex) {
		// The token is inserted as given; characters such as "&" or "+" inside it are not escaped.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "crs/tokenValidate?";

		url += "token=" + token + "&";
		url += getCommonParams();
		return url;
	}

	/**
	 * <p>
	 * FORMAT : cy/getproductInfo?uid=${fulluid}&type=***
	 * </p>
	 * 
	 * get user product information
	 */
	public static String getProductInfoUrl(String fulluid, String partnerid,
			int hostIndex) {
		// uid is part of the fixed prefix; partnerid is added under the key type only when
		// non-empty.
		StringBuilder sb = new StringBuilder();
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/getproductInfo?" + "uid="
				+ fulluid + "&";
		sb.append(url);
		if (partnerid != null && !partnerid.equals("")) {
			sb.append("type=" + partnerid + "&");
		}

		sb.append(getCommonParams());
		return sb.toString();
	}

	/**
	 * <p>
	 * 取用户内容包月包时购买、订购信息
	 * </p>
	 */
	public static String getContentBuyStatusUrl(String fulluid,
			String partnerid, int hostIndex) {
		// partnerid is sent as contentId, and sdkFlag is fixed to 1 on every call.
		String url = ServerAddresses.getBaseUrl(hostIndex)
				+ "cy/content/getContentBuyStatus?" + "uid=" + fulluid + "&";
		url = url + "contentId=" + partnerid + "&";
		url = url + "sdkFlag=1&";
		url += getCommonParams();
		return url;
	}

	/**
	 * <p>
	 * FORMAT : ${identity}/productInfo?pid=***&behaviorType=***
	 * </p>
	 */
	public static String getProductDetailUrl(String identity, String pid,
			String behaviorType, String noVcode, int hostIndex) {
		// identity forms the first path segment right after the base URL, before "/productInfo".
		String url = ServerAddresses.getBaseUrl(hostIndex) + "" + identity
				+ "/productInfo?";

		// pid and behaviorType are unconditional, so null values appear as "null".
		url = url + "pid=" + pid + "&";
		url = url + "behaviorType=" + behaviorType + "&";
		url = url + "" + noVcode + "&";
		url += getCommonParams();
		return url;
	}

	/**
	 * <p>
	 * FORMAT : user/${identity}/repository/paids?o=***&crstype=***&seletDate=***&dateRange=***
	 * </p>
	 */
	public static String getPaidRepositoryUrl(String identity, int sortType,
			int sortOrder, String crsType, String selectDate,
			String channelId, int hostIndex) {

		// sortType and sortOrder are written as adjacent digits into the single o value, so 2 and
		// 1 give "o=21".
		StringBuilder sb = new StringBuilder();
		String url = ServerAddresses.getBaseUrl(hostIndex) + "user/" + identity
				+ "/repository/paids?o=" + sortType + "" + sortOrder + "&";
		sb.append(url);
		// crstype is unconditional; the optional date filter uses the key spelled "seletDate",
		// matching the other builders here.
		sb.append("crstype=" + crsType + "&");
		if (selectDate != null && !selectDate.equals("")) {
			sb.append("seletDate=" + selectDate + "&");
		}
		if (channelId != null && !channelId.equals("")) {
			// channelId is sent under the key dateRange.
			sb.append("dateRange=" + channelId + "&");
		}
		sb.append(getCommonParams());
		return sb.toString();
	}

	/**
	 * 是否有打开ui权限
	 * 
	 * */
	public static String getDisplayUrl(String buddy, String uid,
			String displayFlag, int hostIndex) {
		StringBuilder sb = new StringBuilder();
		// The path uses uppercase "CRS"; buddy is optional while displayFlag and uid are always
		// appended, in that order.
		String base = ServerAddresses.getBaseUrl(hostIndex) + "CRS/display?";
		sb.append(base);
		if (buddy != null && !buddy.equals("")) {
			sb.append("buddy=" + buddy + "&");
		}
		sb.append("displayFlag=" + displayFlag + "&");

		sb.append("uid=" + uid + "&");

		sb.append(getCommonParams());
		return sb.toString();
	}

	/**
	 * 是否有打开ui权限 uid不区分参数
	 * 
	 * */
	public static String getNewDisplayUrl(String buddy, String isorder,
			int hostIndex) {
		StringBuilder sb = new StringBuilder();
		// buddy is the only endpoint-specific pair and is skipped when null or empty.
		String base = ServerAddresses.getBaseUrl(hostIndex) + "CRS/newDisplay?";
		sb.append(base);
		if (buddy != null && !buddy.equals("")) {
			sb.append("buddy=" + buddy + "&");
		}
		sb.append(getCommonParams());
		return sb.toString();
	}

	/**
	 * 是否有打开ui权限 uid不区分参数
	 * 
	 * */
	public static String getDefaultDisplayUrl(int hostIndex) {
		// No endpoint pairs; the common tail follows "CRS/defaultDisplay?" directly.
		String base = ServerAddresses.getBaseUrl(hostIndex) + "CRS/defaultDisplay?";
		base += getCommonParams();
		return base;
	}

	/**
	 * getPhoneLatest
	 * 
	 * */
	public static String getPhoneLatestUrl(int hostIndex) {
		// Same shape as getLatestSoftwareUrl but on the "software/phonelatest" path.
		String base = ServerAddresses.getBaseUrl(hostIndex) + "software/phonelatest?";
		base += getCommonParams();
		return base;
	}

	/**
	 * <p>
	 * FORMAT : /${identity}/${code}/${suburl}?gallerychannel=***&uid=***
	 * </p>
	 */
	public static String getGalleryUrl(String identity, String code,
			String suburl, String uid, int paginIndex, int paginCount,
			String channelId, int hostIndex, String extra) {

		// identity, code and suburl each add a "/"-prefixed segment only when non-empty, so
		// identity "a", code "" and suburl "b" give base + "/a/b?"; the "?" is added even when all
		// three are empty.
		StringBuilder sb = new StringBuilder();
		String baseUrl = ServerAddresses.getBaseUrl(hostIndex) + "";
		sb.append(baseUrl);
		if (identity != null && !identity.equals("")) {
			sb.append("/" + identity);
		}

		if (code != null && !code.equals("")) {
			sb.append("/" + code);
		}

		if (suburl != null && !suburl.equals("")) {
			sb.append("/" + suburl);
		}
		sb.append("?");
		// channelId is sent as gallerychannel; extra is appended verbatim, so the caller passes a
		// ready-made key=value text.
		if (channelId != null && !channelId.equals("")) {
			sb.append("gallerychannel=" + channelId + "&");
		}
		if (uid != null && !uid.equals("")) {
			sb.append("uid=" + uid + "&");
		}
		if (extra != null && !extra.equals("")) {
			sb.append("" + extra + "&");
		}

		sb.append("" + paginIndex + "&");
		sb.append("" + paginCount + "&");

		sb.append(getCommonParams());

		return sb.toString();
	}

	/**
	 * <p>
	 * FORMAT : crs/categorylist/${identity}
	 * </p>
	 */
	public static String getCategoryListUrl(String identity, int paginIndex,
			int paginCount, int hostIndex) {

		StringBuilder sb = new StringBuilder();
		String url = ServerAddresses.getBaseUrl(hostIndex) + "crs/categorylist";
		sb.append(url);
		// identity becomes a path segment only when non-empty.
		if (identity != null && !identity.equals("")) {
			sb.append("/" + identity);
		}
		sb.append("" + paginIndex + "" + paginCount + "&");
		sb.append(getCommonParams());

		return sb.toString();
	}

	/**
	 * <p>
	 * FORMAT : user/${fulluid}/profile
	 * </p>
	 */
	public static String getProfileUrl(String fulluid, int hostIndex) {
		// fulluid sits in the path; the only query content is the common tail.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "user/" + fulluid + "/profile?";
		url += getCommonParams();
		return url;
	}

	/**
	 * <p>
	 * FORMAT : user/${fulluid}/repository/delete/${ring}
	 * </p>
	 */
	public static String getDeleteRepositoryUrl(String fulluid, String ring,
			int hostIndex) {
		// ring is the final path segment, directly before "?".
		String url = ServerAddresses.getBaseUrl(hostIndex) + "user/" + fulluid
				+ "/repository/delete/" + ring + "?";
		url = url + getCommonParams();
		return url;
	}

	/****
	 * 充值游戏币信息
	 */
	public static String getChargeGamePointUrl(String uid, String type,
			String count, int hostIndex) {
		// type is the first query pair, built into the same string as the path.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/business/" + uid
				+ "/chargeGamePoint?type=" + type + "&";
		url = url + getCommonParams();
		// count is appended after the common tail, so here it follows versionCode; its own "&"
		// prefix is needed because the tail ends without one.
		url = url + "&count=" + count;
		return url;
	}

	/****
	 * 取充值记录
	 */
	public static String getChargeHistoryUrl(String uid, String pageNum,
			String pageSize, String type, String numCount, int hostIndex) {
		// type is sent as beginDate and numCount as endDate; these and the paging pairs are all
		// unconditional.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/business/" + uid
				+ "/chargeHistory?";
		url += "beginDate=" + type + "&";
		url += "endDate=" + numCount + "&";
		url += "pageNum=" + pageNum + "&";
		url += "pageSize=" + pageSize + "&";
		url = url + getCommonParams();
		return url;
	}

	/****
	 * 取积分值记录情况
	 * ***/
	public static String getGainIntegralLogUrl(String uid, String pageNum,
			String pageSize, int hostIndex) {
		// pageNum and pageSize are passed as strings and inserted as given.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/business/" + uid
				+ "/getGainIntegralLog?";
		url += "pageNum=" + pageNum + "&";
		url += "pageSize=" + pageSize + "&";
		url += getCommonParams();
		return url;
	}

	/****
	 * 取消费记录
	 */
	public static String getConsumeHistoryUrl(String uid, String type,
			String pageNum, String pageSize, String beginDate, String endDate,
			int hostIndex) {
		// type is placed in the opening pair; the date range and paging pairs follow
		// unconditionally.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/business/" + uid
				+ "/consumeHistory?type=" + type + "&";
		url += "beginDate=" + beginDate + "&";
		url += "endDate=" + endDate + "&";
		url += "pageNum=" + pageNum + "&";
		url += "pageSize=" + pageSize + "&";
		url = url + getCommonParams();
		return url;
	}

	/****
	 * 积分值余额
	 **/
	public static String getPointsBalanceUrl(String uid, int hostIndex) {
		// Only uid in the path identifies the user; no endpoint pairs follow.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/business/" + uid
				+ "/pointsBalance?";
		url = url + getCommonParams();
		return url;
	}

	/**
	 * <p>
	 * FORMAT : /search?q=${queryString}
	 * </p>
	 */
	public static String getSearchUrl(String queryString, int from, int step,
			String channelId, int hostIndex) {
		// Only the query text goes through encodeParam; channelId is added as gallerychannel when
		// non-empty.
		StringBuilder sb = new StringBuilder();
		String url = ServerAddresses.getBaseUrl(hostIndex) + "";
		sb.append(url);
		sb.append("/search?q=" + encodeParam(queryString) + "" + from + ""
				+ step + "&");
		if (channelId != null && !channelId.equals("")) {
			sb.append("gallerychannel=" + channelId + "&");
		}

		sb.append(getCommonParams());
		return sb.toString();
	}

	/**
	 * The single-argument URLEncoder.encode uses the platform default charset and turns spaces
	 * into "+", so "a b&c" becomes "a+b%26c".
	 */
	public static String encodeParam(String content) {
		return URLEncoder.encode(content);
	}

	/**
	 * <p>
	 * FORMAT : crs/search/hots
	 * </p>
	 */
	public static String getHotSearchUrl(int hostIndex) {
		// No arguments besides hostIndex; only the common tail follows "?".
		String url = ServerAddresses.getBaseUrl(hostIndex) + "crs/search/hots?";
		url += getCommonParams();
		return url;
	}

	/**
	 * <p>
	 * FORMAT : user/${fulluid}/repository/${page}
	 * directly add params within method
	 * </p>
	 */
	public static String getRepositoryFilterUrl(String fulluid, String page,
			String tone, String buddy, String pricePoint, String fresh,
			String diyName, String diyShare, String crsType, int hostIndex) {

		StringBuilder sb = new StringBuilder();
		// fulluid and page are path segments; page ends the path before the "?".
		String url = ServerAddresses.getBaseUrl(hostIndex) + "user/" + fulluid
				+ "/repository/" + page + "?";
		sb.append(url);
		if (tone != null && !tone.equals("")) {
			sb.append("" + tone + "&");
		}
		// Each filter below is added only when non-empty; pricePoint goes under the key price, and
		// diyName and diyShare under lowercase diyname and diyshare.
		if (buddy != null && !buddy.equals("")) {
			sb.append("buddy=" + buddy + "&");
		}

		if (pricePoint != null && !pricePoint.equals("")) {
			sb.append("price=" + pricePoint + "&");
		}

		if (fresh != null && !fresh.equals("")) {
			sb.append("fresh=" + fresh + "&");
		}

		if (diyName != null && !diyName.equals("")) {
			sb.append("diyname=" + diyName + "&");
		}

		if (diyShare != null && !diyShare.equals("")) {
			sb.append("diyshare=" + diyShare + "&");
		}
		if (crsType != null && !crsType.equals("")) {
			sb.append("crstype=" + crsType + "&");
		}

		sb.append(getCommonParams());
		return sb.toString();
	}

	/**
	 * <p>
	 * FORMAT : user/${identity}/repository/buddysettings?o=***
	 * </p>
	 */
	public static String getBuddySettingsUrl(String identity, int o,
			int paginIndex, int hostIndex) {
		// o and paginIndex are concatenated into one o value, so o 3 and paginIndex 1 give "o=31".
		String url = ServerAddresses.getBaseUrl(hostIndex) + "user/" + identity
				+ "/repository/buddysettings?o=" + o + "" + paginIndex + "&";
		url += getCommonParams();
		return url;
	}

	/**
	 * <p>
	 * FORMAT : ${sourcePath}/vote
	 * </p>
	 */
	public static String getVoteUrl(String sourcePath, String uid, int hostIndex) {

		StringBuilder sb = new StringBuilder();
		// sourcePath is appended straight to the base URL, so it must be relative to it; uid is
		// optional.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "" + sourcePath
				+ "/vote?";
		sb.append(url);
		if (uid != null && !uid.equals("")) {
			sb.append("uid=" + uid + "&");
		}

		sb.append(getCommonParams());
		return sb.toString();
	}

	/**
	 * <p>
	 * FORMAT : ${sourcePath}/settingalldelete
	 * </p>
	 */
	public static String getSettingAllDeleteUrl(String sourcePath, int hostIndex) {
		// sourcePath is taken as a path relative to the base URL; only the common tail follows.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "" + sourcePath
				+ "/settingalldelete?";
		url += getCommonParams();
		return url;
	}

	/**
	 * <p>
	 * FORMAT : ${sourcePath}/settingmomentdelete
	 * </p>
	 */
	public static String getSettingMomentDeleteUrl(String sourcePath,
			int hostIndex) {
		// Same shape as getSettingAllDeleteUrl with the "settingmomentdelete" action.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "" + sourcePath
				+ "/settingmomentdelete?";
		url += getCommonParams();
		return url;
	}

	/**
	 * <p>
	 * FORMAT : ${sourcePath}/detail
	 * </p>
	 */
	public static String getDetailUrl(String uid, String sourcePath,
			String crsType, int hostIndex) {
		StringBuilder sb = new StringBuilder();
		// uid and crstype are each optional and appear in that order when present.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "" + sourcePath
				+ "/detail?";
		sb.append(url);
		if (uid != null && !uid.equals("")) {
			sb.append("uid=" + uid + "&");
		}

		if (crsType != null && !crsType.equals("")) {
			sb.append("crstype=" + crsType + "&");
		}

		sb.append(getCommonParams());
		return sb.toString();
	}

	/**
	 * user/${mobile}/phonebook/relevance
	 */
	public static String getPhonebookRelevanceUrl(String mobile, int hostIndex) {
		// mobile is used as the user path segment; no endpoint pairs follow.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "user/" + mobile
				+ "/phonebook/relevance?";
		url += getCommonParams();
		return url;
	}

	/**
	 * user/${uid}/phonebook/${id}
	 */
	public static String getPhonebookUrl(String uid, String id,
			String mobile, int hostIndex) {
		StringBuilder sb = new StringBuilder();
		// id adds a path segment only when non-empty; the "?" is appended either way.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "user/" + uid
				+ "/phonebook";
		sb.append(url);
		if (id != null && !id.equals("")) {
			sb.append("/" + id);
		}
		sb.append("?");
		if (mobile != null && !mobile.equals("")) {
			sb.append("" + mobile + "&");
		}

		sb.append(getCommonParams());
		return sb.toString();
	}

	/**
	 * <p>
	 * get数据增加联系人
	 * </p>
	 */
	public static String getAddContactUrl(String cMobile, String flag,
			int hostIndex) {

		// cMobile goes into the path and flag is an unconditional pair.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/web/contacts/"
				+ cMobile + "/addcontact?";
		url = url + "flag=" + flag + "&";
		url += getCommonParams();
		return url;
	}

	/**
	 * <p>
	 * FORMAT : user/${fulluid}/diysuggestion
	 * </p>
	 */
	public static String getDiySuggestionUrl(String fulluid, int hostIndex) {
		// fulluid in the path is the only endpoint-specific value.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "user/" + fulluid
				+ "/diysuggestion?";
		url += getCommonParams();
		return url;
	}

	/**
	 * <p>
	 * FORMAT : ${sourcePath}/video
	 * </p>
	 */
	public static String getVideoUrl(String uid, String sourcePath,
			int hostIndex) {

		// Same optional-uid handling as getVoteUrl, on the "/video" action.
		StringBuilder sb = new StringBuilder();
		String url = ServerAddresses.getBaseUrl(hostIndex) + "" + sourcePath
				+ "/video?";
		sb.append(url);
		if (uid != null && !uid.equals("")) {
			sb.append("uid=" + uid + "&");
		}

		sb.append(getCommonParams());
		return sb.toString();
	}

	/**
	 * <p>
	 * FORMAT : gadgets/shake/crs
	 * </p>
	 */
	public static String getShakeCrsUrl(int hostIndex) {
		// No arguments besides hostIndex; only the common tail follows.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "gadgets/shake/crs?";
		url += getCommonParams();
		return url;
	}

	/**
	 * 主题
	 * 
	 * */
	public static String getSubjectUrl(String from, String range, int hostIndex) {
		// from is sent as offset; both paging values are unconditional strings.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/subject/getsubject?";

		url = url + "offset=" + from + "&";
		url = url + "range=" + range + "&";
		url += getCommonParams();
		return url;
	}

	/**
	 * 主题内容
	 * */
	public static String getSubjectContentUrl(String from, String range,
			String id, String uid, int hostIndex) {
		// id is sent under the key spelled "subjecId"; all four pairs are unconditional.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/subject/getcontent?";

		url = url + "offset=" + from + "&";
		url = url + "range=" + range + "&";
		url = url + "subjecId=" + id + "&";
		url = url + "uid=" + uid + "&";
		url += getCommonParams();
		return url;
	}

	/**
	 * 热门内容
	 * */
	public static String getHotContentUrl(String from, String range, String uid,
			int hostIndex) {
		// from becomes offset; uid is unconditional here, so a null uid is sent as "null".
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/content/gethotcontent?";

		url = url + "offset=" + from + "&";
		url = url + "range=" + range + "&";
		url = url + "uid=" + uid + "&";
		url += getCommonParams();
		return url;
	}

	/**
	 * get内容状态
	 * */
	public static String getContentStatusUrl(String uid, int hostIndex) {
		// uid appears twice, as the first path segment and again as the uid pair.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "" + uid
				+ "/content/getstatus?";
		url = url + "uid=" + uid + "&";
		url += getCommonParams();
		return url;
	}

	/**
	 * get最新内容
	 * */
	public static String getLatestContentUrl(String from, String range,
			String uid, int hostIndex) {
		// Same paging pairs as getHotContentUrl on the "getlatestcontent" path.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/content/getlatestcontent?";

		url = url + "offset=" + from + "&";
		url = url + "range=" + range + "&";
		url = url + "uid=" + uid + "&";
		url += getCommonParams();
		return url;
	}

	/**
	 * get基本信息
	 * */
	public static String getBaseInfoUrl(int hostIndex, String source) {
		// Device details are read from android.os.Build at call time; model and manufacturer are
		// URL-encoded since they may contain spaces.
		String model = Build.MODEL; // 手机型号
		// The prefix adds a space that URLEncoder later turns into "+", so release "9" ends up as
		// "Android+9".
		String release = "Android " + Build.VERSION.RELEASE;
		String manufacturer = Build.MANUFACTURER; // 厂商
		String url = ServerAddresses.getBaseUrl(hostIndex) + "user/statistic/baseinfo?";

		// source is sent unencoded as channel, unlike the three device values.
		url = url + "channel=" + source + "&";
		url = url + "vender=" + URLEncoder.encode(manufacturer) + "&";
		url = url + "model=" + URLEncoder.encode(model) + "&";
		url = url + "" + URLEncoder.encode(release) + "&";
		url += getCommonParams();
		return url;
	}

	/**
	 * 分类
	 * */
	public static String getSortUrl(String from, String range, String sort,
			int hostIndex) {
		// sort is sent under the key type, after offset and range.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/sort/getsort?";

		url = url + "offset=" + from + "&";
		url = url + "range=" + range + "&";
		url = url + "type=" + sort + "&";
		url += getCommonParams();
		return url;
	}

	/**
	 * 分类内容
	 * */
	public static String getSortContentUrl(String offset, String range,
			String sortId, String uid, int hostIndex) {
		// The path is spelled "getcotent"; offset, range and sortId are unconditional and uid is
		// optional.
		StringBuilder sb = new StringBuilder();
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/sort/getcotent?";
		sb.append(url);
		sb.append("offset=" + offset + "&");
		sb.append("range=" + range + "&");
		sb.append("sortId=" + sortId + "&");
		if (uid != null && !uid.equals("")) {
			sb.append("uid=" + uid + "&");
		}
		sb.append(getCommonParams());
		return sb.toString();
	}

	/**
	 * <p>
	 * ${url}/settingallselect?seletDate=***&dateRange=***
	 * </p>
	 */
	public static String getSettingAllSelectUrl(String url, String offset,
			String range, String seletDate, String dateRange, int hostIndex) {
		// url is a path relative to the base URL; the two date filters are optional and come
		// before the unconditional offset and range.
		StringBuilder sb = new StringBuilder();
		String sourcePath = ServerAddresses.getBaseUrl(hostIndex) + "" + url
				+ "/settingallselect?";
		sb.append(sourcePath);

		if (seletDate != null && !seletDate.equals("")) {
			sb.append("seletDate=" + seletDate + "&");
		}

		if (dateRange != null && !dateRange.equals("")) {
			sb.append("dateRange=" + dateRange + "&");
		}
		sb.append("offset=" + offset + "&");

		sb.append("range=" + range + "&");
		sb.append(getCommonParams());
		return sb.toString();
	}

	/**
	 * <p>
	 * ${url}/settingmomentselect?seletDate=***&dateRange=***
	 * </p>
	 */
	public static String getSettingMomentSelectUrl(String url,
			String offset, String range, String seletDate, String dateRange,
			int hostIndex) {
		// Same query layout as getSettingAllSelectUrl, on the "settingmomentselect" action.
		StringBuilder sb = new StringBuilder();
		String sourcePath = ServerAddresses.getBaseUrl(hostIndex) + "" + url
				+ "/settingmomentselect?";
		sb.append(sourcePath);

		if (seletDate != null && !seletDate.equals("")) {
			sb.append("seletDate=" + seletDate + "&");
		}

		if (dateRange != null && !dateRange.equals("")) {
			sb.append("dateRange=" + dateRange + "&");
		}
		sb.append("offset=" + offset + "&");

		sb.append("range=" + range + "&");
		sb.append(getCommonParams());
		return sb.toString();
	}

	/**
	 * 好友秀列表
	 * */
	public static String getUserSettingUrl(String url, String from,
			String range, String mode, String showCategory, String friendMobile,
			int hostIndex) {
		// mode, showCategory (key showcategory) and friendMobile are optional; from is sent as
		// offset and, with range, is unconditional.
		StringBuilder sb = new StringBuilder();
		String sourcePath = ServerAddresses.getBaseUrl(hostIndex) + "" + url
				+ "/getUserSetting?";
		sb.append(sourcePath);

		if (mode != null && !mode.equals("")) {
			sb.append("mode=" + mode + "&");
		}
		if (showCategory != null && !showCategory.equals("")) {
			sb.append("showcategory=" + showCategory + "&");
		}
		if (friendMobile != null && !friendMobile.equals("")) {
			sb.append("friendMobile=" + friendMobile + "&");
		}
		sb.append("offset=" + from + "&");
		sb.append("range=" + range + "&");
		sb.append(getCommonParams());
		return sb.toString();
	}

	/**
	 * <p>
	 * ${url}/friendsettingselect?seletDate=***&dateRange=***
	 * </p>
	 */
	public static String getFriendSettingSelectUrl(String url,
			String offset, String range, String seletDate, String dateRange,
			int hostIndex) {
		// Same layout as the other select builders, on the "friendsettingselect" action.
		StringBuilder sb = new StringBuilder();
		String sourcePath = ServerAddresses.getBaseUrl(hostIndex) + "" + url
				+ "/friendsettingselect?";
		sb.append(sourcePath);

		if (seletDate != null && !seletDate.equals("")) {
			sb.append("seletDate=" + seletDate + "&");
		}

		if (dateRange != null && !dateRange.equals("")) {
			sb.append("dateRange=" + dateRange + "&");
		}
		sb.append("offset=" + offset + "&");

		sb.append("range=" + range + "&");
		sb.append(getCommonParams());
		return sb.toString();
	}

	/**
	 * 专辑
	 * */
	public static String getBoxUrl(String from, String range, String sortId,
			String uid, int hostIndex) {
		// The path is spelled "gebox"; paging and sortId are unconditional while uid is optional.
		StringBuilder sb = new StringBuilder();
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/box/gebox?";
		sb.append(url);
		sb.append("offset=" + from + "&");
		sb.append("range=" + range + "&");
		sb.append("sortId=" + sortId + "&");
		if (uid != null && !uid.equals("")) {
			sb.append("uid=" + uid + "&");
		}
		sb.append(getCommonParams());
		return sb.toString();
	}

	/**
	 * 专辑内容
	 * */
	public static String getBoxContentUrl(String from, String range,
			String boxId, String uid, int hostIndex) {
		// boxId and uid are unconditional pairs after the paging values.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/box/getcontent?";

		url = url + "offset=" + from + "&";
		url = url + "range=" + range + "&";
		url = url + "boxId=" + boxId + "&";
		url = url + "uid=" + uid + "&";
		url += getCommonParams();
		return url;
	}

	/**
	 * <p>
	 * FORMAT: ${uid}/content/buycontent 组件wap页面或应用购买
	 * </p>
	 */
	public static String getBuyContentUrl(String mobile, String contentId,
			int hostIndex) {
		// mobile is both the first path segment and the uid pair.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "" + mobile
				+ "/content/buycontent?";

		url = url + "uid=" + mobile + "&";
		url = url + "contentId=" + contentId + "&";

		url += getCommonParams();
		return url;
	}

	/**
	 * <p>
	 * FORMAT: ${uid}/content/setswitch 设置个性化内容开关
	 * </p>
	 */
	public static String getSetSwitchUrl(String mobile, String status,
			int hostIndex) {
		// status is sent as contentSwitch; mobile appears in the path and as uid.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "" + mobile
				+ "/content/setswitch?";

		url = url + "uid=" + mobile + "&";
		url = url + "contentSwitch=" + status + "&";

		url += getCommonParams();
		return url;
	}

	/**
	 * <p>
	 * FORMAT: ${uid}/content/getswitch 获取个性化内容开关
	 * </p>
	 */
	public static String getSwitchUrl(String mobile, int hostIndex) {
		// Read counterpart of getSetSwitchUrl: only uid is sent, besides the path.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "" + mobile
				+ "/content/getswitch?";

		url = url + "uid=" + mobile + "&";
		url += getCommonParams();
		return url;
	}

	/**
	 * 专辑购买
	 * */
	public static String getBuyBoxUrl(String uid, String boxid, int hostIndex) {
		// uid is repeated in the path and query; boxid is sent as boxId.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "" + uid
				+ "/content/buybox?";
		url = url + "uid=" + uid + "&";
		url = url + "boxId=" + boxid + "&";
		url += getCommonParams();
		return url;
	}

	/**
	 * 鲜花
	 * */
	public static String getFlowersUrl(String uid, String contentid,
			int hostIndex) {
		// contentid is sent as contentId, next to uid.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/content/flowers?";

		url = url + "uid=" + uid + "&";
		url = url + "contentId=" + contentid + "&";
		url += getCommonParams();
		return url;
	}

	/**
	 * 鸡蛋
	 * */
	public static String getEggsUrl(String uid, String contentid, int hostIndex) {
		// Same pairs as getFlowersUrl on the "eggs" path.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/content/eggs?";

		url = url + "uid=" + uid + "&";
		url = url + "contentId=" + contentid + "&";
		url += getCommonParams();
		return url;
	}

	/**
	 * 收藏
	 * */
	public static String getKeepContentUrl(String uid, String id, int hostIndex) {
		// uid prefixes the path and is repeated as a pair; id is sent as contentId.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "" + uid + "/content/keep?";
		url = url + "uid=" + uid + "&";
		url = url + "contentId=" + id + "&";
		url += getCommonParams();
		return url;
	}

	/**
	 * DIY信息
	 * */
	public static String getDiyRepositoryUrl(String mobile, int o,
			int pagin, String seletDate, String dateRange, int hostIndex) {
		// o and pagin are written as adjacent digits in the o value, as in getBuddySettingsUrl;
		// the date filters are optional.
		StringBuilder sb = new StringBuilder();
		String url = ServerAddresses.getBaseUrl(hostIndex) + "user/" + mobile
				+ "/repository/diy?o=" + o + "" + pagin + "&";
		sb.append(url);
		if (seletDate != null && !seletDate.equals("")) {
			sb.append("seletDate=" + seletDate + "&");
		}
		if (dateRange != null && !dateRange.equals("")) {
			sb.append("dateRange=" + dateRange + "&");
		}
		sb.append(getCommonParams());
		return sb.toString();
	}

	/**
	 * DIY
	 * */
	public static String getDiySelectUrl(String url, String offset,
			String range, String seletDate, String dateRange, int hostIndex) {
		// The date filters are optional; offset and range follow them unconditionally.
		StringBuilder sb = new StringBuilder();
		String sourcePath = ServerAddresses.getBaseUrl(hostIndex) + "" + url
				+ "/diyselect?";
		sb.append(sourcePath);

		if (seletDate != null && !seletDate.equals("")) {
			sb.append("seletDate=" + seletDate + "&");
		}

		if (dateRange != null && !dateRange.equals("")) {
			sb.append("dateRange=" + dateRange + "&");
		}
		sb.append("offset=" + offset + "&");

		sb.append("range=" + range + "&");
		sb.append(getCommonParams());
		return sb.toString();
	}

	/**
	 * 收藏列表
	 * */
	public static String getFavoriteRepositoryUrl(String uid, int o,
			int pagin, String crsType, String seletDate, String dateRange,
			int hostIndex) {
		// crstype is unconditional, while seletDate and dateRange are appended only when
		// non-empty.
		StringBuilder sb = new StringBuilder();
		String url = ServerAddresses.getBaseUrl(hostIndex) + "user/" + uid
				+ "/repository/favorite?o=" + o + "" + pagin + "&";
		sb.append(url);
		sb.append("crstype=" + crsType + "&");
		if (seletDate != null && !seletDate.equals("")) {
			sb.append("seletDate=" + seletDate + "&");
		}
		if (dateRange != null && !dateRange.equals("")) {
			sb.append("dateRange=" + dateRange + "&");
		}

		sb.append(getCommonParams());
		return sb.toString();
	}

	/**
	 * 购买列表
	 * */
	public static String getBuySelectUrl(String url, String offset,
			String range, String seletDate, String dateRange, int hostIndex) {
		// Same layout as the other select builders, on the "buyselect" action.
		StringBuilder sb = new StringBuilder();
		String serverUrl = ServerAddresses.getBaseUrl(hostIndex) + "" + url
				+ "/buyselect?";
		sb.append(serverUrl);

		if (seletDate != null && !seletDate.equals("")) {
			sb.append("seletDate=" + seletDate + "&");
		}

		if (dateRange != null && !dateRange.equals("")) {
			sb.append("dateRange=" + dateRange + "&");
		}
		sb.append("offset=" + offset + "&");

		sb.append("range=" + range + "&");
		sb.append(getCommonParams());
		return sb.toString();
	}

	/**
	 * 删除购买
	 * **/
	public static String getBuyDeleteUrl(String url, int hostIndex) {
		// url is relative to the base URL; only the common tail follows the action.
		String sourcePath = ServerAddresses.getBaseUrl(hostIndex) + "" + url
				+ "/buydelete?";
		sourcePath = sourcePath + getCommonParams();
		return sourcePath;
	}

	/**
	 * 删除DIY
	 **/
	public static String getDiyDeleteUrl(String url, int hostIndex) {
		// Same as getBuyDeleteUrl with the "diydelete" action.
		String sourcePath = ServerAddresses.getBaseUrl(hostIndex) + "" + url
				+ "/diydelete?";
		sourcePath = sourcePath + getCommonParams();
		return sourcePath;
	}

	/**
	 * 删除收藏
	 * **/
	public static String getCollectionDeleteUrl(String url, int hostIndex) {
		// Same as getBuyDeleteUrl with the "collectiondelete" action.
		String sourcePath = ServerAddresses.getBaseUrl(hostIndex) + "" + url
				+ "/collectiondelete?";
		sourcePath = sourcePath + getCommonParams();
		return sourcePath;
	}

	/**
	 * 收藏列表
	 * */
	public static String getCollectionSelectUrl(String url, String offset,
			String range, String seletDate, String dateRange, int hostIndex) {
		// Optional date filters first, then unconditional offset and range, as in the other select
		// builders.
		StringBuilder sb = new StringBuilder();
		String serverUrl = ServerAddresses.getBaseUrl(hostIndex) + "" + url
				+ "/collectionselect?";
		sb.append(serverUrl);

		if (seletDate != null && !seletDate.equals("")) {
			sb.append("seletDate=" + seletDate + "&");
		}

		if (dateRange != null && !dateRange.equals("")) {
			sb.append("dateRange=" + dateRange + "&");
		}
		sb.append("offset=" + offset + "&");

		sb.append("range=" + range + "&");
		sb.append(getCommonParams());
		return sb.toString();
	}

	/**
	 * get repository path
	 * */
	public static String getRepositoryPathUrl(String uid, String path,
			String id, String crsType, int hostIndex) {
		// path and id become two path segments in that order; crsType is unconditional.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "user/" + uid
				+ "/repository/" + path + "/" + id + "?";

		url = url + "crstype=" + crsType + "&";
		url += getCommonParams();
		return url;
	}

	/**
	 * 意见反馈
	 * **/
	public static String getSuggestionUrl(String uid, String sgTypeId, String mType,
			int hostIndex) {
		// uid is unconditional; sgTypeId goes under the key sgTypeid and mType keeps its name,
		// both optional.
		StringBuilder sb = new StringBuilder();
		String url = ServerAddresses.getBaseUrl(hostIndex) + "support/suggestion?";
		sb.append(url);
		sb.append("uid=" + uid + "&");
		if (sgTypeId != null && !sgTypeId.equals("")) {
			sb.append("sgTypeid=" + sgTypeId + "&");
		}
		if (mType != null && !mType.equals("")) {
			sb.append("mType=" + mType + "&");
		}

		sb.append(getCommonParams());
		return sb.toString();
	}

	/**
	 * 账单查询
	 * */
	public static String getBillUrl(String uid, String bill, String billMonth,
			int hostIndex) {
		// bill is sent as year and billMonth as month, each only when non-empty.
		StringBuilder sb = new StringBuilder();
		String url = ServerAddresses.getBaseUrl(hostIndex) + "user/" + uid + "/bill?";
		sb.append(url);
		if (bill != null && !bill.equals("")) {
			sb.append("year=" + bill + "&");
		}
		if (billMonth != null && !billMonth.equals("")) {
			sb.append("month=" + billMonth + "&");
		}
		sb.append(getCommonParams());
		return sb.toString();
	}

	/**
	 * 设置内容
	 * */
	public static String getSetupContentUrl(String uid, String contentid,
			String type, int hostIndex) {
		// uid appears in the path and as a pair; contentid and type are unconditional.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "" + uid
				+ "/content/setupcontent?";

		url = url + "uid=" + uid + "&";
		url = url + "contentId=" + contentid + "&";
		url = url + "type=" + type + "&";
		url += getCommonParams();
		return url;
	}

	/**
	 * 设置专辑
	 * */
	public static String getSetupBoxUrl(String uid, String boxid, String type,
			int hostIndex) {
		// Box counterpart of getSetupContentUrl: boxid is sent as boxId.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "" + uid
				+ "/content/setupbox?";

		url = url + "uid=" + uid + "&";
		url = url + "boxId=" + boxid + "&";
		url = url + "type=" + type + "&";
		url += getCommonParams();
		return url;
	}

	/**
	 * 视频专题
	 * */
	public static String getVideoSubjectSelectUrl(String offset, String range, int hostIndex) {
		// offset and range are the only endpoint pairs.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/videosubjectselect?";

		url = url + "offset=" + offset + "&";
		url = url + "range=" + range + "&";
		url += getCommonParams();
		return url;
	}

	/**
	 * 视频专区列表
	 * */
	public static String getVideoSubjectOneSelectUrl(String offset,
			String range, String subjectId, int hostIndex) {
		// subjectId follows the paging pairs unconditionally.
		String url = ServerAddresses.getBaseUrl(hostIndex)
				+ "cy/videosubjectoneselect?";

		url = url + "offset=" + offset + "&";
		url = url + "range=" + range + "&";
		url = url + "subjectId=" + subjectId + "&";
		url += getCommonParams();
		return url;
	}

	/**
	 * 彩音号选择对方处理
	 * */
	public static String getCaiyinIdSelectUrl(String offset, String caiyinId,
			int hostIndex) {
		// caiyinId is the only endpoint pair sent.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/caiyinidselect?";
		url = url + "caiyinId=" + caiyinId + "&";
		url += getCommonParams();
		return url;
	}

	/**
	 * get repository settings
	 * */
	public static String getRepositorySettingsUrl(String uid,
			String contentId, String txtId, int hostIndex, String channelCode) {
		StringBuilder sb = new StringBuilder();
		// contentId is the last path segment; txtId is optional, and channelCode is added when
		// StringUtil.isEmpty reports it non-empty.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "user/" + uid
				+ "/repository/settings/" + contentId + "?";
		sb.append(url);
		if (txtId != null && !txtId.equals("")) {
			sb.append("txtId=" + txtId + "&");
		}
		if (!StringUtil.isEmpty(channelCode)) {
			sb.append("channelCode=" + channelCode + "&");
		}
		sb.append(getCommonParams());
		return sb.toString();
	}

	/**
	 * 设置说说为好评setgoodreview
	 * 
	 * */
	public static String getSetGoodReviewUrl(String path, String friendMobile,
			String settingId, int hostIndex) {
		// path is relative to the base URL; friendMobile and settingId are unconditional.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "" + path
				+ "/setgoodreview?";

		url = url + "friendMobile=" + friendMobile + "&";
		url = url + "settingId=" + settingId + "&";
		url += getCommonParams();
		return url;
	}

	/**
	 * 显示内容列表
	 * */
	public static String getShowRepositoryUrl(String uid, String showCategory,
			String mode, String ringtone, String time, int hostIndex) {
		String url = ServerAddresses.getBaseUrl(hostIndex) + "user/" + uid
				+ "/repository/show?";

		// showCategory and mode are unconditional, sent as showcategory and mode.
		url = url + "showcategory=" + showCategory + "&";
		url = url + "mode=" + mode + "&";
		url = url + "" + ringtone + "&";
		url = url + "" + time + "&";
		url += getCommonParams();
		return url;
	}

	/**
	 * 显示内容详细
	 * */
	public static String getRepositorySettingsDetailUrl(String uid,
			String settingType, String showCategory, String mode, String buddies,
			int hostIndex) {
		StringBuilder sb = new StringBuilder();
		String url = ServerAddresses.getBaseUrl(hostIndex) + "user/" + uid
				+ "/repository/settings/" + settingType + "?";

		sb.append(url + "" + settingType + "&");
		// showcategory and mode are unconditional; buddies is added only when non-empty.
		sb.append("showcategory=" + showCategory + "&");
		sb.append("mode=" + mode + "&");
		if (buddies != null && !buddies.equals("")) {
			sb.append("buddies=" + buddies + "&");
		}
		sb.append(getCommonParams());
		return sb.toString();
	}

	/**
	 * 删除DIY视频
	 * 
	 * */
	public static String getDiyVideoDeleteUrl(String uid, int hostIndex) {
		// uid is the only endpoint pair.
		String url = ServerAddresses.getBaseUrl(hostIndex)
				+ "cy/user/diyVideoDelete?";
		url = url + "uid=" + uid + "&";
		url += getCommonParams();
		return url;
	}

	/**
	 * 上传DIY视频
	 * 
	 * */
	public static String getDiyVideoUploadUrl(String uid, String path,
			String isOpen, int hostIndex) {
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/user/diyVideoUpload?";
		url = url + "uid=" + uid + "&";
		// The file path is Base64-encoded and every "=" is removed from the encoded text before it
		// is sent as diyVideoName.
		url = url + "diyVideoName="
				+ Base64Code.encodedBase64(path).replace("=", "") + "&";
		url = url + "isOpen=" + isOpen + "&";
		url += getCommonParams();
		return url;
	}

	/**
	 * DIY视频列表
	 * 
	 * */
	public static String getDiyVideoSelectUrl(String uid, String from,
			String range, String fromTime, String toTime, int hostIndex) {
		// fromTime is sent as seletDate and toTime as dateRange, unconditionally, unlike
		// getCampaignListUrl where they are optional.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/user/diyVideoSelete?";
		url = url + "uid=" + uid + "&";
		url = url + "offset=" + from + "&";
		url = url + "range=" + range + "&";
		url = url + "seletDate=" + fromTime + "&";
		url = url + "dateRange=" + toTime + "&";
		url += getCommonParams();
		return url;
	}

	/**
	 * 视频产品活动列表
	 * 
	 * */
	public static String getCampaignListUrl(String uid, String from,
			String range, String fromTime, String toTime, int hostIndex) {
		StringBuilder sb = new StringBuilder();
		String url = ServerAddresses.getBaseUrl(hostIndex)
				+ "cy/campaignTemplate/getCampaignList?";
		sb.append(url);
		// offset and range are unconditional; the two date filters that follow are optional.
		sb.append("offset=" + from + "&");
		sb.append("range=" + range + "&");

		if (fromTime != null && !fromTime.equals("")) {
			sb.append("seletDate=" + fromTime + "&");
		}

		if (toTime != null && !toTime.equals("")) {
			sb.append("dateRange=" + toTime + "&");
		}
		sb.append(getCommonParams());
		return sb.toString();
	}

	/**
	 * 视频产品活动推荐列表
	 * 
	 * */
	public static String getCampaignRecommendListUrl(int hostIndex) {
		// No endpoint pairs; only the common tail follows.
		String url = ServerAddresses.getBaseUrl(hostIndex)
				+ "cy/campaignTemplate/getCampaignRecommendList?";
		url = url + getCommonParams();
		return url;
	}

	/**
	 * 视频产品视频列表
	 * 
	 * */
	public static String getCampaignVideoListUrl(String campaignId,
			String from, String range, int hostIndex) {
		// campaignId comes first, then the paging pairs.
		String url = ServerAddresses.getBaseUrl(hostIndex)
				+ "cy/campaignTemplate/getCampaignVideoList?";
		url = url + "campaignId=" + campaignId + "&";
		url = url + "offset=" + from + "&";
		url = url + "range=" + range + "&";
		url += getCommonParams();
		return url;
	}

	/**
	 * 视频产品图片列表
	 * 
	 * */
	public static String getCampaignPicListUrl(String campaignId,
			String from, String range, int hostIndex) {
		// Same pairs as getCampaignVideoListUrl on the picture list path.
		String url = ServerAddresses.getBaseUrl(hostIndex)
				+ "cy/campaignTemplate/getCampaignPicList?";
		url = url + "campaignId=" + campaignId + "&";
		url = url + "offset=" + from + "&";
		url = url + "range=" + range + "&";
		url += getCommonParams();
		return url;
	}

	/**
	 * 视频产品说说列表
	 * 
	 * */
	public static String getCampaignTxtListUrl(String campaignId, String from,
			String range, int hostIndex) {
		// Same pairs as getCampaignVideoListUrl on the text list path.
		String url = ServerAddresses.getBaseUrl(hostIndex)
				+ "cy/campaignTemplate/getCampaignTxtList?";
		url = url + "campaignId=" + campaignId + "&";
		url = url + "offset=" + from + "&";
		url = url + "range=" + range + "&";
		url += getCommonParams();
		return url;
	}

	/**
	 * 视频产品活动详情
	 * 
	 * */
	public static String getCampaignDetailUrl(String campaignId, int hostIndex) {
		// campaignId is the only endpoint pair.
		String url = ServerAddresses.getBaseUrl(hostIndex)
				+ "cy/campaignTemplate/campaignDetail?";
		url = url + "campaignId=" + campaignId + "&";
		url += getCommonParams();
		return url;
	}

	/**
	 * 视频产品活动访问量统计
	 * 
	 * */
	public static String getVisitStatisticsUrl(String campaignId,
			String visiteId, int hostIndex) {
		// campaignId is unconditional; visiteId is sent under the key visitId only when non-empty.
		StringBuilder sb = new StringBuilder();
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/campaignTemplate/statisticsVisit?";
		sb.append(url);
		sb.append("campaignId=" + campaignId + "&");
		if (visiteId != null && !visiteId.equals("")) {
			sb.append("visitId=" + visiteId + "&");
		}
		sb.append(getCommonParams());
		
		return sb.toString();
		
	}

	/**
	 * 视频产品好评获赠积分获取
	 * 
	 * */
	public static String getGainPointUrl(String uid, String type,
			int hostIndex) {
		// uid and type are unconditional pairs.
		String url = ServerAddresses.getBaseUrl(hostIndex)
				+ "cy/campaignTemplate/gainPoint?";
		url = url + "uid=" + uid + "&";
		url = url + "type=" + type + "&";
		url += getCommonParams();
		return url;
	}

	/**
	 * 活动
	 * 
	 **/
	public static String getCampaignStartUrl(int hostIndex) {
		// No endpoint pairs; only the common tail follows.
		String url = ServerAddresses.getBaseUrl(hostIndex)
				+ "cy/campaignTemplate/getCampaignStart?";

		url += getCommonParams();
		return url;
	}

	/**
	 * 获总积分
	 * 
	 * */
	public static String getTotalCostUrl(String uid, int hostIndex) {
		// uid is the only endpoint pair.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/user/getUserTotalCost?";
		url = url + "uid=" + uid + "&";
		url += getCommonParams();
		return url;
	}

	/**
	 * 获取验证码图片
	 */
	public static String getGraphVerifyCodeUrl(int hostIndex) {
		// No endpoint pairs; only the common tail follows.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/user/getGraphVerifyCode?";

		url += getCommonParams();
		return url;
	}

	/**
	 * 活动领取鲜花
	 */
	public static String getGainFlowerUrl(String uid, String campaignId,
			int hostIndex) {
		StringBuilder sb = new StringBuilder();
		// uid is optional but comes before the unconditional campaignId.
		String url = ServerAddresses.getBaseUrl(hostIndex)
				+ "cy/campaignTemplate/gainFlower?";
		sb.append(url);
		if (uid != null && !uid.equals("")) {
			sb.append("uid=" + uid + "&");
		}
		sb.append("campaignId=" + campaignId + "&");

		sb.append(getCommonParams());
		return sb.toString();
	}

	/**
	 * 视频产品分类
	 * 
	 * */
	public static String getSortVideoUrl(String sortId, String from,
			String range, int hostIndex, String uid) {
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/sort/getVideo?";
		// sortId and the paging pairs are unconditional.
		url = url + "sortId=" + sortId + "&";
		url = url + "offset=" + from + "&";
		url = url + "range=" + range + "&";
		url = url + "" + uid + "&";
		url += getCommonParams();
		return url;
	}

	/**
	 * 视频产品热门推荐
	 * 
	 * */
	public static String getHotVideoUrl(String from, String range,
			int hostIndex) {
		// Only paging pairs; no user identifier is sent.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/getHotVideo?";
		url = url + "offset=" + from + "&";
		url = url + "range=" + range + "&";
		url += getCommonParams();
		return url;
	}

	/**
	 * 视频产品收费推荐
	 * 
	 * */
	public static String getFeeVideoUrl(String uid, String from, String range,
			int hostIndex) {
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/getFeeVideo?";
		url = url + "" + uid + "&";
		url = url + "offset=" + from + "&";
		url = url + "range=" + range + "&";
		url += getCommonParams();
		return url;
	}

	/**
	 * 视频产品最新
	 * 
	 * */
	public static String getVideoListUrl(String uid, String from, String range,
			int hostIndex) {
		String url = ServerAddresses.getBaseUrl(hostIndex) + "";
		url = url + "" + uid + "&";
		url = url + "offset=" + from + "&";
		url = url + "range=" + range + "&";
		url += getCommonParams();
		return url;
	}

	/**
	 * 新增分享信息接口本地 ShareMessage
	 * **/
	public static String getShareMessageUrl(int hostIndex) {

		// No endpoint pairs; only the common tail follows.
		String sourcePath = ServerAddresses.getBaseUrl(hostIndex)
				+ "crs/getShareMessage?";
		sourcePath = sourcePath + getCommonParams();
		return sourcePath;
	}

	/**
	 * 网络分享记录
	 **/
	public static String getNetShareUrl(String uid, String channel,
			String ring_id, int hostIndex) {
		StringBuilder sb = new StringBuilder();
		// uid is a path segment; channel is added only when non-empty.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "user/" + uid
				+ "/sharerecord/netshare?";
		sb.append(url);
		if (channel != null && !channel.equals("")) {
			sb.append("channel=" + channel + "&");
		}
		if (ring_id != null && !ring_id.equals("")) {
			sb.append("" + ring_id + "&");
		}
		sb.append(getCommonParams());
		return sb.toString();
	}

	/**
	 * 正常用户
	 * **/
	public static String getUnusualUserUrl(String userMobile, int hostIndex) {
		// userMobile is sent as uid within the fixed prefix.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/isUnusualUser?"
				+ "uid=" + userMobile + "&";
		url += getCommonParams();
		return url;
	}

	/**
	 * 心情接口
	 * */
	public static String getMyMoodUrl(String uid, int hostIndex) {
		// uid is the only endpoint pair, joined into the prefix.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/getMyMood?" + "uid="
				+ uid + "&";
		url += getCommonParams();
		return url;
	}

	/**
	 * 心情状态接口
	 * */
	public static String getMyStatusUrl(String uid, int hostIndex) {

		// Same shape as getMyMoodUrl on the status path.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/getMyStatus?" + "uid="
				+ uid + "&";
		url += getCommonParams();
		return url;
	}

	/**
	 * 我的兴趣标签列表接口
	 * */
	public static String getInterestLabelUrl(int hostIndex) {
		// No endpoint pairs; the path is spelled "getInterestLable".
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/getInterestLable?";
		url = url + getCommonParams();
		return url;
	}

	/**
	 * 获取骚扰彩信/彩信免播报接口
	 * */
	public static String getHarassMobilesUrl(int hostIndex) {
		// No endpoint pairs; only the common tail follows.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/getHarassMobiles?";
		url = url + getCommonParams();
		return url;
	}

	/**
	 * 对说说评论接口
	 * */
	public static String getCommentForSettingUrl(int hostIndex, String uid,
			String settingId) {
		// uid and settingId are both part of the prefix and always present.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/commentForSetting?"
				+ "uid=" + uid + "&settingId=" + settingId + "&";
		url += getCommonParams();
		return url;
	}

	/**
	 * 设置我的心情接口
	 * */
	public static String getSetMyMoodUrl(String uid, int hostIndex,
			String moodLableId, String flag) {

		StringBuilder sb = new StringBuilder();
		// uid is unconditional; moodLableId and flag are each optional.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/setMyMood?" + "uid="
				+ uid + "&";
		sb.append(url);
		if (moodLableId != null && !moodLableId.equals("")) {
			sb.append("moodLableId=" + moodLableId + "&");
		}
		if (flag != null && !flag.equals("")) {
			sb.append("flag=" + flag + "&");
		}
		sb.append(getCommonParams());
		return sb.toString();
	}

	/**
	 * 设置我的状态接口
	 * **/
	public static String getSetMyStatusUrl(String uid, int hostIndex,
			String statusLableId, String flag, String startTime, String endTime) {
		
		StringBuilder sb = new StringBuilder();
		// uid is unconditional; the label, flag and the two time bounds are each skipped when null
		// or empty.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/setMyStatus?" + "uid="
				+ uid + "&";
		sb.append(url);
		if (statusLableId != null && !statusLableId.equals("")) {
			sb.append("statusLableId=" + statusLableId + "&");
		}
		if (flag != null && !flag.equals("")) {
			sb.append("flag=" + flag + "&");
		}
		if (startTime != null && !startTime.equals("")) {
			sb.append("startTime=" + startTime + "&");
		}
		if (endTime != null && !endTime.equals("")) {
			sb.append("endTime=" + endTime + "&");
		}
		sb.append(getCommonParams());
		return sb.toString();
	}

	/**
	 * 设置兴趣标签接口
	 * **/
	public static String getSetMyInterestUrl(String uid, int hostIndex) {
		// uid is the only endpoint pair.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/setMyInterest?" + "uid="
				+ uid + "&";
		url = url + getCommonParams();
		return url;

	}

	/**
	 * 获取说说评论接口
	 * */
	public static String getSettingCommentsUrl(String settingId, int hostIndex,
			String from, String range) {
		
		// All three pairs are optional; from is sent as offset.
		StringBuilder sb = new StringBuilder();
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/getSettingComments?";
		sb.append(url);
		if (settingId != null && !settingId.equals("")) {
			sb.append("settingId=" + settingId + "&");
		}
		if (from != null && !from.equals("")) {
			sb.append("offset=" + from + "&");
		}
		if (range != null && !range.equals("")) {
			sb.append("range=" + range + "&");
		}
		sb.append(getCommonParams());
		return sb.toString();
	}

	/**
	 * 获取说说赞接口
	 * */
	public static String getSettingPraiseUrl(String settingId, int hostIndex,
			String from, String range) {
		
		// Same optional pairs as getSettingCommentsUrl on the praise path.
		StringBuilder sb = new StringBuilder();
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/getSettingPraise?";
		sb.append(url);
		if (settingId != null && !settingId.equals("")) {
			sb.append("settingId=" + settingId + "&");
		}
		if (from != null && !from.equals("")) {
			sb.append("offset=" + from + "&");
		}
		if (range != null && !range.equals("")) {
			sb.append("range=" + range + "&");
		}
		sb.append(getCommonParams());
		return sb.toString();
	}

	/**
	 * 获取其他客户端下载安装地址
	 * */
	public static String getOtherSoftwareUrl(int hostIndex) {

		// No endpoint pairs; only the common tail follows.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/getOtherSoftware?";
		url = url + getCommonParams();
		return url;

	}

	/**
	 * 判断是否为新用户接口
	 * */
	public static String getIsNewUserUrl(int hostIndex, String uid) {
		// uid is joined directly into the prefix after "?".
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/isNewUser?uid=" + uid
				+ "&";
		url = url + getCommonParams();
		return url;

	}

	/**
	 * 获取说说赞总数和评论总数接口
	 * */
	public static String getSettingPraComCountUrl(int hostIndex, String uid) {
		// uid is the only endpoint pair.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/getSettingPraComCount?"
				+ "uid=" + uid + "&";
		url = url + getCommonParams();

		return url;

	}

	/**
	 * 更换型号后刷新用户图像接口
	 * **/
	public static String getUserProfileUrl(int hostIndex, String uid,
			String portrait) {

		
		// uid and portrait are both path segments; portrait ends the path.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "user/" + uid
				+ "/profile/" + portrait + "?";
		url = url + getCommonParams();

		return url;

	}

	/**
	 * 
	 * 免费体验上报方法
	 * */
	public static String getWelcomeUrl(int hostIndex) {
		// No endpoint pairs; only the common tail follows.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cmnres/welcome?";
		url = url + getCommonParams();
		return url;

	}

	/***
	 * 获取话题详情
	 * */
	public static String getTopicDetailUrl(int hostIndex, String uid) {
		// uid is built into the prefix as the only pair.
		String url = ServerAddresses.getBaseUrl(hostIndex)
				+ "cy/fz/getTopicDetail?uid=" + uid + "&";
		url = url + getCommonParams();
		return url;

	}
	
	/***
	 * 获取话题列表
	 * */
	public static String getTopicTxtListUrl(int hostIndex, String from,
			String range, String queryType, String sequenceType, String uid) {

		// offset and range are unconditional; uid is checked with StringUtil.isNotEmpty while the
		// other two use null and empty checks.
		StringBuilder sb = new StringBuilder();
		String url = ServerAddresses.getBaseUrl(hostIndex)
				+ "cy/fz/getTopicTxtList?";
		
		sb.append(url);
		sb.append("offset=" + from + "&");
		sb.append("range=" + range + "&");
		
		if (StringUtil.isNotEmpty(uid)) {
			sb.append("uid=" + uid + "&");
		}
		
		if (queryType != null && !queryType.equals("")) {
			sb.append("queryType=" + queryType + "&");
		}
		if (sequenceType != null && !sequenceType.equals("")) {
			sb.append("sequenceType=" + sequenceType + "&");
		}
		
		sb.append(getCommonParams());
		return sb.toString();
	}
	
	/***
	 * 获取返佣总额
	 * */
	public static String getRebateAmountUrl(int hostIndex, String uid) {
		// uid is the only endpoint pair.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/fz/getRebateAmount?";
		url = url + "uid=" + uid + "&";
		url = url + getCommonParams();
		return url;

	}
	
	/***
	 * 提交提现信息
	 * */
	public static String getSubmitAmountUrl(int hostIndex, String uid, String amount) {
		String url = ServerAddresses.getBaseUrl(hostIndex) + "";
		url = url + "uid=" + uid + "&";
		url = url + "amount=" + amount + "&";
		url = url + getCommonParams();
		return url;

	}
	
	/***
	 * 通过任务id和内容id完成奖励任务
	 * */
	public static String getEndTaskUrl(int hostIndex, String uid, String taskId, String contentId) {
		// uid, taskId and contentId are all unconditional.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/fz/endTask?";
		url = url + "uid=" + uid + "&";
		url = url + "taskId=" + taskId + "&";
		url = url + "contentId=" + contentId + "&";
		url = url + getCommonParams();
		return url;

	}	
	
	/***
	 * 获取用户正在进行的任务列表
	 * */
	public static String getUserTaskListUrl(int hostIndex, String uid, String from, String range,
			String queryType) {
		
		// queryType is unconditional here, unlike in getTopicTxtListUrl.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/fz/getUserTaskList?";
		url = url + "uid=" + uid + "&";
		url = url + "offset=" + from + "&";
		url = url + "range=" + range + "&";
		url = url + "queryType=" + queryType + "&";
		url = url + getCommonParams();
		
		return url;

	}
	
	/***
	 * 奖励组件开关设置
	 * */
	public static String getFzSwitchUrl(int hostIndex, String uid, String switchFlag) {
		// switchFlag follows uid; both are unconditional.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/fz/setSwitch?";
		url = url + "uid=" + uid + "&";
		url = url + "switchFlag=" + switchFlag + "&";
		url = url + getCommonParams();
		
		return url;

	}
	
	/***
	 * 设置我的赚钱任务(接接口)
	 * */
	public static String getSetTaskUrl(int hostIndex, String uid, String contentId) {
		// uid and contentId are unconditional pairs.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/fz/setTask?";
		url = url + "uid=" + uid + "&";
		url = url + "contentId=" + contentId + "&";
		url = url + getCommonParams();
		
		return url;

	}
	
	/***
	 * 产品兑换列表
	 * */
	public static String getExchangeListUrl(int hostIndex, String uid) {
		// uid is the only endpoint pair.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/fz/getExchangeList?";
		url = url + "uid=" + uid + "&";
		url = url + getCommonParams();
		
		return url;

	}

	/****奖励能力判断***/
	public static String getFzAbilityUrl(int hostIndex, String uid) {
		// uid is the only endpoint pair.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/user/getUserFzAbility?";
		url = url + "uid=" + uid + "&";
		url = url + getCommonParams();
		
		return url;
		
	}
	
	/***绑定短号***/
	public static String getSetCornetBindingUrl(int hostIndex, String uid, String shortMobile,
			String longMobile) {
		// uid, shortMobile and longMobile are all unconditional.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/setCornetBinding?";
		url = url + "uid=" + uid + "&";
		url = url + "shortMobile=" + shortMobile + "&";
		url = url + "longMobile=" + longMobile + "&";
		url += getCommonParams();
		return url;

	}

	
	/***获取短号绑定***/
	public static String getCornetBindingUrl(int hostIndex, String uid) {
		// Read counterpart of getSetCornetBindingUrl; only uid is sent.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/getCornetBinding?";
		url = url + "uid=" + uid + "&";
		url += getCommonParams();
		return url;
	}
	
	/***删除短号绑定***/
	public static String getDelCornetBindingUrl(int hostIndex, String uid,
			String shortMobile, String longMobile) {
		// Same pairs as getSetCornetBindingUrl on the delete path.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/delCornetBinding?";
		url = url + "uid=" + uid + "&";
		url = url + "shortMobile=" + shortMobile + "&";
		url = url + "longMobile=" + longMobile + "&";
		url += getCommonParams();
		return url;

	}
	
	/**
	 * 获取骚扰彩信/骚扰彩信免播报接口
	 * */
	public static String getIsHarassMobileUrl(int hostIndex, String mobile) {
		// mobile is the only endpoint pair.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/isHarassMobile?";
		url += "mobile=" + mobile + "&";
		url += getCommonParams();
		return url;
	}		
	
	/**
	 * 模糊查询用户接口
	 * */
	public static String getMatchListUrl(int hostIndex, String searchContent) {

		// searchContent is inserted unencoded here, unlike getSearchListUrl.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/getMatchList?";
		url += "searchContent=" + searchContent + "&";
		url += getCommonParams();
		return url;

	}
	
	/**
	 * 模糊查询用户接口
	 * */
	public static String getSearchListUrl(int hostIndex, 
			String searchContent, String from, String range, String contype) {

		// searchContent goes through encodeParam; contype is sent as type.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/getSearchList?";
		url = url + "searchContent=" + encodeParam(searchContent) + "&";
		url = url + "offset=" + from + "&";
		url = url + "range=" + range + "&";
		url = url + "type=" + contype + "&";
		url = url + getCommonParams();
		return url;

	}
	
	/***
	 * 专题二级分类内容接口
	 * */
	public static String getBoxSortUrl(int hostIndex, String from, String range,
			String sort) {
		// sort is sent as type and comes before the paging pairs.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/sort/getBoxsort?";
		url = url + "type=" + sort + "&";
		url = url + "offset=" + from + "&";
		url = url + "range=" + range + "&";
		url = url + getCommonParams();
		return url;

	}
	
	/***
	 * 专题二级分类内容接口
	 * */
	public static String getResourceListUrl(int hostIndex,
			String channelId) {
		// channelId is the only endpoint pair.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/sort/getResourceList?";
		url = url + "channelId=" + channelId + "&";
		url = url + getCommonParams();
		return url;
	}
	
	/**
	 * 账单查询
	 * */
	public static String getNewBillUrl(String uid, String bill, String billMonth,
			int hostIndex) {
		
		StringBuilder sb = new StringBuilder();
		// Same year and month handling as getBillUrl on the "newbill" path.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "user/" + uid
				+ "/newbill?";
		sb.append(url);
		if (bill != null && !bill.equals("")) {
			sb.append("year=" + bill + "&");
		}
		if (billMonth != null && !billMonth.equals("")) {
			sb.append("month=" + billMonth + "&");
		}
		sb.append(getCommonParams());
		return sb.toString();
	}
	
	/**
	 * 历史收益
	 * */
	public static String getHistoryAmountUrl(String uid, String startDate,
			String endDate, int hostIndex ) {
		
		StringBuilder sb = new StringBuilder();
		// startDate is sent as startTime and endDate as endTime, each only when non-empty.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/fz/getHistoryAmount"
				+ "?uid=" + uid + "&";
		sb.append(url);
		if (startDate != null && !startDate.equals("")) {
			sb.append("startTime=" + startDate + "&");
		}
		if (endDate != null && !endDate.equals("")) {
			sb.append("endTime=" + endDate + "&");
		}
		sb.append(getCommonParams());
		return sb.toString();
		
	}	

	/**
	 * 骚扰彩信/骚扰彩信免播报接口
	 * */
	public static String getHarassMobileTypeUrl(int hostIndex) {
		// No endpoint pairs; only the common tail follows.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/harassMobileType?";
		url += getCommonParams();
		return url;
	}		
	
	/**
	 * 骚扰彩信/骚扰彩信免播报设置接口
	 * */
	public static String getSetHarassMobileUrl(int hostIndex, String mobile, String type) {
		// mobile and type are unconditional.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/setHarassMobile?";
		url += "mobile=" + mobile + "&";
		url += "type=" + type + "&";
		url += getCommonParams();
		return url;
	}
	
	/**
	 * 骚扰彩信/骚扰彩信免播报删除接口
	 * */
	public static String getDelHarassMobileUrl(int hostIndex, String mobile, String type) {
		// Same pairs as getSetHarassMobileUrl on the delete path.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/delHarassMobile?";
		url += "mobile=" + mobile + "&";
		url += "type=" + type + "&";
		url += getCommonParams();
		return url;
	}	

	/**
	 * 去除赞接口
	 * */
	public static String getDelPraiseUrl(int hostIndex, String uid, String settingId) {
		// uid and settingId are both part of the prefix.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/delPraise?uid=" + uid
				+ "&settingId=" + settingId + "&";
		url = url + getCommonParams();

		return url;

	}
	
	/**
	 * 参数获取
	 * */
	public static String getParaInfoUrl(int hostIndex) {
		// No endpoint pairs; only the common tail follows.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/getParaInfo?";

		url = url + getCommonParams();

		return url;

	}	

	/**
	 * 用户参数获取
	 * */
	public static String getUserParaInfoUrl(int hostIndex, String uid, String extensionKey) {
		StringBuilder sb = new StringBuilder();
		// uid is unconditional; extensionKey is optional.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/getUserParaInfo?uid="
				+ uid + "&";
		
		sb.append(url);
		
		if (extensionKey != null && !extensionKey.equals("")) {
			sb.append("extensionKey=" + extensionKey + "&");
		}
		sb.append(getCommonParams());
		return sb.toString();

	}	
	
	/**
	 * 获得视频及图片分享内容
	 * */
	public static String getCamMediaShareUrl(int hostIndex, String uid,
			String campaignId, String mediaId, String mediaType) {
		// mediaType is sent under the key type; all four pairs are unconditional.
		String url = ServerAddresses.getBaseUrl(hostIndex)
				+ "cy/getCamMediaShare?uid=" + uid + "&" + "campaignId="
				+ campaignId + "&" + "mediaId=" + mediaId + "&" + "type="
				+ mediaType + "&";

		url = url + getCommonParams();
		return url;

	}	

	/**
	 * 获取个人秀、段子秀专属框架信息推荐接口
	 * */
	public static String getSusFrameRecmndUrl(int hostIndex, String mobile) {
		// mobile is sent as uid only when non-empty.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/getSusFrameRecmnd?";
		if (mobile != null && !mobile.equals("")) {
			url += "uid=" + mobile + "&";
		}
		url += getCommonParams();
		return url;

	}
	
	/**
	 * 获取活动信息
	 * */
	public static String getActivityInfoUrl(int hostIndex, String activityId) {

		// activityId is joined into the prefix.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/getActivityInfo?activityId="
				+ activityId + "&";

		url = url + getCommonParams();
		return url;

	}

	/**
	 * 获取用户好友秀
	 * */
	public static String getPicSettingUrl(String url, String from, String range,
			String mode, String showCategory, String friendMobile, int hostIndex) {

		StringBuilder sb = new StringBuilder();
		// Same optional pairs as getUserSettingUrl on the "getUserPicSetting" action.
		String sourcePath = ServerAddresses.getBaseUrl(hostIndex) + "" + url
				+ "/getUserPicSetting?";
		sb.append(sourcePath);
		if (mode != null && !mode.equals("")) {
			sb.append("mode=" + mode + "&");
		}
		if (showCategory != null && !showCategory.equals("")) {
			sb.append("showcategory=" + showCategory + "&");
		}
		if (friendMobile != null && !friendMobile.equals("")) {
			sb.append("friendMobile=" + friendMobile + "&");
		}
		sb.append("offset=" + from + "&");
		sb.append("range=" + range + "&");
		sb.append(getCommonParams());
		return sb.toString();
	}	
	
	/**
	 * 是否为集团客户接口
	 * */
	public static String getIsGroupUserUrl(String userMobile, int hostIndex) {

		StringBuilder sb = new StringBuilder();
		// userMobile is sent as uid only when non-empty, so an empty number yields just the common
		// tail.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/isGroupUser?";
		sb.append(url);
		if (userMobile != null && !userMobile.equals("")) {
			sb.append("uid=" + userMobile + "&");
		}
		sb.append(getCommonParams());
		return sb.toString();
	}	
	
	/**
	 * 获取礼品列表接口
	 * */
	public static String getPrizeListUrl(String userMobile, int hostIndex) {

		StringBuilder sb = new StringBuilder();
		// Same optional uid handling as getIsGroupUserUrl.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/act/getPrizeList?";
		sb.append(url);
		if (userMobile != null && !userMobile.equals("")) {
			sb.append("uid=" + userMobile + "&");
		}
		sb.append(getCommonParams());
		return sb.toString();

	}	
	
	/**
	 * 获取签到基本信息接口
	 * */
	public static String getSignBaseInfoUrl(int hostIndex) {

		// No endpoint pairs; only the common tail follows.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/act/getSignBaseInfo?";
		
		url += getCommonParams();
		return url;
	}		
	
	/**
	 * 获取用户相关的奖券
	 * */
	public static String getUserCouponUrl(String userMobile, int hostIndex) {

		StringBuilder sb = new StringBuilder();
		// Optional uid, as in the other activity builders.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/act/getUserCoupon?";
		sb.append(url);
		if (userMobile != null && !userMobile.equals("")) {
			sb.append("uid=" + userMobile + "&");
		}
		sb.append(getCommonParams());
		return sb.toString();
	}
	
	/**
	 * 获取签到总列表接口
	 * */
	public static String getSignListUrl(String userMobile, int hostIndex, String start, String end) {
		StringBuilder sb = new StringBuilder();
		// uid, start and end are each optional.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/act/getSignList?";
		sb.append(url);
		if (userMobile != null && !userMobile.equals("")) {
			sb.append("uid=" + userMobile + "&");
		}
		if (start != null && !start.equals("")) {
			sb.append("start=" + start + "&");
		}
		if (end != null && !end.equals("")) {
			sb.append("end=" + end + "&");
		}
		sb.append(getCommonParams());
		return sb.toString();

	}
	
	/**
	 * 获取当前用户的签到信息
	 * */
	public static String getUserSignInfoUrl(String userMobile, int hostIndex) {

		StringBuilder sb = new StringBuilder();
		// Optional uid only.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/act/getUserSignInfo?";
		sb.append(url);
		if (userMobile != null && !userMobile.equals("")) {
			sb.append("uid=" + userMobile + "&");
		}
		sb.append(getCommonParams());
		return sb.toString();

	}	
	
	/**
	 * 朋友圈分享接口
	 * */
	public static String getRecordShareUrl(String userMobile, int hostIndex, String activityCode) {

		StringBuilder sb = new StringBuilder();
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/act/recordShare?";
		sb.append(url);
		// uid uses the null and empty check, while activityCode uses StringUtil.isNotEmpty.
		if (userMobile != null && !userMobile.equals("")) {
			sb.append("uid=" + userMobile + "&");
		}
		if (StringUtil.isNotEmpty(activityCode)) {
			sb.append("activityCode="+activityCode+"&");
		}
		sb.append(getCommonParams());
		return sb.toString();

	}	
	
	/**
	 * 领取礼品接口
	 * */
	public static String getGainPrizeUrl(String userMobile, int hostIndex, String prizeId, String addressId, String condition) {

		StringBuilder sb = new StringBuilder();
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/act/gainPrize?";
		sb.append(url);
		// All four pairs are optional and appear in this order when present.
		if (userMobile != null && !userMobile.equals("")) {
			sb.append("uid=" + userMobile + "&");
		}
		if (prizeId != null && !prizeId.equals("")) {
			sb.append("prizeId=" + prizeId + "&");
		}
		if (addressId != null && !addressId.equals("")) {
			sb.append("addressId=" + addressId + "&");
		}
		if (condition != null && !condition.equals("")) {
			sb.append("condition=" + condition + "&");
		}
		sb.append(getCommonParams());
		return sb.toString();

	}	
	
	/**
	 * 保存地址接口
	 * */
	public static String getSendAddrUrl(String userMobile, int hostIndex) {

		StringBuilder sb = new StringBuilder();
		// Optional uid only.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/act/getSendAddr?";
		sb.append(url);
		if (userMobile != null && !userMobile.equals("")) {
			sb.append("uid=" + userMobile + "&");
		}
		sb.append(getCommonParams());
		return sb.toString();

	}	
	
	/**
	 * 签到接口
	 * */
	public static String getUserSignUrl(String userMobile, int hostIndex) {

		StringBuilder sb = new StringBuilder();
		// Optional uid only.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/act/userSign?";
		sb.append(url);
		if (userMobile != null && !userMobile.equals("")) {
			sb.append("uid=" + userMobile + "&");
		}
		sb.append(getCommonParams());
		return sb.toString();

	}	
	
	/**
	 * 验证推荐人接口
	 * */
	public static String getCheckExtensionKeyUrl(String extensionKey, int hostIndex) {

		StringBuilder sb = new StringBuilder();
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/act/checkExtensionKey?";
		// extensionKey is the only, optional, pair.
		sb.append(url);
		if (extensionKey != null && !extensionKey.equals("")) {
			sb.append("extensionKey=" + extensionKey + "&");
		}
		sb.append(getCommonParams());
		return sb.toString();

	}	
	
	/**
	 * 新用户设置接口
	 * */
	public static String getIsNewUserSetUrl(String userMobile, int hostIndex) {

		StringBuilder sb = new StringBuilder();
		// Optional uid only.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/act/isNewUserSet?";
		sb.append(url);
		if (userMobile != null && !userMobile.equals("")) {
			sb.append("uid=" + userMobile + "&");
		}
		sb.append(getCommonParams());
		return sb.toString();

	}	
	
	/**
	 * diy异步生成接口
	 * */
	public static String getDiyDataUrl(String userMobile, int hostIndex, String crsType, String taskId, String diyName, String diyShare) {

		StringBuilder sb = new StringBuilder();
		String url = ServerAddresses.getBaseUrl(hostIndex) + "user/repository/diydata?";
		sb.append(url);
		if (userMobile != null && !userMobile.equals("")) {
			sb.append("uid=" + userMobile + "&");
		}
		// diyName is Base64-encoded with every "=" removed, while crsType, taskId and diyShare are
		// inserted as given.
		sb.append("&crstype=" + crsType + "&taskid=" + taskId + "&diyname="
				+ Base64Code.encodedBase64(diyName).replace("=", "") + "&diyshare="
				+ diyShare + "&");
		sb.append(getCommonParams());
		return sb.toString();

	}
	
	/**
	 * diy异步查询接口
	 * */
	public static String getDiyContentUrl(String userMobile, int hostIndex, String crsType, String taskId) {

		StringBuilder sb = new StringBuilder();
		if(hostIndex == 3) {
			 String url = "http://203.0.113.47/async_center/user/repository/diycontent?";
			 sb.append(url);
		}else {
			String url = "http://" + ServerAddresses.getHost(hostIndex) + "/async_center/user/repository/diycontent?";
			sb.append(url);
		}
		if (userMobile != null && !userMobile.equals("")) {
			sb.append("uid=" + userMobile + "&");
		}
		sb.append("&crstype=" + crsType + "&taskid=" + taskId+ "&");
		sb.append(getCommonParams());
		return sb.toString();

	}
	
	/**
	 * 设置工作时间
	 * */
	public static String getSetWorkTimeUrl(String userMobile, int hostIndex) {

		StringBuilder sb = new StringBuilder();
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/work/setWorkTime?";
		sb.append(url);
		// Uses StringUtil.isEmpty instead of inline null and empty checks for the optional uid.
		if (!StringUtil.isEmpty(userMobile)) {
			sb.append("uid=" + userMobile + "&");
		}
		sb.append(getCommonParams());
		return sb.toString();

	}
	
	/**
	 * 获取工作时间
	 * */
	public static String getWorkTimeUrl(String userMobile, int hostIndex) {

		StringBuilder sb = new StringBuilder();
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/work/getWorkTime?";
		sb.append(url);
		// Same optional uid as getSetWorkTimeUrl.
		if (!StringUtil.isEmpty(userMobile)) {
			sb.append("uid=" + userMobile + "&");
		}
		sb.append(getCommonParams());
		return sb.toString();

	}
	
	/**
	 * 明星秀
	 * */
	/**
	 * 获取明星列表   
	 * */
	public static String getMoreStarListUrl(int hostIndex, String offset, String range) {
		StringBuilder sb = new StringBuilder();
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/star/getMoreStarList?";
		sb.append(url);
		// offset and range are each optional, checked through StringUtil.isEmpty.
		if (!StringUtil.isEmpty(offset)) {
			sb.append("offset=" + offset + "&");
		}
		if (!StringUtil.isEmpty(range)) {
			sb.append("range=" + range + "&");
		}
		sb.append(getCommonParams());
		return sb.toString();

	}
	
	/**
	 * 获取明星详情列表
	 * */
	public static String getStarDetailListUrl(int hostIndex, String uid, String starId) {
		StringBuilder sb = new StringBuilder();
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/star/getStarDetailList?";
		sb.append(url);
		// starId and uid are each optional.
		if (!StringUtil.isEmpty(starId)) {
			sb.append("starId=" + starId + "&");
		}
		if (!StringUtil.isEmpty(uid)) {
			sb.append("uid=" + uid + "&");
		}
		sb.append(getCommonParams());
		return sb.toString();

	}
	
	/** 
	 * 明星视频
	 * */
	public static String getVideoStarListUrl(int hostIndex, String starId, 
			String offset, String range) {
		StringBuilder sb = new StringBuilder();
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/star/getVideoStarList?";
		sb.append(url);
		// starId, offset and range are each optional.
		if (!StringUtil.isEmpty(starId)) {
			sb.append("starId=" + starId + "&");
		}
		if (!StringUtil.isEmpty(offset)) {
			sb.append("offset=" + offset + "&");
		}
		if (!StringUtil.isEmpty(range)) {
			sb.append("range=" + range + "&");
		}
		sb.append(getCommonParams());
		return sb.toString();

	}
	
	/**
	 * 明星图片
	 * */
	public static String getPicStarListUrl(int hostIndex, String starId, 
			String offset, String range) {
		StringBuilder sb = new StringBuilder();
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/star/getPicStarList?";
		sb.append(url);
		// Same optional pairs as getVideoStarListUrl.
		if (!StringUtil.isEmpty(starId)) {
			sb.append("starId=" + starId + "&");
		}
		if (!StringUtil.isEmpty(offset)) {
			sb.append("offset=" + offset + "&");
		}
		if (!StringUtil.isEmpty(range)) {
			sb.append("range=" + range + "&");
		}
		sb.append(getCommonParams());
		return sb.toString();

	}
	
	/**
	 * 判断是否为好友CAVASS
	 * */
	public static String getIsFriendCavassUrl(int hostIndex, String uid, String friendMobile) {
		StringBuilder sb = new StringBuilder();
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/star/isFriendCavass?";
		sb.append(url);
		// friendMobile comes before uid; both are optional.
		if (!StringUtil.isEmpty(friendMobile)) {
			sb.append("friendMobile=" + friendMobile + "&");
		}
		if (!StringUtil.isEmpty(uid)) {
			sb.append("uid=" + uid + "&");
		}
		sb.append(getCommonParams());
		return sb.toString();

	}
	
	/**
	 * 投票
	 * */
	public static String getVoteForStarUrl(int hostIndex, String uid, String starId) {
		StringBuilder sb = new StringBuilder();
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/star/voteForStar?";
		sb.append(url);
		
		// starId and uid are each optional.
		if (!StringUtil.isEmpty(starId)) {
			sb.append("starId=" + starId + "&");
		}
		
		if (!StringUtil.isEmpty(uid)) {
			sb.append("uid=" + uid + "&");
		}
		
		sb.append(getCommonParams());
		
		return sb.toString();

	}
	
	/**
	 * 前期拉票接口
	 * */
	public static String getCanvassForStarUrl(int hostIndex, String uid, String starId, String contentId) {
		StringBuilder sb = new StringBuilder();
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/star/canvassForStar?";
		sb.append(url);
		
		// starId, uid and contentId are each optional.
		if (!StringUtil.isEmpty(starId)) {
			sb.append("starId=" + starId + "&");
		}
		
		if (!StringUtil.isEmpty(uid)) {
			sb.append("uid=" + uid + "&");
		}
		
		if (!StringUtil.isEmpty(contentId)) {
			sb.append("contentId=" + contentId + "&");
		}
		
		sb.append(getCommonParams());
		
		return sb.toString();

	}
	
	/**
	 * 获取骚扰彩信/骚扰彩信免播报接口
	 * */
	public static String getHarassMobilesFileUrl(int hostIndex) {

		// No endpoint pairs; only the common tail follows.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/getHarassMobilesFile?";
		url += getCommonParams();
		return url;
	}		
	
	/**
	 * 明星分享
	 * */
	public static String getStarShareInfoUrl(String activityCode, int hostIndex) {


		StringBuilder sb = new StringBuilder();
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/star/getShareInfo?";
		sb.append(url);
		
		// activityCode is added only when StringUtil.isNotEmpty accepts it.
		if (StringUtil.isNotEmpty(activityCode)) {
			sb.append("activityCode="+activityCode+"&");
		}
		sb.append(getCommonParams());
		return sb.toString();

	}	
	
	/**
	 * 获取用户地址信息接口
	 * */
	public static String getUserAddressInfoUrl(String uid, int hostIndex) {
		// uid is the only endpoint pair.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/act/getUserAddressInfo?";
		url += "uid=" + uid + "&";
		url += getCommonParams();
		return url;

	}
	
	/**
	 * 刪除地址接口
	 * */
	public static String getDelAddressUrl(String adressId, int hostIndex) {
		// adressId is the only endpoint pair, spelled as the path is.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/act/delAdress?";
		url += "adressId=" + adressId + "&";
		url += getCommonParams();
		return url;

	}
	
	/**
	 * 更新好评信息接口
	 * */
	public static String getUpdateGainPraiseUrl(String uid, String prizeId, int hostIndex) {
		// uid and prizeId are unconditional.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/act/updateGainPraiseInfo?";
		url += "uid=" + uid + "&";
		url += "prizeId=" + prizeId + "&";
		url += getCommonParams();
		return url;

	}	
	
	/**
	 * 签到详情活动结束说说配置接口
	 * */
	public static String getSetOverPraiseUrl( String uid, int hostIndex) {
		// uid is the only endpoint pair.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/act/setOverPraise?";
		url += "uid=" + uid + "&";
		url += getCommonParams();
		return url;

	}		
	
	/**
	 * 抽奖预 约时长获取
	 * */
	public static String getLuckDrawMasterTimeUrl( String uid, int hostIndex) {
		// uid is the only endpoint pair.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/act/getLuckDrawMasterTime?";
		url += "uid=" + uid + "&";
		url += getCommonParams();
		return url;

	}		

	/**
	 * 
	 * 是否中奖
	 * */
	public static String getLuckDrawResultUrl(String uid, int hostIndex, String actId) {
		// uid is unconditional.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/act/getLuckDrawResult?";
		url += "uid=" + uid + "&";
		url += "" + actId + "&";
		url += getCommonParams();
		return url;

	}	
	
	/**
	 * 获取表签信息列表接口
	 * */
	public static String getAllInterestLabelInfoUrl(int hostIndex) {
		// No endpoint pairs; only the common tail follows.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/getAllInterestLableInfo?";
		url += getCommonParams();
		return url;

	}

	/**
	 * 获取用户兴趣标签信息接口
	 * */
	public static String getUserInterestLabelInfoUrl(String uid, int hostIndex) {
		// uid is the only endpoint pair.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/getUserInterestLableInfo?";
		url += "uid=" + uid + "&";
		url += getCommonParams();
		return url;

	}
	
	/**
	 * 配置兴趣标签接口
	 * */
	public static String getSetUserInterestLabelUrl(String uid, int hostIndex, String businessLableId, String contentLableId) {
		StringBuilder sb = new StringBuilder();
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/setUserInterestLable?";
		sb.append(url);
		if (StringUtil.isNotEmpty(uid)) {
			sb.append("uid=" + uid + "&");
		}
		if (StringUtil.isNotEmpty(businessLableId)) {
			// Both label ids are Base64-encoded with every "=" removed, and each is added only
			// when non-empty.
			sb.append("businessLableId="+Base64Code.encodedBase64(businessLableId).replace("=", "")+"&");
		}
		if (StringUtil.isNotEmpty(contentLableId)) {
			sb.append("contentLableId="+Base64Code.encodedBase64(contentLableId).replace("=", "")+"&");
		}
		sb.append(getCommonParams());
		return sb.toString();

	}	
	
	/**
	 * 获取我的推荐信息接口
	 * */
	public static String getRecommendMediaInfoUrl(int hostIndex, String from, String range) {
		// range is placed before offset; both are unconditional.
		String url = ServerAddresses.getBaseUrl(hostIndex)
				+ "cy/getUserRecomandMediaInfo?";
		url += "range=" + range + "&";
		url += "offset=" + from + "&";
		url += getCommonParams();
		return url;

	}
	
	/**
	 * 判断计费点提示
	 * */
	public static String getChargeSdkNoticeUrl(int hostIndex, String uid) {
		// uid is the only endpoint pair.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/chargeSdkNotice?";
		url += "uid=" + uid + "&";
		url += getCommonParams();
		return url;

	}
	
	/**
	 * 收益记录查询
	 * */
	public static String getUserRebateListUrl(int hostIndex, String uid, String startDate, String endDate) {
		// uid, startDate and endDate are unconditional.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/fz/getUserRebateList?";
		url += "uid=" + uid + "&";
		url += "startDate=" + startDate + "&";
		url += "endDate=" + endDate + "&";
		url += getCommonParams();
		return url;

	}	
	
	/**
	 * 是否订购省份
	 * */
	public static String getIsOrderProvinceUrl(int hostIndex, String uid) {
		// uid is the only endpoint pair.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/isOrderProvince?";
		url += "uid=" + uid + "&";
		url += getCommonParams();
		return url;

	}	
	
	/**
	 * 获取咪咕云问题列表
	 * */
	public static String getMiguCloudFaqListUrl(int hostIndex) {
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/queryMiguCloudFaqList?";
	    // channelId is a fixed value rather than an argument.
	    url += "channelId=1507&";
		url += getCommonParams();
		return url;

	}
	
	/**
	 * 获取咪咕云问题答案
	 * */
	public static String getMiguCloudFaqInfoUrl(int hostIndex, String faqId) {
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/queryMiguCloudFaqInfo?";
		// Same fixed channelId as getMiguCloudFaqListUrl.
		url += "channelId=1507&";
		url += faqId + "&";
		url += getCommonParams();
		return url;

	}
	
	/**
	 * 弹出广告
	 */
	public static String getAdsPlatformUrl(int hostIndex, String uid, String adIndex, Context mContext) {
		
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/queryAdsPlantform?";
		// The network type code is read from the Context at call time.
		url += "contype=" + NetworkUtils.getNetWorkTypeCode(mContext) + "&";
		// The MAC address comes from HeaderBuilder using the same Context and is inserted
		// unencoded.
		url += "mac=" + HeaderBuilder.getMacAddress(mContext) + "&";
		// advertType, dpid and orientation are constants, the same on every call.
		url += "advertType=02&";
		url += "dpid=adid&";
		url += "" + uid + "&";
		url += "orientation=0&";
		// adIndex is the last endpoint pair before the common tail.
		url += "adIndex=" + adIndex + "&";
		url += getCommonParams();
		
		return url;

	}
	
	/**
	 * 设置个性化内容大图开关接口
	 * */
	public static String getSetPicSwitchUrl(int hostIndex, String mobile, String status) {
		// status is sent as contentSwitch; mobile fills both the path and uid.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "" + mobile
				+ "/content/setpicswitch?";

		url = url + "uid=" + mobile + "&";
		url = url + "contentSwitch=" + status + "&";

		url += getCommonParams();
		return url;
	}
	
	/**
	 * 获取个性化内容大图开关接口
	 * */
	public static String getPicSwitchUrl(int hostIndex, String mobile) {
		// Read counterpart of getSetPicSwitchUrl; only uid is sent.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "" + mobile
				+ "/content/getpicswitch?";

		url = url + "uid=" + mobile + "&";
		url += getCommonParams();
		return url;
	}
	
	/**
	 * 创建第三方订单
	 * */
	public static String getCreatePaymentUrl(int hostIndex, String uid, 
			String sortId, String crsId, String uuId, String isRecoId) {
		// sortId is sent as flag, crsId as mediaName (Base64-encoded, with any "=" kept), uuId as
		// mediaFee and isRecoId as mediaId.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/createPayment?";
		url = url + "uid=" + uid + "&";
		url = url + "flag=" + sortId + "&";
		url = url + "mediaName=" + Base64Code.encodedBase64(crsId) + "&";
		url = url + "mediaFee=" + uuId + "&";
		url = url + "mediaId=" + isRecoId + "&";
		url = url + getCommonParams();
		return url;

	}
	
	/**
	 * 状态查询
	 * */
	public static String getPaymentStatusUrl(int hostIndex, String uid,
			String contentId) {
		// contentId is sent under the key paymentId.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/getPaymentStatus?";
		url = url + "uid=" + uid + "&";
		url = url + "paymentId=" + contentId + "&";
		url = url + getCommonParams();
		return url;

	}	
	
	/***
	 * 话费扣除
	 * */
	public static String getCreateTokenPaymentUrl(int hostIndex, String uid, String crsType,
			String uuId, String paType, String isOrder, String isQuery) {
		// crsType is sent as contentCode, uuId as token, paType as payType, isOrder as price and
		// isQuery as productId, all unconditionally.
		String url = ServerAddresses.getBaseUrl(hostIndex) + "cy/createTokenPayment?";
		url = url + "uid=" + uid + "&";
		url = url + "contentCode=" + crsType + "&";
		url = url + "token=" + uuId + "&";
		url = url + "payType=" + paType + "&";
		url = url + "price=" + isOrder + "&";
		url = url + "productId=" + isQuery + "&";
		url = url + getCommonParams();
		return url;

	}
}
