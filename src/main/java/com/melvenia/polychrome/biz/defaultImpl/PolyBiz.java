/*
 * PolyBiz connects callers to two data sources: remote calls through the shared PolyDao instance,
 * and local tables reached through a TableDao built over a table helper. Each remote method passes
 * its arguments on, adding AppConfig.getUserId() where the call is user-scoped, and catches
 * connect, socket, protocol, IO, runtime and JSON exceptions. In those cases the method returns
 * null, so callers must null-check every result. Each local method builds a fresh helper and
 * TableDao from the stored Context, and the PolyInfo table is split into groups by a type column
 * holding "0", "1" or "2". updateSinceShowInfo stores caller numbers with a leading "86" removed,
 * and selectShowImageUrl strips prefixes before matching on mobilenum, so the two must agree on
 * number format.
 */
package com.melvenia.polychrome.biz.defaultImpl;

import android.content.Context;

import com.melvenia.polychrome.db.table.PolyInfoDbHelper;
import com.melvenia.polychrome.db.table.ShowInfoDbHelper;
import com.melvenia.polychrome.db.table.SinceShowDbHelper;
import com.melvenia.polychrome.db.TableDao;
import com.melvenia.polychrome.bean.poly.MyPolychromeAccount;
import com.melvenia.polychrome.bean.poly.PolyChromeSetInformation;
import com.melvenia.polychrome.bean.poly.PolyCollectList;
import com.melvenia.polychrome.bean.poly.PolyInfo;
import com.melvenia.polychrome.bean.poly.PolyListInfo;
import com.melvenia.polychrome.bean.poly.PolySettingInfo;
import com.melvenia.polychrome.bean.poly.PolyShowList;
import com.melvenia.polychrome.bean.poly.ShowInfo;
import com.melvenia.polychrome.bean.poly.SinceShow;
import com.melvenia.polychrome.bean.poly.SinceShowList;
import com.melvenia.polychrome.bean.poly.TopicListInfo;
import com.melvenia.polychrome.bean.poly.TypeListInfo;
import com.melvenia.polychrome.dao.httpImpl.PolyDao;
import com.melvenia.util.ResultEntity;
import com.melvenia.util.ApiResult;
import com.melvenia.util.AppConfig;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

//配置等业务
public class PolyBiz {
	/**
	 * Taken from PolyDao.getInstance(), so every PolyBiz shares the same remote access object.
	 */
	private PolyDao polyDao = null;
	/**
	 * Only the database methods use this; every one of them passes it to a new helper on each
	 * call.
	 */
	private Context context = null;

	public PolyBiz(Context context) {
		this.context = context;
		this.polyDao = PolyDao.getInstance();
	}

	/***
	 * 查询内容接口
	 */
	public ApiResult<PolyListInfo> searchContents(String keyword, String offset,
			String limit) {
		// Stays null if the call throws any of the caught exceptions, and that null is what the
		// caller receives.
		ApiResult<PolyListInfo> ret = null;
		try {
			// keyword, offset and limit are passed on as strings without any parsing or range
			// check here.
			ret = this.polyDao.searchContents(keyword, offset, limit);
		} catch (ConnectTimeoutException | SocketTimeoutException e) {
		} catch (ClientProtocolException e) {
		} catch (IOException | RuntimeException | JSONException e) {
		}
		return ret;
	}

	/**
	 * Same forwarding pattern as searchContents; the result is null on timeout, protocol, IO,
	 * runtime or JSON failure.
	 */
	public ApiResult<TypeListInfo> queryPolyChromeTypeList(String offset,
			String limit) {
		ApiResult<TypeListInfo> ret = null;
		try {
			ret = this.polyDao.queryPolyChromeTypeList(offset, limit);
			} catch (ConnectTimeoutException | SocketTimeoutException e) {
			} catch (ClientProtocolException e) {
			} catch (IOException | RuntimeException | JSONException e) {
			}
		return ret;
	}

