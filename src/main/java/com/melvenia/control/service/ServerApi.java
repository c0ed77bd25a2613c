/*
 * Gives the app one object for calling the remote content service. The constructor loads the saved
 * phone number, password, client id and key, login flag, mode and server address once. Most
 * methods then pass these, together with their own arguments, to the matching RemoteApiClient call
 * and return its result. Before that call, most methods check that the network is available, some
 * also require the saved login flag to be "1", and all but getUserRecommend check that the remote
 * client exists. When a check fails, the method builds its own result without calling out: code 18
 * with the network message, code 9 for the login gate (or, in some methods, for no network), and
 * code 8 with "未知异常" when the client is missing.
 */
package com.melvenia.control.service;

import android.content.Context;

import com.melvenia.control.api.RemoteApiClient;
import com.melvenia.control.bean.ActivityInfoResult;
import com.melvenia.control.bean.BoxResult;
import com.melvenia.control.bean.BoxSortResult;
import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.CRSProfileList;
import com.melvenia.control.bean.CaiXiangSetting;
import com.melvenia.control.bean.CampaigTemplateStart;
import com.melvenia.control.bean.CampaignDetailResult;
import com.melvenia.control.bean.CampaignListResource;
import com.melvenia.control.bean.CampaignRecommendListResource;
import com.melvenia.control.bean.CategoryList;
import com.melvenia.control.bean.ClientVideoResult;
import com.melvenia.control.bean.Content;
import com.melvenia.control.bean.ContentResult;
import com.melvenia.control.bean.ContentSortResult;
import com.melvenia.control.bean.DIYTextResult;
import com.melvenia.control.bean.GetMatchListResult;
import com.melvenia.control.bean.GetResourceListResult;
import com.melvenia.control.bean.GetSearchListResult;
import com.melvenia.control.bean.NewCRSProfileList;
import com.melvenia.control.bean.PicStarResult;
import com.melvenia.control.bean.SearchHots;
import com.melvenia.control.bean.ShareMessageResult;
import com.melvenia.control.bean.StarDetailResult;
import com.melvenia.control.bean.StarListResult;
import com.melvenia.control.bean.StatusResult;
import com.melvenia.control.bean.SubjectResult;
import com.melvenia.control.bean.SusFrameRecmndResult;
import com.melvenia.control.bean.TopicList;
import com.melvenia.control.bean.TopicVideoResult;
import com.melvenia.control.bean.UserRecomandInfoRsp;
import com.melvenia.control.bean.VedioDiyResult;
import com.melvenia.control.bean.VideoStarResult;
import com.melvenia.control.network.NetworkUtils2;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.client.Setting;
import com.melvenia.control.util.encry.Base64Code;

/**
 * 服务器的外部应用类
 */
public class ServerApi {
	/**
	 * Used for Setting initialization, the SettingManager and each network check, and handed on to
	 * every remote call.
	 */
	Context context;
	/**
	 * Sent with every remote call. It stays "" when no saved settings are found.
	 */
	String phoneNum = "";
	/**
	 * Saved password. Only the methods whose remote call takes a password send it; the list,
	 * search and star-list calls send just phoneNum.
	 */
	String password = "";
	/**
	 * Client id and key go with every remote call. They have no initializer, so they stay null
	 * when no saved settings exist.
	 */
	String clientId;
	String clientKey;
	/**
	 * Mode sent on each call. It is "1" unless the saved settings give another value.
	 */
	String mode = "1";
	/**
	 * Server selector sent on each call. It is 3 unless the constructor parses another number from
	 * the saved settings.
	 */
	int serverAddress = 3;
	/**
	 * Shared client from RemoteApiClient.getInstance. Methods test it for null and answer code 8
	 * when it is missing.
	 */
	private RemoteApiClient remoteService = null;
	/**
	 * Login flag from the settings. Only the exact string "1" opens the login-gated methods, so
	 * the default "0" makes them answer code 9.
	 */
	String saveLogin = "0";

	public ServerApi(Context cxt) {
		context = cxt;
		// Runs first, before the client is fetched and before the saved settings are read through
		// SettingManager.
		Setting.initSetting(context);
		remoteService = RemoteApiClient.getInstance();
		SettingManager manager = new SettingManager(context);
		CaiXiangSetting setting = manager.getSetting();
		// With no saved settings, every field keeps its initializer: empty phone and password,
		// null client id and key, mode "1", server 3 and login "0".
		if (setting != null) {
			phoneNum = setting.getPhone_num();
			password = setting.getPassword();
			clientId = setting.getClientid();
			clientKey = setting.getClientKey();
			saveLogin = setting.getSavelogin();
			mode = setting.getMode();
			// Integer.valueOf parses the saved address: "3" gives 3. A null, empty or non-numeric
			// string throws NumberFormatException out of the constructor.
			serverAddress = Integer.valueOf(setting.getServerAddress());
		}

	}

	// ////////////////公共接口///////////////////////////////

	/**
	 * 获取专辑
	 * 
	 * @param page
	 *            页号
	 * @param pageSize
	 *            条数
	 * @return
	 */
	public ResultUtil<TopicList> getTopics(int page, int pageSize) {
		// The network is checked before the client. Offline therefore gives code 18 even when the
		// client is also missing.
		if (NetworkUtils2.isNetworkAvailable(context)) {
			if (remoteService != null) {
				// Topics are requested with type "topic" and with empty id, filter and extra
				// slots. page and pageSize go through unchanged.
				return remoteService.getTopicList2(phoneNum, "topic",
						"", "", page, pageSize, "", mode, serverAddress,
						context, clientId, clientKey);
			} else {
				// Code 8 with "未知异常" and a null payload is what callers get when the shared client
				// is absent; no request is made.
				return new ResultUtil<TopicList>(8,
						"未知异常", null);
			}
		} else {
			// Code 18 carries the network retry message and a null payload. Every branch in this
			// class that answers 18 uses this same text.
			return new ResultUtil<TopicList>(18,
					"当前网络连接异常，请稍候重试!", null);
		}

	}

