/*
 * Wraps the shared CaiXiangDao for the signed-in user's content lists, and keeps a local table of
 * CaiXiangShowingObject rows. Every remote method reads the phone and password from AppConfig,
 * calls one dao method, swallows any exception, and returns null when the call fails, so callers
 * must null-check. The local rows carry uid set to the current phone. Rows with show_method "1"
 * are tied to one number in missdn, and rows with "0" are default rows. The update methods insert
 * only entries whose file is already downloaded and not yet stored, and the select methods read
 * those rows back.
 */
package com.melvenia.polychrome.biz.defaultImpl;

import com.melvenia.polychrome.db.TableDao;
import com.melvenia.polychrome.db.helper.DatabaseHelper;
import com.melvenia.polychrome.ui.MyApp;
import com.melvenia.polychrome.bean.base.Buddies;
import com.melvenia.control.bean.BuddySettingsCRS;
import com.melvenia.control.bean.BuddySettingsCRSList;
import com.melvenia.polychrome.bean.base.CRSInfo;
import com.melvenia.control.bean.CRSProfileList;
import com.melvenia.polychrome.bean.base.CaiXiangShowingObject;
import com.melvenia.control.bean.ContentIdList;
import com.melvenia.control.bean.MyDIYCRSList;
import com.melvenia.control.bean.MyFavoriteCRSList;
import com.melvenia.polychrome.bean.base.MyGiftsCRSList;
import com.melvenia.control.bean.MyPaidCRS;
import com.melvenia.control.bean.MyPaidsCRSList;
import com.melvenia.polychrome.bean.base.MyPresentsCRSList;
import com.melvenia.polychrome.bean.base.MySettingsCRSList;
import com.melvenia.polychrome.bean.base.RepositoryInfo;
import com.melvenia.polychrome.dao.httpImpl.CaiXiangDao;
import com.melvenia.polychrome.service.CrsFileChecker;
import com.melvenia.util.ApiResult;
import com.melvenia.util.AppConfig;
import com.melvenia.util.ResultEntity;

import java.util.ArrayList;

public class CaiXiangMySettingBiz {

	/**
	 * Filled by the constructor with the CaiXiangDao singleton; every remote method below calls
	 * through it.
	 */
	private CaiXiangDao dao = null;

	public CaiXiangMySettingBiz() {
		super();
		dao = CaiXiangDao.getInstance();
	}

	/**
	 * Asks for the "today" profile list with both filter arguments empty, passing the page number
	 * and size through unchanged.
	 */
	public ApiResult<CRSProfileList> getTodayCRSProfileList(int pagenum,
			int pagesize) {
		ApiResult<CRSProfileList> crsProfileList = null;
		try {
			crsProfileList = dao.getCRSProfileList(AppConfig.getPhone(),
					"today", "", "", pagenum, pagesize);
		} catch (Exception e) {
		}
		return crsProfileList;
	}

	public ApiResult<RepositoryInfo> getInfo() {
		ApiResult<RepositoryInfo> info = null;
		try {
			info = dao.info(AppConfig.getPhone(),
					AppConfig.getPassword());
		} catch (Exception e) {
		}
		return info;

	}

	/**
	 * Unlike its neighbours, this call passes the password first and the phone second.
	 */
	public ApiResult<MySettingsCRSList> getSelectMySettings(int pagenum,
			int pagesize) {
		ApiResult<MySettingsCRSList> list = null;
		try {
			list = dao.selectMySettings(AppConfig.getPassword(), AppConfig.getPhone(), pagenum,
					pagesize);
		} catch (Exception e) {
		}
		return list;
	}

	public ApiResult<BuddySettingsCRSList> getBuddySettings(int pagenum,
			int pagesize) {
		ApiResult<BuddySettingsCRSList> list = null;
		try {
			list = dao.buddysettings(AppConfig.getPhone(),
					AppConfig.getPassword(), pagenum, pagesize);
		} catch (Exception e) {
		}
		return list;
	}

