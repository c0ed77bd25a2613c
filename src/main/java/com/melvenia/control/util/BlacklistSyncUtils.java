/*
 * Brings the local blacklist of type "1" in line with the server's list. Server numbers go into a
 * map keyed by number, and each local number found there is removed from the map and marked
 * shared. Local entries that were not shared are then deleted, and the numbers left in the map are
 * inserted. For example, local {A, B} and server {B, C} delete A and insert C. Nothing changes
 * when the request fails or is not successful.
 */
package com.melvenia.control.util;

import android.content.Context;

import com.melvenia.control.bean.BlacklistInfo;
import com.melvenia.control.bean.GetBlankWhiteList;
import com.melvenia.control.bean.ListIsdn;
import com.melvenia.control.biz.BlacklistBiz;
import com.melvenia.control.biz.CaiYinAdminBiz;
import com.melvenia.control.util.client.ResultUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BlacklistSyncUtils {

	/**
	 * @function 同步服务端和本地数据库黑名单数据一致 <br>
	 * 
	 * @param context
	 */
	public static void syncBlacklist(Context context) {
		
		CaiYinAdminBiz cybiz = new CaiYinAdminBiz(context);
		BlacklistBiz blbiz = new BlacklistBiz(context);
		
		// 本地与服务端都有的黑名单数据
		ArrayList<BlacklistInfo> sharedRecords = new ArrayList<BlacklistInfo>();
		
		//服务端黑名单数据
		HashMap<String, BlacklistInfo> recordMap = new HashMap<String, BlacklistInfo>();
		
		//本地黑名单数据
		ArrayList<BlacklistInfo> localBlacklist = blbiz.getBlacklistInfo("1", null);
		
		ResultUtil<GetBlankWhiteList> getbwlist = cybiz.getbwlist("1");
		
		if(getbwlist != null) {
			if (getbwlist.isSuccessed()) {
				
				GetBlankWhiteList getBlankWhiteList = getbwlist
						.getAttachObj();
				
				if (getBlankWhiteList != null) {
					
					ListIsdn listIsdn = getBlankWhiteList.getListIsdn();
					
					if (listIsdn != null) {
						
						ArrayList<String> numArrayList = listIsdn.getList();
						
						// An empty server list skips the sync and leaves local entries untouched.
						if (numArrayList != null && numArrayList.size() > 0) {
							for (int i = 0; i < numArrayList.size(); i++) {
								String blackNumber = numArrayList.get(i);
								BlacklistInfo blinfo = new BlacklistInfo();
								blinfo.setType("1");
								blinfo.setBlacklistname("blacklist");
								blinfo.setBlacklistnum(blackNumber);
								recordMap.put(blackNumber, blinfo);
							}
							
							int size = localBlacklist.size();
							for(int j = 0;j<size;j++){
								String num = localBlacklist.get(j).getBlacklistnum();
								// Once a number matches, it is removed from the map, so a number
								// stored twice locally matches only once and its later copy is
								// deleted.
								if(recordMap.get(num) != null){
									recordMap.remove(num);
									sharedRecords.add(localBlacklist.get(j));
								}
							}
							
							//要删除的黑名单数据
							localBlacklist.removeAll(sharedRecords);
							
							blbiz.delBlacklist(localBlacklist);
							
							//写入本地没有的服务端黑名单数据
							Iterator iter = recordMap.entrySet().iterator();
							while (iter.hasNext()) {
								Map.Entry entry = (Map.Entry) iter.next();
								BlacklistInfo value = (BlacklistInfo) entry.getValue();
								blbiz.insertBlacklistInfo(value);
							}
						}
					} else {
						
						// With no number list in the response, every local entry is deleted.
						if (localBlacklist != null && localBlacklist.size() > 0) {
							blbiz.delBlacklist(localBlacklist);
						}
						
					}
					
					
				}
			}
		}
	}
}