	/**
	 * 获取精选
	 * 
	 * @param page
	 *            页号
	 * @param pageSize
	 *            条数
	 * @return
	 */
	public ResultUtil<CRSProfileList> getRecommends(int page, int pageSize) {
		if (NetworkUtils2.isNetworkAvailable(context)) {
			if (remoteService != null) {
				// Uses the merged list call with type "recommends", sort "0" and no frame detail.
				// The same call serves the hots, latest, topic and category lists, with a
				// different type in each.
				return remoteService.getMergedCRSProfileList(phoneNum,
						"recommends", "", "", page,
						pageSize, "", mode, serverAddress, context, clientId,
						clientKey, "0", false);
			} else {
				return new ResultUtil<CRSProfileList>(
						8, "未知异常", null);
			}
		} else {
			return new ResultUtil<CRSProfileList>(18,
					"当前网络连接异常，请稍候重试!", null);
		}

	}

	/**
	 * 获得分类列表
	 * 
	 * @param categoryId
	 *            分类ID
	 * @param page
	 *            页号
	 * @param rows
	 *            条数
	 * @return
	 */
	public ResultUtil<CategoryList> getCategories(String categoryId, int page,
			int rows) {
		if (NetworkUtils2.isNetworkAvailable(context)) {
			if (remoteService != null) {
				// categoryId, page and rows come first here, ahead of the phone number and the
				// shared credentials.
				return remoteService.getCategoryList(categoryId, page, rows, phoneNum, mode,
						serverAddress, context, clientId, clientKey);
			} else {
				return new ResultUtil<CategoryList>(8,
						"未知异常", null);
			}
		} else {
			return new ResultUtil<CategoryList>(18,
					"当前网络连接异常，请稍候重试!", null);
		}

	}

	/**
	 * 获得热门列表
	 * 
	 * @param page
	 *            页码数
	 * @param size
	 *            大小
	 * @return
	 */
	public ResultUtil<CRSProfileList> getHots(int page, int size) {
		if (NetworkUtils2.isNetworkAvailable(context)) {
			if (remoteService != null) {
				// Same merged call and fixed values as getRecommends, but with type "hots" and
				// size as the page size.
				return remoteService.getMergedCRSProfileList(phoneNum, "hots", "",
						"", page, size, "", mode, serverAddress, context,
						clientId, clientKey, "0", false);
			} else {
				return new ResultUtil<CRSProfileList>(
						8, "未知异常", null);
			}
		} else {
			return new ResultUtil<CRSProfileList>(18,
					"当前网络连接异常，请稍候重试!", null);
		}

	}

	/**
	 * 获取某个分类列表
	 * 
	 * @param page
	 *            页号
	 * @param pageSize
	 *            条数
	 * @param categoryId
	 *            分类ID
	 * @param sortId
	 *            排序ID
	 * @return
	 */
	public ResultUtil<CRSProfileList> getCategoryContents(int page,
			int pageSize, String categoryId, String sortId, boolean hasFrameDetail) {
		// There is no network check here, so the request goes to the client even when offline and
		// code 18 is never built. Unlike the other merged-list callers, sortId and hasFrameDetail
		// come from the caller instead of being fixed at "0" and false.
		if (remoteService != null) {
			return remoteService.getMergedCRSProfileList(phoneNum, "category",
					categoryId, "", page, pageSize, "", mode, serverAddress,
					context, clientId, clientKey, sortId, hasFrameDetail);
		} else {
			return new ResultUtil<CRSProfileList>(8,
					"未知异常", null);
		}
	}

	/**
	 * 获得某个专辑的内容列表
	 * 
	 * @param page
	 *            页码数
	 * @param pageSize
	 *            大小
	 * @param topicId
	 *            专辑ID
	 * @return
	 */
	public ResultUtil<CRSProfileList> getTopicContents(int page, int pageSize,
			String topicId) {
		if (NetworkUtils2.isNetworkAvailable(context)) {
			if (remoteService != null) {
				// topicId fills the id slot that getTopics and getRecommends leave empty. Sort is
				// "0" and there is no frame detail.
				return remoteService.getMergedCRSProfileList(phoneNum, "topic",
						topicId, "", page, pageSize, "", mode, serverAddress,
						context, clientId, clientKey, "0", false);
			} else {
				return new ResultUtil<CRSProfileList>(
						8, "未知异常", null);
			}
		} else {
			return new ResultUtil<CRSProfileList>(18,
					"当前网络连接异常，请稍候重试!", null);
		}

	}

	/**
	 * 搜索列表
	 * 
	 * @param keyword
	 *            搜索关键字
	 * @param page
	 *            页号
	 * @param rows
	 *            条数
	 * @return
	 */
	public ResultUtil<CRSProfileList> searchContents(String keyword, int page,
			int rows) {
		if (NetworkUtils2.isNetworkAvailable(context)) {
			if (remoteService != null) {
				// keyword, page and rows go first, followed by an empty string and then the phone
				// number.
				return remoteService.searchCRSProfiles(keyword, page, rows, "", phoneNum, mode,
						serverAddress, context, clientId, clientKey);
			} else {
				return new ResultUtil<CRSProfileList>(
						8, "未知异常", null);
			}
		} else {
			return new ResultUtil<CRSProfileList>(18,
					"当前网络连接异常，请稍候重试!", null);
		}

	}

	/**
	 * 获得热点搜索词
	 * 
	 * @return
	 */
	public ResultUtil<SearchHots> getSearchHots() {
		if (NetworkUtils2.isNetworkAvailable(context)) {
			if (remoteService != null) {

				// No query arguments: only the phone number, mode, server and client credentials
				// go with the request.
				return remoteService.getSearchHots(phoneNum, mode, serverAddress, context,
						clientId, clientKey);
			} else {
				return new ResultUtil<SearchHots>(8,
						"未知异常", null);
			}
		} else {
			return new ResultUtil<SearchHots>(18,
					"当前网络连接异常，请稍候重试!", null);
		}

	}

	/**
	 * 获得某一用户的详情
	 * 
	 * @param sourcePath
	 * @param crsType
	 * @return
	 */
	public ResultUtil<CRSProfile> getUserProfile(String sourcePath, String crsType) {
		if (NetworkUtils2.isNetworkAvailable(context)) {
			if (remoteService != null) {

				// Unlike the list calls above, this one also sends the saved password along with
				// sourcePath and crsType.
				return remoteService.getCrsProfileDetail(phoneNum, password, sourcePath, crsType, mode,
						serverAddress, context, clientId, clientKey);
			} else {
				return new ResultUtil<CRSProfile>(8,
						"未知异常", null);
			}
		} else {
			return new ResultUtil<CRSProfile>(18,
					"当前网络连接异常，请稍候重试!", null);
		}
	}

