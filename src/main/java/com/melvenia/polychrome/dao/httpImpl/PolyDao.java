/*
 * Wraps a set of remote service calls behind one shared instance. Each public method builds a
 * request URL through UrlFactory, downloads the reply text with a new FileDownloader, and reads it
 * as a JSON envelope whose "resultcode" decides between a success result (code 1, with a payload
 * mapped by the shared Jackson mapper or picked from single fields) and a failure result (code 0).
 * Most methods first record their URL in lastUrl. updateBelong and recommendedToday try CacheStore
 * before downloading, and querypolyinfo deletes a cached file before downloading. When the
 * downloaded text does not pass StringUtil.isNotEmpty, methods return null rather than a result
 * object.
 */
package com.melvenia.polychrome.dao.httpImpl;

import com.melvenia.net.FileDownloader;
import com.melvenia.polychrome.storage.cache.CacheStore;
import com.melvenia.polychrome.bean.poly.ContactInfo;
import com.melvenia.polychrome.bean.poly.ContactListInfo;
import com.melvenia.polychrome.bean.poly.MyPolychromeAccount;
import com.melvenia.polychrome.bean.poly.PolyChromeSetInformation;
import com.melvenia.polychrome.bean.poly.PolyCollectList;
import com.melvenia.polychrome.bean.poly.PolyInfo;
import com.melvenia.polychrome.bean.poly.PolyListInfo;
import com.melvenia.polychrome.bean.poly.PolySettingInfo;
import com.melvenia.polychrome.bean.poly.PolyShowList;
import com.melvenia.polychrome.bean.poly.SinceShowList;
import com.melvenia.polychrome.bean.poly.TopicListInfo;
import com.melvenia.polychrome.bean.poly.TypeListInfo;
import com.melvenia.polychrome.bean.poly.UserInfo;
import com.melvenia.polychrome.bean.poly.VersionInfo;
import com.melvenia.polychrome.common.UrlFactory;
import com.melvenia.util.ApiResult;
import com.melvenia.util.AppConfig;
import com.melvenia.util.PathUtil;
import com.melvenia.util.ResultEntity;
import com.melvenia.control.util.StringUtil;

import java.io.File;
import java.io.IOException;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callers reach the class only through getInstance, so every request shares one mapper and one
 * lastUrl field.
 */
public class PolyDao {

	/**
	 * Turning off FAIL_ON_UNKNOWN_PROPERTIES lets Jackson 1.x skip JSON keys that have no matching
	 * bean property. Many methods below pass the whole reply, including the envelope keys
	 * "resultcode" and "resultmsg", to readValue, so without this setting those calls would throw
	 * a mapping exception.
	 */
	private PolyDao() {
		mapper = new ObjectMapper();
		mapper.configure(
				DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES,
				false);
	}

	/**
	 * Created lazily on the first getInstance call and reused after that.
	 */
	private static PolyDao instance = null;
	/**
	 * Shared by every method; it is set up once in the constructor and only read afterwards.
	 */
	ObjectMapper mapper = null;

	/**
	 * The first call builds the instance and later calls return that same object. The boolean from
	 * AppConfig.isDebug() is dropped in both branches, so it does not change what is returned.
	 */
	public static PolyDao getInstance() {
		if (instance == null) {
			AppConfig.isDebug();
			instance = new PolyDao();
		} else {
			AppConfig.isDebug();
		}
		return instance;
	}

	/**
	 * Holds the URL of the most recent request made through the lastUrl path. It starts as "" and
	 * is overwritten at the start of each such method. updateBelong, recommendedToday and
	 * querypolyinfo keep their URLs in locals and leave it as it was.
	 */
	private String lastUrl = "";

	/**
	 * Reference flow for every method here: build the URL, download, trim, parse, then branch on
	 * resultcode. Example: a reply {"resultcode":1,"resultmsg":"ok","userinfo":{...}} yields
	 * ApiResult(1, "ok", UserInfo), and {"resultcode":5} yields ApiResult(0, "", null).
	 */
	public ApiResult<UserInfo> userLogin(String account, String password)
			throws JSONException, IOException {
		// The URL is stored before the download, so lastUrl holds this request even if download or
		// parsing throws afterwards.
		lastUrl = UrlFactory.userLoginUrl(account, password);
		FileDownloader fd = new FileDownloader();
		String resultFromService = fd.download(lastUrl);

		String tempLog = "userLogin =" + resultFromService;
		AppConfig.isDebug();
		ApiResult<UserInfo> response = null;
		// An empty reply skips parsing completely and leaves response null, so callers must test
		// for null before reading the code.
		if (StringUtil.isNotEmpty(resultFromService)) {
			resultFromService = resultFromService.trim();
			JSONObject object = new JSONObject(
					resultFromService);
			// getInt throws JSONException if "resultcode" is missing or not numeric. The int is
			// then turned into a string only to compare it with "1".
			String resultcode = object.getInt("resultcode")+"";
			if (resultcode.equals("1")) {
				// Only the nested "userinfo" object is mapped. It is serialized back to text
				// because readValue takes a String here, and a missing "userinfo" throws
				// JSONException even though the code was 1.
				JSONObject userInfo = object.getJSONObject("userinfo");
				UserInfo info = mapper.readValue(userInfo.toString(),
						UserInfo.class);
				response = new ApiResult<UserInfo>(1,
						object.optString("resultmsg", ""), info);
			} else {
				// Any code other than 1, whether 0, 2 or negative, collapses to 0 in the result,
				// so callers cannot tell server error codes apart. optString supplies "" when
				// "resultmsg" is absent.
				response = new ApiResult<UserInfo>(0,
						object.optString("resultmsg", ""), null);
			}
		}
		return response;

	}

	/**
	 * cmwap登陆
	 * 
	 */
	public ApiResult<UserInfo> userLoginByCMWAP() throws JSONException, IOException {
		// Takes no credentials, so the URL comes from UrlFactory alone. Parsing matches userLogin,
		// including the nested "userinfo" object mapped to UserInfo.
		lastUrl = UrlFactory.userLoginByCmwapUrl();

		ApiResult<UserInfo> response = null;
		FileDownloader fd = new FileDownloader();
		String resultFromService = fd.download(lastUrl);

		String tempLog = "userLoginByCMWAP =" + resultFromService;
		AppConfig.isDebug();
		if (StringUtil.isNotEmpty(resultFromService)) {
			resultFromService = resultFromService.trim();
			JSONObject object = new JSONObject(
					resultFromService);
			String resultcode = object.getInt("resultcode")+"";
			if (resultcode.equals("1")) {
				JSONObject userInfo = object.getJSONObject("userinfo");
				UserInfo info = mapper.readValue(userInfo.toString(),
						UserInfo.class);
				response = new ApiResult<UserInfo>(1,
						object.optString("resultmsg", ""), info);
			} else {
				response = new ApiResult<UserInfo>(0,
						object.optString("resultmsg", ""), null);
			}
		}
		return response;
	}