	/**
	 * offset and limit are forwarded unchanged; the result is null on any caught failure.
	 */
	public ApiResult<PolyListInfo> queryPolyChromeListByHot(String offset,
			String limit) {
		ApiResult<PolyListInfo> ret = null;
		try {
			ret = this.polyDao.queryPolyChromeListByHot(offset, limit);
			} catch (ConnectTimeoutException | SocketTimeoutException e) {
			} catch (ClientProtocolException e) {
			} catch (IOException | RuntimeException | JSONException e) {
			}
		return ret;
	}

	/**
	 * Unlike most list queries in this class, this one takes no filter argument and no user id.
	 */
	public ApiResult<TopicListInfo> queryTopicList(String offset, String limit) {
		ApiResult<TopicListInfo> ret = null;
		try {
			ret = this.polyDao.queryTopicList(offset, limit);
			} catch (ConnectTimeoutException | SocketTimeoutException e) {
			} catch (ClientProtocolException e) {
			} catch (IOException | RuntimeException | JSONException e) {
			}
		
		return ret;
	}

	/**
	 * topicId is passed through as given; a failed request yields null rather than an exception.
	 */
	public ApiResult<PolyListInfo> queryPolyChromeListByTopic(String topicId,
			String offset, String limit) {
		ApiResult<PolyListInfo> ret = null;
		try {
			ret = this.polyDao.queryPolyChromeListByTopic(topicId, offset, limit);
			} catch (ConnectTimeoutException | SocketTimeoutException e) {
			} catch (ClientProtocolException e) {
			} catch (IOException | RuntimeException | JSONException e) {
			}
		return ret;
	}

	/**
	 * Same wrapping as the other paged queries; the result is null on any caught failure.
	 */
	public ApiResult<PolyListInfo> queryRecomList(String offset, String limit) {
		ApiResult<PolyListInfo> ret = null;
		try {
			ret = this.polyDao.queryRecomList(offset, limit);
			} catch (ConnectTimeoutException | SocketTimeoutException e) {
			} catch (ClientProtocolException e) {
			} catch (IOException | RuntimeException | JSONException e) {
			}
		return ret;
	}

	/**
	 * Works like queryPolyChromeListByTopic, but filters by typeId.
	 */
	public ApiResult<PolyListInfo> queryPolyChromeListByType(String typeId,
			String offset, String limit) {
		ApiResult<PolyListInfo> ret = null;
		try {
			ret = this.polyDao.queryPolyChromeListByType(typeId, offset, limit);
			} catch (ConnectTimeoutException | SocketTimeoutException e) {
			} catch (ClientProtocolException e) {
			} catch (IOException | RuntimeException | JSONException e) {
			}
		return ret;
	}

	/**
	 * Sends only polyId, whereas addUserFavor also sends the current user id from AppConfig.
	 */
	public ResultEntity delUserFavor(String polyId) {
		ResultEntity ret = null;
		try {
			ret = this.polyDao.delUserFavor(polyId);
		} catch (ConnectTimeoutException | SocketTimeoutException e) {
		} catch (ClientProtocolException e) {
		} catch (IOException | RuntimeException | JSONException e) {
		}
		return ret;
	}

	/**
	 * The user id is read from AppConfig at call time, so it reflects whoever is signed in when
	 * the call is made.
	 */
	public ApiResult<String> addUserFavor(String polyId) {
		ApiResult<String> ret = null;
		try {
			ret = this.polyDao.addUserFavor(polyId, AppConfig.getUserId());
			} catch (ConnectTimeoutException | SocketTimeoutException e) {
			} catch (ClientProtocolException e) {
			} catch (IOException | RuntimeException | JSONException e) {
			}
		return ret;
	}