	/**
	 * 获得最新更新列表
	 * 
	 * @param newsPage
	 *            页码数
	 * @param newsPageSize
	 *            大小
	 * @return
	 */
	public ResultUtil<CRSProfileList> getLatest(int newsPage, int newsPageSize) {
		if (NetworkUtils2.isNetworkAvailable(context)) {
			if (remoteService != null) {

				// The type is "lasted", and the slot after the page size holds "3" where the other
				// merged-list callers pass "".
				return remoteService.getMergedCRSProfileList(phoneNum, "lasted",
						"", "", newsPage, newsPageSize, "3",
						mode, serverAddress, context, clientId, clientKey, "0",
						false);
			} else {
				return new ResultUtil<CRSProfileList>(
						8, "未知异常", null);
			}
		} else {
			return new ResultUtil<CRSProfileList>(18,
					"当前网络连接异常，请稍候重试!", null);
		}
	}

	/**
	 * 获取各种列表
	 * 
	 * @param type
	 *            type 可以为（ banner 广播 | hotFrameList 热门制作列表 | latestFramerList
	 *            最新制作列表 | mgFrameList 棚拍制作列表 | gfFrameList 自拍制作列表 | diyFrameList
	 *            DIY自定义字幕）
	 * @return
	 */
	public ResultUtil<CRSProfileList> getListByType(String type) {
		if (NetworkUtils2.isNetworkAvailable(context)) {
			if (remoteService != null) {

				// type is not checked here, so any string, whether a listed value or not, reaches
				// the remote client.
				return remoteService.getCRSProfileListByQuery(phoneNum, type, mode, serverAddress,
						context, clientId, clientKey);
			} else {
				return new ResultUtil<CRSProfileList>(
						8, "未知异常", null);
			}
		} else {
			return new ResultUtil<CRSProfileList>(18,
					"当前网络连接异常，请稍候重试!", null);
		}
	}

	/**
	 * 获取订阅列表
	 * 
	 * @return
	 */
	public ResultUtil<CRSProfileList> getSubscribed() {
		if (NetworkUtils2.isNetworkAvailable(context)) {
			if (remoteService != null) {

				// Subscriptions come from getShakeCRSProfileList2 with only the shared
				// credentials; no paging values are passed.
				return remoteService.getShakeCRSProfileList2(phoneNum, mode, serverAddress, context,
						clientId, clientKey);
			} else {
				return new ResultUtil<CRSProfileList>(
						8, "未知异常", null);
			}
		} else {
			return new ResultUtil<CRSProfileList>(18,
					"当前网络连接异常，请稍候重试!", null);
		}
	}

	/**
	 * signin,signup获取用户资料详细
	 * 
	 * @param from
	 * @param range
	 * @return
	 */
	public ResultUtil<SubjectResult> getSubject(String from, String range) {
		if (NetworkUtils2.isNetworkAvailable(context)) {
			if (remoteService != null) {
				// from and range stay strings and are passed after mode. No password is sent.
				return remoteService.getSubject2(phoneNum, mode, from, range,
						serverAddress, context, clientId, clientKey);
			} else {
				return new ResultUtil<SubjectResult>(8,
						"未知异常", null);
			}
		} else {
			return new ResultUtil<SubjectResult>(18,
					"当前网络连接异常，请稍候重试!", null);
		}
	}

	/**
	 * 获取接口
	 * 
	 * @param from
	 * @param range
	 * @param subjectId
	 * @return
	 */
	public ResultUtil<ContentResult> getContentDetail(String from, String range,
			String subjectId) {
		if (NetworkUtils2.isNetworkAvailable(context)) {
			if (remoteService != null) {
				// subjectId follows from and range in the remote call.
				return remoteService.getSubjectContent2(phoneNum, mode, from, range, subjectId,
						serverAddress, context, clientId, clientKey);
			} else {
				return new ResultUtil<ContentResult>(8,
						"未知异常", null);
			}
		} else {
			return new ResultUtil<ContentResult>(18,
					"当前网络连接异常，请稍候重试!", null);
		}
	}

	/**
	 * 获取制作详情
	 * 
	 * @param from
	 * @param range
	 * @return
	 */
	public ResultUtil<ContentResult> getHotContent(String from, String range) {
		if (NetworkUtils2.isNetworkAvailable(context)) {
			if (remoteService != null) {
				// getHotContent and getLatestContent take the same arguments. They differ only in
				// the remote method they call: getHotContent2 here, getLatestContent2 there.
				return remoteService.getHotContent2(phoneNum, mode, from, range,
						serverAddress, context, clientId, clientKey);
			} else {
				return new ResultUtil<ContentResult>(8,
						"未知异常", null);
			}
		} else {
			return new ResultUtil<ContentResult>(18,
					"当前网络连接异常，请稍候重试!", null);
		}
	}

	/**
	 * 获取内容详情
	 * 
	 * @param from
	 * @param range
	 * @return
	 */
	public ResultUtil<ContentResult> getLatestContent(String from, String range) {
		if (NetworkUtils2.isNetworkAvailable(context)) {
			if (remoteService != null) {

				return remoteService.getLatestContent2(phoneNum, mode, from, range,
						serverAddress, context, clientId, clientKey);
			} else {
				return new ResultUtil<ContentResult>(8,
						"未知异常", null);
			}
		} else {
			return new ResultUtil<ContentResult>(18,
					"当前网络连接异常，请稍候重试!", null);
		}
	}

	/**
	 * 获取制作详情
	 * 
	 * @param from
	 * @param range
	 * @param sort
	 * @return
	 */
	public ResultUtil<ContentSortResult> getContentSort(String from,
			String range, String sort) {
		if (NetworkUtils2.isNetworkAvailable(context)) {
			if (remoteService != null) {
				// sort follows from and range, and the result is a ContentSortResult rather than a
				// ContentResult.
				return remoteService.getSortList(phoneNum, mode, from, range, sort,
						serverAddress, context, clientId, clientKey);
			} else {
				return new ResultUtil<ContentSortResult>(
						8, "未知异常", null);
			}
		} else {
			return new ResultUtil<ContentSortResult>(
					18, "当前网络连接异常，请稍候重试!", null);
		}
	}