	public ResultEntity getPassword(String account) throws JSONException, IOException {
		// Returns only a status and a message. ResultEntity carries no payload, so nothing beyond
		// "resultcode" and "resultmsg" is read from the reply.
		ResultEntity response = null;
		lastUrl = UrlFactory.getPasswordUrl(account);

		FileDownloader fd = new FileDownloader();
		String resultFromService = fd.download(lastUrl);
		String tempLog = "getPassword=" + resultFromService;
		AppConfig.isDebug();
		String valueLog = "resultValue=" + resultFromService;
		AppConfig.isDebug();

		if (StringUtil.isNotEmpty(resultFromService)) {
			resultFromService = resultFromService.trim();
			JSONObject object = new JSONObject(
					resultFromService);
			String resultcode = object.getInt("resultcode")+"";
			if (resultcode.equals("1")) {

				response = new ResultEntity(1,
						object.optString("resultmsg", ""));
			} else {
				response = new ResultEntity(0,
						object.optString("resultmsg", ""));
			}
		}
		return response;
	}

	/**
	 * 修改信息
	 */
	public ResultEntity userConfig(String user_session_id,
			String nick_name, String phone_no, String e_mail,
			String userFuID) throws JSONException, IOException {
		ResultEntity response = null;
		// The five arguments go to UrlFactory in the order given, so callers must pass them in
		// that order. The reply is reduced to status plus message.
		lastUrl = UrlFactory.userConfigUrl(user_session_id, nick_name,
				phone_no, e_mail, userFuID);
		String urlLog = "url=" + lastUrl;
		AppConfig.isDebug();
		FileDownloader fd = new FileDownloader();
		String resultFromService = fd.download(lastUrl);

		String tempLog = "userConfig=" + resultFromService;
		AppConfig.isDebug();
		if (StringUtil.isNotEmpty(resultFromService)) {
			resultFromService = resultFromService.trim();
			JSONObject object = new JSONObject(
					resultFromService);
			String resultcode = object.getInt("resultcode")+"";
			if (resultcode.equals("1")) {
				response = new ResultEntity(1,
						object.optString("resultmsg", ""));
			} else {
				response = new ResultEntity(0,
						object.optString("resultmsg", ""));
			}
		}
		return response;
	}

	/**
	 * 版本信息的获取
	 */
	public ApiResult<VersionInfo> queryVersion() throws JSONException, IOException {
		// Success depends on a nested "verinfo" object, which is mapped to VersionInfo. A reply
		// with code 1 but no "verinfo" throws JSONException instead of returning a result.
		lastUrl = UrlFactory.queryVersionUrl();

		ApiResult<VersionInfo> response = null;
		FileDownloader lfd = new FileDownloader();
		String resultFromService = lfd.download(lastUrl);

		String tempLog = "queryVersion=" + resultFromService;
		AppConfig.isDebug();
		if (StringUtil.isNotEmpty(resultFromService)) {
			resultFromService = resultFromService.trim();
			JSONObject object = new JSONObject(
					resultFromService);
			String resultcode = object.getInt("resultcode")+"";
			if (resultcode.equals("1")) {
				JSONObject verInfo = object.getJSONObject("verinfo");
				VersionInfo info = mapper.readValue(verInfo.toString(),
						VersionInfo.class);
				response = new ApiResult<VersionInfo>(1,
						object.optString("resultmsg", ""), info);
			} else {
				response = new ApiResult<VersionInfo>(0,
						object.optString("resultmsg", ""), null);
			}
		}
		return response;
	}

	public ResultEntity feedBack(String user_session_id, String content)
			throws JSONException, IOException {
		// Sends the session id and content through the URL built by UrlFactory and returns only
		// the status and message from the reply.
		ResultEntity response = null;
		lastUrl = UrlFactory.feedBackUrl(user_session_id, content);

		FileDownloader sfd = new FileDownloader();
		String resultFromService = sfd.download(lastUrl);

		String tempLog = "feedBack=" + resultFromService;
		AppConfig.isDebug();
		if (StringUtil.isNotEmpty(resultFromService)) {
			resultFromService = resultFromService.trim();
			JSONObject object = new JSONObject(
					resultFromService);
			String resultcode = object.getInt("resultcode")+"";
			if (resultcode.equals("1")) {
				response = new ResultEntity(1,
						object.optString("resultmsg", ""));
			} else {
				response = new ResultEntity(0,
						object.optString("resultmsg", ""));
			}
		}
		return response;
	}

	public ApiResult<ContactInfo> addContacts(String user_session_id,
			String userIdList) throws JSONException, IOException {
		// The nested "contactinfo" object is mapped to ContactInfo here, while queryContact maps a
		// key with the same name to UserInfo.
		lastUrl = UrlFactory.addContactsUrl(user_session_id, userIdList);

		ApiResult<ContactInfo> response = null;
		FileDownloader sfd = new FileDownloader();
		String resultFromService = sfd.download(lastUrl);

		String tempLog = "addContacts=" + resultFromService;
		AppConfig.isDebug();
		if (StringUtil.isNotEmpty(resultFromService)) {
			resultFromService = resultFromService.trim();
			JSONObject object = new JSONObject(
					resultFromService);
			String resultcode = object.getInt("resultcode")+"";
			if (resultcode.equals("1")) {
				JSONObject contactInfo = object.getJSONObject("contactinfo");
				ContactInfo info = mapper.readValue(contactInfo.toString(),
						ContactInfo.class);
				response = new ApiResult<ContactInfo>(1,
						object.optString("resultmsg", ""), info);
			} else {
				response = new ApiResult<ContactInfo>(0,
						object.optString("resultmsg", ""), null);
			}
		}
		return response;
	}