	/**
	 * The server call receives both the polyId and the current user id.
	 */
	public ApiResult<PolySettingInfo> queryPolyChromeInfo(String polyId) {
		ApiResult<PolySettingInfo> ret = null;
		try {
			String printUrl="用户ID：==="+AppConfig.getUserId();
			AppConfig.logDebug();
			ret = this.polyDao.queryPolyChromeInfo(polyId, AppConfig.getUserId());
			} catch (ConnectTimeoutException | SocketTimeoutException e) {
			} catch (ClientProtocolException e) {
			} catch (IOException | RuntimeException | JSONException e) {
			}
		return ret;
	}

	/**
	 * All five config strings go to the DAO unchanged, with the user id appended as the last
	 * argument.
	 */
	public ApiResult<PolyChromeSetInformation> setPolyChromeConfig(String polyid,
			String songlist, String scene, String contents, String playtype) {
		ApiResult<PolyChromeSetInformation> ret = null;
		try {
			ret = this.polyDao.setPolyChromeConfig(polyid, songlist, scene, contents,
					playtype,AppConfig.getUserId());
			} catch (ConnectTimeoutException | SocketTimeoutException e) {
			} catch (ClientProtocolException e) {
			} catch (IOException | RuntimeException | JSONException e) {
			}
		return ret;
	}

	/**
	 * Lists the favourites of the current AppConfig user, paged by the offset and limit strings.
	 */
	public ApiResult<PolyCollectList> queryUserFavorList(String offset,
			String limit) {
		ApiResult<PolyCollectList> ret = null;
		try {
			ret = this.polyDao.queryUserFavorList(AppConfig.getUserId(), offset,
					limit);
			} catch (ConnectTimeoutException | SocketTimeoutException e) {
			} catch (ClientProtocolException e) {
			} catch (IOException | RuntimeException | JSONException e) {
			}
		return ret;
	}

	/**
	 * Takes no arguments; the list is scoped only by the current user id.
	 */
	public ApiResult<PolyShowList> queryPolyChromeList() {
		ApiResult<PolyShowList> ret = null;
		try {
			ret = this.polyDao.queryPolyChromeList(AppConfig.getUserId());
			} catch (ConnectTimeoutException | SocketTimeoutException e) {
			} catch (ClientProtocolException e) {
			} catch (IOException | RuntimeException | JSONException e) {
			}
		return ret;
	}

	/**
	 * Sends only polyId; a failed request yields null, not a ResultEntity.
	 */
	public ResultEntity delPolyChrome(String polyId) {
		ResultEntity ret = null;
		try {
			ret = this.polyDao.delPolyChrome(polyId);
			} catch (ConnectTimeoutException | SocketTimeoutException e) {
			} catch (ClientProtocolException e) {
			} catch (IOException | RuntimeException | JSONException e) {
			}
		return ret;
	}
	
	
	
//数据库操作
	public ArrayList<PolyInfo> getMyPloyInfoList() {
		// Returns the type "0" rows, newest createtime first.
		PolyInfoDbHelper polyHelper = new PolyInfoDbHelper(this.context);
		TableDao<PolyInfo> tableDao = new TableDao<PolyInfo>(polyHelper);
		ArrayList<PolyInfo> list = tableDao.query(
				"type=0", null, "createtime desc"
				);
		
		
		return list;
	}
	
	/**
	 * Inserts polyInfo with whatever type it already carries; nothing here forces a type, unlike
	 * the collect and DIY inserts.
	 */
	public Boolean insertPloyInfoList(PolyInfo polyInfo) {
		PolyInfoDbHelper polyHelper = new PolyInfoDbHelper(this.context);
		TableDao<PolyInfo> tableDao = new TableDao<PolyInfo>(polyHelper);
		return tableDao.insert(polyInfo);
	}
	
	/**
	 * Replaces the whole type "0" group: every existing type "0" row is deleted before the list is
	 * inserted. An empty list therefore just clears the group, and a null list throws only after
	 * the delete has already run.
	 */
	public void updatePolyInfoList(ArrayList<PolyInfo> polyInfos) {
		PolyInfoDbHelper polyHelper = new PolyInfoDbHelper(this.context);
		TableDao<PolyInfo> tableDao = new TableDao<PolyInfo>(polyHelper);
		tableDao.delete(
				" type=?", new String[] { "0" });
		for (int i = 0; i < polyInfos.size(); i++) {
			PolyInfo polyInfo=polyInfos.get(i);
			// Sets the caller's own object to "0" before inserting it, so the caller sees the
			// change too.
			polyInfo.type="0";
			 tableDao.insert(polyInfo);
		}
		
	}
	