	/**
	 * 获取单个制作列表
	 * 
	 * @param offset
	 * @param range
	 * @param sortId
	 * @return
	 */
	public ResultUtil<ContentResult> getContentList(String offset, String range,
			String sortId, boolean showCache) {
		if (NetworkUtils2.isNetworkAvailable(context)) {
			if (remoteService != null) {

				// showCache is passed last, after the client key.
				return remoteService.getSortContent2(phoneNum, mode, offset, range, sortId,
						serverAddress, context, clientId, clientKey,showCache);
			} else {
				return new ResultUtil<ContentResult>(8,
						"未知异常", null);
			}
		} else {
			return new ResultUtil<ContentResult>(18,
					"当前网络连接异常，请稍候重试!", null);
		}
	}

	/**
	 * 获取盒子列表CFID列表
	 * 
	 * @param from
	 * @param range
	 * @param sortId
	 * @return
	 */
	public ResultUtil<BoxResult> getBoxList(String from, String range,
			String sortId, boolean showCache) {
		if (NetworkUtils2.isNetworkAvailable(context)) {
			if (remoteService != null) {

				// showCache is passed last, after the client key. Its effect is decided by the
				// remote client.
				return remoteService.getSortBox2(phoneNum, mode, from, range, sortId,
						serverAddress, context, clientId, clientKey, showCache);
			} else {
				return new ResultUtil<BoxResult>(8,
						"未知异常", null);
			}
		} else {
			return new ResultUtil<BoxResult>(18,
					"当前网络连接异常，请稍候重试!", null);
		}
	}

	/**
	 * 获取content和额外收藏，已安装等数据
	 * 
	 * @param from
	 * @param range
	 * @param boxId
	 * @return
	 */
	public ResultUtil<ContentResult> getContentExtra(String from, String range,
			String boxId) {
		if (NetworkUtils2.isNetworkAvailable(context)) {
			if (remoteService != null) {
				// boxId follows from and range. This call sends no password.
				return remoteService.getBoxContent2(phoneNum, mode, from, range, boxId,
						serverAddress, context, clientId, clientKey);
			} else {
				return new ResultUtil<ContentResult>(8,
						"未知异常", null);
			}
		} else {
			return new ResultUtil<ContentResult>(18,
					"当前网络连接异常，请稍候重试!", null);
		}
	}

	/**
	 * 获取用户个性化数据，同步用户信息
	 * 
	 * @param contentId
	 *            内容ID
	 */
	public ResultEntity postContentEgg(String contentId) {
		if (NetworkUtils2.isNetworkAvailable(context)) {
			// The checks run in the order network, login, client, so offline answers 18 before the
			// flag is looked at. Only saveLogin "1" passes: "0", "", null or "true" all get code 9
			// with the login message.
			if (saveLogin != null && !saveLogin.equals("")
					&& saveLogin.equals("1")) {
				if (remoteService != null) {
					// contentId is passed after mode, with the saved password.
					return remoteService.postContentEgg2(phoneNum, password, mode, contentId,
							serverAddress, context, clientId, clientKey);
				} else {
					return new ResultEntity(8, "未知异常");
				}
			} else {
				return new ResultEntity(9,
						"当前状态是未登录状态，请登录之后重试");
			}

		} else {
			return new ResultEntity(18, "当前网络连接异常，请稍候重试!");
		}

	}

	/**
	 * 获取自定义字幕
	 * 
	 * @param type
	 *            可以为 png | base64
	 * @return
	 */
	public ResultUtil<DIYTextResult> getDiyText(String type) {
		{
			if (NetworkUtils2.isNetworkAvailable(context)) {
				// This has the same login gate as postContentEgg: only saveLogin "1" lets the
				// request through, and anything else answers code 9 with the login message.
				if (saveLogin != null && !saveLogin.equals("")
						&& saveLogin.equals("1")) {
					if (remoteService != null) {
						// type is passed after mode without being checked against the documented
						// values.
						return remoteService.getContentDiySuggestion2(phoneNum, password, mode, type,
								serverAddress, context, clientId, clientKey);
					} else {
						return new ResultUtil<DIYTextResult>(
								8, "未知异常", null);
					}
				} else {
					return new ResultUtil<DIYTextResult>(
							9,
							"当前状态是未登录状态，请登录之后重试", null);
				}
			} else {
				return new ResultUtil<DIYTextResult>(
						18, "当前网络连接异常，请稍候重试!", null);
			}
		}
	}

	/**
	 * 获取用户订阅数量
	 */
	public ResultUtil<StatusResult> getStatus() {
		if (NetworkUtils2.isNetworkAvailable(context)) {
			// This has the same login gate as postContentEgg. The subscription count is only
			// requested when saveLogin is "1".
			if (saveLogin != null && !saveLogin.equals("")
					&& saveLogin.equals("1")) {
				if (remoteService != null) {
					// Only the shared credentials and password are sent; there are no per-request
					// arguments.
					return remoteService.getOpenCaiYinStatus2(phoneNum, password, mode,
							serverAddress, context, clientId, clientKey);
				} else {
					return new ResultUtil<StatusResult>(
							8, "未知异常", null);
				}
			} else {
				return new ResultUtil<StatusResult>(
						9, "当前状态是未登录状态，请登录之后重试",
						null);
			}
		} else {
			return new ResultUtil<StatusResult>(18,
					"当前网络连接异常，请稍候重试!", null);
		}
	}

	/**
	 * 获取专辑单条数据
	 * 
	 * @param startIdx
	 *            从
	 * @param numItems
	 *            到
	 * @return
	 */
	public ResultUtil<SubjectResult> getSubjectPage(String startIdx,
			String numItems) {
		if (NetworkUtils2.isNetworkAvailable(context)) {
			if (remoteService != null) {
				// There is no login flag check here, although the password is sent. Offline
				// answers code 9 with the login message instead of 18.
				return remoteService.getVideoSubjectSelect2(phoneNum, password, mode, startIdx,
						numItems, serverAddress, context, clientId, clientKey);
			} else {
				return new ResultUtil<SubjectResult>(8,
						"未知异常", null);
			}
		} else {
			return new ResultUtil<SubjectResult>(9,
					"当前状态是未登录状态，请登录之后重试", null);
		}
	}

	/**
	 * 上传专辑视频
	 * 
	 * @param offset
	 * @param range
	 * @param subjectId
	 * @return
	 */
	public ResultUtil<TopicVideoResult> getTopicVideo(String offset,
			String range, String subjectId) {
		if (NetworkUtils2.isNetworkAvailable(context)) {
			if (remoteService != null) {
				// Same pattern as getSubjectPage: offline gives code 9 with the login message, and
				// offset, range and subjectId go through as given.
				return remoteService.getVideoSubjectoneSelect2(phoneNum, password, mode, offset, range,
						subjectId, serverAddress, context, clientId, clientKey);
			} else {
				return new ResultUtil<TopicVideoResult>(
						8, "未知异常", null);
			}
		} else {
			return new ResultUtil<TopicVideoResult>(
					9, "当前状态是未登录状态，请登录之后重试",
					null);
		}
	}