	/**
	 * 删除联系人
	 * 
	 */
	public ResultEntity delContacts(String user_session_id, String userIdList)
			throws JSONException, IOException {
		ResultEntity response = null;
		// userIdList is passed through unchanged, so any list format is whatever UrlFactory and
		// the server expect. The reply gives status and message only.
		lastUrl = UrlFactory.delContactsUrl(user_session_id, userIdList);

		FileDownloader sfd = new FileDownloader();
		String resultFromService = sfd.download(lastUrl);

		String tempLog = "delContacts=" + resultFromService;
		AppConfig.isDebug();
		if (StringUtil.isNotEmpty(resultFromService)) {
			resultFromService = resultFromService.trim();
			JSONObject object = new JSONObject(
					resultFromService);
			String resultcode = object.getInt("resultcode")+"";
			if (resultcode.equals("1")) {
				response = new ResultEntity(1,
						object.optString("resultmsg", ""));
			} else {
				response = new ResultEntity(0,
						object.optString("resultmsg", ""));
			}
		}
		return response;
	}

	/**
	 * 添加好友
	 * 
	 */
	public ResultEntity addFriend(String user_session_id,
			String favUserIdList) throws JSONException, IOException {
		ResultEntity response = null;
		// Same status-only handling as delContacts, with the id list sent through addFriendUrl.
		lastUrl = UrlFactory.addFriendUrl(user_session_id, favUserIdList);
		FileDownloader sfd = new FileDownloader();
		String resultFromService = sfd.download(lastUrl);

		String tempLog = "addFriend=" + resultFromService;
		AppConfig.isDebug();
		if (StringUtil.isNotEmpty(resultFromService)) {
			resultFromService = resultFromService.trim();
			JSONObject object = new JSONObject(
					resultFromService);
			String resultcode = object.getInt("resultcode")+"";
			if (resultcode.equals("1")) {
				response = new ResultEntity(1,
						object.optString("resultmsg", ""));
			} else {
				response = new ResultEntity(0,
						object.optString("resultmsg", ""));
			}
		}
		return response;
	}

	/**
	 * 删除好友
	 * 
	 */
	public ResultEntity delFriend(String user_session_id, String userIdList)
			throws JSONException, IOException {
		ResultEntity response = null;
		// Status-only reply, read like addFriend, with the URL built by delFriendUrl.
		lastUrl = UrlFactory.delFriendUrl(user_session_id, userIdList);
		FileDownloader sfd = new FileDownloader();
		String resultFromService = sfd.download(lastUrl);
		String tempLog = "delFriend=" + resultFromService;
		AppConfig.isDebug();
		if (StringUtil.isNotEmpty(resultFromService)) {
			resultFromService = resultFromService.trim();
			JSONObject object = new JSONObject(
					resultFromService);
			String resultcode = object.getInt("resultcode")+"";
			if (resultcode.equals("1")) {
				response = new ResultEntity(1,
						object.optString("resultmsg", ""));
			} else {
				response = new ResultEntity(0,
						object.optString("resultmsg", ""));
			}
		}
		return response;
	}

	/**
	 * 获取联系人列表
	 * 
	 */
	public ApiResult<ContactListInfo> queryAllContacts(String registerID)
			throws JSONException, IOException {
		// Unlike the login calls, the whole reply is mapped, so ContactListInfo reads its fields
		// from the top level of the envelope.
		lastUrl = UrlFactory.queryAllContactsUrl( registerID);

		ApiResult<ContactListInfo> response = null;
		FileDownloader sfd = new FileDownloader();
		String resultFromService = sfd.download(lastUrl);

		String tempLog = "queryAllContacts=" + resultFromService;
		AppConfig.isDebug();
		if (StringUtil.isNotEmpty(resultFromService)) {
			resultFromService = resultFromService.trim();
			JSONObject object = new JSONObject(
					resultFromService);
			String resultcode = object.getInt("resultcode")+"";
			if (resultcode.equals("1")) {

				// resultFromService has already been trimmed, so readValue sees the same text that
				// JSONObject parsed. The envelope keys are skipped by the mapper setting made in
				// the constructor.
				ContactListInfo info = mapper.readValue(resultFromService,
						ContactListInfo.class);
				response = new ApiResult<ContactListInfo>(1,
						object.optString("resultmsg", ""), info);
			} else {
				response = new ApiResult<ContactListInfo>(0,
						object.optString("resultmsg", ""), null);
			}
		}
		return response;
	}

	public ApiResult<ContactListInfo> syncContacts(String user_session_id,
			String startID, String registerID) throws JSONException, IOException {
		// startID and registerID are handed to UrlFactory along with the session id. The reply is
		// mapped whole to ContactListInfo, as in queryAllContacts.
		lastUrl = UrlFactory.syncContactsUrl(user_session_id, startID,
				registerID);

		ApiResult<ContactListInfo> response = null;
		FileDownloader sfd = new FileDownloader();
		String resultFromService = sfd.download(lastUrl);
		String tempLog = "syncContacts=" + resultFromService;
		AppConfig.isDebug();
		if (StringUtil.isNotEmpty(resultFromService)) {
			resultFromService = resultFromService.trim();
			JSONObject object = new JSONObject(
					resultFromService);
			String resultcode = object.getInt("resultcode")+"";
			if (resultcode.equals("1")) {

				ContactListInfo info = mapper.readValue(resultFromService,
						ContactListInfo.class);
				response = new ApiResult<ContactListInfo>(1,
						object.optString("resultmsg", ""), info);
			} else {
				response = new ApiResult<ContactListInfo>(0,
						object.optString("resultmsg", ""), null);
			}
		}
		return response;
	}

	/**
	 * 查询联系人
	 * 
	 */
	public ApiResult<UserInfo> queryContact(String user_session_id,
			String checkNo) throws JSONException, IOException {
		lastUrl = UrlFactory.queryContactUrl(user_session_id, checkNo);

		ApiResult<UserInfo> response = null;
		FileDownloader sfd = new FileDownloader();
		String resultFromService = sfd.download(lastUrl);
		String tempLog = "queryContact=" + resultFromService;
		AppConfig.isDebug();
		if (StringUtil.isNotEmpty(resultFromService)) {
			resultFromService = resultFromService.trim();
			JSONObject object = new JSONObject(
					resultFromService);
			String resultcode = object.getInt("resultcode")+"";
			if (resultcode.equals("1")) {
				// Reads the "contactinfo" key but maps it to UserInfo, not ContactInfo, so its
				// fields must match UserInfo's properties.
				JSONObject contactInfo = object.getJSONObject("contactinfo");
				UserInfo info = mapper.readValue(contactInfo.toString(),
						UserInfo.class);
				response = new ApiResult<UserInfo>(1,
						object.optString("resultmsg", ""), info);
			} else {
				response = new ApiResult<UserInfo>(0,
						object.optString("resultmsg", ""), null);
			}
		}
		return response;
	}

