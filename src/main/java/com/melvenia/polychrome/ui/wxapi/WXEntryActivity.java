/*
 * Receives WeChat SDK callbacks after a share: onCreate and onNewIntent hand the launching intent
 * to IWXAPI.handleIntent, which calls back onReq or onResp on this activity. onResp writes a
 * result text into the static ShareConstants.defaultValue and, on success, starts a background
 * report chosen by the static ShareHelper.shareSource. Every branch then posts message 0, whose
 * handler shows defaultValue as a toast and finishes the activity. Only the success branch resets
 * shareSource to 0.
 */
package com.melvenia.polychrome.ui.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.melvenia.control.biz.CaiYinFZBiz;
import com.melvenia.control.biz.CaiYinJiFenManBiBiz;
import com.melvenia.control.biz.CaiYinMarketBiz;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.polychrome.share.ShareAppConfig;
import com.melvenia.polychrome.share.model.ShareConstants;
import com.melvenia.polychrome.ui.ShareHelper;
import com.melvenia.polychrome.ui.stat.StatisticsManager;
import com.melvenia.polychrome.util.LogUtil;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信分享回调
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate before the first intent is handled; onNewIntent relies on it being set.
     */
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The false argument turns off the SDK's signature check.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests are only logged, and no toast or finish is triggered for them.
        LogUtil.log("WXEntryActivity onReq");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current for a reused activity instance before the new intent
        // is handled.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                LogUtil.log("分享成功,ShareInstance.SHARE_FROM="
                        + ShareHelper.shareSource);

                // Set before any branch, so the toast from message 0 shows the success text. The
                // background reports never change it.
                ShareConstants.defaultValue = "分享成功";
                // Sources 4102, 4099 and 4101 go to the points branch below, and 4113 and 4117 go
                // to the campaign report. 4114 and 4118 record a share as "sign" or "set", and any
                // other source only shows the toast.
                if (ShareHelper.shareSource != 4102
                        && ShareHelper.shareSource != 4099
                        && ShareHelper.shareSource != 4101) {
                    // Sources 4113 and 4117 report a campaign share using the ShareAppConfig campaign
                    // and media ids.
                    if (ShareHelper.shareSource != 4113
                            && ShareHelper.shareSource != 4117) {
                        if (ShareHelper.shareSource == 4114) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // The worker records the share and logs a statistics event. A
                                    // null or failed result only skips the log line, with no retry
                                    // and no effect on the toast.
                                    final CaiYinFZBiz biz = new CaiYinFZBiz(WXEntryActivity.this);
                                    ResultEntity result = biz.recordShare("sign");

                                    StatisticsManager.getInstance().logActivityShare(WXEntryActivity.this, "sign", "1");
                                    //统计微信分享

                                    if (result != null && result.isSuccessed()) {
                                        PrintLog.i("微信分享", "分享成功");
                                    }
                                }
                            }).start();
                            // The toast and finish are posted at once, without waiting for the
                            // worker, which keeps this activity as its context.
                            myHandler.sendEmptyMessage(0);
                        } else if (ShareHelper.shareSource == 4118) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    final CaiYinFZBiz biz = new CaiYinFZBiz(WXEntryActivity.this);
                                    ResultEntity result = biz.recordShare("set");

                                    StatisticsManager.getInstance().logActivityShare(WXEntryActivity.this, "set", "1");
                                    //统计微信分享

                                    if (result != null && result.isSuccessed()) {
                                        PrintLog.i("微信分享", "分享成功");
                                    }
                                }
                            }).start();
                            myHandler.sendEmptyMessage(0);
                        } else {
                            myHandler.sendEmptyMessage(0);
                        }
                    } else {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                CaiYinMarketBiz biz = new CaiYinMarketBiz(
                                        WXEntryActivity.this);
                                LogUtil.log("ShareConstant.EVENT_TEMPLATE_PARAM_CAMPAIGNIDID="
                                        + ShareAppConfig.campaignId);
                                LogUtil.log("ShareConstant.EVENT_TEMPLATE_PARAM_MEDIAID="
                                        + ShareAppConfig.mediaId);
                                // The campaign and media ids are read from the static
                                // ShareAppConfig fields when the thread runs, not when onResp
                                // runs.
                                ResultEntity result = biz.postCamMediaShare(
                                        ShareAppConfig.campaignId, ShareAppConfig.mediaId,
                                        "1");

                                StatisticsManager.getInstance().logActivityShare(WXEntryActivity.this, ShareAppConfig.campaignId, "1");
                                //统计微信分享

                                if (result != null && result.isSuccessed()) {
                                    LogUtil.log("微信朋友圈分享活動圖片成功");
                                }
                            }
                        }).start();
                        myHandler.sendEmptyMessage(0);
                    }
                } else {
                    String type = "";
                    // The source is mapped to the points type passed to gainPoint: 4102 gives "6",
                    // 4099 gives "4" and 4101 gives "2". Only 4102 also logs an "invite"
                    // statistics event.
                    if (ShareHelper.shareSource == 4102) {
                        type = "6";
                        StatisticsManager.getInstance().logActivityShare(WXEntryActivity.this, "invite", "1");
                    } else if (ShareHelper.shareSource == 4099) {
                        type = "4";
                    } else if (ShareHelper.shareSource == 4101) {
                        type = "2";
                    } else if (ShareHelper.shareSource == 4103) {
                        type = "3";
                    }
                    // Copied into a final local so the worker thread can read it.
                    final String shareType = type;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            CaiYinJiFenManBiBiz biz = new CaiYinJiFenManBiBiz(WXEntryActivity.this);
                            LogUtil.log("分享到朋友圈成功:type=" + shareType);
                            ResultEntity result = biz.gainPoint(shareType);
                            if (result == null || !result.isSuccessed()) {
                                LogUtil.log("微信分享送积分接口失败");
                            }
                        }
                    }).start();
                    myHandler.sendEmptyMessage(0);
                }
                // Reset only after success, so a later callback with no new share source falls
                // through to the toast-only path. Cancel and failure leave shareSource as it was.
                ShareHelper.shareSource = 0;
                break;
            // Cancel, auth denial and any other error code only set the toast text and close the
            // activity.
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ShareConstants.defaultValue = "取消分享";
                myHandler.sendEmptyMessage(0);
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                ShareConstants.defaultValue = "分享失败";
                myHandler.sendEmptyMessage(0);
                break;
            default:
                ShareConstants.defaultValue = "分享失败";
                myHandler.sendEmptyMessage(0);
                break;
        }
    }

    /**
     * Created on the main thread during activity construction. msg.what is ignored, so every
     * message shows the current defaultValue and finishes the activity.
     */
    Handler myHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            ToastUtil.showToast(WXEntryActivity.this, ShareConstants.defaultValue);
            // Worker threads started in onResp are not awaited, and finishing the activity does
            // not stop them.
            finish();
            return false;
        }
    });

}
