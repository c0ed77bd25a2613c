/*
 * Shows one screen made of a rebate header, an on/off switch and a paged list of text topics. All
 * controls except the list live in a header view that initData inflates and adds to the list. Data
 * arrives through onResult under one of three request codes. Code 4150 fills the rebate figures.
 * Code 4098 appends a page of topics. Code 4148 sets the switch state. The rebate is fetched on a
 * worker thread in loadRebateAmount, while list pages are requested through the callback by the
 * refresh view and by onLoadMore. topicList, topicAdapter and rebateResult carry state between
 * these calls, and initEvents must run after initData because it wires the views that initData
 * finds.
 */
package com.melvenia.polychrome.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.melvenia.control.bean.FzTopicResult;
import com.melvenia.control.bean.FzTopicTxt;
import com.melvenia.control.bean.FzTopicTxtResult;
import com.melvenia.control.bean.RebateAmountResult;
import com.melvenia.control.biz.CaiYinFZBiz;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.client.SharedPreferencesSDKUtil;
import com.melvenia.polychrome.ui.ExchangeHistoryActivity;
import com.melvenia.polychrome.ui.FenzhongActivity;
import com.melvenia.polychrome.ui.FenzhongTextDetailActivity;
import com.melvenia.polychrome.ui.FocusActivity;
import com.melvenia.polychrome.ui.MyPackageActivity;
import com.melvenia.polychrome.ui.PBSTemplateActivity;
import com.melvenia.polychrome.ui.ProfitSearchActivity;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.adapter.FzTopicAdapter;
import com.melvenia.polychrome.ui.channel.LoginHelper;
import com.melvenia.polychrome.ui.channel.LoginHelper.LoginCallback;
import com.melvenia.polychrome.ui.stat.StatisticsManager;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.AppUtils;
import com.melvenia.polychrome.util.LogUtil;
import com.melvenia.polychrome.util.PresetSettings;
import com.melvenia.polychrome.util.ScreenUtil;
import com.melvenia.polychrome.util.StringUtil2;
import com.melvenia.polychrome.widget.DialogType;
import com.melvenia.polychrome.widget.MessageDialog;
import com.melvenia.polychrome.widget.listview.ScollLoadListView;
import com.melvenia.polychrome.widget.listview.listener.LoadMoreListener;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

import java.util.ArrayList;

/***
 * 分众广播视图类
 */
public class FenzhongProfitView extends ActivityView implements FzTopicAdapter.ProgressListener, LoadMoreListener {
    private View noLoginView;
    private View questionButton;
    private Button switchButton;
    private Button myFenzhongButton;
    private Button profitQueryButton;
    private View loginButton;
    private ScollLoadListView listView;
    /**
     * Null until the first successful 4098 response builds it. onResult reads null as a first
     * load, and resetTopicList sets it back to null.
     */
    private FzTopicAdapter topicAdapter;
    private View headerView;
    private TextView switchTipText;
    /**
     * Page field of this view; the list tracks paging itself.
     */
    protected int page;
    private View profitFailView;
    private View noProfitTipView;
    private View profitView;
    private TextView profitText;
    private TextView yesterdayProfitText;
    private View convertButton;
    private View convertRecordsView;
    /**
     * Holds the last successful 4150 result. It is null before one arrives and is passed unchanged
     * to ProfitSearchActivity, so that screen can receive null.
     */
    private RebateAmountResult rebateResult;
    private TextView switchStatusText;
    /**
     * 分众数据
     */
    protected ArrayList<FzTopicTxt> topicList = new ArrayList<FzTopicTxt>();

    /**
     * Kept so that showTipDialog does not build a second dialog while one is already showing.
     */
    private Dialog tipDialog;
    /**
     * Kept so that switchOn does not stack a second confirmation while one is showing; its button
     * listeners dismiss it through this field.
     */
    MessageDialog confirmDialog;
    /**
     * Written on the worker thread in switchOn and read by the UI-thread runnable posted right
     * after, so the toast text can cross threads.
     */
    String resultMessage = "";

    public FenzhongProfitView(Context context, ResultCallback callback) {
        super(context, callback);
    }