	/**
	 * 搜索一花内容
	 */
	public ApiResult<PolyListInfo> searchContents(String user_session_id,
			String input, String polychrometype) throws JSONException, IOException {
		// The search input is passed raw to UrlFactory, which builds the URL. A successful reply
		// is mapped whole to PolyListInfo.
		lastUrl = UrlFactory.searchContentsUrl(user_session_id, input,
				polychrometype);

		ApiResult<PolyListInfo> response = null;
		FileDownloader sfd = new FileDownloader();
		String resultFromService = sfd.download(lastUrl);
		String tempLog = "searchContents=" + resultFromService;
		AppConfig.isDebug();
		if (StringUtil.isNotEmpty(resultFromService)) {
			resultFromService = resultFromService.trim();
			JSONObject object = new JSONObject(
					resultFromService);
			String resultcode = object.getInt("resultcode")+"";
			if (resultcode.equals("1")) {

				PolyListInfo info = mapper.readValue(resultFromService,
						PolyListInfo.class);
				response = new ApiResult<PolyListInfo>(1,
						object.optString("resultmsg", ""), info);
			} else {
				response = new ApiResult<PolyListInfo>(0,
						object.optString("resultmsg", ""), null);
			}
		}
		return response;
	}

	/**
	 * 一花分类
	 * 
	 */
	public ApiResult<TypeListInfo> queryPolyChromeTypeList(
			String user_session_id, String registerID) throws JSONException, IOException {
		// The whole reply is mapped to TypeListInfo. A mapping failure surfaces as an IOException
		// subtype from Jackson, not as a code-0 result.
		lastUrl = UrlFactory.queryPolyChromeTypeListUrl(user_session_id,
				registerID);

		ApiResult<TypeListInfo> response = null;
		FileDownloader sfd = new FileDownloader();
		String resultFromService = sfd.download(lastUrl);
		String tempLog = "queryPolyChromeTypeList=" + resultFromService;
		AppConfig.isDebug();
		if (StringUtil.isNotEmpty(resultFromService)) {
			resultFromService = resultFromService.trim();
			JSONObject object = new JSONObject(
					resultFromService);
			String resultcode = object.getInt("resultcode")+"";
			if (resultcode.equals("1")) {
				TypeListInfo info = mapper.readValue(resultFromService,
						TypeListInfo.class);

				response = new ApiResult<TypeListInfo>(1,
						object.optString("resultmsg", ""), info);
			} else {
				response = new ApiResult<TypeListInfo>(0,
						object.optString("resultmsg", ""), null);
			}
		}
		return response;
	}

	/**
	 * 最热一花
	 * 
	 */
	public ApiResult<PolyListInfo> queryPolyChromeListByHot(
			String user_session_id, String registerID) throws JSONException, IOException {
		// Same whole-reply PolyListInfo mapping as searchContents, using the URL from
		// queryPolyChromeListByHotUrl.
		lastUrl = UrlFactory.queryPolyChromeListByHotUrl(user_session_id,
				registerID);

		ApiResult<PolyListInfo> response = null;
		FileDownloader sfd = new FileDownloader();
		String resultFromService = sfd.download(lastUrl);
		String tempLog = "queryPolyChromeListByHot=" + resultFromService;
		AppConfig.isDebug();
		if (StringUtil.isNotEmpty(resultFromService)) {
			resultFromService = resultFromService.trim();
			JSONObject object = new JSONObject(
					resultFromService);
			String resultcode = object.getInt("resultcode")+"";
			if (resultcode.equals("1")) {
				PolyListInfo info = mapper.readValue(resultFromService,
						PolyListInfo.class);
				response = new ApiResult<PolyListInfo>(1,
						object.optString("resultmsg", ""), info);
			} else {
				response = new ApiResult<PolyListInfo>(0,
						object.optString("resultmsg", ""), null);
			}
		}
		return response;
	}

	public ApiResult<TopicListInfo> queryTopicList(String user_session_id,
			String registerID) throws JSONException, IOException {
		// Maps the whole reply to TopicListInfo, and returns null when the download gives empty
		// text.
		lastUrl = UrlFactory.queryTopicListUrl(user_session_id, registerID);

		ApiResult<TopicListInfo> response = null;
		FileDownloader sfd = new FileDownloader();
		String resultFromService = sfd.download(lastUrl);
		String tempLog = "queryTopicList=" + resultFromService;
		AppConfig.isDebug();
		if (StringUtil.isNotEmpty(resultFromService)) {
			resultFromService = resultFromService.trim();
			JSONObject object = new JSONObject(
					resultFromService);
			String resultcode = object.getInt("resultcode")+"";
			if (resultcode.equals("1")) {
				TopicListInfo info = mapper.readValue(resultFromService,
						TopicListInfo.class);
				response = new ApiResult<TopicListInfo>(1,
						object.optString("resultmsg", ""), info);
			} else {
				response = new ApiResult<TopicListInfo>(0,
						object.optString("resultmsg", ""), null);
			}
		}
		return response;
	}

	/**
	 * 推荐列表
	 */
	public ApiResult<PolyListInfo> queryRecomList(String user_session_id,
			String recomID) throws JSONException, IOException {
		// recomID selects the list through the URL. The reply is handled like the other
		// PolyListInfo queries.
		lastUrl = UrlFactory.queryRecomListUrl(user_session_id, recomID);

		ApiResult<PolyListInfo> response = null;
		FileDownloader sfd = new FileDownloader();
		String resultFromService = sfd.download(lastUrl);
		String tempLog = "queryRecomList=" + resultFromService;
		AppConfig.isDebug();
		if (StringUtil.isNotEmpty(resultFromService)) {
			resultFromService = resultFromService.trim();
			JSONObject object = new JSONObject(
					resultFromService);
			String resultcode = object.getInt("resultcode")+"";
			if (resultcode.equals("1")) {
				PolyListInfo info = mapper.readValue(resultFromService,
						PolyListInfo.class);
				response = new ApiResult<PolyListInfo>(1,
						object.optString("resultmsg", ""), info);
			} else {
				response = new ApiResult<PolyListInfo>(0,
						object.optString("resultmsg", ""), null);
			}
		}
		return response;
	}