	/**
	 * Deletes by polyid only within type "0", so the same polyid stored as a collect or DIY row is
	 * left alone.
	 */
	public void delPolyInfoList(ArrayList<PolyInfo> polyInfos) {
		PolyInfoDbHelper polyHelper = new PolyInfoDbHelper(this.context);
		TableDao<PolyInfo> tableDao = new TableDao<PolyInfo>(polyHelper);
		
		for (int i = 0; i < polyInfos.size(); i++) {
			
			tableDao.delete("polyid=? and type=?",  
					new String[] { polyInfos.get(i).polyid,"0" });
		}
		
	}
	
	/**
	 * The collect group is type "1" and is sorted by set_time, not createtime.
	 */
	public ArrayList<PolyInfo> getCollectPloyInfoList() {
		PolyInfoDbHelper polyHelper = new PolyInfoDbHelper(this.context);
		TableDao<PolyInfo> tableDao = new TableDao<PolyInfo>(polyHelper);
		ArrayList<PolyInfo> list = tableDao.query("type=1", null,
				"set_time desc");
		
		return list;
	}
	
	/**
	 * Forces type "1" on the passed object before the insert, overwriting any type the caller set.
	 */
	public Boolean insertCollectPloyInfoList(PolyInfo polyInfo) {
		PolyInfoDbHelper polyHelper = new PolyInfoDbHelper(this.context);
		TableDao<PolyInfo> tableDao = new TableDao<PolyInfo>(polyHelper);
		polyInfo.type="1";
		return tableDao.insert(polyInfo);
	}
	
	/**
	 * Same delete-then-insert replacement as updatePolyInfoList, applied to the type "1" group.
	 */
	public void updateCollectPolyInfoList(ArrayList<PolyInfo> polyInfos) {
		PolyInfoDbHelper polyHelper = new PolyInfoDbHelper(this.context);
		TableDao<PolyInfo> tableDao = new TableDao<PolyInfo>(polyHelper);
		tableDao.delete(
				"type=?", new String[] { "1" });
		for (int i = 0; i < polyInfos.size(); i++) {
			PolyInfo polyInfo=polyInfos.get(i);
			polyInfo.type="1";
			 tableDao.insert(polyInfo);
		}
		
	}
	
	/**
	 * Removes each listed polyid only from the type "1" group.
	 */
	public void delCollectPolyInfoList(ArrayList<PolyInfo> polyInfos) {
		PolyInfoDbHelper polyHelper = new PolyInfoDbHelper(this.context);
		TableDao<PolyInfo> tableDao = new TableDao<PolyInfo>(polyHelper);
		
		for (int i = 0; i < polyInfos.size(); i++) {
			
			tableDao.delete("polyid=? and type=?",  
					new String[] { polyInfos.get(i).polyid,"1" });
		}
		
	}
	
	/**
	 * Removes every show row for the poly, across all contacts and times.
	 */
	public void delShowInfo(String polyid) {
		ShowInfoDbHelper polyHelper = new ShowInfoDbHelper(this.context);
		TableDao<ShowInfo> tableDao = new TableDao<ShowInfo>(polyHelper);
		tableDao.delete("polyid=? ",  
				new String[] { polyid });
	}
	/**
	 * Narrower overload: only rows matching both polyid and showid are deleted.
	 */
	public void delShowInfo(String polyid,String showid) {
		ShowInfoDbHelper polyHelper = new ShowInfoDbHelper(this.context);
		TableDao<ShowInfo> tableDao = new TableDao<ShowInfo>(polyHelper);
		tableDao.delete("polyid=? And showid=? ",  
				new String[] { polyid,showid });
	}
	/**
	 * Clears every show row linked to one contact.
	 */
	public void delContactShowInfo(String contactId) {
		ShowInfoDbHelper polyHelper = new ShowInfoDbHelper(this.context);
		TableDao<ShowInfo> tableDao = new TableDao<ShowInfo>(polyHelper);
		tableDao.delete("contactid=? ",  
				new String[] { contactId });
	}
	
	
	