    @Override
    protected void initData() {
        listView = (ScollLoadListView) findViewById2(R.id.fenzhong_listview);
        // The header is inflated with no parent; the list gives it layout params when it is added
        // as a header below.
        headerView = LayoutInflater.from(activity).inflate(R.layout.activity_fenzhong_head, null);
        //没有登录
        noLoginView = headerView.findViewById(R.id.fenzhong_no_login_view);
        questionButton = headerView.findViewById(R.id.fenzhong_question_btn);
        switchButton = (Button) headerView.findViewById(R.id.fenzhong_switch_btn);
        myFenzhongButton = (Button) headerView.findViewById(R.id.my_fenzhong_btn);
        profitQueryButton = (Button) headerView.findViewById(R.id.fenzhong_shouyi_query_btn);
        loginButton = headerView.findViewById(R.id.fenzhong_login_btn);
        View backButton = headerView.findViewById(R.id.back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                activity.finish();
            }

        });
        switchTipText = (TextView) headerView.findViewById(R.id.fenzhong_switch_tip_tv);
        //收益获取失败
        profitFailView = headerView.findViewById(R.id.shouyi_fail_view);
        //暂无收益
        noProfitTipView = headerView.findViewById(R.id.no_shouyi_tip_click);
        //当前收益
        profitView = headerView.findViewById(R.id.shouyi_view);
        profitText = (TextView) headerView.findViewById(R.id.shouyi_tv);
        yesterdayProfitText = (TextView) headerView.findViewById(R.id.yesterday_shouyi_tv);
        //兑换
        convertButton = headerView.findViewById(R.id.fenzhong_convert_btn);
        //兑换记录
        convertRecordsView = headerView.findViewById(R.id.fenzhong_convert_records);
        switchStatusText = (TextView) headerView.findViewById(R.id.fenzhong_switch_status_tv);
        // The header and footer are added here, before onResult ever calls setAdapter; older
        // Android releases require header views to be added before an adapter is set.
        listView.addHeaderView(headerView);
        listView.addFooterView(AppUtils.createBottomHeadView(activity));
    }

    @Override
    public void onResume() {
        super.onResume();
        // A logged-in user hides the login prompt, and the rebate is fetched only when the network
        // is up. Offline, the header keeps whatever state it already had. A logged-out user always
        // sees the login prompt.
        if (AppSettings.isSaveLogin()) {
            noLoginView.setVisibility(View.GONE);
            if (AppSettings.isNetworkConnected()) {
                loadRebateAmount();
            }
        } else {
            showNoLogin();
        }
    }

    /**
     * The next 4098 response is then handled as a first load: it builds a new adapter and
     * registers the load listener again, instead of appending to the old list.
     */
    public void resetTopicList() {
        topicAdapter = null;
        topicList = new ArrayList<FzTopicTxt>();
    }

    @Override
    protected void initEvents() {
        // The question button and the no-rebate tip both open the same tip dialog through
        // clickListener's shared cases.
        noProfitTipView.setOnClickListener(clickListener);
        questionButton.setOnClickListener(clickListener);
        loginButton.setOnClickListener(clickListener);
        switchButton.setOnClickListener(clickListener);
        convertButton.setOnClickListener(clickListener);
        convertRecordsView.setOnClickListener(clickListener);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With a header and footer in the list, tapping either of them yields a null item
                // here, so those taps are ignored.
                FzTopicTxt data = (FzTopicTxt) parent.getItemAtPosition(position);
                if (data == null) {
                    return;
                }
                Intent intent = new Intent(activity, FenzhongTextDetailActivity.class);
                // The topic travels as an Intent extra, which requires FzTopicTxt to be
                // Serializable or Parcelable.
                intent.putExtra("data", data);
                activity.startActivity(intent);
            }

        });
        myFenzhongButton.setOnClickListener(clickListener);
        profitQueryButton.setOnClickListener(clickListener);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_fenzhong;
    }

    @Override
    protected View createTitleView() {
        // No title bar is created; the back button in the list header finishes the activity
        // instead.
        return null;
    }

    @Override
    public View.OnClickListener getRefreshListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This listener serves the refresh view shown when the first list load fails. It
                // requests 4098 with null params, whereas onLoadMore passes a page and a page
                // size.
                showLoading(R.string.loading_tip);
                callback.onResult(4098, null);
            }
        };
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.fenzhong_question_btn:
                case R.id.no_shouyi_tip_click:
                    showTipDialog();
                    break;
                case R.id.fenzhong_switch_btn:
                    // The selected flag is set only by showSwitchOpenState and
                    // showSwitchClosedState. A selected button therefore means the open state, and
                    // a click on it runs switchOn, whose confirmed request ends in the closed
                    // state.
                    if (switchButton.isSelected()) {
                        switchOn();
                    } else {
                        switchOff();
                    }
                    break;
                case R.id.fenzhong_login_btn:
                    LoginHelper.loginDefault(activity, false, new LoginCallback() {

                        @Override
                        public void onSuccess() {
                            LogUtil.log("登陆成功，获取分众收益");
                            // The login tip is shown once: clearing the preset flag stops later
                            // logins from toasting again until something sets the flag back.
                            if (AppSettings.isSaveLogin() && PresetSettings.isHasToastAddress(activity)) {
                                PresetSettings.setHasToastAddress(activity, false);
                                ToastUtil.showToast(activity, R.string.fz_login_tip);
                            }
                            // After a login, only the rebate is reloaded and the login prompt is
                            // hidden; the topic list is not requested again here.
                            refreshList();
                        }

                        @Override
                        public void onFailure() {
                        }
                    });
                    break;
                case R.id.fenzhong_shouyi_query_btn:
                    Intent intent = new Intent(activity, ProfitSearchActivity.class);
                    intent.putExtra("profit", rebateResult);
                    activity.startActivity(intent);
                    break;
                case R.id.fenzhong_convert_btn:
                    // The exchange page URL is the configured login URL with the user's phone
                    // number appended, opened in the template screen with no template id.
                    String url = AppSettings.loginUrl + AppSettings.getPhoneNum();
                    Intent convertIntent = new Intent();
                    convertIntent.putExtra("templateName", "兑换");
                    convertIntent.putExtra("templateUrl", url);
                    convertIntent.putExtra("hasTemplateLoginStatus", false);
                    convertIntent.putExtra("templateId", "");
                    convertIntent.setClass(activity, PBSTemplateActivity.class);
                    activity.startActivity(convertIntent);
                    break;
                case R.id.fenzhong_convert_records:
                    Intent historyIntent = new Intent(activity, ExchangeHistoryActivity.class);
                    activity.startActivity(historyIntent);
                    break;
                case R.id.my_fenzhong_btn:
                    StatisticsManager.getInstance().logResLocationAccessClick(activity,
                            6, "0", "45");
                    //跳转我的分众，先判断是否主动登录
                    if (AppSettings.isSaveLogin()) {
                        // A logged-in user reaches FocusActivity only when loadHasFZSF is true;
                        // otherwise a tip is shown. Logging in from the else branch does not open
                        // the screen afterwards, so the user taps again.
                        boolean isHas = SharedPreferencesSDKUtil.loadHasFZSF(activity);
                        if (isHas) {
                            Intent focusIntent = new Intent(activity, FocusActivity.class);
                            activity.startActivity(focusIntent);
                        } else {
                            ToastUtil.showToast(activity, activity.getString(R.string.no_fz_tip));
                        }
                    } else {
                        LoginHelper.loginDefault(activity, false, new LoginCallback() {

                            @Override
                            public void onSuccess() {
                                if (AppSettings.isSaveLogin() && PresetSettings.isHasToastAddress(activity)) {
                                    PresetSettings.setHasToastAddress(activity, false);
                                    ToastUtil.showToast(activity, R.string.fz_login_tip);
                                }
                            }

                            @Override
                            public void onFailure() {
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Asks for confirmation before posting switch value "2". A logged-out user gets an error and a
     * login prompt instead, and the switch request is not retried after that login.
     */
    private void switchOn() {
        if (AppSettings.isSaveLogin()) {
            // A new dialog is built only when none exists or the previous one has closed, so
            // repeated taps do not stack dialogs.
            if (confirmDialog == null || !confirmDialog.isShowing()) {
                confirmDialog = new MessageDialog(activity,
                        activity.getString(R.string.dialog_title),
                        DialogType.CONFIRM,
                        activity.getString(R.string.fenzhong_caiyin_view_dialog_message),
                        activity.getString(R.string.java_confirm),
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The dialog is dismissed first. The request then runs on a new
                                // thread because postSetSwitch returns its result synchronously
                                // and would otherwise block the UI thread.
                                confirmDialog.dismissSafely();
                                new Thread(new Runnable() {

                                    @Override
                                    public void run() {
                                        CaiYinFZBiz biz = new CaiYinFZBiz(activity);
                                        final ResultEntity entity = biz
                                                .postSetSwitch("2");
                                        // A null entity counts as failure. The server's message is
                                        // preferred in both outcomes, and a string resource is the
                                        // fallback.
                                        if (null != entity && entity.isSuccessed()) {
                                            if (null != entity.getResMsg()) {
                                                resultMessage = entity.getResMsg().toString();
                                            } else {
                                                resultMessage = activity
                                                        .getString(R.string.close_caiyin_suc_str);
                                            }
                                            // Toasts and view updates are posted back to the UI
                                            // thread. Only success switches the header to the
                                            // closed state; failure leaves the switch as it was.
                                            activity.runOnUiThread(new Runnable() {

                                                @Override
                                                public void run() {
                                                    ToastUtil.showToast(activity,
                                                            resultMessage);
                                                    showSwitchClosedState();
                                                }
                                            });

                                        } else {
                                            if (null != entity && null != entity.getResMsg()) {
                                                resultMessage = entity.getResMsg().toString();
                                            } else {
                                                resultMessage = activity
                                                        .getString(R.string.fenzhong_caiyin_view_toast_one);
                                            }
                                            activity.runOnUiThread(new Runnable() {

                                                public void run() {
                                                    ToastUtil.showToast(activity,
                                                            resultMessage);
                                                }
                                            });
                                        }
                                    }

                                }).start();

                            }

                        }, activity.getString(R.string.java_cancle),
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                confirmDialog.dismissSafely();
                            }

                        });
                confirmDialog.show();
            }

        } else {
            AppSettings.showError(activity.getString(R.string.login_after_tip));
            LoginHelper.loginDefault(activity, false, new LoginCallback() {

                @Override
                public void onSuccess() {
                    if (AppSettings.isSaveLogin()
                            && PresetSettings.isHasToastAddress(activity)) {
                        PresetSettings.setHasToastAddress(activity, false);
                        ToastUtil.showToast(activity,
                                R.string.fz_login_tip);
                    }
                }

                @Override
                public void onFailure() {
                }
            });
        }
    }

    /**
     * Passes three preference gates in order before posting switch value "1". If loadTryText is
     * false, a tip is shown. If loadHasFZSF is false, the no-topic tip is shown. If loadTextTrim
     * is false, the user is sent to MyPackageActivity. Only when all three are true does the
     * request run.
     */
    private void switchOff() {
        if (AppSettings.isSaveLogin()) {
            boolean isWork = SharedPreferencesSDKUtil.loadTryText(activity);
            if (isWork) {
                boolean isHas = SharedPreferencesSDKUtil.loadHasFZSF(activity);
                if (isHas) {
                    boolean isTrim = SharedPreferencesSDKUtil.loadTextTrim(activity);
                    if (isTrim) {
                        // 开启入口
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                CaiYinFZBiz biz = new CaiYinFZBiz(activity);
                                // Runs on a worker thread. Success toasts and shows the open state
                                // on the UI thread; failure or a null entity only toasts.
                                ResultEntity entity = biz.postSetSwitch("1");
                                if (entity != null && entity.isSuccessed()) {
                                    activity.runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            ToastUtil.showToast(activity,
                                                    activity.getString(R.string.fenzhong_caiyin_view_toast_two));
                                            showSwitchOpenState();
                                        }
                                    });

                                } else {
                                    activity.runOnUiThread(new Runnable() {

                                        public void run() {
                                            ToastUtil.showToast(activity,
                                                    activity.getString(R.string.fenzhong_caiyin_view_toast_three));
                                        }
                                    });

                                }

                            }

                        }).start();
                    } else {
                        ToastUtil.showToast(activity, activity.getString(R.string.fenzhong_caiyin_view_toast_four));
                        // The package screen is opened with typeid "1" in a Bundle, right after
                        // the toast that explains why.
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("typeid", "1");
                        intent.setClass(context, MyPackageActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                } else {
                    ToastUtil.showToast(activity, activity.getString(R.string.no_fz_tip));
                }
            } else {
                ToastUtil.showToast(activity,
                        activity.getString(R.string.float_window_big_view_toast_two));
            }
        } else {
            AppSettings.showError(activity.getString(R.string.login_after_tip));
            LoginHelper.loginDefault(activity, false, new LoginCallback() {

                @Override
                public void onSuccess() {
                    if (AppSettings.isSaveLogin()
                            && PresetSettings.isHasToastAddress(activity)) {
                        PresetSettings.setHasToastAddress(activity, false);
                        ToastUtil.showToast(activity,
                                R.string.fz_login_tip);
                    }
                }

                @Override
                public void onFailure() {
                }
            });
        }
    }

    /**
     * The dialog width is seven ninths of the screen; a 1080-pixel-wide screen gives 1080 * 7 / 9
     * = 840 pixels, with the height wrapping its content.
     */
    private void showTipDialog() {
        if (tipDialog == null || !tipDialog.isShowing()) {
            tipDialog = new Dialog(activity, R.style.loginBackGround);
            tipDialog.setContentView(R.layout.fenzhong_tip_dialog);
            Window dialogWindow = tipDialog.getWindow();
            dialogWindow.setLayout(ScreenUtil.screenWidth * 7 / 9, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialogWindow.setGravity(Gravity.CENTER);
            tipDialog.setCanceledOnTouchOutside(true);
            tipDialog.show();
        }
    }

    @Override
    protected void onResult(int requestCode, ResultUtil<?> result) {
        switch (requestCode) {
            // 收益
            case 4150:
                if (result != null && result.isSuccessed()) {
                    rebateResult = (RebateAmountResult) result.getAttachObj();
                    if (rebateResult != null) {
                        LogUtil.log("有收益");
                        showProfit();
                        // A blank remaining amount is shown as "0", for example "" shows "0" while
                        // "12.5" shows unchanged.
                        profitText.setText(StringUtil2.isBlank(rebateResult.overplusAmount) ? "0"
                                : rebateResult.overplusAmount);
                        if (StringUtil2.isBlank(rebateResult.yesterdayAmount)) {
                            // The blank value is written back into rebateResult itself, so
                            // ProfitSearchActivity later receives "0" rather than a blank string.
                            rebateResult.yesterdayAmount = "0";
                        }
                        yesterdayProfitText.setText(rebateResult.yesterdayAmount);
                    }
                } else {
                    // A null result or a failed one shows the failure view, while a successful
                    // result with no attached object changes nothing.
                    showProfitFailed();
                }
                break;
            // 文字分众列表
            case 4098:
                // This hides the loading started by the refresh listener; page loads that never
                // showed it are unaffected.
                hideLoading();
                if (result != null && result.isSuccessed()) {
                    FzTopicTxtResult fr = (FzTopicTxtResult) result.getAttachObj();
                    // 本次返回的条数
                    int total = 0;
                    if (fr != null && fr.fzTopicTxtList != null
                            && fr.fzTopicTxtList.fzTopicTxtList != null
                            && fr.fzTopicTxtList.fzTopicTxtList.size() > 0) {
                        // 返回的结果集个数
                        total = fr.fzTopicTxtList.fzTopicTxtList.size();
                        // Items are appended, so topicList accumulates across pages until
                        // resetTopicList resets it. total counts only this response and is 0 when it
                        // carried no items.
                        topicList.addAll(fr.fzTopicTxtList.fzTopicTxtList);
                    }
                    // If the list is still empty, an empty adapter is set with updateTotals(0, 0)
                    // and the method returns before setOnLoadListener. A later successful page
                    // then finds a non-null adapter and goes to onLoadComplete.
                    if (null == topicList || topicList.size() <= 0) {
                        LogUtil.log("第一次请求没有数据");
                        topicAdapter = new FzTopicAdapter(activity, topicList);
                        topicAdapter.setProgressListener(this);
                        listView.updateTotals(topicAdapter.getCount(), total);
                        listView.setAdapter(topicAdapter);
                        return;
                    }
                    // 如果是第一次加载
                    if (topicAdapter == null) {
                        topicAdapter = new FzTopicAdapter(activity, topicList);
                        topicAdapter.setProgressListener(this);
                        listView.updateTotals(topicAdapter.getCount(), total);
                        listView.setAdapter(topicAdapter);
                        listView.setOnLoadListener(this, R.id.fenzhong_listview,
                                Integer.valueOf(12).intValue());
                    } else {
                        // A later page reports the adapter count after the append, together with
                        // the number of items in this response.
                        int count = topicAdapter.getCount();
                        listView.onLoadComplete(count, total);
                    }
                } else {
                    // A failed first load swaps in the refresh view, whose listener requests the
                    // list again. A failed later page only tells the list that loading failed, and
                    // the items already shown stay.
                    if (topicAdapter == null) {
                        showRefreshView();
                    } else {
                        listView.onLoadFailed();
                    }
                }
                break;
            // 开关状态
            case 4148:
                if (result != null && result.isSuccessed()) {
                    FzTopicResult fr = (FzTopicResult) result.getAttachObj();
                    // A missing topic leaves the switch untouched. A logged-out user always sees
                    // the closed state, whatever the flag says.
                    if (fr != null && fr.fzTopic != null) {
                        LogUtil.log("fr.fzTopic.bannerUrl=" + fr.fzTopic.bannerUrl + ",fr.fzTopic.switchFlag=" + fr.fzTopic.switchFlag);
                        if (AppSettings.isSaveLogin()) {
                            // Only the exact string "1" counts as open; any other value, including
                            // null, shows the closed state.
                            if ("1".equals(fr.fzTopic.switchFlag)) {
                                showSwitchOpenState();
                            } else {
                                showSwitchClosedState();
                            }
                        } else {
                            showSwitchClosedState();
                        }
                    }
                } else {
                    // On failure only a toast appears, and the switch keeps its previous state.
                    ToastUtil.showToast(activity, activity.getString(R.string.fenzhong_caiyin_view_toast_five));
                }
                break;
        }
    }

    /**
     * The status text and tip follow the selected flag that clickListener reads. Enabling here
     * lets the button be used once its state is known.
     */
    private void showSwitchOpenState() {
        switchStatusText.setText(R.string.fenzhong_switch_close);
        switchButton.setEnabled(true);
        switchButton.setSelected(true);
        switchTipText.setText(R.string.fenzhong_tip_open);
    }

    private void showSwitchClosedState() {
        switchStatusText.setText(R.string.fenzhong_switch_open);
        switchButton.setEnabled(true);
        switchButton.setSelected(false);
        switchTipText.setText(R.string.fenzhong_tip_close);
    }

    /**
     * Each of the three header states shows exactly one of the failure, rebate and login-prompt
     * views and hides the other two.
     */
    private void showProfitFailed() {
        profitFailView.setVisibility(View.VISIBLE);
        profitView.setVisibility(View.GONE);
        noLoginView.setVisibility(View.GONE);
    }

    private void showProfit() {
        profitView.setVisibility(View.VISIBLE);
        profitFailView.setVisibility(View.GONE);
        noLoginView.setVisibility(View.GONE);
    }

    private void showNoLogin() {
        noLoginView.setVisibility(View.VISIBLE);
        profitFailView.setVisibility(View.GONE);
        profitView.setVisibility(View.GONE);
    }

    @Override
    public void showProgress() {
        // Shown while the adapter reports work in progress; hideProgress removes it.
        showGreyLoading(R.string.setting_tip);
    }

    @Override
    public void hideProgress() {
        // The activity must be a FenzhongActivity or this cast throws. Once progress ends, it asks
        // that activity to load the focus topic again.
        hideLoading();
        ((FenzhongActivity) activity).loadFocusTopic();
    }

    @Override
    public void refreshList() {
        noLoginView.setVisibility(View.GONE);
        loadRebateAmount();
    }

    @Override
    public void onScrolledToTop(int tag) {
    }

    @Override
    public void onScrolledAwayFromTop(int tag) {
    }

    @Override
    public void onLoadMore(int page, int pageSize, int tag) {
        // The list supplies page and pageSize, which reach the callback as a two-element array
        // under 4098. tag is not forwarded.
        int[] params = new int[] { page, pageSize };
        callback.onResult(4098, params);
    }

    /**
     * The rebate is fetched synchronously on a new thread, and the result goes to postResult under
     * 4150, which onResult handles. It runs on every resume while logged in and online, and after
     * each login from the header.
     */
    private void loadRebateAmount() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                CaiYinFZBiz biz = new CaiYinFZBiz(activity);
                ResultUtil<RebateAmountResult> result = biz.getRebateAmount();
                postResult(4150, result);
            }

        }).start();
    }
}