	/**
	 * 按专题查询列表
	 */
	public ApiResult<PolyListInfo> queryPolyChromeListByTopic(
			String user_session_id, String topicID, String registerID)
			throws JSONException, IOException {
		// topicID sits between the session id and registerID in the UrlFactory call, matching the
		// parameter order of this method.
		lastUrl = UrlFactory.queryPolyChromeListByTopicUrl(user_session_id,
				topicID, registerID);

		ApiResult<PolyListInfo> response = null;
		FileDownloader sfd = new FileDownloader();
		String resultFromService = sfd.download(lastUrl);
		String tempLog = "queryPolyChromeListByTopic=" + resultFromService;
		AppConfig.isDebug();
		if (StringUtil.isNotEmpty(resultFromService)) {
			resultFromService = resultFromService.trim();
			JSONObject object = new JSONObject(
					resultFromService);
			String resultcode = object.getInt("resultcode")+"";
			if (resultcode.equals("1")) {

				PolyListInfo info = mapper.readValue(resultFromService,
						PolyListInfo.class);
				response = new ApiResult<PolyListInfo>(1,
						object.optString("resultmsg", ""), info);
			} else {
				response = new ApiResult<PolyListInfo>(0,
						object.optString("resultmsg", ""), null);
			}
		}
		return response;
	}

	/**
	 * 一花分类
	 * 
	 */
	public ApiResult<PolyListInfo> queryPolyChromeListByType(
			String user_session_id, String registerID, String queryPolyType)
			throws JSONException, IOException {
		// registerID comes before queryPolyType here, the reverse of how
		// queryPolyChromeListByTopic places topicID first. Callers that swap them would build the
		// wrong URL without any error.
		lastUrl = UrlFactory.queryPolyChromeListByTypeUrl(user_session_id,
				registerID, queryPolyType);

		String urlLog = "url===" + lastUrl;
		AppConfig.isDebug();

		ApiResult<PolyListInfo> response = null;

		FileDownloader sfd = new FileDownloader();
		String resultFromService = sfd.download(lastUrl);
		String tempLog = "queryPolyChromeListByType===" + resultFromService;
		AppConfig.isDebug();
		if (StringUtil.isNotEmpty(resultFromService)) {
			resultFromService = resultFromService.trim();
			JSONObject object = new JSONObject(
					resultFromService);
			String resultcode = object.getInt("resultcode")+"";
			if (resultcode.equals("1")) {
				PolyListInfo info = mapper.readValue(resultFromService,
						PolyListInfo.class);
				response = new ApiResult<PolyListInfo>(1,
						object.optString("resultmsg", ""), info);
			} else {
				response = new ApiResult<PolyListInfo>(0,
						object.optString("resultmsg", ""), null);
			}
		}
		return response;
	}

	/**
	 * 给一花支持
	 * 
	 */
	public ResultEntity updatePolyChromeSupport(String folywfuID)
			throws JSONException, IOException {
		ResultEntity response = null;
		// Only the item id goes into the URL, with no session id. The reply is reduced to status
		// and message.
		lastUrl = UrlFactory.updatePolyChromeSupportUrl(folywfuID);
		FileDownloader sfd = new FileDownloader();
		String resultFromService = sfd.download(lastUrl);
		String tempLog = "updatePolyChromeSupport=" + resultFromService;
		AppConfig.isDebug();

		if (StringUtil.isNotEmpty(resultFromService)) {
			resultFromService = resultFromService.trim();
			JSONObject object = new JSONObject(
					resultFromService);
			String resultcode = object.getInt("resultcode")+"";
			if (resultcode.equals("1")) {
				response = new ResultEntity(1,
						object.optString("resultmsg", ""));
			} else {
				response = new ResultEntity(0,
						object.optString("resultmsg", ""));
			}
		}
		return response;
	}

	/**
	 * 给一花反对
	 * 
	 */
	public ResultEntity updatePolyChromeOppose(String folywfuID)
			throws JSONException, IOException {
		ResultEntity response = null;
		// Mirrors updatePolyChromeSupport, using the oppose URL. The reply gives status and
		// message only.
		lastUrl = UrlFactory.updatePolyChromeOpposeUrl(folywfuID);
		FileDownloader sfd = new FileDownloader();
		String resultFromService = sfd.download(lastUrl);
		String tempLog = "updatePolyChromeOppose===" + resultFromService;
		AppConfig.isDebug();
		if (StringUtil.isNotEmpty(resultFromService)) {
			resultFromService = resultFromService.trim();
			JSONObject object = new JSONObject(
					resultFromService);
			String resultcode = object.getInt("resultcode")+"";
			if (resultcode.equals("1")) {
				response = new ResultEntity(1,
						object.optString("resultmsg", ""));
			} else {
				response = new ResultEntity(0,
						object.optString("resultmsg", ""));
			}
		}
		return response;
	}

	/**
	 * 取消收藏
	 * 
	 */
	public ResultEntity delUserFavor(String favUserIdList) throws JSONException, IOException {
		ResultEntity response = null;
		// Status-only reply. The single favUserIdList argument is the only input to the URL.
		lastUrl = UrlFactory.delUserFavorUrl(favUserIdList);
		FileDownloader sfd = new FileDownloader();
		String resultFromService = sfd.download(lastUrl);
		String tempLog = "delUserFavor===" + resultFromService;
		AppConfig.isDebug();
		if (StringUtil.isNotEmpty(resultFromService)) {
			resultFromService = resultFromService.trim();
			JSONObject object = new JSONObject(
					resultFromService);
			String resultcode = object.getInt("resultcode")+"";
			if (resultcode.equals("1")) {
				response = new ResultEntity(1,
						object.optString("resultmsg", ""));
			} else {
				response = new ResultEntity(0,
						object.optString("resultmsg", ""));
			}
		}
		return response;
	}