	/**
	 * begintime and endtime must match the stored strings exactly, so a time stored in a different
	 * format will not match.
	 */
	public void delShowInfo(String contactId,String beginTime,String endTime) {
		ShowInfoDbHelper polyHelper = new ShowInfoDbHelper(this.context);
		TableDao<ShowInfo> tableDao = new TableDao<ShowInfo>(polyHelper);
		tableDao.delete("contactid=? and begintime=? and endtime=?",  
				new String[] { contactId,beginTime,endTime });
	}
	/**
	 * Deletes by showid alone, regardless of poly or contact.
	 */
	public void delShowIdShowInfo(String showId) {
		ShowInfoDbHelper polyHelper = new ShowInfoDbHelper(this.context);
		TableDao<ShowInfo> tableDao = new TableDao<ShowInfo>(polyHelper);
		tableDao.delete(" showid=? ",  
				new String[] { showId });
	}
	/**
	 * Returns true only if the query gives a non-null, non-empty list; the sort order does not
	 * affect the result.
	 */
	public Boolean hasShowIdShowInfo(String showId) {
		Boolean isHave=false;
		ShowInfoDbHelper tableHelper = new ShowInfoDbHelper(this.context);
		TableDao<ShowInfo> tableDao = new TableDao<ShowInfo>(tableHelper);
		ArrayList<ShowInfo> showInfo=	tableDao.query(" showid = ? ", 
				new String[] {showId},
				" set_time desc");
		if (showInfo != null && showInfo.size()>0) {
			isHave=true;
		}else {
			isHave=false;
		}
		
		return isHave;
	}
	
	/**
	 * A null where clause deletes every show row, so the table afterwards holds exactly the given
	 * list.
	 */
	public void updateShowInfo(ArrayList<ShowInfo> showInfos) {
		ShowInfoDbHelper polyHelper = new ShowInfoDbHelper(this.context);
		TableDao<ShowInfo> tableDao = new TableDao<ShowInfo>(polyHelper);
		tableDao.delete(null,  
				null);
		for (int i = 0; i < showInfos.size(); i++) {
			ShowInfo showInfo=showInfos.get(i);
			 tableDao.insert(showInfo);
		}
	}
	
	/**
	 * Picks the show row whose time window contains the current time, for one contact.
	 */
	public ShowInfo selectShowInfo(String contactId) {
		ShowInfoDbHelper tableHelper = new ShowInfoDbHelper(this.context);
		TableDao<ShowInfo> tableDao = new TableDao<ShowInfo>(tableHelper);
		// Times are compared as "HH:mm" strings, so stored begintime and endtime values must be
		// zero-padded. For example, at 09:05 a row from "09:00" to "18:00" matches, because
		// "09:00" <= "09:05" <= "18:00" in string order. A window whose endtime is earlier than
		// its begintime, such as "22:00"–"06:00", matches no time.
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		Date date = new Date();  
		String time = sdf.format(date); 
		ArrayList<ShowInfo> showInfo=	tableDao.query("contactid=? and begintime<= ? and endtime>= ?", 
				new String[] { contactId,time,time },
				" createtime desc");
		ShowInfo showInfoTmp=null;
		// Each pass takes element 0, so the result is the row with the newest createtime, or null
		// when nothing matches.
		for (int i = 0; i < showInfo.size(); i++) {
			showInfoTmp=showInfo.get(0);
		}
		
		return showInfoTmp;
	}
	
