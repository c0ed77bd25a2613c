/*
 * Sends favourite, vote, flower, collection, suggestion, star-vote and Cavass requests to
 * ContentApi, using credentials that the constructor reads once from the stored settings. Results
 * come back as ResultEntity or ResultUtil, with code 18 when the network is down, 9 when the login
 * flag is not "1" and 8 when the service instance is null, checked in that order. The vote and
 * flower methods skip the login check, and queryCavass uses the flag only to choose which phone
 * value it sends. An existing instance never sees later logins because its fields are not
 * refreshed.
 */
package com.melvenia.control.service;

import android.content.Context;

import com.melvenia.control.api.ContentApi;
import com.melvenia.control.bean.CaiXiangSetting;
import com.melvenia.control.bean.CavassResult;
import com.melvenia.control.bean.CrsVote;
import com.melvenia.control.bean.Suggestion;
import com.melvenia.control.network.NetworkUtils2;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.client.Setting;

public class FeedbackClient {
	private ContentApi client = null;

	Context context;
	String phone = "";
	String password = "";
	String mode = "1";
	int serverAddress = 3;
	String clientId;
	String saveLogin = "0";
	String clientKey;

	public FeedbackClient(Context context) {
		this.context = context;
		Setting.initSetting(context);
		client = ContentApi.getInstance();
		SettingManager sm = new SettingManager(context);
		CaiXiangSetting set = sm.getSetting();
		// Without a stored setting, the defaults stay: empty phone and password, mode "1", server
		// 3 and login flag "0".
		if (set != null) {
			phone = set.getPhone_num();
			password = set.getPassword();
			clientId = set.getClientid();
			clientKey = set.getClientKey();
			saveLogin = set.getSavelogin();
			mode = set.getMode();
			// Throws NumberFormatException if the stored server address is not a decimal integer.
			serverAddress = Integer.valueOf(set.getServerAddress());
		}
	}

	/**
	 * 收藏图片
	 * 
	 * @param contentId
	 * @param clientCode
	 */
	public ResultEntity addPictureFavorite(String contentId, String clientCode) {
		if (!NetworkUtils2.isNetworkAvailable(context)) {
			return new ResultEntity(18, "当前网络连接异常，请稍候重试!");
		}
		// Only the exact value "1" passes; null and empty fall into the same not-logged-in branch.
		if (saveLogin == null || saveLogin.equals("") || !saveLogin.equals("1")) {
			return new ResultEntity(9, "当前状态是未登录状态，请登录之后重试");
		} else {
			if (client == null) {
				return new ResultEntity(8, "未知异常");
			} else {
				ResultEntity result;
				// The fixed "favorite" type plus Setting.picture makes this a picture favourite,
				// and addVideoFavorite differs only by passing Setting.video. Unused slots are
				// filled with empty strings or null.
				result = client.purchaseContent(phone, password, "favorite", contentId, "", clientCode, "", "", null, null, Setting.picture, mode, serverAddress, context, clientId, clientKey);
				return result;
			}
		}
	}

	/**
	 * 收藏视频
	 * 
	 * @param contentId
	 * @param clientcode
	 */
	public ResultEntity addVideoFavorite(String contentId, String clientcode) {
		if (!NetworkUtils2.isNetworkAvailable(context)) {
			return new ResultEntity(18, "当前网络连接异常，请稍候重试!");
		}
		if (saveLogin == null || saveLogin.equals("") || !saveLogin.equals("1")) {
			return new ResultEntity(9, "当前状态是未登录状态，请登录之后重试");
		} else {
			if (client == null) {
				return new ResultEntity(8, "未知异常");
			} else {
				ResultEntity result;
				result = client.purchaseContent(phone, password, "favorite", contentId, "", clientcode, "", "", null, null, Setting.video, mode, serverAddress, context, clientId, clientKey);
				return result;
			}
		}
	}

