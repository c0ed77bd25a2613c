/*
 * Keeps a local table of fraud numbers through FraudMobileDao. Numbers are stored in the form
 * returned by Signature.getHarassMobileSignature, and lookups, updates and deletes match on that
 * same form. insertFraud checks isFraudNum first, then either updates the existing row or saves a
 * new one; insertFraudList bulk-loads, optionally after clearing the table. isFraudNum puts the
 * caller's plain number back on the object it returns. Each method builds its own DAO and
 * DaoWrapper from the saved Context.
 */
package com.melvenia.control.biz;

import android.content.ContentValues;
import android.content.Context;

import com.melvenia.control.bean.HarassMobile;
import com.melvenia.control.database.DaoWrapper;
import com.melvenia.control.database2.FraudMobileDao;
import com.melvenia.control.database2.MarkHarassDao;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.encry.Signature;

import java.util.ArrayList;

public class FraudBiz {

    private Context mContext = null;

    /**
     * 获取FraudMobile对象
     * 
     * @param context
     */
    public FraudBiz(Context context) {
        mContext = context;
    }

    /**
     * 插入fraud
     * 
     * @return boolean
     */
    public boolean insertFraud(HarassMobile fraudInfo) {
        // Null input returns false before any database object is created.
        if (null == fraudInfo) {
            return false;
        }
        FraudMobileDao fraudMobileInfoDao = new FraudMobileDao(mContext);
        DaoWrapper<HarassMobile> proxy = new DaoWrapper<HarassMobile>(
                fraudMobileInfoDao);
        // 先查找有无此号码，如果有，就更新
        HarassMobile fraudMobile = isFraudNum(fraudInfo.mobile);
        // isFraudNum and updateFraud both convert the number themselves, so fraudInfo.mobile must
        // still be plain at this point.
        if (null != fraudMobile) {
            return updateFraud(fraudInfo);
        } else {
            // 号码以摘要存储，与 isFraudNum、updateFraud 的查找一致
            fraudInfo.mobile = Signature.getHarassMobileSignature(fraudInfo.mobile);
            return proxy.save(fraudInfo);
        }
    }

    /**
     * 插入fraud，批量插入
     * 
     * @return boolean
     */
    public boolean insertFraudList(ArrayList<HarassMobile> arrayList,
            boolean ifDeleteall) {
        boolean flag = false;
        // A null or empty list returns false with the table untouched, even when ifDeleteall is
        // true.
        if (null == arrayList || arrayList.size() <= 0) {
            return false;
        }
        FraudMobileDao fraudMobileInfoDao = new FraudMobileDao(mContext);
        DaoWrapper<HarassMobile> proxy = new DaoWrapper<HarassMobile>(
                fraudMobileInfoDao);
        // The delete-all runs before beginTransaction, so it stands apart from the inserts that
        // follow.
        if (ifDeleteall) {
            // 如果需要先删除所有，然后插入
            proxy.delete(null, null);
        }
        fraudMobileInfoDao.beginTransaction();
        try {
            for (HarassMobile fraudInfo : arrayList) {
                // 单条失败不影响其余号码
                try {
                    // Each mobile is saved exactly as it arrives in the list, with no call to
                    // getHarassMobileSignature.
                    boolean insertresult = proxy.save(fraudInfo);
                    PrintLog.i("insertresult", insertresult + fraudInfo.mobile);
                } catch (Exception e) {
                }
            }
            // flag becomes true once the loop ends, whatever the individual saves returned or
            // threw.
            flag = true;
            fraudMobileInfoDao.markTransactionSuccessful();
        } catch (Exception ec) {
        } finally {
            fraudMobileInfoDao.endTransaction();
        }
        return flag;
    }

    /**
     * 更新某条Fraud信息
     * 
     * @param fraudInfo
     *            号码信息
     * @return boolean
     */
    public boolean updateFraud(HarassMobile fraudInfo) {
        FraudMobileDao fraudMobileInfoDao = new FraudMobileDao(mContext);
        DaoWrapper<HarassMobile> proxy = new DaoWrapper<HarassMobile>(
                fraudMobileInfoDao);
        // Null input returns false. Otherwise the result is true only when at least one row with
        // the signature of this mobile changed.
        if (fraudInfo != null) {
            int count = 0;
            ContentValues values = new ContentValues();
            // mobile is rewritten with the same signature used in the where clause, so the key
            // column keeps its value while the other five columns are replaced.
            values.put("mobile", Signature.getHarassMobileSignature(fraudInfo.mobile));
            values.put("mobiledes", fraudInfo.mobileDes);
            values.put("type", fraudInfo.typeId);
            values.put("typename", fraudInfo.typeName);
            values.put("smallimg", fraudInfo.typeThumbnailUrl);
            values.put("bgimg", fraudInfo.typeBackgroundUrl);
            count = proxy.update(values, "mobile=?",
                    new String[] { Signature.getHarassMobileSignature(fraudInfo.mobile) });
            if (count > 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 删除fraud中一个号码
     * 
     * @param num
     *            要删除的号码
     * @return boolean
     */
    public boolean deleFraudNum(String num) {
        FraudMobileDao fraudMobileInfoDao = new FraudMobileDao(mContext);
        DaoWrapper<HarassMobile> proxy = new DaoWrapper<HarassMobile>(
                fraudMobileInfoDao);
        // Returns true only when delete removes at least one row for the signature of num.
        int count = proxy.delete("mobile=?",
                new String[] { Signature.getHarassMobileSignature(num) });
        if (count > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 删除fraud所有
     * 
     * @return boolean
     */
    public boolean deleFraudNum() {
        FraudMobileDao fraudMobileInfoDao = new FraudMobileDao(mContext);
        DaoWrapper<HarassMobile> proxy = new DaoWrapper<HarassMobile>(
                fraudMobileInfoDao);
        // A null selection deletes every row; an already empty table returns false.
        int count = proxy.delete(null, null);
        if (count > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 根据号码查询fraud
     * 
     * @return HarassMobile
     */
    public HarassMobile isFraudNum(String num) {
        FraudMobileDao fraudMobileInfoDao = new FraudMobileDao(mContext);
        DaoWrapper<HarassMobile> proxy = new DaoWrapper<HarassMobile>(
                fraudMobileInfoDao);
        // The signature is computed twice, once for the query argument and once for the log line.
        String[] args = new String[] { Signature.getHarassMobileSignature(num) };
        PrintLog.i("Signature.getHarassMobileSignature(num)", "" + Signature.getHarassMobileSignature(num));
        HarassMobile fraudInfo = proxy.queryOne("mobile=?", args);
        if (null != fraudInfo) {
            // The stored signature on the result is replaced with num, so the caller gets back the
            // number it asked about.
            fraudInfo.mobile = num;
        }
        return fraudInfo;
    }

    /**
     * fraud列表是否已有至少1000条
     * 
     * @return boolean
     */
    public boolean getIsFraudList() {
        FraudMobileDao fraudMobileInfoDao = new FraudMobileDao(mContext);
        DaoWrapper<HarassMobile> proxy = new DaoWrapper<HarassMobile>(
                fraudMobileInfoDao);
        // Loads every row into memory just to count them: 999 rows return false and 1000 return
        // true.
        ArrayList<HarassMobile> array = proxy.queryAll(null, null);
        if (null != array && array.size() >= 1000) {
            return true;
        } else {
            return false;
        }
    }
}