	/**
	 * Returns every row matching both ids, newest set_time first; the list is empty rather than
	 * null when nothing matches, as far as this code shows.
	 */
	public ArrayList<ShowInfo> selectPolychromeShowInfo(String polyid,String showid) {
		ShowInfoDbHelper tableHelper = new ShowInfoDbHelper(this.context);
		TableDao<ShowInfo> tableDao = new TableDao<ShowInfo>(tableHelper);
		ArrayList<ShowInfo> showInfo=	tableDao.query("polyid=? And showid=?", 
				new String[] { polyid,showid},
				" set_time desc");
		
		return showInfo;
	}
	
	/**
	 * queryFirst applies no type filter, so the row returned may come from any of the three
	 * PolyInfo groups.
	 */
	public PolyInfo selectPolyInfo(String polyid) {
		PolyInfoDbHelper tableHelper = new PolyInfoDbHelper(this.context);
		TableDao<PolyInfo> tableDao = new TableDao<PolyInfo>(tableHelper);
		return tableDao.queryFirst("polyid=?", new String[] { polyid});
	}

	/**
	 * Looks up the image for a caller number in the since-show table. At most one prefix is
	 * removed, and only when the number is longer than 11 characters; the checks run in the order
	 * shown. For example, "+8613800000000" fails the "86" check on "+8", matches "+86" and becomes
	 * "13800000000". Numbers of 11 characters or fewer are used as given.
	 */
	public String selectShowImageUrl(String phone) {
		AppConfig.logDebug();
		if (phone != null && !phone.equals("") && phone.length()>11&&phone.substring(0,2).equals("86")) {
			phone=phone.substring(2);
		}else  if (phone != null && !phone.equals("") && phone.length()>11&&phone.substring(0,3).equals("+86")) {
			phone=phone.substring(3);
		}else  if (phone != null && !phone.equals("") && phone.length()>11&&phone.substring(0,5).equals("12593")) {
			phone=phone.substring(5);
		}else  if (phone != null && !phone.equals("") && phone.length()>11&&phone.substring(0,5).equals("17951")) {
			phone=phone.substring(5);
		}
		String printurl="开始根据电话号码查询需要展示的彩像"+phone;
		AppConfig.logDebug();
		// The stripped number is matched exactly against mobilenum, which updateSinceShowInfo
		// stores with a leading "86" removed.
		SinceShowDbHelper tableHelper = new SinceShowDbHelper(this.context);
		TableDao<SinceShow> tableDao = new TableDao<SinceShow>(tableHelper);
		ArrayList<SinceShow> sinceShow = tableDao.query(
				" mobilenum = ?", new String[] {phone},
				" createtime desc");
		// Defaults to an empty string, so callers get "" and never null when no image is found.
		String url="";
		// Only the newest row by createtime is checked; if its imageurl is empty, the result is ""
		// even when older rows have a url.
		if (sinceShow != null && sinceShow.size()>0&& sinceShow.get(0).imageurl != null && !sinceShow.get(0).imageurl.equals("")) {
			url=sinceShow.get(0).imageurl;
			 printurl="sinceShow.imageurl=="+sinceShow.get(0).imageurl;
			AppConfig.logDebug();
			
		}
		
		 printurl="结束根据电话号码查询需要展示的彩像"+url;
		AppConfig.logDebug();
		return url;
	}
	
	
//自定义
	public Boolean insertDIYPloyInfoList(PolyInfo polyInfo) {
		// DIY entries form the type "2" group; the type is forced here, as in
		// insertCollectPloyInfoList.
		PolyInfoDbHelper polyHelper = new PolyInfoDbHelper(this.context);
		TableDao<PolyInfo> tableDao = new TableDao<PolyInfo>(polyHelper);
		polyInfo.type="2";
		return tableDao.insert(polyInfo);
	}
	/**
	 * Reads the DIY group, newest set_time first.
	 */
	public ArrayList<PolyInfo> getDIYPloyInfoList() {
		PolyInfoDbHelper polyHelper = new PolyInfoDbHelper(this.context);
		TableDao<PolyInfo> tableDao = new TableDao<PolyInfo>(polyHelper);
		ArrayList<PolyInfo> list = tableDao.query("type=2", null,
				"set_time desc");
		
		return list;
	}
	/**
	 * Deletes each listed polyid only within type "2".
	 */
	public void delDIYPolyInfoList(ArrayList<PolyInfo> polyInfos) {
		PolyInfoDbHelper polyHelper = new PolyInfoDbHelper(this.context);
		TableDao<PolyInfo> tableDao = new TableDao<PolyInfo>(polyHelper);
		
		for (int i = 0; i < polyInfos.size(); i++) {
			
			tableDao.delete("polyid=? and type=?",  
					new String[] { polyInfos.get(i).polyid,"2" });
		}
		
	}
	