	/**
	 * 制作获取content
	 * 
	 * @param caiyinId
	 * @return
	 */
	public ResultUtil<Content> getContent(String caiyinId) {
		if (NetworkUtils2.isNetworkAvailable(context)) {
			if (remoteService != null) {
				// caiyinId follows mode. Offline gives code 18 here, unlike getSubjectPage and
				// getTopicVideo.
				return remoteService.getCaiyInIdSelect2(phoneNum, password, mode, caiyinId,
						serverAddress, context, clientId, clientKey);
			} else {
				return new ResultUtil<Content>(8,
						"未知异常", null);
			}
		} else {
			return new ResultUtil<Content>(18,
					"当前网络连接异常，请稍候重试!", null);
		}
	}

	/**
	 * 上传diy
	 * 
	 * @param diyName
	 *            diy的话
	 * @param diyShare
	 * @param filePath
	 * @return
	 */
	public ResultUtil<CRSProfile> uploadDiy(String diyName, String diyShare, String filePath
			
			) {
		if (NetworkUtils2.isNetworkAvailable(context)) {
			// The login gate works as in postContentEgg, but when it fails this method answers
			// code 9 with the "未知异常" text rather than the login message.
			if (saveLogin != null && !saveLogin.equals("")
					&& saveLogin.equals("1")) {
				if (remoteService != null) {
					// diyName is Base64-encoded and every "=" is removed from the result.
					// With standard padding, "ab" encodes to "YWI=" and is sent as "YWI". The type
					// is fixed to "diy" and the other slots are empty or "0", while diyShare and
					// filePath pass through unchanged.
					return remoteService.postDIYRepository2(phoneNum, password,
							"diy", "", "", "",
							"", Base64Code.encodedBase64(diyName).replace("=", ""),
							diyShare, filePath, "0", mode, serverAddress, context,
							clientId, clientKey);
				} else {
					return new ResultUtil<CRSProfile>(
							8, "未知异常", null);
				}
			} else {
				return new ResultUtil<CRSProfile>(
						9, "未知异常", null);
			}
		} else {
			return new ResultUtil<CRSProfile>(18,
					"当前网络连接异常，请稍候重试!", null);
		}
	}

	/**
	 * 上传DIY视频
	 * 
	 * @param diyVideoName
	 *            视频名称
	 * @param isOpen
	 *            是否公开
	 * @param filePath
	 *            视频文件路径
	 * @return
	 */
	public ResultUtil<VedioDiyResult> uploadDiyVideo(String diyVideoName, String isOpen, String filePath) {
		if (NetworkUtils2.isNetworkAvailable(context)) {
			// Uploading a DIY video needs saveLogin "1". When the gate fails, this method
			// answers code 9 with the "未知异常" text.
			if (saveLogin != null && !saveLogin.equals("")
					&& saveLogin.equals("1")) {
				if (remoteService != null) {
					// diyVideoName, isOpen and filePath are passed unchanged after the password;
					// unlike uploadDiy, the name is not Base64-encoded.
					return remoteService.uploadDiyVideo(phoneNum, password, diyVideoName, isOpen, filePath, mode,
							serverAddress, context, clientId, clientKey);
				} else {
					return new ResultUtil<VedioDiyResult>(
							8, "未知异常", null);
				}
			} else {
				return new ResultUtil<VedioDiyResult>(
						9, "未知异常", null);
			}
		} else {
			return new ResultUtil<VedioDiyResult>(18,
					"当前网络连接异常，请稍候重试!", null);
		}
	}

	/**
	 * 上传视频
	 * 
	 * @param sortId
	 * @param from
	 * @param range
	 * @param videoType
	 * @param showCache
	 * @return
	 */
	public ResultUtil<ClientVideoResult> getClientVideos(String sortId,
			String from, String range, String videoType, boolean showCache) {
		if (NetworkUtils2.isNetworkAvailable(context)) {
			if (remoteService != null) {
				// sortId comes before from and range, while videoType and showCache follow the
				// client key. Offline answers code 9 with "未知异常".
				return remoteService.getVideo2(phoneNum, password, mode, sortId, from,
						range, serverAddress, context, clientId, clientKey, videoType,
						showCache);
			} else {
				return new ResultUtil<ClientVideoResult>(
						8, "未知异常", null);
			}
		} else {
			return new ResultUtil<ClientVideoResult>(
					9, "未知异常", null);
		}
	}

	/**
	 * 获取所有视频url
	 * 
	 * @param from
	 * @param range
	 * @return
	 */
	public ResultUtil<ClientVideoResult> getClientVideoList(String from,
			String range) {
		if (NetworkUtils2.isNetworkAvailable(context)) {
			if (remoteService != null) {
				// Only from and range are added to the shared values. Offline answers code 9 with
				// "未知异常".
				return remoteService.getHotVideo2(phoneNum, password, mode, from, range,
						serverAddress, context, clientId, clientKey);
			} else {
				return new ResultUtil<ClientVideoResult>(
						8, "未知异常", null);
			}
		} else {
			return new ResultUtil<ClientVideoResult>(
					9, "未知异常", null);
		}
	}

	/**
	 * 根据ID获取视频url
	 * 
	 * @param id
	 * @param from
	 * @param range
	 * @return
	 */
	public ResultUtil<ClientVideoResult> getClientVideoPage(String id,
			String from, String range) {
		if (NetworkUtils2.isNetworkAvailable(context)) {
			if (remoteService != null) {
				// id comes before from and range. Offline answers code 9 with "未知异常".
				return remoteService.getFeeVideo2(phoneNum, password, mode, id, from,
						range, serverAddress, context, clientId, clientKey);
			} else {
				return new ResultUtil<ClientVideoResult>(
						8, "未知异常", null);
			}
		} else {
			return new ResultUtil<ClientVideoResult>(
					9, "未知异常", null);
		}
	}