	/**
	 * 一花收藏
	 * 
	 */
	public ApiResult<String> addUserFavor(String favUserIdList,
			String polychromeID) throws JSONException, IOException {
		// Unlike the other status calls, this returns ApiResult<String> so the new favourite id
		// can be handed back.
		ApiResult<String> response = null;

		lastUrl = UrlFactory.addUserFavorUrl(favUserIdList, polychromeID);

		FileDownloader sfd = new FileDownloader();
		String resultFromService = sfd.download(lastUrl);
		String tempLog = "addUserFavor==" + resultFromService;
		AppConfig.isDebug();

		if (StringUtil.isNotEmpty(resultFromService)) {
			resultFromService = resultFromService.trim();
			JSONObject object = new JSONObject(
					resultFromService);
			String resultcode = object.getInt("resultcode")+"";
			if (resultcode.equals("1")) {
				// getString throws JSONException if "favid" is absent, even when resultcode is 1.
				response = new ApiResult<String>(1,
						object.optString("resultmsg", ""), object.getString("favid"));
			} else {
				// On failure the payload is "" rather than null, so code that tests for null will
				// not detect a failed add.
				response = new ApiResult<String>(0,
						object.optString("resultmsg", ""), "");
			}
		}
		return response;

	}

	/**
	 * 查询一花的属性设置
	 * 
	 * @throws JSONException
	 */
	public ApiResult<PolySettingInfo> queryPolyChromeInfo(String subscribeid,
			String showid) throws JSONException, IOException {

		// The reply is mapped whole to PolySettingInfo. With code 0 the payload is null and only
		// the message is available.
		lastUrl = UrlFactory.queryPolyChromeInfoUrl(subscribeid, showid);
		String urlLog = "url===" + lastUrl;
		AppConfig.isDebug();

		ApiResult<PolySettingInfo> response = null;
		FileDownloader sfd = new FileDownloader();
		String resultFromService = sfd.download(lastUrl);
		String tempLog = "queryPolyChromeInfo:------" + resultFromService;
		AppConfig.isDebug();
		if (StringUtil.isNotEmpty(resultFromService)) {
			resultFromService = resultFromService.trim();
			JSONObject object = new JSONObject(
					resultFromService);
			String resultcode = object.getInt("resultcode")+"";
			if (resultcode.equals("1")) {
				PolySettingInfo info = mapper.readValue(resultFromService,
						PolySettingInfo.class);
				response = new ApiResult<PolySettingInfo>(1,
						object.optString("resultmsg", ""), info);
			} else {
				response = new ApiResult<PolySettingInfo>(0,
						object.optString("resultmsg", ""), null);
			}
		}
		return response;

	}

	/**
	 * 设置一花配置
	 * 
	 * @throws JSONException
	 */
	public ApiResult<PolyChromeSetInformation> setPolyChromeConfig(String polychromeid,
			String bkOrmd, String staticpf, String dynamicpf, String istop,
			String isdiy) throws JSONException, IOException {
		// The six strings are passed to UrlFactory in order. A successful reply is mapped whole to
		// PolyChromeSetInformation.
		lastUrl = UrlFactory.setPolyChromeConfigUrl(polychromeid, bkOrmd,
				staticpf, dynamicpf, istop, isdiy);
		ApiResult<PolyChromeSetInformation> response = null;
		FileDownloader sfd = new FileDownloader();
		String resultFromService = sfd.download(lastUrl);
		String tempLog = "setPolyChromeConfig:------" + resultFromService;
		AppConfig.isDebug();
		if (StringUtil.isNotEmpty(resultFromService)) {
			resultFromService = resultFromService.trim();
			JSONObject object = new JSONObject(
					resultFromService);
			String resultcode = object.getInt("resultcode")+"";
			if (resultcode.equals("1")) {
				PolyChromeSetInformation info = mapper.readValue(resultFromService,
						PolyChromeSetInformation.class);
				response = new ApiResult<PolyChromeSetInformation>(1,
						object.optString("resultmsg", ""), info);
			} else {
				response = new ApiResult<PolyChromeSetInformation>(0,
						object.optString("resultmsg", ""), null);
			}
		}
		return response;
	}

	/**
	 * 获取用户收藏列表
	 */
	public ApiResult<PolyCollectList> queryUserFavorList(String user_session_id,
			String favUserID, String globalpolyis) throws JSONException, IOException {
		// globalpolyis is passed through unchanged to UrlFactory. The reply is mapped to
		// PolyCollectList.
		lastUrl = UrlFactory.queryUserFavorListUrl(user_session_id, favUserID,
				globalpolyis);
		ApiResult<PolyCollectList> response = null;
		FileDownloader sfd = new FileDownloader();
		String resultFromService = sfd.download(lastUrl);
		String tempLog = "queryUserFavorList:------" + resultFromService;
		AppConfig.isDebug();
		if (StringUtil.isNotEmpty(resultFromService)) {
			resultFromService = resultFromService.trim();
			JSONObject object = new JSONObject(
					resultFromService);
			String resultcode = object.getInt("resultcode")+"";
			if (resultcode.equals("1")) {
				PolyCollectList info = mapper.readValue(resultFromService,
						PolyCollectList.class);
				response = new ApiResult<PolyCollectList>(1,
						object.optString("resultmsg", ""), info);
			} else {
				response = new ApiResult<PolyCollectList>(0,
						object.optString("resultmsg", ""), null);
			}
		}
		return response;
	}

	/**
	 * 查询一花列表
	 * 
	 */
	public ApiResult<PolyShowList> queryPolyChromeList(String subscribeid)
			throws JSONException, IOException {
		// Maps the reply to PolyShowList, the same type that queryUserSublist returns.
		lastUrl = UrlFactory.queryPolyChromeListUrl(subscribeid);
		ApiResult<PolyShowList> response = null;

		FileDownloader sfd = new FileDownloader();
		String resultFromService = sfd.download(lastUrl);
		String tempLog = "queryPolyChromeList:------" + resultFromService;
		AppConfig.isDebug();
		if (StringUtil.isNotEmpty(resultFromService)) {
			resultFromService = resultFromService.trim();
			JSONObject object = new JSONObject(
					resultFromService);
			String resultcode = object.getInt("resultcode")+"";
			if (resultcode.equals("1")) {
				PolyShowList info = mapper.readValue(resultFromService,
						PolyShowList.class);
				response = new ApiResult<PolyShowList>(1,
						object.optString("resultmsg", ""), info);
			} else {
				response = new ApiResult<PolyShowList>(0,
						object.optString("resultmsg", ""), null);
			}
		}
		return response;

	}

