package com.melvenia.polychrome.common;

import com.melvenia.control.api2.ApiUrls;
import com.melvenia.control.api2.ServerAddresses;

/**
 * The addresses of the older layers' requests. Where the current version sends the same request
 * its ApiUrls address is used; the rest follow the same layout: the content server's base address
 * (ServerAddresses, which the polychrome.server setting points), the resource path, the query and
 * the common parameters.
 */
public class RequestBuilder {

	private static final int HOST = 0;

	private static String url(String path, String query) {
		return ServerAddresses.getBaseUrl(HOST) + path + "?" + query + ApiUrls.getCommonParams();
	}

	private static String page(int offset, int rowCount) {
		return "o=" + offset + "&r=" + rowCount + "&";
	}

	private static String param(String name, String value) {
		return value == null || value.equals("") ? "" : name + "=" + ApiUrls.encodeParam(value) + "&";
	}

	public static String buildAuthUrl() {
		return url("user/auth", "");
	}

	public static String buildServiceUrl(String phone) {
		return url("user/" + phone + "/services", "");
	}

	public static String buildDisplayUrl(String buddy, String uid) {
		return ApiUrls.getDisplayUrl(buddy == null ? null : ApiUrls.encodeParam(buddy), uid, "0", HOST);
	}

	public static String buildDefaultDisplayUrl() {
		return ApiUrls.getDefaultDisplayUrl(HOST);
	}

	public static String buildLatestUrl() {
		return ApiUrls.getLatestSoftwareUrl(HOST);
	}

	public static String buildListUrl(String category, String name, String vender, String uid,
			int offset, int rowCount) {
		return ApiUrls.getGalleryUrl(category, name, vender, uid, offset, rowCount, "", HOST, "");
	}

	public static String buildSmsVerifyCodeUrl(String phone, String type) {
		return url("user/" + phone + "/smsverycode", param("type", type));
	}

	public static String buildPasswordUrl(String phone, String smsCode) {
		return ApiUrls.getPasswordUrl(phone, smsCode, HOST);
	}

	public static String buildWelcomeUrl() {
		return ApiUrls.getWelcomeUrl(HOST);
	}

	public static String buildRelevanceUrl(String uid) {
		return ApiUrls.getPhonebookRelevanceUrl(uid, HOST);
	}

	public static String buildPostRepositoryUrl(String uid, String type, String name,
			String description, String vender, String category, String tags, String remark) {
		return url("user/" + uid + "/repository/" + type, param("name", name)
				+ param("description", description) + param("vender", vender)
				+ param("category", category) + param("tags", tags) + param("remark", remark));
	}

	public static String buildDeleteRepositoryUrl(String uid, String type, String id) {
		return url("user/" + uid + "/repository/" + type + "/" + id, "");
	}

	public static String buildMySettingUrl(String uid, String id) {
		return url("user/" + uid + "/repository/mysettings/" + id, "");
	}

	public static String buildEventsboxUrl(String uid) {
		return url("user/" + uid + "/eventsbox", "");
	}

	public static String buildVoteUrl(String crsId, String uid) {
		return ApiUrls.getVoteUrl(crsId, uid, HOST);
	}

	public static String buildCommentsUrl(String crsId, int offset, int rowCount) {
		return url("crs/" + crsId + "/comments", page(offset, rowCount));
	}

	public static String buildProfileUrl(String uid) {
		return ApiUrls.getProfileUrl(uid, HOST);
	}

	public static String buildInfoUrl(String uid) {
		return url("user/" + uid + "/repository/info", "");
	}

	/** ApiUrls's search, category list, bought and collected addresses glue offset and count together. */
	public static String buildSearchUrl(String key, int offset, int rowCount) {
		return url("search", "q=" + ApiUrls.encodeParam(key) + "&" + page(offset, rowCount));
	}

	public static String buildCategoryListUrl(String parentId, int offset, int rowCount) {
		return url("crs/categorylist" + (parentId == null || parentId.equals("") ? "" : "/" + parentId),
				page(offset, rowCount));
	}

	public static String buildPutProfileUrl(String uid, String key) {
		// the key is a path segment (the older profile's is the nickname): encoded as one
		return ApiUrls.getUserProfileUrl(HOST, uid, ApiUrls.encodeParam(key).replace("+", "%20"));
	}

	public static String buildHotsUrl() {
		return ApiUrls.getHotSearchUrl(HOST);
	}

	public static String buildSuggestionUrl(String uid) {
		return ApiUrls.getSuggestionUrl(uid, "", "", HOST);
	}

	public static String buildMySettingsListUrl(String uid, int offset, int rowCount) {
		return url("user/" + uid + "/repository/mysettings", page(offset, rowCount));
	}

	public static String buildBuddiesUrl(String uid, String kind, String direction, int offset,
			int rowCount) {
		return url("user/" + uid + "/repository/" + kind + "/buddies",
				param("direction", direction) + page(offset, rowCount));
	}

	public static String buildPaidsUrl(String uid, int offset, int rowCount) {
		return url("user/" + uid + "/repository/paids", page(offset, rowCount));
	}

	public static String buildDiyUrl(String uid, int offset, int rowCount) {
		return ApiUrls.getDiyRepositoryUrl(uid, offset, rowCount, "", "", HOST);
	}

	public static String buildFavoriteUrl(String uid, int offset, int rowCount) {
		return url("user/" + uid + "/repository/favorite", page(offset, rowCount));
	}

	public static String buildPresentsUrl(String uid, int offset, int rowCount) {
		return url("user/" + uid + "/repository/presents", page(offset, rowCount));
	}

	public static String buildGiftsUrl(String uid, int offset, int rowCount) {
		return url("user/" + uid + "/repository/gifts", page(offset, rowCount));
	}

	public static String buildBuddySettingsUrl(String uid, int offset, int rowCount) {
		return ApiUrls.getBuddySettingsUrl(uid, offset, rowCount, HOST);
	}

	public static String buildOutcallingUrl(String uid) {
		return url("CRS/outcalling", param("uid", uid));
	}

	public static String buildLoginUrl(String phone, String password) {
		return ApiUrls.getLoginUrl(phone, password, HOST);
	}

	public static String buildPhonebookUrl(String uid, String id, String mobile) {
		return ApiUrls.getPhonebookUrl(uid, id, mobile, HOST);
	}

	public static String buildRegionLatestUrl() {
		return ApiUrls.getRegionLatestUrl(HOST);
	}

	public static String buildFriendsUrl(String uid, String userId, String friendId) {
		return url("user/" + uid + "/friends" + (friendId == null || friendId.equals("") ? "" : "/" + friendId),
				param("uid", userId));
	}

	public static String buildBillUrl(String uid, String year, String month) {
		return ApiUrls.getBillUrl(uid, year, month, HOST);
	}

	public static String buildDetailUrl(String uid, String crsId) {
		return ApiUrls.getDetailUrl(uid, crsId, "", HOST);
	}

	public static String buildMySettingDetailUrl(String uid, String id) {
		return url("user/" + uid + "/repository/mysettings/" + id + "/detail", "");
	}

	public static String buildDeleteMulUrl(String uid, String kind) {
		return ApiUrls.getDeleteRepositoryUrl(uid, kind, HOST);
	}

	public static String buildAddFriendsUrl(String uid) {
		return url("user/" + uid + "/friends", "");
	}

	public static String buildDelFriendsUrl(String uid) {
		return url("user/" + uid + "/friends", "");
	}

	public static String buildBaseInfoUrl() {
		return ApiUrls.getBaseInfoUrl(HOST, "");
	}
}
