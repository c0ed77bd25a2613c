package com.melvenia.polychrome.common;

import com.melvenia.control.api2.ServerAddresses;

import java.net.URLEncoder;

/**
 * The addresses of the polychrome interface the older PolyDao calls: one action each on the
 * content server (ServerAddresses, which the polychrome.server setting points), its values as
 * query fields named after PolyDao's parameters.
 */
public class UrlFactory {

	private static String url(String action, String query) {
		return "http://" + ServerAddresses.defaultHost + "/polychrome/" + action + ".do?" + query;
	}

	private static String param(String name, String value) {
		if (value == null) {
			return "";
		}
		try {
			return name + "=" + URLEncoder.encode(value, "UTF-8") + "&";
		} catch (java.io.UnsupportedEncodingException e) {
			return name + "=" + value + "&";
		}
	}

	public static String userLoginUrl(String account, String password) {
		return url("userLogin", param("account", account) + param("password", password));
	}

	public static String userLoginByCmwapUrl() {
		return url("userLoginByCmwap", "");
	}

	public static String getPasswordUrl(String account) {
		return url("getPassword", param("account", account));
	}

	public static String userConfigUrl(String user_session_id, String nick_name, String phone_no, String e_mail, String userFuID) {
		return url("userConfig", param("user_session_id", user_session_id) + param("nick_name", nick_name) + param("phone_no", phone_no) + param("e_mail", e_mail) + param("userfuid", userFuID));
	}

	public static String queryVersionUrl() {
		return url("queryVersion", "");
	}

	public static String feedBackUrl(String user_session_id, String content) {
		return url("feedBack", param("user_session_id", user_session_id) + param("content", content));
	}

	public static String addContactsUrl(String user_session_id, String userIdList) {
		return url("addContacts", param("user_session_id", user_session_id) + param("useridlist", userIdList));
	}

	public static String delContactsUrl(String user_session_id, String userIdList) {
		return url("delContacts", param("user_session_id", user_session_id) + param("useridlist", userIdList));
	}

	public static String addFriendUrl(String user_session_id, String favUserIdList) {
		return url("addFriend", param("user_session_id", user_session_id) + param("favuseridlist", favUserIdList));
	}

	public static String delFriendUrl(String user_session_id, String userIdList) {
		return url("delFriend", param("user_session_id", user_session_id) + param("useridlist", userIdList));
	}

	public static String queryAllContactsUrl(String registerID) {
		return url("queryAllContacts", param("registerid", registerID));
	}

	public static String syncContactsUrl(String user_session_id, String startID, String registerID) {
		return url("syncContacts", param("user_session_id", user_session_id) + param("startid", startID) + param("registerid", registerID));
	}

	public static String queryContactUrl(String user_session_id, String checkNo) {
		return url("queryContact", param("user_session_id", user_session_id) + param("checkno", checkNo));
	}

	public static String searchContentsUrl(String user_session_id, String input, String polychrometype) {
		return url("searchContents", param("user_session_id", user_session_id) + param("input", input) + param("polychrometype", polychrometype));
	}

	public static String queryPolyChromeTypeListUrl(String user_session_id, String registerID) {
		return url("queryPolyChromeTypeList", param("user_session_id", user_session_id) + param("registerid", registerID));
	}

	public static String queryPolyChromeListByHotUrl(String user_session_id, String registerID) {
		return url("queryPolyChromeListByHot", param("user_session_id", user_session_id) + param("registerid", registerID));
	}

	public static String queryTopicListUrl(String user_session_id, String registerID) {
		return url("queryTopicList", param("user_session_id", user_session_id) + param("registerid", registerID));
	}

	public static String queryRecomListUrl(String user_session_id, String recomID) {
		return url("queryRecomList", param("user_session_id", user_session_id) + param("recomid", recomID));
	}

	public static String queryPolyChromeListByTopicUrl(String user_session_id, String topicID, String registerID) {
		return url("queryPolyChromeListByTopic", param("user_session_id", user_session_id) + param("topicid", topicID) + param("registerid", registerID));
	}

	public static String queryPolyChromeListByTypeUrl(String user_session_id, String registerID, String queryPolyType) {
		return url("queryPolyChromeListByType", param("user_session_id", user_session_id) + param("registerid", registerID) + param("querypolytype", queryPolyType));
	}

	public static String updatePolyChromeSupportUrl(String folywfuID) {
		return url("updatePolyChromeSupport", param("folywfuid", folywfuID));
	}

	public static String updatePolyChromeOpposeUrl(String folywfuID) {
		return url("updatePolyChromeOppose", param("folywfuid", folywfuID));
	}

	public static String delUserFavorUrl(String favUserIdList) {
		return url("delUserFavor", param("favuseridlist", favUserIdList));
	}

	public static String addUserFavorUrl(String favUserIdList, String polychromeID) {
		return url("addUserFavor", param("favuseridlist", favUserIdList) + param("polychromeid", polychromeID));
	}

	public static String queryPolyChromeInfoUrl(String subscribeid, String showid) {
		return url("queryPolyChromeInfo", param("subscribeid", subscribeid) + param("showid", showid));
	}

	public static String setPolyChromeConfigUrl(String polychromeid, String bkOrmd, String staticpf, String dynamicpf, String istop, String isdiy) {
		return url("setPolyChromeConfig", param("polychromeid", polychromeid) + param("bkormd", bkOrmd) + param("staticpf", staticpf) + param("dynamicpf", dynamicpf) + param("istop", istop) + param("isdiy", isdiy));
	}

	public static String queryUserFavorListUrl(String user_session_id, String favUserID, String globalpolyis) {
		return url("queryUserFavorList", param("user_session_id", user_session_id) + param("favuserid", favUserID) + param("globalpolyis", globalpolyis));
	}

	public static String queryPolyChromeListUrl(String subscribeid) {
		return url("queryPolyChromeList", param("subscribeid", subscribeid));
	}

	public static String delPolyChromeUrl(String subscribeid) {
		return url("delPolyChrome", param("subscribeid", subscribeid));
	}

	public static String updPolyChromeConfigUrl(String subscribeid, String polychromeid, String bkOrmd, String sfID, String istop, String createtime, String showid) {
		return url("updPolyChromeConfig", param("subscribeid", subscribeid) + param("polychromeid", polychromeid) + param("bkormd", bkOrmd) + param("sfid", sfID) + param("istop", istop) + param("createtime", createtime) + param("showid", showid));
	}

	public static String belongUrl() {
		return url("belong", "");
	}

	public static String recommendedTodayUrl() {
		return url("recommendedToday", "");
	}

	public static String queryUserSublistUrl(String user_session_id) {
		return url("queryUserSublist", param("user_session_id", user_session_id));
	}

	public static String subScribeItemUrl(String polychromeID, String registerID) {
		return url("subScribeItem", param("polychromeid", polychromeID) + param("registerid", registerID));
	}

	public static String queryMycountUrl(String registerID) {
		return url("queryMycount", param("registerid", registerID));
	}

	public static String queryCustomSetUrl(String registerID) {
		return url("queryCustomSet", param("registerid", registerID));
	}

	public static String polyInfoUrl(String folywfuID) {
		return url("polyInfo", param("folywfuid", folywfuID));
	}
}
