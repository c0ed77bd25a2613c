/*
 * Stores and queries marked numbers in the table behind MarkHarassDao, making a fresh DaoWrapper
 * from the saved Context on each call. Unlike the fraud table, numbers here are stored and matched
 * exactly as given, with no signature or encryption step. Most methods pass the caller's selection
 * and arguments straight to the wrapper, so callers write the SQL condition and its bound values
 * themselves.
 */
package com.melvenia.control.biz;

import android.content.ContentValues;
import android.content.Context;

import com.melvenia.control.bean.HarassMobile;
import com.melvenia.control.database.DaoWrapper;
import com.melvenia.control.database2.MarkHarassDao;

import java.util.ArrayList;

public class HarassMarkBiz {

    private Context mContext = null;

    /**
     * 获取HarassMarkBiz对象
     * 
     * @param context
     */
    public HarassMarkBiz(Context context) {
        mContext = context;
    }

    /**
     * 插入markList
     * 
     * @param harassMobile
     *            HarassMobile harassMobile markList里需要插入的值
     * @return boolean
     */
    public boolean insertDistinAntiHarass(HarassMobile harassMobile) {
        MarkHarassDao markListDao = new MarkHarassDao(mContext);
        DaoWrapper<HarassMobile> proxy = new DaoWrapper<HarassMobile>(
                markListDao);
        // There is no null check here; the wrapper's save result is returned as it comes.
        return proxy.save(harassMobile);
    }

    /**
     * 根据条件筛选
     * 
     * @param filed
     * @param argus
     * @param order
     * @return ArrayList<HarassMobile>
     */
    public ArrayList<HarassMobile> getListByFilter(String filed,
            String[] argus, String order) {
        MarkHarassDao markListDao = new MarkHarassDao(mContext);
        DaoWrapper<HarassMobile> proxy = new DaoWrapper<HarassMobile>(
                markListDao);
        // An exception during the query leaves array null, so callers get null instead of an
        // exception.
        ArrayList<HarassMobile> array = null;
        try {
            array = proxy.queryOrdered(filed, argus, order);
        } catch (Exception e) {
        }

        return array;
    }

    /**
     * 更新某条harass信息
     * 
     * @param harassMobile
     * @return boolean
     */
    public boolean updateDistinAntiHarass(HarassMobile harassMobile) {
        MarkHarassDao markListDao = new MarkHarassDao(mContext);
        DaoWrapper<HarassMobile> proxy = new DaoWrapper<HarassMobile>(
                markListDao);
        // Null returns false. Otherwise rows are matched on the plain mobile and all seven columns
        // are rewritten, including mobile with its own value. The result is true only when at
        // least one row changed.
        if (harassMobile != null) {
            int count = 0;
            ContentValues values = new ContentValues();
            values.put("harassid", harassMobile.typeId);
            values.put("harassname", harassMobile.typeName);
            values.put("mobile", harassMobile.mobile);
            values.put("smallimg", harassMobile.typeThumbnailUrl);
            values.put("bgimg", harassMobile.typeBackgroundUrl);
            values.put("guishudi", harassMobile.getGuishudi());
            values.put("date", harassMobile.getDate());
            count = proxy.update(values, "mobile=?",
                    new String[] { harassMobile.mobile });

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
     * 删除
     * 
     * @param filed
     * @param argus
     * @return boolean
     */
    public boolean deleDistinAntiHarass(String filed, String[] argus) {
        MarkHarassDao markListDao = new MarkHarassDao(mContext);
        DaoWrapper<HarassMobile> proxy = new DaoWrapper<HarassMobile>(
                markListDao);
        // Returns true only when delete removes more than zero rows for the caller's selection.
        int count = proxy.delete(filed, argus);
        // An empty argument array with a null selection is passed through as is, so the caller's
        // filed decides how many rows go.
        if (count > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 根据条件筛选
     * 
     * @param filed
     * @param argus
     * @return HarassMobile
     */
    public HarassMobile isMarklist(String filed, String[] argus) {
        MarkHarassDao markListDao = new MarkHarassDao(mContext);
        DaoWrapper<HarassMobile> proxy = new DaoWrapper<HarassMobile>(
                markListDao);
        // Returns whatever queryOne finds for the caller's condition and arguments, with no
        // post-processing.
        return proxy.queryOne(filed, argus);
    }
}
