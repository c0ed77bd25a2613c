/*
 * Forwards CRS list browsing, search, "paids" and "favorite" repository entries, voting and
 * per-item settings to the CaiXiangDao. The four CRSProfileList getters share
 * dao.getCRSProfileList and differ in the list-type string ("recommends", "hots", "category",
 * "topic") and in whether a category or topic id fills the third argument. The paids and favorite
 * posts share dao.postRepository in the same way. List methods pass the caller's offset and limit
 * unchanged, so paging is left to the caller. Any exception from the dao results in null.
 */
package com.melvenia.polychrome.biz.defaultImpl;

import com.melvenia.polychrome.bean.base.Buddies;
import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.CRSProfileList;
import com.melvenia.control.bean.CategoryList;
import com.melvenia.polychrome.bean.base.CrsVote;
import com.melvenia.control.bean.MySettingsCRS;
import com.melvenia.control.bean.SearchHots;
import com.melvenia.control.bean.TopicList;
import com.melvenia.polychrome.dao.httpImpl.CaiXiangDao;
import com.melvenia.util.ApiResult;
import com.melvenia.util.AppConfig;
import com.melvenia.util.ResultEntity;

public class CaiXiangMarketBiz {
	private CaiXiangDao dao = null;

	public CaiXiangMarketBiz() {
		dao = CaiXiangDao.getInstance();
	}

	/**
	 * Unlike the CRS list calls, no account id is sent; the list type "topic" goes in the second
	 * argument.
	 */
	public ApiResult<TopicList> getTopicList(int offset, int limit) {
		ApiResult<TopicList> result = null;

		try {
			result = dao.getTopicList("", "topic", "", "", offset, limit);
		} catch (Exception e) {
			;
		}

		return result;
	}

	public ApiResult<CRSProfileList> getRecommendsCRSProfileList(int offset,
			int limit) {
		ApiResult<CRSProfileList> result = null;

		try {
			result = dao.getCRSProfileList(AppConfig.getAccountId(), "recommends", "", "",
					offset, limit);
		} catch (Exception e) {
			;
		}

		return result;
	}

	public ApiResult<CategoryList> getCategoryList(String parentId,
			int offset, int limit) {
		ApiResult<CategoryList> result = null;

		try {
			result = dao.categorylist(parentId, offset, limit);
		} catch (Exception e) {
			;
		}

		return result;
	}

	public ApiResult<CRSProfileList> getHotsCRSProfileList(int offset, int limit) {
		ApiResult<CRSProfileList> result = null;

		try {
			result = dao.getCRSProfileList(AppConfig.getAccountId(), "hots", "", "",
					offset, limit);
		} catch (Exception e) {
			;
		}

		return result;
	}

	public ApiResult<CRSProfileList> getCategoryCRSProfileList(int offset,
			int limit, String category) {
		ApiResult<CRSProfileList> result = null;

		try {
			result = dao.getCRSProfileList(AppConfig.getAccountId(), "category", category,
					"", offset, limit);
		} catch (Exception e) {
			;
		}

		return result;
	}

	public ApiResult<CRSProfileList> getTopicCRSProfileList(int offset,
			int limit, String topic) {
		ApiResult<CRSProfileList> result = null;

		try {
			result = dao.getCRSProfileList(AppConfig.getAccountId(), "topic", topic, "",
					offset, limit);
		} catch (Exception e) {
			;
		}

		return result;
	}

	/**
	 * Search and hot-keyword lookups send neither the account id nor the token.
	 */
	public ApiResult<CRSProfileList> getSearch(String keyword, int offset,
			int limit) {
		ApiResult<CRSProfileList> result = null;

		try {
			result = dao.search(keyword, offset, limit);
		} catch (Exception e) {
			;
		}

		return result;
	}

	public ApiResult<SearchHots> getSearchHots() {
		ApiResult<SearchHots> result = null;

		try {
			result = dao.hots();
		} catch (Exception e) {
			;
		}

		return result;
	}

	/**
	 * Uses the same postRepository layout as CaiXiangDIYBiz.postDIYRepository, but with crsId in
	 * the fourth argument and title in the sixth, empty strings elsewhere and null for the last
	 * two. The DIY upload instead sends its title and tags in the ninth and tenth arguments.
	 */
	public ResultEntity postPaidsRepository(String crsId, String title) {
		ResultEntity result = null;

		try {
			result = dao.postRepository(AppConfig.getAccountId(), AppConfig.getAccountToken(), "paids",
					crsId, "", title, "", "", null, null);
		} catch (Exception e) {
			;
		}

		return result;
	}

	public ResultEntity postFavoriteRepository(String crsId, String title) {
		ResultEntity result = null;

		try {
			result = dao.postRepository(AppConfig.getAccountId(), AppConfig.getAccountToken(),
					"favorite", crsId, "", title, "", "", null, null);
		} catch (Exception e) {
			;
		}

		return result;
	}

	/**
	 * supportVote and opposeVote both call dao.vote with the item id and account id and no token;
	 * only the string handed to CrsVote.getCrsVote differs.
	 */
	public ResultEntity supportVote(String crsId) {
		ResultEntity result = null;

		try {
			result = dao.vote(crsId, AppConfig.getAccountId(),
					CrsVote.getCrsVote("support"));
		} catch (Exception e) {
			;
		}

		return result;
	}

	public ResultEntity opposeVote(String crsId) {
		ResultEntity result = null;

		try {
			result = dao.vote(crsId, AppConfig.getAccountId(),
					CrsVote.getCrsVote("oppose"));
		} catch (Exception e) {
			;
		}

		return result;
	}

	/**
	 * mode and crsId are forwarded unchanged. getBuddies below also takes a mode, which it sends
	 * after the fixed list type "mysettings".
	 */
	public ResultEntity setMySetting(String mode, String crsId) {
		ResultEntity result = null;

		try {
			result = dao.mySetting(AppConfig.getAccountId(), AppConfig.getAccountToken(), mode, crsId);
		} catch (Exception e) {
			;
		}

		return result;
	}

	public ApiResult<Buddies> getBuddies(String mode, int offset, int limit) {
		ApiResult<Buddies> result = null;

		try {
			result = dao.buddies(AppConfig.getAccountId(), AppConfig.getAccountToken(), "mysettings",
					mode, offset, limit);
		} catch (Exception e) {
			;
		}

		return result;
	}

	/**
	 * getDetail and mySettingDetail take the same three arguments and differ only in the dao call
	 * made and the type of result returned.
	 */
	public ApiResult<CRSProfile> getDetail(String crsId) {
		ApiResult<CRSProfile> result = null;

		try {
			result = dao.detail(AppConfig.getAccountId(), AppConfig.getAccountToken(), crsId);
		} catch (Exception e) {
			;
		}

		return result;
	}

	public ApiResult<MySettingsCRS> mySettingDetail(String crsId) {
		ApiResult<MySettingsCRS> result = null;

		try {
			result = dao.mySettingDetail(AppConfig.getAccountId(), AppConfig.getAccountToken(), crsId);
		} catch (Exception e) {
			;
		}

		return result;
	}

}