	/**
	 * new 获取最新更新列表
	 * 
	 * @return
	 */
	public ResultUtil<NewCRSProfileList> getNewProfiles(String id,
			String from, String range) {
		if (NetworkUtils2.isNetworkAvailable(context)) {
			if (remoteService != null) {
				// Same argument order as getClientVideoPage, through getNewCRSProfileList. Offline
				// answers code 9.
				return remoteService.getNewCRSProfileList(phoneNum, password, mode, id, from,
						range, serverAddress, context, clientId, clientKey);
			} else {
				return new ResultUtil<NewCRSProfileList>(
						8, "未知异常", null);
			}
		}

		else {
			return new ResultUtil<NewCRSProfileList>(
					9, "未知异常", null);
		}
	}

	/**
	 * new获取单个制作列表
	 * 
	 * @param from
	 * @param range
	 * @param fromTime
	 * @param toTime
	 * @return
	 */
	public ResultUtil<CampaignListResource> getCampaigns(String from,
			String range, String fromTime, String toTime) {
		if (NetworkUtils2.isNetworkAvailable(context)) {
			if (remoteService != null) {
				// fromTime and toTime follow range. Offline answers code 9 with "未知异常".
				return remoteService.getCampaignList2(phoneNum, password, mode, from, range,
						fromTime, toTime, serverAddress, context, clientId,
						clientKey);
			} else {
				return new ResultUtil<CampaignListResource>(
						8, "未知异常", null);
			}
		}

		else {
			return new ResultUtil<CampaignListResource>(
					9, "未知异常", null);
		}
	}

	/**
	 * new上传视频
	 * 
	 * @param campaignId
	 * @param from
	 * @param range
	 * @return
	 */
	public ResultUtil<ClientVideoResult> getCampaignVideoList(String campaignId, String from,
			String range) {
		if (NetworkUtils2.isNetworkAvailable(context)) {
			if (remoteService != null) {
				// campaignId, from and range are passed on as given.
				return remoteService.getCampaignVideoList2(phoneNum, password, mode, campaignId, from,
						range, serverAddress, context, clientId,
						clientKey);
			} else {
				return new ResultUtil<ClientVideoResult>(8,
						"未知异常", null);
			}
		} else {
			return new ResultUtil<ClientVideoResult>(
					9, "未知异常", null);
		}
	}

	/**
	 * new获取最新更新列表
	 * 
	 * @param campaignId
	 * @param from
	 * @param range
	 * @return
	 */
	public ResultUtil<NewCRSProfileList> getCampaignPicList(String campaignId,
			String from, String range) {
		if (NetworkUtils2.isNetworkAvailable(context)) {
			if (remoteService != null) {
				// campaignId, from and range are passed after mode. Offline answers code 9 with
				// "未知异常".
				return remoteService.getCampaignPicList2(phoneNum, password, mode, campaignId, from,
						range, serverAddress, context, clientId, clientKey);
			} else {
				return new ResultUtil<NewCRSProfileList>(
						8, "未知异常", null);
			}
		}

		else {
			return new ResultUtil<NewCRSProfileList>(
					9, "未知异常", null);
		}
	}

	/**
	 * new获取活动模板详细列表
	 * 
	 * @return
	 */
	public ResultUtil<CampaigTemplateStart> getCampaignTemplates() {
		if (NetworkUtils2.isNetworkAvailable(context)) {
			if (remoteService != null) {
				// Only the shared credentials and password are sent. Offline answers code 9.
				return remoteService.getCampaignStart(phoneNum, password, mode,
						serverAddress, context, clientId, clientKey);
			} else {
				return new ResultUtil<CampaigTemplateStart>(
						8, "未知异常", null);
			}
		}

		else {
			return new ResultUtil<CampaigTemplateStart>(
					9, "未知异常", null);
		}
	}

	/**
	 * new获取分享语
	 * 
	 * @return
	 */
	public ResultUtil<ShareMessageResult> shareMessage() {
		if (NetworkUtils2.isNetworkAvailable(context)) {
			if (remoteService != null) {
				// Only the shared credentials and password are sent. Offline answers code 9 with
				// "未知异常".
				return remoteService.getShareMessage2(phoneNum, password, mode,
						serverAddress, context, clientId, clientKey);
			} else {
				return new ResultUtil<ShareMessageResult>(
						8, "未知异常", null);
			}
		}

		else {
			return new ResultUtil<ShareMessageResult>(
					9, "未知异常", null);
		}

	}

	/**
	 * new获取精选列表
	 * 
	 * @return
	 */
	public ResultUtil<CampaignRecommendListResource> getCampaignRecommends() {
		if (NetworkUtils2.isNetworkAvailable(context)) {
			if (remoteService != null) {
				// Unlike the neighbouring campaign calls, offline answers code 18 with the network
				// message here.
				return remoteService.getCampaignRecommendList2(phoneNum, password, mode,
						serverAddress, context, clientId, clientKey);
			} else {
				return new ResultUtil<CampaignRecommendListResource>(
						8, "未知异常", null);
			}
		}

		else {
			return new ResultUtil<CampaignRecommendListResource>(
					18, "当前网络连接异常，请稍候重试!", null);
		}

	}

	/**
	 * new接口可以根据CFID获取分镜详细内容
	 * 
	 * @param campaignId
	 * @param from
	 * @param range
	 * @return
	 */
	public ResultUtil<ContentResult> getContentByIds(String campaignId,
			String from, String range) {
		if (NetworkUtils2.isNetworkAvailable(context)) {
			if (remoteService != null) {
				// campaignId, from and range are passed on as given.
				return remoteService.getCampaignTxtList2(phoneNum, password, mode, campaignId,
						from, range, serverAddress, context,
						clientId, clientKey);
			} else {
				return new ResultUtil<ContentResult>(8,
						"未知异常", null);
			}
		}

		else {
			return new ResultUtil<ContentResult>(9,
					"未知异常", null);
		}

	}

	/**
	 * new获取一个活动的所有模板列表
	 * 
	 * @param campaignId
	 * @return
	 */
	public ResultUtil<CampaignDetailResult> getCampaignDetail(String campaignId
			) {
		if (NetworkUtils2.isNetworkAvailable(context)) {
			if (remoteService != null) {
				// campaignId alone follows mode. Offline answers code 9 with "未知异常".
				return remoteService.getCampaignDetail(phoneNum, password, mode, campaignId,
						serverAddress, context, clientId, clientKey);
			} else {
				return new ResultUtil<CampaignDetailResult>(
						8, "未知异常", null);
			}
		}

		else {
			return new ResultUtil<CampaignDetailResult>(
					9, "未知异常", null);
		}

	}

