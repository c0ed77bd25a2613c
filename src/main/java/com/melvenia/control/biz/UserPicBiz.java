/*
 * Records which picture ids have been used by which mobile number, through a DaoProxy over a
 * UsedPicDao created per call. Pictures are saved singly or as a batch in one transaction, looked
 * up by picid and mobile together, and deleted one id at a time.
 */
package com.melvenia.control.biz;

import android.content.Context;

import com.melvenia.control.bean.UsedPic;
import com.melvenia.control.database2.UsedPicDao;
import com.melvenia.control.database.DaoProxy;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.StringUtil;

import java.util.ArrayList;

public class UserPicBiz {

    private Context mContext = null;

    public UserPicBiz(Context context) {
        mContext = context;
    }


    public boolean insertUserPic(UsedPic usedPic) {
        UsedPicDao usedPicDao = new UsedPicDao(mContext);
        DaoProxy daoProxy = new DaoProxy<>(usedPicDao);
        PrintLog.i("insertUserPic", "usedPic.picid=" + usedPic.picid + "  usedPic.mobile=" + usedPic.mobile);
        return daoProxy.save(usedPic);
    }

    /**
     * Returns false without touching the database for a null or empty list; otherwise true only
     * when the whole batch reached commitTransaction.
     */
    public boolean insertListUserPic(ArrayList<String> list, String tel) {
        boolean saved = false;
        if (list != null && list.size() > 0) {
            UsedPicDao usedPicDao = new UsedPicDao(mContext);
            DaoProxy daoProxy = new DaoProxy<>(usedPicDao);
            usedPicDao.beginTransaction();
            try {
                // One UsedPic is reused for every save, with mobile fixed and picid overwritten
                // each pass, e.g. list [a, b] with tel t saves (a, t) then (b, t).
                UsedPic usedPic = new UsedPic();
                usedPic.mobile = tel;
                for (String s : list) {
                    usedPic.picid = s;
                    daoProxy.save(usedPic);
                }
                usedPicDao.commitTransaction();
                saved = true;
            } catch (Exception e) {
                return false;
            } finally {
                // Runs after the commit and after the early return on an exception, so the
                // transaction is ended whether the batch committed or threw.
                usedPicDao.endTransaction();
            }
        }
        return saved;
    }

    public boolean getUsedPic(String picId, String tel) {
        UsedPicDao usedPicDao = new UsedPicDao(mContext);
        DaoProxy daoProxy = new DaoProxy<>(usedPicDao);
        UsedPic usedPic = (UsedPic) daoProxy.queryOne(" picid=? and mobile=? ", new String[]{picId, tel});
        return (usedPic != null) ? true : false;
    }

    public void delUsedPic(ArrayList<String> delUsedIds, String tel) {
        UsedPicDao usedPicDao = new UsedPicDao(mContext);
        DaoProxy usedPicProxy = new DaoProxy<>(usedPicDao);
        // Nothing is deleted when the id list or the number is empty; each id gets its own delete
        // and a success or failure log line, and the caller gets no result.
        if (delUsedIds != null && delUsedIds.size() > 0 && StringUtil.isNotEmpty(tel)) {
            for (int i = 0; i < delUsedIds.size(); i++) {
                int deleted = usedPicProxy.delete(" picid=? and mobile=? ", new String[]{delUsedIds.get(i), tel});
                if (deleted > 0) {
                    PrintLog.i("delUsedPic成功", "delUsedPic=" + delUsedIds.get(i));
                } else {
                    PrintLog.i("delUsedPic失败", "delUsedPic=" + delUsedIds.get(i));
                }
            }
        }
    }
}
