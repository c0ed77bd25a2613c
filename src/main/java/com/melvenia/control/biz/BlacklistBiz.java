package com.melvenia.control.biz;

import android.content.Context;

import com.melvenia.control.bean.BlacklistInfo;
import com.melvenia.control.database.DaoProxy;
import com.melvenia.control.database2.BlacklistInfoDao;
import com.melvenia.control.util.encry.SecretUtils;

import java.util.ArrayList;

/**
 * 与服务端同步的黑名单(black_list 表)，名称和号码加密保存
 */
public class BlacklistBiz {

	private Context mContext = null;

	public BlacklistBiz(Context context) {
		mContext = context;
	}

	private DaoProxy<BlacklistInfo> proxy() {
		return new DaoProxy<BlacklistInfo>(new BlacklistInfoDao(mContext));
	}

	/**
	 * 某类型的黑名单；keyword 不为空时只留名称或号码含 keyword 的
	 */
	public ArrayList<BlacklistInfo> getBlacklistInfo(String type, String keyword) {
		ArrayList<BlacklistInfo> all = proxy().queryAll("type=?", new String[] { type });
		if (keyword == null || keyword.length() == 0) {
			return all;
		}
		ArrayList<BlacklistInfo> matched = new ArrayList<BlacklistInfo>();
		for (BlacklistInfo info : all) {
			if ((info.getBlacklistnum() != null && info.getBlacklistnum().contains(keyword))
					|| (info.getBlacklistname() != null && info.getBlacklistname().contains(keyword))) {
				matched.add(info);
			}
		}
		return matched;
	}

	public boolean insertBlacklistInfo(BlacklistInfo info) {
		return proxy().save(info);
	}

	/**
	 * 按号码删除
	 */
	public int delBlacklist(ArrayList<BlacklistInfo> list) {
		int count = 0;
		DaoProxy<BlacklistInfo> proxy = proxy();
		for (BlacklistInfo info : list) {
			count += proxy.delete("blacklistnum=?",
					new String[] { SecretUtils.encryptMode(info.getBlacklistnum()) });
		}
		return count;
	}
}