	/**
	 * 提交活动访问统计
	 * 
	 * @param campaignId
	 *            活动ID
	 * @param visitId
	 *            访问ID
	 * @return
	 */
	public ResultEntity statisticsVisit(String campaignId, String visitId) {
		
			// There is no login flag check: with a network and a client, the visit is posted
			// whatever saveLogin holds. Offline answers code 9 with the login message.
			if (NetworkUtils2.isNetworkAvailable(context)) {
				if (remoteService != null) {
					return remoteService.statisticsVisit2(phoneNum, password, mode, campaignId,
							visitId, serverAddress, context, clientId,
							clientKey);

				} else {
					return new ResultEntity(8, "未知异常");
				}
			} else {
				return new ResultEntity(9,
						"当前状态是未登录状态，请登录之后重试");
			}
		}

	/**
	 * 给活动送花
	 * 
	 * @param campaignId
	 *            活动ID
	 * @return
	 */
	public ResultEntity gainFlower(String campaignId) {
		if (NetworkUtils2.isNetworkAvailable(context)) {
			if (remoteService != null) {
				// As in statisticsVisit, there is no login check, and offline answers code 9 with
				// the login message.
				return remoteService.gainFlower2(phoneNum, password, mode, campaignId,
						serverAddress, context, clientId, clientKey);
			} else {
				return new ResultEntity(8, "未知异常");
			}
		} else {
			return new ResultEntity(9,
					"当前状态是未登录状态，请登录之后重试");
		}

	}

	/**
	 * 记录网络分享
	 * 
	 * @param channel
	 *            渠道
	 * @param ringId
	 *            附加在渠道后的查询串
	 * @return
	 */
	public ResultEntity postNetShare(String channel, String ringId) {
		if (NetworkUtils2.isNetworkAvailable(context)) {
			// Recording a share needs saveLogin "1". The channel and ringId are passed on as given,
			// with no check here.
			if (saveLogin != null && !saveLogin.equals("")
					&& saveLogin.equals("1")) {
				if (remoteService != null) {
					return remoteService.postNetShare2(phoneNum, password, channel, ringId,
							mode, serverAddress, context, clientId, clientKey);

				} else {
					return new ResultEntity(8, "未知异常");
				}
			} else {
				return new ResultEntity(9,
						"当前状态是未登录状态，请登录之后重试");
			}

		} else {
			return new ResultEntity(18, "当前网络连接异常，请稍候重试!");

		}

	}

	/**
	 * 搜索活动内的吐槽
	 * 
	 * @return
	 */
	public ResultUtil<GetMatchListResult> getMatchList(String cfid) {
		if (NetworkUtils2.isNetworkAvailable(context)) {
			if (remoteService != null) {
				// cfid is passed last, after the client key.
				return remoteService.getMatchList2(phoneNum, password, mode,
						serverAddress, context, clientId, clientKey, cfid);

			} else {
				return new ResultUtil<GetMatchListResult>(
						8, "未知异常", null);
			}
		} else {
			return new ResultUtil<GetMatchListResult>(
					18, "当前网络连接异常，请稍候重试!", null);
		}

	}

	/**
	 * 搜索活动库资料列表
	 * 
	 * @return
	 */
	public ResultUtil<GetSearchListResult> searchResources(String keywords,
			String from, String range, String contype) {
		if (NetworkUtils2.isNetworkAvailable(context)) {
			if (remoteService != null) {
				// The search arguments follow the client key in the order keywords, from, range,
				// contype.
				return remoteService.getSearchList2(phoneNum, password, mode,
						serverAddress, context, clientId, clientKey, keywords,
						from, range, contype);

			} else {
				return new ResultUtil<GetSearchListResult>(
						8, "未知异常", null);
			}
		} else {
			return new ResultUtil<GetSearchListResult>(
					18, "当前网络连接异常，请稍候重试!", null);
		}

	}

	/**
	 * 我的已经加入活动列表
	 * 
	 * @return
	 */
	public ResultUtil<BoxSortResult> getBoxSortList(String from,
			String range, String sort) {
		if (NetworkUtils2.isNetworkAvailable(context)) {
			if (remoteService != null) {
				// The paging values are strings and follow the client key, with sort last.
				return remoteService.getBoxSort(phoneNum, password, mode,
						serverAddress, context, clientId, clientKey, from,
						range, sort);

			} else {
				return new ResultUtil<BoxSortResult>(8,
						"未知异常", null);
			}
		} else {
			return new ResultUtil<BoxSortResult>(18,
					"当前网络连接异常，请稍候重试!", null);
		}

	}

	/**
	 * 动态资源拉取接口
	 * 
	 * @return
	 */
	public ResultUtil<GetResourceListResult> getResourceList(String channelId,
			boolean showCache) {
		// There is no network check, so the request goes out whenever the client exists. channelId
		// and showCache follow the client key.
		if (remoteService != null) {
			return remoteService.getResourceList2(phoneNum, password, mode, serverAddress,
					context, clientId, clientKey, channelId, showCache);

		} else {
			return new ResultUtil<GetResourceListResult>(
					8, "未知异常", null);
		}

	}

	/**
	 * 画框春节活动推荐
	 * 
	 * @return
	 */
	public ResultUtil<SusFrameRecmndResult> getSusFrameRecommend(
			boolean showCache) {
		// There is no network check here either, and showCache is passed last.
		if (remoteService != null) {
			return remoteService.getSusFrameRecmnd2(phoneNum, password, mode, serverAddress,
					context, clientId, clientKey, showCache);

		} else {
			return new ResultUtil<SusFrameRecmndResult>(
					8, "未知异常", null);
		}

	}

	/**
	 * 用户活动数据上传 (IMAGE形式)
	 */
	public ResultEntity postCamMediaShare(String campaignId, String mediaId,
			String mediaType) {
		if (NetworkUtils2.isNetworkAvailable(context)) {
			// Uploading a media share needs saveLogin "1". campaignId, mediaId and mediaType are passed on
			// as given after the client key.
			if (saveLogin != null && !saveLogin.equals("")
					&& saveLogin.equals("1")) {
				if (remoteService != null) {
					return remoteService.postCamMediaShare2(phoneNum, password, mode,
							serverAddress, context, clientId, clientKey,
							campaignId, mediaId, mediaType);

				} else {
					return new ResultEntity(8, "未知异常");
				}
			} else {
				return new ResultEntity(9,
						"当前状态是未登录状态，请登录之后重试");
			}

		} else {
			return new ResultEntity(18, "当前网络连接异常，请稍候重试!");

		}

	}

