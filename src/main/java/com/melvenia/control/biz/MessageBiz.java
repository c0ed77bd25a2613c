/*
 * Caches messages locally through MessageDao: insert, update, list all, list unread, and mark all
 * unread as read. updateAll reuses getUnReadMessageInfos and updateMessage, so marking messages
 * read takes one update per unread message.
 */
package com.melvenia.control.biz;

import android.content.Context;

import com.melvenia.control.bean.MessageInfo;
import com.melvenia.control.database.DaoProxy;
import com.melvenia.control.database2.MessageDao;
import com.melvenia.control.util.PrintLog;

import java.util.ArrayList;

/**
 * 
 * 消息记录缓存
 * 
 */
public class MessageBiz {
    private Context mContext = null;

    /**
     * 获取MessageBiz对象
     * 
     * @param context
     */
    public MessageBiz(Context context) {
        mContext = context;

    }

    /**
     * 插入一条消息
     * 
     * @param messageInfo
     *            MessageInfo实体数据
     */
    public boolean insertMessage(MessageInfo messageInfo) {
        // Null returns false before a DAO is created.
        if (null == messageInfo) {
            return false;
        }
        MessageDao dao = new MessageDao(mContext);
        DaoProxy<MessageInfo> proxy = new DaoProxy<MessageInfo>(dao);
        return proxy.save(messageInfo);
    }

    /**
     * 更新一条消息
     * 
     * @param messageInfo
     *            MessageInfo实体数据
     */
    public boolean updateMessage(MessageInfo messageInfo) {
        if (null == messageInfo) {
            return false;
        }
        MessageDao dao = new MessageDao(mContext);
        // Updating goes through the DAO's own updateMessage, not through the proxy.
        return dao.updateMessage(messageInfo);

    }

    /**
     * 读取所有历史消息记录
     * 
     * @return ArrayList<MessageInfo>数据集合
     */
    public ArrayList<MessageInfo> getMessageInfos() {
        MessageDao dao = new MessageDao(mContext);
        DaoProxy<MessageInfo> proxy = new DaoProxy<MessageInfo>(dao);
        // No selection, so every message is returned, sorted by autoid descending with the
        // LOCALIZED collation.
        return proxy.queryOrdered(null, null, " " + "autoid"
                + " COLLATE LOCALIZED DESC");
    }

    /**
     * 未读消息记录
     * 
     * @return ArrayList<MessageInfo>数据集合
     */
    public ArrayList<MessageInfo> getUnReadMessageInfos() {
        MessageDao dao = new MessageDao(mContext);
        DaoProxy<MessageInfo> proxy = new DaoProxy<MessageInfo>(dao);
        // Unread means isread=0; the log lines report the count and do not change the result.
        ArrayList<MessageInfo> list = proxy.queryOrdered(" isread=0 ", null,
                " " + "autoid" + " COLLATE LOCALIZED DESC");
        if (null != list && list.size() > 0) {
            PrintLog.i("查询到未读消息中条数", "总数：" + list.size());
        } else {
            PrintLog.i("查询到未读消息中条数", "总数：");
        }
        return list;
    }


    /**
     * 更新未读消息记录为已读
     * 
     */
    public boolean updateAll() {
        // flag starts true, so having no unread messages returns true. Once an update fails, flag
        // stays false, and the flag && check skips updateMessage for every later message. Those
        // messages stay unread in the table even though isread was set to "1" in memory.
        boolean flag = true;
        ArrayList<MessageInfo> list = getUnReadMessageInfos();
        if (null != list && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                MessageInfo messageInfo = list.get(i);
                messageInfo.isread = "1";
                if (flag && updateMessage(messageInfo)) {
                    flag = true;
                } else {
                    flag = false;
                }

            }
        }

        return flag;
    }

}