	/**
	 * Unlike selectShowInfo, no time-window filter is applied; all of the contact's rows come
	 * back, newest set_time first.
	 */
	public ArrayList<ShowInfo> selectShowInfoList(String contactId) {
		ShowInfoDbHelper tableHelper = new ShowInfoDbHelper(this.context);
		TableDao<ShowInfo> tableDao = new TableDao<ShowInfo>(tableHelper);
		ArrayList<ShowInfo> showInfo=	tableDao.query("contactid=?", 
				new String[] { contactId },
				" set_time desc");
		
		return showInfo;
	}
	
	/**
	 * Single-id overload: every show row for the poly, whatever its showid.
	 */
	public ArrayList<ShowInfo> selectPolychromeShowInfo(String polyid) {
		ShowInfoDbHelper tableHelper = new ShowInfoDbHelper(this.context);
		TableDao<ShowInfo> tableDao = new TableDao<ShowInfo>(tableHelper);
		ArrayList<ShowInfo> showInfo=	tableDao.query("polyid=?", 
				new String[] { polyid },
				" set_time desc");
		
		return showInfo;
	}
	
	
	
	/**
	 * Sends only polyId, with no user id; the result is null on any caught failure.
	 */
	public ResultEntity updatePolyChromeSupport(String polyId) {
		ResultEntity res= null;
		try {
			res=this.polyDao.updatePolyChromeSupport(polyId);
			} catch (ConnectTimeoutException | SocketTimeoutException e) {
			} catch (ClientProtocolException e) {
			} catch (IOException | RuntimeException | JSONException e) {
			}
		return res;
	}

	/**
	 * Mirrors updatePolyChromeSupport for the oppose action.
	 */
	public ResultEntity updatePolyChromeOppose(String polyId) {
		ResultEntity res= null;
		try {
			res=this.polyDao.updatePolyChromeOppose(polyId);
			} catch (ConnectTimeoutException | SocketTimeoutException e) {
			} catch (ClientProtocolException e) {
			} catch (IOException | RuntimeException | JSONException e) {
			}
		return res;
	}

	/**
	 * Same arguments as setPolyChromeConfig plus showId, which is passed after the user id.
	 */
	public ApiResult<PolyChromeSetInformation> updPolyChromeConfig(String polyid,
			String songlist, String scene, String contents, String playtype,
			String showId) {
		ApiResult<PolyChromeSetInformation> ret = null;
		try {
			ret = this.polyDao.updPolyChromeConfig(polyid, songlist, scene, contents,
					playtype,AppConfig.getUserId(),showId);
			} catch (ConnectTimeoutException | SocketTimeoutException e) {
			} catch (ClientProtocolException e) {
			} catch (IOException | RuntimeException | JSONException e) {
			}
		return ret;
	}
	
	
	/**
	 * Takes no paging or user arguments.
	 */
	public ApiResult<PolyListInfo> recommendedToday() {
		ApiResult<PolyListInfo> ret = null;
		try {
			ret = this.polyDao.recommendedToday();
			} catch (ConnectTimeoutException | SocketTimeoutException e) {
			} catch (ClientProtocolException e) {
			} catch (IOException | RuntimeException | JSONException e) {
			}
		return ret;
	}
	
