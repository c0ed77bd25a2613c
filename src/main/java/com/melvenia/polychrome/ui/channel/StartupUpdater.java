package com.melvenia.polychrome.ui.channel;

import android.content.Context;

import com.melvenia.control.bean.CampaigTemplateStart;
import com.melvenia.control.bean.HarassMobileTypeResult;
import com.melvenia.control.bean.HarassType;
import com.melvenia.control.biz.CaiYinAdminBiz;
import com.melvenia.control.biz.CaiYinCommonBiz;
import com.melvenia.control.biz.CaiYinMarketBiz;
import com.melvenia.control.biz.HarassTypeBiz;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.client.SharedPreferencesSDKUtil;
import com.melvenia.polychrome.ui.MyApp;
import com.melvenia.polychrome.util.AppSettings;

import java.util.ArrayList;

/**
 * The updates the app runs beside its screens: the contacts' shown-content settings, the start
 * campaign, the harassment types and the visit counts of campaigns and topics. Each runs on a
 * thread of its own.
 */
public class StartupUpdater {

    /**
     * 同步好友彩印设置; the callback, when given, hears how it ended.
     */
    public static void syncBuddySettings(final UpdateCallback callback, final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ResultEntity result = new CaiYinCommonBiz(context).buddysettings();
                if (callback == null) {
                    return;
                }
                if (result != null && result.isSuccessed()) {
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            }
        }).start();
    }

    /**
     * 活动访问统计
     */
    public static void reportActivityVisit(final String campaignId, final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                new CaiYinMarketBiz(context).statisticsVisit(campaignId, "");
            }
        }).start();
    }

    /**
     * 启动活动: the campaign that the start screen opens while it runs, with its times.
     */
    public static void syncStartupInfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ResultUtil<CampaigTemplateStart> result = new CaiYinMarketBiz(MyApp.getInstance()).getCampaignStart();
                if (result == null || !result.isSuccessed() || result.getAttachObj() == null) {
                    return;
                }
                CampaigTemplateStart start = result.getAttachObj();
                AppSettings.setLastUpdateBeginTime(start.getCampaignStarteTime());
                AppSettings.setLastUpdateEndTime(start.getCampaignEndTime());
                AppSettings.setEventStartUrl(start.getCampaignStartUrl());
                AppSettings.setEventType(start.getCampaignTemplateType());
                AppSettings.setEventPbsUrl(start.getCampaignPbsUrl());
                AppSettings.setEventId(start.getCampaignId());
                AppSettings.setEventName(start.getCampaignName());
                AppSettings.setHasNeedLogin(start.getIsNeedLogin());
            }
        }).start();
    }

    /**
     * 同步骚扰号码类型, kept in the local store.
     */
    public static void syncHarassTypes() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Context context = MyApp.getInstance();
                ResultUtil<HarassMobileTypeResult> result = new CaiYinAdminBiz(context).getHarassMobileType();
                if (result == null || !result.isSuccessed() || result.getAttachObj() == null
                        || result.getAttachObj().harassTypeList == null) {
                    return;
                }
                ArrayList<HarassType> types = result.getAttachObj().harassTypeList.harassTypeList;
                if (types != null && types.size() > 0) {
                    new HarassTypeBiz(context).insertHarassTypeList(types);
                    SharedPreferencesSDKUtil.setHarassCate(context, true);
                }
            }
        }).start();
    }

    /**
     * Called on each phone broadcast. Nothing in the app names the apps to look for or what
     * follows from finding one, so there is nothing to check.
     */
    public static void checkBlacklistedApps() {
    }
}