	/**
	 * 批量删除图片收藏
	 * 
	 * @param contentIds
	 */
	public ResultEntity deletePictureFavorites(String contentIds) {
		if (!NetworkUtils2.isNetworkAvailable(context)) {
			return new ResultEntity(18, "当前网络连接异常，请稍候重试!");
		}
		if (saveLogin == null || saveLogin.equals("") || !saveLogin.equals("1")) {
			return new ResultEntity(9, "当前状态是未登录状态，请登录之后重试");
		} else {
			if (client == null) {
				return new ResultEntity(8, "未知异常");
			} else {
				ResultEntity result;
				// This removes picture favourites, while
				// deleteVideoFavorites passes Setting.video. contentIds is passed through as one
				// string.
				result = client.deleteRepository2(phone, password, "favorite", contentIds, Setting.picture, mode, serverAddress, context, clientId, clientKey);
				return result;
			}
		}
	}

	/**
	 * 批量删除视频收藏
	 * 
	 * @param contentIds
	 */
	public ResultEntity deleteVideoFavorites(String contentIds) {
		if (!NetworkUtils2.isNetworkAvailable(context)) {
			return new ResultEntity(18, "当前网络连接异常，请稍候重试!");
		}
		if (saveLogin == null || saveLogin.equals("") || !saveLogin.equals("1")) {
			return new ResultEntity(9, "当前状态是未登录状态，请登录之后重试");
		} else {
			if (client == null) {
				return new ResultEntity(8, "未知异常");
			} else {
				ResultEntity result;
				// This is the same bulk removal as deletePictureFavorites, with Setting.video
				// selecting the video favourites.
				result = client.deleteRepository2(phone, password, "favorite", contentIds, Setting.video, mode, serverAddress, context, clientId, clientKey);
				return result;
			}
		}
	}

	/**
	 * 投票,支持
	 * 
	 * @param contentId
	 */
	public ResultEntity voteSupport(String contentId) {
		if (!NetworkUtils2.isNetworkAvailable(context)) {
			return new ResultEntity(18, "当前网络连接异常，请稍候重试!");
		}
		// There is no login check, so when logged out the phone field may still hold its empty
		// default and is sent as it is.
		if (client == null) {
			return new ResultEntity(8, "未知异常");
		} else {
			// CrsVote.getCrsVote builds the vote body from the "support" keyword; voteOppose is
			// the same call with "oppose".
			return client.vote2(contentId, phone, CrsVote.getCrsVote("support"), mode, serverAddress, context, clientId, clientKey);
		}
	}

	/**
	 * 投票，反对
	 * 
	 * @param contentId
	 */
	public ResultEntity voteOppose(String contentId) {
		if (!NetworkUtils2.isNetworkAvailable(context)) {
			return new ResultEntity(18, "当前网络连接异常，请稍候重试!");
		}
		if (client == null) {
			return new ResultEntity(8, "未知异常");
		} else {
			return client.vote2(contentId, phone, CrsVote.getCrsVote("oppose"), mode, serverAddress, context, clientId, clientKey);
		}
	}

	/**
	 * 给内容送花
	 * 
	 * @param contentId
	 */
	public ResultEntity postContentFlowers(String contentId) {
		if (!NetworkUtils2.isNetworkAvailable(context)) {
			return new ResultEntity(18, "当前网络连接异常，请稍候重试!");
		}
		if (client == null) {
			return new ResultEntity(8, "未知异常");
		} else {
			// This also skips the login gate and sends whatever phone and password the constructor
			// loaded.
			return client.postContentFlowers2(phone, password, mode, contentId, serverAddress, context, clientId, clientKey);
		}
	}