	/**
	 * Single-id removal uses dao.mySetting with an empty last argument, while the list overload
	 * below uses deleteMul.
	 */
	public ResultEntity deleteMySetting(String cid) {
		ResultEntity entity = null;
		try {
			entity = dao.mySetting(AppConfig.getPhone(),
					AppConfig.getPassword(), cid, "");
		} catch (Exception e) {
		}
		return entity;
	}

	public ApiResult<MyPaidsCRSList> getPaids(int pagenum, int pagesize) {
		ApiResult<MyPaidsCRSList> list = null;
		try {
			list = dao.paids(AppConfig.getPhone(),
					AppConfig.getPassword(), pagenum, pagesize);
		} catch (Exception e) {
		}
		return list;
	}

	/**
	 * The single-id repository deletions differ only in the category string they pass: "paids"
	 * here, "diy" and "favorite" below.
	 */
	public ResultEntity deletePaidsRepository(String cid) {
		ResultEntity entity = null;
		try {
			entity = dao.deleteRepository(AppConfig.getPhone(),
					AppConfig.getPassword(), "paids", cid);
		} catch (Exception e) {
		}
		return entity;
	}

	public ApiResult<MyDIYCRSList> getDIY(int pagenum, int pagesize) {
		ApiResult<MyDIYCRSList> list = null;
		try {
			list = dao.diy(AppConfig.getPhone(),
					AppConfig.getPassword(), pagenum, pagesize);
		} catch (Exception e) {
		}
		return list;
	}

	public ResultEntity deleteDIYRepository(String cid) {
		ResultEntity entity = null;
		try {
			entity = dao.deleteRepository(AppConfig.getPhone(),
					AppConfig.getPassword(), "diy", cid);
		} catch (Exception e) {
		}
		return entity;
	}

	public ApiResult<MyFavoriteCRSList> getFavorite(int pagenum, int pagesize) {
		ApiResult<MyFavoriteCRSList> list = null;
		try {
			list = dao.favorite(AppConfig.getPhone(),
					AppConfig.getPassword(), pagenum, pagesize);
		} catch (Exception e) {
		}
		return list;
	}

	public ResultEntity deleteFavoriteRepository(String cid) {
		ResultEntity entity = null;
		try {
			entity = dao.deleteRepository(AppConfig.getPhone(),
					AppConfig.getPassword(), "favorite", cid);
		} catch (Exception e) {
		}
		return entity;
	}

	public ApiResult<MyPresentsCRSList> getPresents(int pagenum, int pagesize) {
		ApiResult<MyPresentsCRSList> list = null;
		try {
			list = dao.presents(AppConfig.getPhone(),
					AppConfig.getPassword(), pagenum, pagesize);
		} catch (Exception e) {
		}
		return list;
	}

	public ApiResult<MyGiftsCRSList> getGifts(int pagenum, int pagesize) {
		ApiResult<MyGiftsCRSList> list = null;
		try {
			list = dao.gifts(AppConfig.getPhone(),
					AppConfig.getPassword(), pagenum, pagesize);
		} catch (Exception e) {
		}
		return list;
	}

	/**
	 * Always scoped to "mysettings"; aim is passed to the dao as given.
	 */
	public ApiResult<Buddies> getBuddies(String aim, int pagenum, int pagesize) {
		ApiResult<Buddies> list = null;
		try {
			list = dao.buddies(AppConfig.getPhone(),
					AppConfig.getPassword(), "mysettings", aim, pagenum, pagesize);
		} catch (Exception e) {
		}
		return list;
	}

	/**
	 * The ids are turned into one request body by ContentIdList.getRelevanceRequest and removed in
	 * a single deleteMul call under "mysettings"; the paids, diy and favorite overloads follow the
	 * same path.
	 */
	public ResultEntity deleteMySetting(ArrayList<String> contentIdlist) {
		ResultEntity entity = null;
		try {
			entity = dao.deleteMul(AppConfig.getPhone(),
					AppConfig.getPassword(), "mysettings", ContentIdList.getRelevanceRequest(contentIdlist));
		} catch (Exception e) {
		}
		return entity;
	}

