package com.melvenia.polychrome.data.helper;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.CRSProfileList;
import com.melvenia.control.bean.Category;
import com.melvenia.control.bean.CategoryList;
import com.melvenia.control.bean.SearchHots;
import com.melvenia.control.bean.Topic;
import com.melvenia.control.bean.TopicList;
import com.melvenia.polychrome.biz.defaultImpl.CaiXiangMarketBiz;
import com.melvenia.util.ApiResult;
import com.melvenia.util.ResultEntity;

import java.util.ArrayList;

/**
 * The older gallery screens' catalogue (GalleryActivity, GalleryDetailActivity,
 * GallerySearchActivity): one page of a list, the topics and categories, the search and its hot
 * words, an item's detail, and the flower (support vote) and collection of an item, over
 * CaiXiangMarketBiz. A call that gets no reply, or that the server refuses, throws, so a screen
 * can show its own error state.
 */
public class ProfileLoader {

	private final CaiXiangMarketBiz biz = new CaiXiangMarketBiz();

	public ArrayList<CRSProfile> fetchRecommends(int offset, int limit) throws Exception {
		return profiles(biz.getRecommendsCRSProfileList(offset, limit));
	}

	public ArrayList<CRSProfile> fetchHots(int offset, int limit) throws Exception {
		return profiles(biz.getHotsCRSProfileList(offset, limit));
	}

	/** The items of one category. */
	public ArrayList<CRSProfile> fetchCategoryProfiles(String categoryId, int offset, int limit) throws Exception {
		return profiles(biz.getCategoryCRSProfileList(offset, limit, categoryId));
	}

	public ArrayList<CRSProfile> search(String keyword, int offset, int limit) throws Exception {
		return profiles(biz.getSearch(keyword, offset, limit));
	}

	public ArrayList<Topic> fetchTopics(int offset, int limit) throws Exception {
		ArrayList<Topic> topics = checked(biz.getTopicList(offset, limit)).getTopicList();
		return topics == null ? new ArrayList<Topic>() : topics;
	}

	/** The top-level categories. */
	public ArrayList<Category> fetchCategories(int offset, int limit) throws Exception {
		ArrayList<Category> categories = checked(biz.getCategoryList("", offset, limit)).getCategoryList();
		return categories == null ? new ArrayList<Category>() : categories;
	}

	/** The words most searched for. */
	public ArrayList<String> fetchHotKeywords() throws Exception {
		SearchHots hots = checked(biz.getSearchHots());
		return hots.getWordList() == null ? new ArrayList<String>() : hots.getWordList();
	}

	/** The item as the server now counts it (supports, the user's collection and purchase). */
	public CRSProfile fetchDetail(String contentId) throws Exception {
		return checked(biz.getDetail(contentId));
	}

	/** Gives the item a flower. */
	public void support(String contentId) throws Exception {
		checked(biz.supportVote(contentId));
	}

	/** Adds the item to the user's collection. */
	public void collect(String contentId, String title) throws Exception {
		checked(biz.postFavoriteRepository(contentId, title));
	}

	private static ArrayList<CRSProfile> profiles(ApiResult<CRSProfileList> result) throws Exception {
		ArrayList<CRSProfile> profiles = checked(result).getCrsProfileList();
		return profiles == null ? new ArrayList<CRSProfile>() : profiles;
	}

	private static <T> T checked(ApiResult<T> result) throws Exception {
		if (result == null || !result.isSuccess() || result.getData() == null) {
			throw new Exception(result == null ? "no reply" : result.getMessage());
		}
		return result.getData();
	}

	private static void checked(ResultEntity result) throws Exception {
		if (result == null || !result.isSuccess()) {
			throw new Exception(result == null ? "no reply" : result.getMessage());
		}
	}
}