	/**
	 * 收藏内容
	 * 
	 * @param productId
	 *            CRS内容的Id
	 * @return ResultEntity
	 */
	public ResultEntity postContentCollect(String productId) {
		if (!NetworkUtils2.isNetworkAvailable(context)) {
			return new ResultEntity(18, "当前网络连接异常，请稍候重试!");
		}
		if (saveLogin == null || saveLogin.equals("") || !saveLogin.equals("1")) {
			return new ResultEntity(9, "当前状态是未登录状态，请登录之后重试");
		} else {
			if (client == null) {
				return new ResultEntity(8, "未知异常");
			} else {
				// Unlike the favourite methods, collection goes through postContentCollect2 with
				// only the product id and no content type.
				return client.postContentCollect2(phone, password, mode, productId, serverAddress, context, clientId, clientKey);
			}
		}
	}

	/**
	 * 删除收藏
	 * 
	 * @param productId
	 */
	public ResultEntity putCollectionDelete(String productId) {
		if (!NetworkUtils2.isNetworkAvailable(context)) {
			return new ResultEntity(18, "当前网络连接异常，请稍候重试!");
		}
		if (saveLogin == null || saveLogin.equals("") || !saveLogin.equals("1")) {
			return new ResultEntity(9, "当前状态是未登录状态，请登录之后重试");
		} else {
			if (client == null) {
				return new ResultEntity(8, "未知异常");
			} else {
				// Removal mirrors postContentCollect with the same argument order, so the same
				// product id identifies the item to delete.
				return client.putCollectionDelete2(phone, password, mode, productId, serverAddress, context, clientId, clientKey);
			}
		}

	}

	/**
	 * 意见投诉提交
	 * 
	 * @param suggestion
	 */
	public ResultEntity submitSuggestion(String suggestion, String sgTypeId, String mType) {
		if (!NetworkUtils2.isNetworkAvailable(context)) {
			return new ResultEntity(18, "当前网络连接异常，请稍候重试!");
		}
		if (saveLogin == null || saveLogin.equals("") || !saveLogin.equals("1")) {
			return new ResultEntity(9, "当前状态是未登录状态，请登录之后重试");
		} else {
			if (client == null) {
				return new ResultEntity(8, "未知异常");
			} else {
				// The password is not sent here. The text goes through Suggestion.getSuggestion,
				// and sgTypeId and mType are passed last.
				return client.suggestion2(phone, Suggestion.getSuggestion(suggestion), mode, serverAddress, context, clientId, clientKey, sgTypeId, mType);
			}
		}
	}

	/**
	 * 获取内容的Cavass信息(无需登陆)
	 * 
	 * @param productId
	 */
	public ResultUtil<CavassResult> queryCavass(String productId) {
		if (!NetworkUtils2.isNetworkAvailable(context)) {
			return new ResultUtil<CavassResult>(18, "当前网络连接异常，请稍候重试!", null);
		}
		if (client == null) {
			return new ResultUtil<CavassResult>(8, "未知异常", null);
		} else {
			if (saveLogin == null || saveLogin.equals("") || !saveLogin.equals("1")) {
				// Logged-out callers still get a result: the phone is sent as an empty string,
				// while the stored password, mode and keys are still passed, and productId goes
				// last in both branches.
				return client.isFriendCavass2("", password, mode, serverAddress, context, clientId, clientKey, productId);
			} else {
				return client.isFriendCavass2(phone, password, mode, serverAddress, context, clientId, clientKey, productId);
			}
		}
	}

	/**
	 * 为明星投票
	 * 
	 * @param productId
	 */
	public ResultEntity voteForStar(String productId) {
		if (!NetworkUtils2.isNetworkAvailable(context)) {
			return new ResultEntity(18, "当前网络连接异常，请稍候重试!");
		}
		if (saveLogin == null || saveLogin.equals("") || !saveLogin.equals("1")) {
			return new ResultEntity(9, "当前状态是未登录状态，请登录之后重试");
		} else {
			if (client == null) {
				return new ResultEntity(8, "未知异常");
			} else {
				// Here productId comes after the credential arguments, as in isFriendCavass2, not
				// before them as in postContentCollect2.
				return client.voteForStar2(phone, password, mode, serverAddress, context, clientId, clientKey, productId);
			}
		}
	}

}
