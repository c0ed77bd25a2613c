package com.melvenia.polychrome.service.impl;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.MyDIYCRS;
import com.melvenia.control.bean.MyDIYCRSList;
import com.melvenia.control.bean.MyFavoriteCRS;
import com.melvenia.control.bean.MyFavoriteCRSList;
import com.melvenia.control.bean.MyPaidCRS;
import com.melvenia.control.bean.MyPaidsCRSList;
import com.melvenia.control.bean.MySettingsCRS;
import com.melvenia.polychrome.bean.base.CaiXiangShowingObject;
import com.melvenia.polychrome.biz.defaultImpl.CaiXiangMySettingBiz;
import com.melvenia.polychrome.db.TableDao;
import com.melvenia.polychrome.db.helper.DatabaseHelper;
import com.melvenia.polychrome.ui.MyApp;
import com.melvenia.util.AppConfig;
import com.melvenia.util.ApiResult;
import com.melvenia.util.ResultEntity;

import java.util.ArrayList;

/**
 * The older person-centre screens' lists of the user's items: bought, collected and made (DIY),
 * one page each from CaiXiangMySettingBiz, and their deletion. A call the server refuses throws,
 * so a screen can show its retry panel.
 */
public class SettingsService {

	/** How many items one list asks for. */
	static final int PAGE_SIZE = 100;

	private final CaiXiangMySettingBiz biz = new CaiXiangMySettingBiz();

	/** The items the user has bought. */
	public ArrayList<CRSProfile> fetchMyCrsProfiles() throws Exception {
		ArrayList<CRSProfile> profiles = new ArrayList<CRSProfile>();
		ArrayList<MyPaidCRS> paids = checked(biz.getPaids(0, PAGE_SIZE)).getMyPaidCRSList();
		if (paids != null) {
			for (MyPaidCRS paid : paids) {
				profiles.add(paid.getCrsProfile());
			}
		}
		return profiles;
	}

	/** The items the user has collected. */
	public ArrayList<CRSProfile> fetchMyFavoriteProfiles() throws Exception {
		ArrayList<CRSProfile> profiles = new ArrayList<CRSProfile>();
		ArrayList<MyFavoriteCRS> favorites = checked(biz.getFavorite(0, PAGE_SIZE)).getMyFavoriteCRSList();
		if (favorites != null) {
			for (MyFavoriteCRS favorite : favorites) {
				profiles.add(favorite.getCrsProfile());
			}
		}
		return profiles;
	}

	/** Removes the items from the bought list, or else from the collected one. */
	public void deleteProfiles(ArrayList<CRSProfile> profiles, boolean bought) throws Exception {
		ArrayList<String> ids = new ArrayList<String>();
		for (CRSProfile profile : profiles) {
			ids.add(profile.getContentId());
		}
		checked(bought ? biz.deletePaidsRepository(ids) : biz.deleteFavoriteRepository(ids));
	}

	/** The user's own items. */
	public ArrayList<MyDIYCRS> fetchMyDiyCrsList() throws Exception {
		ArrayList<MyDIYCRS> diy = checked(biz.getDIY(0, PAGE_SIZE)).getMyDIYCRSList();
		return diy == null ? new ArrayList<MyDIYCRS>() : diy;
	}

	/** The user's own items, as profiles. */
	public ArrayList<CRSProfile> fetchMyDiyList() throws Exception {
		ArrayList<CRSProfile> profiles = new ArrayList<CRSProfile>();
		for (MyDIYCRS diy : fetchMyDiyCrsList()) {
			profiles.add(diy.getCrsProfile());
		}
		return profiles;
	}

	public void deleteDiyList(ArrayList<MyDIYCRS> items) throws Exception {
		ArrayList<String> ids = new ArrayList<String>();
		for (MyDIYCRS diy : items) {
			ids.add(diy.getContentId());
		}
		checked(biz.deleteDIYRepository(ids));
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

	// ---------------------------------------------------------------- PersonCallOtherActivity, PersonCallSinceShowActivity

	/** The content the user has set for others, count items from offset. */
	public ArrayList<MySettingsCRS> fetchMySettings(int offset, int count) throws Exception {
		ArrayList<MySettingsCRS> settings = checked(biz.getSelectMySettings(offset, count)).getMySettingsCRSList();
		return settings == null ? new ArrayList<MySettingsCRS>() : settings;
	}

	public void deleteMySettings(ArrayList<MySettingsCRS> settings) throws Exception {
		ArrayList<String> ids = new ArrayList<String>();
		for (MySettingsCRS setting : settings) {
			ids.add(setting.getContentId());
		}
		checked(biz.deleteMySetting(ids));
	}

	/**
	 * The user's content kept on the phone for showing on calls, newest first: show method "0" for
	 * every caller, "1" for the caller it names.
	 */
	public ArrayList<CaiXiangShowingObject> fetchShowingList(String showMethod) {
		ArrayList<CaiXiangShowingObject> list = null;
		if (AppConfig.getPhone() != null) {
			list = new TableDao<CaiXiangShowingObject>(new DatabaseHelper(MyApp.getInstance())).query(
					"show_method=? and uid=?", new String[] { showMethod, AppConfig.getPhone() }, " autoid desc");
		}
		return list == null ? new ArrayList<CaiXiangShowingObject>() : list;
	}
}
