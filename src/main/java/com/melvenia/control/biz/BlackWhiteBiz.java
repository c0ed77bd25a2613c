package com.melvenia.control.biz;

import android.content.Context;

import com.melvenia.control.bean.BlackWhite;
import com.melvenia.control.database.DaoProxy;
import com.melvenia.control.database2.BlackWhiteDao;
import com.melvenia.control.database2.WhiteListDao;

import java.util.ArrayList;

/**
 * 本地黑名单(black 表)与白名单(white 表)，以号码为键
 */
public class BlackWhiteBiz {

	private Context mContext = null;

	public BlackWhiteBiz(Context context) {
		mContext = context;
	}

	private DaoProxy<BlackWhite> black() {
		return new DaoProxy<BlackWhite>(new BlackWhiteDao(mContext));
	}

	private DaoProxy<BlackWhite> white() {
		return new DaoProxy<BlackWhite>(new WhiteListDao(mContext));
	}

	/**
	 * 黑名单，最近加入的在前
	 */
	public ArrayList<BlackWhite> getBlacks() {
		return black().queryOrdered(null, null, "addtime desc");
	}

	public ArrayList<BlackWhite> getWhites() {
		return white().queryOrdered(null, null, "addtime desc");
	}

	public boolean insertBlack(BlackWhite blackWhite) {
		return black().save(blackWhite);
	}

	public boolean insertWhite(BlackWhite blackWhite) {
		return white().save(blackWhite);
	}

	public boolean insertBlacks(ArrayList<BlackWhite> list) {
		return black().saveAll(list);
	}

	public boolean insertWhites(ArrayList<BlackWhite> list) {
		return white().saveAll(list);
	}

	public boolean deleteBlack(BlackWhite blackWhite) {
		return black().delete("mobile=?", new String[] { blackWhite.getMobile() }) > 0;
	}

	public boolean deleteWhite(BlackWhite blackWhite) {
		return white().delete("mobile=?", new String[] { blackWhite.getMobile() }) > 0;
	}

	/**
	 * 号码在黑名单中返回该条记录，否则 null
	 */
	public BlackWhite queryBlackByNumber(String mobile) {
		return black().queryOne("mobile=?", new String[] { mobile });
	}

	/**
	 * 号码在白名单中返回该条记录，否则 null
	 */
	public BlackWhite queryWhiteByNumber(String mobile) {
		return white().queryOne("mobile=?", new String[] { mobile });
	}
}