	/**
	 * 删除一花
	 * 
	 * @throws JSONException
	 */
	public ResultEntity delPolyChrome(String subscribeid) throws JSONException, IOException {
		// Status-only reply for the given subscribeid.
		lastUrl = UrlFactory.delPolyChromeUrl(subscribeid);
		ResultEntity response = null;
		FileDownloader sfd = new FileDownloader();
		String resultFromService = sfd.download(lastUrl);
		String tempLog = "delPolyChrome:------" + resultFromService;
		AppConfig.isDebug();
		if (StringUtil.isNotEmpty(resultFromService)) {
			resultFromService = resultFromService.trim();
			JSONObject object = new JSONObject(
					resultFromService);
			String resultcode = object.getInt("resultcode")+"";
			if (resultcode.equals("1")) {
				response = new ResultEntity(1,
						object.optString("resultmsg", ""));
			} else {
				response = new ResultEntity(0,
						object.optString("resultmsg", ""));
			}
		}
		return response;

	}

	public ApiResult<PolyChromeSetInformation> updPolyChromeConfig(String subscribeid,
			String polychromeid, String bkOrmd, String sfID, String istop,
			String createtime, String showid) throws JSONException, IOException {
		// seven strings go to UrlFactory in the order given.
		lastUrl = UrlFactory.updPolyChromeConfigUrl(subscribeid, polychromeid,
				bkOrmd, sfID, istop, createtime, showid);
		String urlLog = "url==" + lastUrl;
		AppConfig.isDebug();
		ApiResult<PolyChromeSetInformation> response = null;
		FileDownloader sfd = new FileDownloader();
		String resultFromService = sfd.download(lastUrl);
		String tempLog = "updPolyChromeConfig:------" + resultFromService;
		AppConfig.isDebug();
		if (StringUtil.isNotEmpty(resultFromService)) {
			resultFromService = resultFromService.trim();
			JSONObject object = new JSONObject(
					resultFromService);
			String resultcode = object.getInt("resultcode")+"";
			if (resultcode.equals("1")) {
				// Unlike setPolyChromeConfig, the result here is built by hand from three
				// top-level fields instead of the mapper. Any of "createtime", "subscribeid" or
				// "showid" being absent throws JSONException, and the other fields of the object
				// keep their default values.
				PolyChromeSetInformation info = new PolyChromeSetInformation();
				info.createtime = object.getString("createtime");
				info.subscribeid = object.getString("subscribeid");
				info.showid = object.getString("showid");
				response = new ApiResult<PolyChromeSetInformation>(1,
						object.optString("resultmsg", ""), info);
			} else {
				response = new ApiResult<PolyChromeSetInformation>(0,
						object.optString("resultmsg", ""), null);
			}
		}
		return response;

	}

	/**
	 * 查询归属地（优先从缓存读取）
	 * 
	 */
	public ApiResult<String> updateBelong() throws JSONException, IOException {
		// The URL is kept in a local and is also the cache key, so lastUrl is not changed by this
		// method.
		String belongUrl = UrlFactory.belongUrl();
		ApiResult<String> response = null;

		String resultFromService = CacheStore.get(belongUrl);
		// A cache entry that is null or "" counts as a miss and triggers a fresh download. A
		// present entry is parsed as if it had just been downloaded.
		if (resultFromService == null || resultFromService.equals("")) {
			FileDownloader sfd = new FileDownloader();
			resultFromService = sfd.download(belongUrl);
			// The downloaded text is stored even when it is empty, and in that case the next call
			// sees a miss again and downloads again.
			CacheStore.put(resultFromService, belongUrl);
		} else {
			String tempLog = "归属地从缓存中取数据了====" + resultFromService;
			AppConfig.isDebug();
		}
		String tempLog = "updateBelong====" + resultFromService;
		AppConfig.isDebug();

		if (StringUtil.isNotEmpty(resultFromService)) {
			resultFromService = resultFromService.trim();
			JSONObject object = new JSONObject(
					resultFromService);
			String resultcode = object.getInt("resultcode")+"";
			if (resultcode.equals("1")) {
				// Success returns only the "belongpath" string. If that key is missing, getString
				// throws even though the code was 1.
				String belongpath = object.getString("belongpath");
				response = new ApiResult<String>(1,
						object.optString("resultmsg", ""), belongpath);
			} else {
				response = new ApiResult<String>(0,
						object.optString("resultmsg", ""), null);
			}
		}
		return response;
	}

	/**
	 * 今日推荐
	 * 
	 */
	public ApiResult<PolyListInfo> recommendedToday() throws JSONException, IOException {

		// Uses the same read-cache-then-download pattern as updateBelong, keyed by the
		// recommendation URL, and likewise leaves lastUrl as it was.
		String recommendUrl = UrlFactory.recommendedTodayUrl();
		ApiResult<PolyListInfo> response = null;

		String resultFromService = CacheStore.get(recommendUrl);
		if (resultFromService == null || resultFromService.equals("")) {
			FileDownloader sfd = new FileDownloader();
			resultFromService = sfd.download(recommendUrl);
			// The raw reply is cached before it is checked, so a reply with a failure code is also
			// stored. Later calls then return that failure from the cache without downloading
			// again.
			CacheStore.put(resultFromService, recommendUrl);
		} else {
			String tempLog = "今日推荐从缓存中取数据了====" + resultFromService;
			AppConfig.isDebug();
		}

		String tempLog = "recommendedToday====" + resultFromService;
		AppConfig.isDebug();
		if (StringUtil.isNotEmpty(resultFromService)) {
			resultFromService = resultFromService.trim();
			JSONObject object = new JSONObject(
					resultFromService);
			String resultcode = object.getInt("resultcode")+"";
			if (resultcode.equals("1")) {
				PolyListInfo info = mapper.readValue(resultFromService,
						PolyListInfo.class);
				response = new ApiResult<PolyListInfo>(1,
						object.optString("resultmsg", ""), info);
			} else {
				response = new ApiResult<PolyListInfo>(0,
						object.optString("resultmsg", ""), null);
			}
		}
		return response;
	}