	/**
	 * 新春活动接口
	 * 
	 * @return
	 */
	public ResultUtil<ActivityInfoResult> getActivityInfo(String activityid) {
		if (NetworkUtils2.isNetworkAvailable(context)) {
			if (remoteService != null) {
				// activityid is passed last, after the client key.
				return remoteService.getActivityInfo2(phoneNum, password, mode,
						serverAddress, context, clientId, clientKey, activityid);

			} else {
				return new ResultUtil<ActivityInfoResult>(
						8, "未知异常", null);
			}
		} else {
			return new ResultUtil<ActivityInfoResult>(
					18, "当前网络连接异常，请稍候重试!", null);
		}

	}
	
	
	/**
	 * 新人创作及取消创作接口
	 * @param crsType：0是新人创作，1是取消创作
	 * @return
	 */
	public ResultEntity diyContent(String crsType,String taskId,String fileName){
		if (NetworkUtils2.isNetworkAvailable(context)) {
			if (remoteService != null) {
				// This method has no login gate. crsType, taskId and fileName are passed on as given,
				// before the mode.
				return remoteService.diyContent2(phoneNum, password, crsType, taskId, fileName, mode,
						serverAddress, context, clientId, clientKey);

			} else {
				return new ResultEntity(8, "未知异常");
			}
		} else {
			return new ResultEntity(18, "当前网络连接异常，请稍候重试!");
		}
		
	}
	
	
	/**
	 * 提交用户个性化集卡
	 */
	public ResultEntity submitUserData(String crsType, String taskId, String diyName, String diyShare) {
		if (NetworkUtils2.isNetworkAvailable(context)) {
			// Submitting collected cards needs saveLogin "1". The four values are passed in the
			// order crsType, taskId, diyName, diyShare.
			if (saveLogin != null && !saveLogin.equals("")
					&& saveLogin.equals("1")) {
				if (remoteService != null) {
					return remoteService.diyData2(phoneNum, password, crsType, taskId, diyName,
							 diyShare, mode, serverAddress, context, clientId, clientKey);
				} else {
					return new ResultEntity(8, "未知异常");
				}
			} else {
				return new ResultEntity(9,
						"当前状态是未登录状态，请登录之后重试");
			}
		} else {
			return new ResultEntity(18, "当前网络连接异常，请稍候重试!");
		}
		
	}
	
	/**
	 * 获取视频主播列表
	 * @param page 页号
	 * @param pagesize 每页条数
	 * @return ResultUtil
	 */
	public ResultUtil<StarListResult> getStarList(int page, int pagesize){
		if (NetworkUtils2.isNetworkAvailable(context)) {
			if (remoteService != null) {
			    // page and pagesize stay ints and follow phoneNum. No password is sent.
			    return remoteService.getMoreStarList2(phoneNum, page, pagesize, mode, serverAddress, context, clientId, clientKey);
			} else {
			    return new ResultUtil<StarListResult>(8, "未知异常", null);
			}
		}else{
			return new ResultUtil<StarListResult>(18, "当前网络连接异常，请稍候重试!", null);
		}
	}
	
	/**
	 * 获取主播详情
	 * @return
	 */
	public ResultUtil<StarDetailResult> getStarDetail(String starId){
		if (NetworkUtils2.isNetworkAvailable(context)) {
			// Star detail uses the same login gate as postContentEgg, and starId is passed last.
			if (saveLogin != null && !saveLogin.equals("")
					&& saveLogin.equals("1")) {
				if (remoteService != null) {
					 return remoteService.getStarDetail(phoneNum, password, mode, serverAddress, context, clientId, clientKey, starId);
				} else {
				    return new ResultUtil<StarDetailResult>(8, "未知异常", null);
				}
			} else {
			    return new ResultUtil<StarDetailResult>(9,"当前状态是未登录状态，请登录之后重试", null);
			}
		} else {
		    return new ResultUtil<StarDetailResult>(18, "当前网络连接异常，请稍候重试!", null);
		}
		
	}
	/**
	 * 获取视频主播视频列表
	 * @param page
	 * @param pagesize
	 * @param onlineId
	 * @return
	 */
	public ResultUtil<VideoStarResult> getVideoStars(int page, int pagesize, String onlineId) {
		
		if (NetworkUtils2.isNetworkAvailable(context)) {
			if (remoteService != null) {
			    // page and pagesize stay ints, onlineId follows the client key, and no password is
			    // sent.
			    return remoteService.getVideoStarList2(phoneNum, page, pagesize, mode, serverAddress, context, clientId, clientKey, onlineId);
			} else {
			    return new ResultUtil<VideoStarResult>(8, "未知异常", null);
			}
		}else{
			return new ResultUtil<VideoStarResult>(18, "当前网络连接异常，请稍候重试!", null);
		}
	}

	/**
	 * 获取图文主播视频列表
	 * @param page
	 * @param pagesize
	 * @param onlineId
	 * @return
	 */
    public ResultUtil<PicStarResult> getPicStars(int page, int pagesize, String onlineId) {
		
		if (NetworkUtils2.isNetworkAvailable(context)) {
			if (remoteService != null) {
			    // Same argument order as getVideoStars, calling the picture-star list instead of
			    // the video-star list.
			    return remoteService.getPicStarList2(phoneNum, page, pagesize, mode, serverAddress, context, clientId, clientKey, onlineId);
			} else {
			    return new ResultUtil<PicStarResult>(8, "未知异常", null);
			}
		}else{
			return new ResultUtil<PicStarResult>(18, "当前网络连接异常，请稍候重试!", null);
		}
	}
	
	/**
	 * 获取上传推荐
	 * @param pagePos
	 * @param pageSize
	 * @param showCache
	 * @return
	 */
    public ResultUtil<UserRecomandInfoRsp> getUserRecommend(String pagePos, String pageSize, boolean showCache){
    	// Only the network is checked before the call; there is no login gate.
    	if (NetworkUtils2.isNetworkAvailable(context)) {
			    // pagePos, pageSize and showCache are passed last, after the client key.
			    return remoteService.getUserRecomandMediaInfo2(phoneNum, password, mode, serverAddress, context, clientId, clientKey, pagePos, pageSize, showCache);
		}else{
			// Offline answers code 18 with the network message, as most methods here do.
			return new ResultUtil<UserRecomandInfoRsp>(18, "当前网络连接异常，请稍候重试!", null);
		}
    }
}
