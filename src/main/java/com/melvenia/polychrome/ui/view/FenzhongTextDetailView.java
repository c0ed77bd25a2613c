/*
 * Shows the details of one text topic and lets the user set it as their own. setTopic stores an
 * FzTopicTxt and fills the content, owner, validity dates, count and rule. It must be called after
 * initData, because showTopic writes to the views found there. The setting button checks login,
 * loadHasFZSF and package access in that order. It then posts the topic's id on a worker thread,
 * and on success opens the success screen and finishes the activity.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melvenia.control.bean.FzTopicTxt;
import com.melvenia.control.biz.CaiYinFZBiz;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.client.SharedPreferencesSDKUtil;
import com.melvenia.polychrome.share.util.IntentLauncher;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.channel.LoginHelper;
import com.melvenia.polychrome.ui.stat.StatisticsManager;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.DateUtil;
import com.melvenia.polychrome.util.StringUtil2;
import com.melvenia.polychrome.widget.a.PackageAccessChecker;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

/**
 * 文字分众广播详情视图类
 */
public class FenzhongTextDetailView extends ActivityView {
    TextView contentText;
    Button settingButton;
    TextView ownerText;
    TextView timeText;
    TextView ruleText;
    TextView accountText;
    /**
     * Public and read by the click listener at tap time, so replacing it without setTopic changes
     * what gets posted but not what is displayed.
     */
    public FzTopicTxt topic;

    public FenzhongTextDetailView(Context context, ResultCallback callback) {
        super(context, callback);
    }

    @Override
    protected void initData() {
        contentText = (TextView) findViewById2(R.id.fenzhongtext_edit_id);
        settingButton = (Button) findViewById2(R.id.fenzhong_detail_setting_to_other_btn);
        ownerText = (TextView) findViewById2(R.id.advertist_owner);
        timeText = (TextView) findViewById2(R.id.advertist_time);
        ruleText = (TextView) findViewById2(R.id.advertist_rule);
        accountText = (TextView) findViewById2(R.id.advertist_account);
    }

    @Override
    protected void initEvents() {
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fenzhong_text_detail_layout;
    }

    @Override
    protected View createTitleView() {
        return createBackPressTitle(R.string.fenzhong_text_detail_title);
    }

    /**
     * No request results arrive here; the setting request handles its outcome inside its own
     * thread.
     */
    @Override
    protected void onResult(int requestCode, ResultUtil<?> result) {
    }

    public void setTopic(FzTopicTxt topic) {
        this.topic = topic;
        showTopic();
    }

    public void showTopic() {
        // With a null topic the views keep their layout defaults and no click listener is
        // attached.
        if (topic != null) {
            contentText.setText(topic.txtContent);
            settingButton.setOnClickListener(settingClickListener);
            ownerText.setText(activity.getString(R.string.advertist_owner, topic.companyName));
            // Each time string is first parsed with the pattern yyyyMMddhhmmss and then
            // reformatted as yyyy.MM.dd; the end date goes through the same two steps.
            String startDate = DateUtil.formatDate("yyyy.MM.dd",
                    DateUtil.formatDate("yyyyMMddhhmmss", topic.startTime));
            String endDate = DateUtil.formatDate("yyyy.MM.dd",
                    DateUtil.formatDate("yyyyMMddhhmmss", topic.endTime));
            timeText.setText(activity.getString(R.string.advertist_time, startDate,
                    endDate));
            // Each formatted string resource receives a single topic field, except the time
            // string, which takes the start and end dates.
            accountText.setText(activity.getString(R.string.advertist_account, topic.totalCount));
            ruleText.setText(activity.getString(R.string.advertist_rule, topic.getRule()));
        }
    }

    private View.OnClickListener settingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The click is logged with fixed arguments before any check, so it is counted even
            // when a later gate stops the action.
            StatisticsManager.getInstance().logResLocationAccessClick(activity, 8, "0",
                    "6");
            // The gates apply in order. No topic does nothing, logged out starts a login, a false
            // loadHasFZSF shows a tip, and a failed PackageAccessChecker check does nothing further
            // here.
            if (null != topic) {
                if (AppSettings.isSaveLogin()) {
                    // 已登录
                    boolean isHas = SharedPreferencesSDKUtil.loadHasFZSF(activity);
                    if (isHas) {
                        // When the access check fails, nothing more happens here: no loading, no
                        // toast and no request.
                        boolean isVerifyPackge = PackageAccessChecker.getInstance().checkAccess(
                                activity);
                        if (isVerifyPackge) {
                            // The grey loading appears before the thread starts and is hidden on
                            // the UI thread in both outcomes.
                            showGreyLoading(R.string.setting_tip);
                            new Thread(new Runnable() {

                                @Override
                                public void run() {
                                    CaiYinFZBiz caiyinfzBiz = new CaiYinFZBiz(
                                            activity);
                                    // The topic id is trimmed of surrounding whitespace before it
                                    // is posted.
                                    final ResultEntity entity = caiyinfzBiz.postSetTask(topic.txtId.trim());
                                    if (entity != null && entity.isSuccessed()) {
                                        activity.runOnUiThread(new Runnable() {

                                            @Override
                                            public void run() {
                                                hideLoading();
                                                // On success the success screen is opened with the
                                                // invite text and 4104, then this detail screen
                                                // finishes so that back does not return to it.
                                                IntentLauncher.openSettingSuccess(
                                                        activity,
                                                        StringUtil2.getInviteContent(activity), 4104);
                                                activity.finish();
                                            }
                                        });

                                    } else {
                                        activity.runOnUiThread(new Runnable() {

                                            @Override
                                            public void run() {
                                                hideLoading();
                                                // On failure or a null entity, the user stays on
                                                // this screen and can tap again.
                                                ToastUtil.showToast(activity,
                                                        R.string.setting_fenzhong_fail);
                                            }
                                        });
                                    }

                                }
                            }).start();

                        }
                    } else {
                        ToastUtil.showToast(activity, activity.getString(R.string.no_fz_tip));
                    }
                } else {
                    AppSettings.showError(activity.getString(R.string.login_after_tip));
                    // The login runs with no callback, so nothing resumes after it and the user
                    // must tap the button again.
                    LoginHelper.loginDefault(activity, false, null);
                }
            }
        }
    };
}