	/**
	 * 查询用户订阅列表
	 */
	public ApiResult<PolyShowList> queryUserSublist(String user_session_id)
			throws JSONException, IOException {
		// The list comes back as PolyShowList, mapped from the whole reply.
		lastUrl = UrlFactory.queryUserSublistUrl(user_session_id);

		ApiResult<PolyShowList> response = null;
		FileDownloader sfd = new FileDownloader();
		String resultFromService = sfd.download(lastUrl);
		String tempLog = "queryUserSublist====" + resultFromService;
		AppConfig.isDebug();
		if (StringUtil.isNotEmpty(resultFromService)) {
			resultFromService = resultFromService.trim();
			JSONObject object = new JSONObject(
					resultFromService);
			String resultcode = object.getInt("resultcode")+"";
			if (resultcode.equals("1")) {
				PolyShowList info = mapper.readValue(resultFromService,
						PolyShowList.class);
				response = new ApiResult<PolyShowList>(1,
						object.optString("resultmsg", ""), info);
			} else {
				response = new ApiResult<PolyShowList>(0,
						object.optString("resultmsg", ""), null);
			}
		}
		return response;
	}

	/**
	 * 订阅
	 */
	public ResultEntity subScribeItem(String polychromeID,
			String registerID) throws JSONException, IOException {
		// The item and register ids form the URL. The reply gives status and message only.
		lastUrl = UrlFactory.subScribeItemUrl(polychromeID, registerID);
		ResultEntity response = null;
		FileDownloader sfd = new FileDownloader();
		String resultFromService = sfd.download(lastUrl);
		String tempLog = "subScribeItem====" + resultFromService;
		AppConfig.isDebug();
		if (StringUtil.isNotEmpty(resultFromService)) {
			resultFromService = resultFromService.trim();
			JSONObject object = new JSONObject(
					resultFromService);
			String resultcode = object.getInt("resultcode")+"";
			if (resultcode.equals("1")) {
				response = new ResultEntity(1,
						object.optString("resultmsg", ""));
			} else {
				response = new ResultEntity(0,
						object.optString("resultmsg", ""));
			}
		}
		return response;
	}

	/**
	 * 个人中心获取数量
	 * 
	 */
	public ApiResult<MyPolychromeAccount> queryMycount(String registerID)
			throws JSONException, IOException {

		lastUrl = UrlFactory.queryMycountUrl(registerID);
		ApiResult<MyPolychromeAccount> response = null;
		FileDownloader sfd = new FileDownloader();
		String resultFromService = sfd.download(lastUrl);
		String tempLog = "queryMycount====" + resultFromService;
		AppConfig.isDebug();
		if (StringUtil.isNotEmpty(resultFromService)) {
			resultFromService = resultFromService.trim();
			JSONObject object = new JSONObject(
					resultFromService);
			String resultcode = object.getInt("resultcode")+"";
			if (resultcode.equals("1")) {
				// The reply keys do not match the field names: "subscribe" goes to
				// polychromeAccount, "show" to currentAccount, "fav" to collectAccount and "diy"
				// to diyAccount. All four are read with getString, so a missing key throws.
				MyPolychromeAccount polychromeAccount = new MyPolychromeAccount();
				polychromeAccount.polychromeAccount = object.getString("subscribe");
				polychromeAccount.currentAccount = object.getString("show");
				polychromeAccount.collectAccount = object.getString("fav");
				polychromeAccount.diyAccount = object.getString("diy");
				response = new ApiResult<MyPolychromeAccount>(1,
						object.optString("resultmsg", ""), polychromeAccount);
			} else {
				response = new ApiResult<MyPolychromeAccount>(0,
						object.optString("resultmsg", ""), null);
			}
		}
		return response;
	}

	/**
	 * 查询自定义设置列表
	 * 
	 */
	public ApiResult<SinceShowList> queryCustomSet(String registerID)
			throws JSONException, IOException {

		// The whole reply is mapped to SinceShowList.
		lastUrl = UrlFactory.queryCustomSetUrl(registerID);

		ApiResult<SinceShowList> response = null;
		FileDownloader sfd = new FileDownloader();
		String resultFromService = sfd.download(lastUrl);

		String tempLog = "queryCustomSet====" + resultFromService;
		AppConfig.isDebug();
		if (StringUtil.isNotEmpty(resultFromService)) {
			resultFromService = resultFromService.trim();
			JSONObject object = new JSONObject(
					resultFromService);
			String resultcode = object.getInt("resultcode")+"";
			if (resultcode.equals("1")) {

				SinceShowList info = mapper.readValue(resultFromService,
						SinceShowList.class);
				response = new ApiResult<SinceShowList>(1,
						object.optString("resultmsg", ""), info);
			} else {
				response = new ApiResult<SinceShowList>(0,
						object.optString("resultmsg", ""), null);
			}
		}
		return response;
	}

	/**
	 * 查询一花详情，先删除本地缓存文件再重新下载
	 */
	public ApiResult<PolyInfo> querypolyinfo(String folywfuID)
			throws JSONException, IOException {
		// The URL stays local, so lastUrl is not changed here either.
		String infoUrl = UrlFactory.polyInfoUrl(folywfuID);
		ApiResult<PolyInfo> response = null;

		// The cache file is removed only when the URL is non-null. CacheStore.fileName gives the
		// name for this URL, and it is appended directly to PathUtil.cacheDir() with no separator
		// added here.
		if (infoUrl != null) {
			File file = new File(PathUtil.cacheDir()
					+ CacheStore.fileName(infoUrl));
			// The isFile check keeps a directory with the same name from being passed to
			// deleteFile.
			if (file.exists() && file.isFile()) {
				// Concatenating with "" turns the File into its path string through File.toString
				// for deleteFile.
				PathUtil.deleteFile("" + file);
			}
		}

		FileDownloader fd = new FileDownloader();
		String resultFromService = fd.download(infoUrl);

		String tempLog = "querypolyinfo====" + resultFromService;
		AppConfig.isDebug();

		if (StringUtil.isNotEmpty(resultFromService)) {
			resultFromService = resultFromService.trim();
			JSONObject object = new JSONObject(
					resultFromService);

			String resultcode = object.getInt("resultcode")+"";
			if (resultcode.equals("1")) {
				// Only the nested "polyinfo" object is mapped. It is serialized back to text for
				// readValue, in the same way as the "userinfo" object in userLogin.
				JSONObject jsonObject = object.getJSONObject("polyinfo");
				PolyInfo info = mapper.readValue(jsonObject.toString(), PolyInfo.class);
				response = new ApiResult<PolyInfo>(1,
						object.optString("resultmsg", ""), info);
			} else {
				response = new ApiResult<PolyInfo>(0,
						object.optString("resultmsg", ""), null);
			}
		}
		return response;
	}
}