	//获取订阅列表
	public ApiResult<PolyShowList> queryUserSublist() {
		// The subscription list is scoped by the current AppConfig user id.
		ApiResult<PolyShowList> ret = null;
		try {
			ret = this.polyDao.queryUserSublist(AppConfig.getUserId());
			} catch (ConnectTimeoutException | SocketTimeoutException e) {
			} catch (ClientProtocolException e) {
			} catch (IOException | RuntimeException | JSONException e) {
			}
		return ret;
	}

	/**
	 * Sends the user id first, then the subscribeitem string as given.
	 */
	public ResultEntity subScribeItem(String subscribeitem) {
		ResultEntity ret = null;
		try {
			ret = this.polyDao.subScribeItem(AppConfig.getUserId(),subscribeitem);
			} catch (ConnectTimeoutException | SocketTimeoutException e) {
			} catch (ClientProtocolException e) {
			} catch (IOException | RuntimeException | JSONException e) {
			}
		return ret;
	}

	/**
	 * Account data for the current AppConfig user; the result is null on any caught failure.
	 */
	public ApiResult<MyPolychromeAccount> queryMycount() {
		ApiResult<MyPolychromeAccount> ret = null;
		try {
			ret = this.polyDao.queryMycount(AppConfig.getUserId());
			} catch (ConnectTimeoutException | SocketTimeoutException e) {
			} catch (ClientProtocolException e) {
			} catch (IOException | RuntimeException | JSONException e) {
			}
		return ret;
	}
	
	/**
	 * mobileNo is sent as given; no prefix stripping is applied here, unlike selectShowImageUrl.
	 */
	public ApiResult<SinceShowList> queryCustomSet(String mobileNo) {
		ApiResult<SinceShowList> ret = null;
		try {
			ret = this.polyDao.queryCustomSet(mobileNo);
			} catch (ConnectTimeoutException | SocketTimeoutException e) {
			} catch (ClientProtocolException e) {
			} catch (IOException | RuntimeException | JSONException e) {
			}
		return ret;
	}
	
	/**
	 * Delegates to the DAO's querypolyinfo method and wraps its failures the same way as the other
	 * remote calls.
	 */
	public ApiResult<PolyInfo> queryPolyinfo(String polyId) {
		ApiResult<PolyInfo> ret = null;
		try {
			ret = this.polyDao.querypolyinfo(polyId);
			} catch (ConnectTimeoutException | SocketTimeoutException e) {
			} catch (ClientProtocolException e) {
			} catch (IOException | RuntimeException | JSONException e) {
			}
		return ret;
	}
	
	/**
	 * Replaces the whole since-show table: all rows are deleted first, so a null or empty list
	 * leaves it empty.
	 */
	public void updateSinceShowInfo(ArrayList<SinceShow> sinceShows) {
		SinceShowDbHelper polyHelper = new SinceShowDbHelper(this.context);
		TableDao<SinceShow>tableDao = new TableDao<SinceShow>(polyHelper);
		int delRow=tableDao.delete(null, null);
		String delmsg="更新了对方为我设置的信息"+"delRow==="+delRow;
		AppConfig.logDebug();
		if (sinceShows != null && sinceShows.size()>0) {
			for (int i = 0; i < sinceShows.size(); i++) {
				// The caller's objects are changed in place and then inserted. Unlike
				// selectShowImageUrl, the "86" strip has no length check, and a null mobilenum or
				// one shorter than two characters throws an exception partway through the loop.
				SinceShow sinceShow=sinceShows.get(i);
				// Leading "86" is removed before storing, so rows can match the stripped numbers
				// that selectShowImageUrl looks up by mobilenum.
				if (sinceShows.get(i).mobilenum.substring(0,2).equals("86")) {
					sinceShow.mobilenum=sinceShows.get(i).mobilenum.substring(2);
				}
				tableDao.insert(sinceShow);
				}
		}
	}
	
}