	public ResultEntity deletePaidsRepository(ArrayList<String> contentIdlist) {
		ResultEntity entity = null;
		try {
			entity = dao.deleteMul(AppConfig.getPhone(),
					AppConfig.getPassword(), "paids", ContentIdList.getRelevanceRequest(contentIdlist));
		} catch (Exception e) {
		}
		return entity;
	}

	public ResultEntity deleteDIYRepository(ArrayList<String> contentIdlist) {
		ResultEntity entity = null;
		try {
			entity = dao.deleteMul(AppConfig.getPhone(),
					AppConfig.getPassword(), "diy", ContentIdList.getRelevanceRequest(contentIdlist));
		} catch (Exception e) {

		}
		return entity;
	}

	public ResultEntity deleteFavoriteRepository(
			ArrayList<String> contentIdlist) {
		ResultEntity entity = null;
		try {
			entity = dao.deleteMul(AppConfig.getPhone(),
					AppConfig.getPassword(), "favorite", ContentIdList.getRelevanceRequest(contentIdlist));
		} catch (Exception e) {
		}
		return entity;
	}

	/**
	 * Takes the buddy number first, then the password and phone, and returns null if the request
	 * throws.
	 */
	public ApiResult<CRSInfo> display(String buddy) {
		ApiResult<CRSInfo> result = null;
		try {
			result = dao.display(buddy, AppConfig
					.getPassword(), AppConfig.getPhone());
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * If user data is not loaded, getUserData only starts a background thread, so on this call the
	 * phone may still be empty and the empty object returned.
	 */
	public CaiXiangShowingObject select(String msisdn) {
		if(!AppConfig.isUserDataLoaded())
			new CaiXiangUserDataBiz().getUserData();
		CaiXiangShowingObject object = new CaiXiangShowingObject();
		// With no phone, a new empty object is returned, never null.
		if (AppConfig.getPhone() == null
				|| AppConfig.getPhone().equals("")) {
			return object;
		} else {
			try {
				DatabaseHelper dbHelper = new DatabaseHelper(
						MyApp.getInstance());
				TableDao<CaiXiangShowingObject> dao = new TableDao<CaiXiangShowingObject>(dbHelper);
				// Sorting by autoid descending makes get(0) the most recently inserted per-number
				// row for this user.
				ArrayList<CaiXiangShowingObject> showListinfo = dao.query("missdn=? and show_method=? and uid=?", new String[]{msisdn,"1",AppConfig.getPhone()}," autoid desc");
				if (showListinfo != null && showListinfo.size() > 0) {
					object = showListinfo.get(0);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return object;
	}
	/**
	 * Each entry has its own try, so one entry that throws (for example, a null crs profile) is
	 * skipped and the rest still run. An entry is stored only when CrsFileChecker reports its
	 * hi-fi file as downloaded and hasShowing finds no row with the same number, content id and
	 * greeting. Existing rows for that number are kept, so one number can hold several rows;
	 * select(msisdn) returns the newest.
	 */
	public void update_showing(ArrayList<BuddySettingsCRS> list) {
		try {
			if(list!=null&&list.size()>0){
	
			DatabaseHelper dbHelper = new DatabaseHelper(
					MyApp.getInstance());
			TableDao<CaiXiangShowingObject> dao = new TableDao<CaiXiangShowingObject>(dbHelper);
			
			for(int i=0;i<list.size();i++){
				if(list.get(i)!=null){
					try {
						CrsFileChecker crsFileChecker=new CrsFileChecker();
						boolean inserted;
						// The phone check comes after the file check, and hasShowing runs its own
						// query for each entry that gets this far.
						if(crsFileChecker.isFileDownloaded(list.get(i).getCrsProfile().getHiFiUrl())&&AppConfig.getPhone()!=null&&!AppConfig.getPhone().equals("")&&!hasShowing(list.get(i).getBuddyMsisdn(),list.get(i).getContentId(),list.get(i).getGreeting())){
							CaiXiangShowingObject object=new CaiXiangShowingObject();
							object.setCid(list.get(i).getContentId());
							object.setUrl(list.get(i).getCrsProfile().getHiFiUrl());
							object.setGreeting(list.get(i).getGreeting());
							object.setSetDate(list.get(i).getSetDate());
							object.setGuoQiDate(list.get(i).getCrsProfile().getExpire());
							object.setMissdn(list.get(i).getBuddyMsisdn());
							object.setShow_method("1");
							object.setUid(AppConfig.getPhone());
							inserted=dao.insert(object);
							String logString="新增一条设置信息"+inserted;
							AppConfig.isLogEnabled();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			
		}
		} catch (Exception e) {
		}
		
	}

	/**
	 * Returns true only when a show_method "1" row matches number, cid, greeting and uid. It
	 * returns false with no phone or on any exception, which lets update_showing go on to insert.
	 */
	public Boolean hasShowing(String msisdn, String cid, String greeting) {
		try {
			if (AppConfig.getPhone() == null
					|| AppConfig.getPhone().equals("")) {
				return false;
			} else {
				DatabaseHelper dbHelper = new DatabaseHelper(
						MyApp.getInstance());
				TableDao<CaiXiangShowingObject> dao = new TableDao<CaiXiangShowingObject>(dbHelper);
				ArrayList<CaiXiangShowingObject> showListinfo = dao.query("missdn=? and cid=? and greeting=? and show_method=? and uid=?", new String[]{msisdn,cid,greeting,"1",AppConfig.getPhone()},null);
				if (showListinfo != null&&showListinfo.size()>0) {
					return true;
				}else {
					return false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Unlike the list overload, this one does no download check. It first removes every
	 * show_method "1" row for msisdn, so after a successful insert that number has exactly this
	 * one row. A null getContent() throws, and the exception is printed and swallowed.
	 */
	public void update_showing(CRSInfo info, String msisdn) {
		try {
			if(info!=null&&(AppConfig.getPhone()!=null&&!AppConfig.getPhone().equals(""))&&!hasShowing(msisdn,info.getContent().getCid(),info.getGreeting())){
				DatabaseHelper dbHelper = new DatabaseHelper(
						MyApp.getInstance());
				TableDao<CaiXiangShowingObject> dao = new TableDao<CaiXiangShowingObject>(dbHelper);
				delete(msisdn);
				CaiXiangShowingObject object=new CaiXiangShowingObject();
				object.setCid(info.getContent().getCid());
				object.setUrl(info.getContent().getUrl());
				object.setGreeting(info.getGreeting());
				object.setMissdn(msisdn);
				object.setShow_method("1");
				object.setUid(AppConfig.getPhone());
				boolean inserted=dao.insert(object);
				String logString="挂断后新增一条设置信息"+inserted+object.getUrl();
				AppConfig.isLogEnabled();
			}else{
				AppConfig.isLogEnabled();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}

	/**
	 * Removes only per-number rows (show_method "1") for the current user; with no phone it does
	 * nothing.
	 */
	public void delete(String telPhone) {
		try {
			if (AppConfig.getPhone() == null
					|| AppConfig.getPhone().equals("")) {
			} else {
				DatabaseHelper dbHelper = new DatabaseHelper(
						MyApp.getInstance());
				TableDao<CaiXiangShowingObject> dao = new TableDao<CaiXiangShowingObject>(dbHelper);
				int deletedCount = dao.delete(" missdn=? and show_method=? and uid=?",
						new String[] { telPhone,"1", AppConfig.getPhone() });
				if (deletedCount > 0) {
					AppConfig.isLogEnabled();
				}else {
					AppConfig.isLogEnabled();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
	
	}

	
	//默认展示部分
	
	public CaiXiangShowingObject select() {
		// Picks one default row (show_method "0") of the current user at random. It returns an
		// empty object when there is no phone, no row, or the query fails.
		CaiXiangShowingObject object = new CaiXiangShowingObject();
		if (AppConfig.getPhone() == null
				|| AppConfig.getPhone().equals("")) {
			return object;
		} else {
			try {
				DatabaseHelper dbHelper = new DatabaseHelper(
						MyApp.getInstance());
				TableDao<CaiXiangShowingObject> dao = new TableDao<CaiXiangShowingObject>(dbHelper);
				ArrayList<CaiXiangShowingObject> showListinfo = dao.query(" show_method=? and uid=?", new String[]{"0",AppConfig.getPhone()}," autoid desc");
				
				if (showListinfo != null && showListinfo.size() > 0) {
					String sizeLog = "showListinfo.size()="+showListinfo.size();
					AppConfig.isLogEnabled();
					// Math.random() is in [0,1), so the truncated product stays in 0..size-1; for
					// example, size 3 and 0.7 give 2.1, which truncates to 2.
					int index = (int)(Math.random()*showListinfo.size());
					String indexLog = "index="+index;
					AppConfig.isLogEnabled();
					object = showListinfo.get(index);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return object;
	}

	/**
	 * Same pattern as update_showing, but for default rows. Missdn and uid are both the user's
	 * phone, no greeting or dates are stored, and duplicates are detected by content id alone
	 * through hasDefaultShowing.
	 */
	public void updateDefaultshowing(ArrayList<MyPaidCRS> list) {
		try {
			if(list!=null&&list.size()>0){
	
			DatabaseHelper dbHelper = new DatabaseHelper(
					MyApp.getInstance());
			TableDao<CaiXiangShowingObject> dao = new TableDao<CaiXiangShowingObject>(dbHelper);
			
			for(int i=0;i<list.size();i++){
				if(list.get(i)!=null){
					try {
						CrsFileChecker crsFileChecker=new CrsFileChecker();
						boolean inserted;
						if(crsFileChecker.isFileDownloaded(list.get(i).getCrsProfile().getHiFiUrl())&&AppConfig.getPhone()!=null&&!AppConfig.getPhone().equals("")&&!hasDefaultShowing(list.get(i).getContentId())){
							
							CaiXiangShowingObject object=new CaiXiangShowingObject();
							object.setCid(list.get(i).getContentId());
							object.setUrl(list.get(i).getCrsProfile().getHiFiUrl());
							object.setMissdn(AppConfig.getPhone());
							object.setShow_method("0");
							object.setUid(AppConfig.getPhone());
							inserted=dao.insert(object);
							String logString="新增一条自展示设置信息"+inserted+object.getUrl();
							AppConfig.isLogEnabled();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
			}
			
		}
		} catch (Exception e) {
		}
		
	}
	
	/**
	 * Looks for default rows by content id and uid only; with no phone or on any exception it
	 * returns false.
	 */
	public Boolean hasDefaultShowing(String cid) {
		try {
			if (AppConfig.getPhone() == null
					|| AppConfig.getPhone().equals("")) {
				return false;
			} else {
				DatabaseHelper dbHelper = new DatabaseHelper(
						MyApp.getInstance());
				TableDao<CaiXiangShowingObject> dao = new TableDao<CaiXiangShowingObject>(dbHelper);
				ArrayList<CaiXiangShowingObject> showListinfo = dao.query("cid=? and show_method=? and uid=?", new String[]{cid,"0",AppConfig.getPhone()},null);
				if (showListinfo != null&&showListinfo.size()>0) {
					return true;
				}else {
					return false;
				}
			}
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Deletes default rows one content id at a time and skips null or empty ids. A null list
	 * throws inside the try and is silently ignored.
	 */
	public void delete(ArrayList<String> li_cids) {
		try {
			if (AppConfig.getPhone() == null
					|| AppConfig.getPhone().equals("")) {
			} else {
				DatabaseHelper dbHelper = new DatabaseHelper(
						MyApp.getInstance());
				TableDao<CaiXiangShowingObject> dao = new TableDao<CaiXiangShowingObject>(dbHelper);
				for(int i=0;i<li_cids.size();i++){
					if(li_cids.get(i)!=null&&!li_cids.get(i).equals("")){
						int deletedCount = dao.delete(" cid=? and show_method=? and uid=?",
								new String[] { li_cids.get(i),"0", AppConfig.getPhone() });
						AppConfig.isLogEnabled();
					}
				}
			}
		} catch (Exception e) {

		}
	
	
	}

	
}
