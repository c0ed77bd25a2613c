/*
 * Collects up to 62 characters of DIY text, previews it in a dialog, lets the user choose
 * recipients and submits it. The text watcher keeps a remaining-count label current and trims
 * longer input, and DiyTextClickHandler dispatches the preview, recipient and set actions by view
 * id. Submitting runs requestSuggestion on a worker thread, which calls CaiYinMarketBiz. When
 * result code "0" carries content, the worker hands it to CaiXiangSender with the recipients
 * stored in CaiXiangSettingLogic. Progress and outcomes reach uiHandler as message codes, either
 * from the worker or through showListener, and canSubmit blocks another submit until the worker or
 * one of those codes resets it.
 */
package com.melvenia.polychrome.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.control.bean.Content;
import com.melvenia.control.bean.DIYTextResult;
import com.melvenia.control.bean.TextDiy;
import com.melvenia.control.biz.CaiYinMarketBiz;
import com.melvenia.control.util.CaiXiangSettingLogic;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.UTCCode;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.biz.Interface.PolychromeShowListener;
import com.melvenia.polychrome.share.util.IntentLauncher;
import com.melvenia.polychrome.ui.CreateFriendsActivity;
import com.melvenia.polychrome.ui.CreateGroupFriendsActivity;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.CaiXiangSender;
import com.melvenia.polychrome.util.ScreenUtil;
import com.melvenia.polychrome.util.StringUtil2;
import com.melvenia.polychrome.widget.CommonLoadingView;
import com.melvenia.polychrome.widget.a.PackageAccessChecker;
import com.melvenia.polychrome.widget.a.ContactModeDialog;
import com.melvenia.polychrome.widget.a.GroupNameDialog;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

import java.util.ArrayList;

/**
 * DIY文字设置
 *
 */
public class DiyTextView extends ActivityView {

    private EditText textEdit;
    private Button reviewButton;
    private Button setButton;
    private TextView objectNameText;
    private RelativeLayout addLayout;
    private CommonLoadingView loadingView;
    private TextView countText;
    private TextView tipText;

    /**
     * Shared by the worker thread, showListener.setTip and uiHandler. Codes 33, 4102 and 4103 show
     * it and reset it to "", and the latter two fall back to a fixed string when it is empty.
     */
    private String tipMessage = "";
    /**
     * Rebuilt on every showRecipientPicker call; its confirm listener reads the chosen mode back
     * from it.
     */
    private ContactModeDialog objectPopup = null;
    private GroupNameDialog groupPopup = null;
    /**
     * Guards requestSuggestion against a second submit. It is set false on entry and set back to
     * true by every early exit, by the worker when nothing is sent, and by uiHandler codes 4102,
     * 4103 and 4137.
     */
    private boolean canSubmit = true;

    public DiyTextView(Context context, ResultCallback callback) {
        super(context, callback);
    }

    @Override
    protected void initData() {
        // The loading view gets its background color and text here; uiHandler later shows and
        // hides it.
        loadingView = (CommonLoadingView) findViewById2(R.id.diy_picture_loading_view);
        loadingView.setBackColor(activity.getResources().getColor(R.color.background_color));
        loadingView.setGreyLoadingText(R.string.setting_tip);
        textEdit = (EditText) findViewById2(R.id.diy_text_edit_id);
        countText = (TextView) findViewById2(R.id.diy_text_num_id);
        tipText = (TextView) findViewById2(R.id.diy_text_tishi_id);

        textEdit.addTextChangedListener(textWatcher);

        reviewButton = (Button) findViewById2(R.id.text_review_btn);
        setButton = (Button) findViewById2(R.id.diy_text_set_button_id);
        objectNameText = (TextView) findViewById2(R.id.diy_text_c_name_id);
        addLayout = (RelativeLayout) findViewById2(R.id.diy_text_add_layout_id);

    }

    /**
     * Runs on every edit to keep the remaining-character label current and to enforce the
     * 62-character limit.
     */
    TextWatcher textWatcher = new TextWatcher() {
        private CharSequence lastText;

        public void afterTextChanged(Editable arg0) {

        }

        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            try {
                lastText = s;
                // Remaining equals 62 minus the current length. Fifty characters show 12, and a
                // paste reaching 65 briefly shows -3 before the trim below.
                countText.setText(activity.getString(R.string.text_can_also_enter_str,
                        62 - lastText.length()));
                tipText.setVisibility(View.GONE);
                // Text over 62 characters triggers a toast and is cut to its first 62 characters.
                // setText calls onTextChanged again, which now sees exactly 62, shows 0 remaining
                // and does not trim a second time. The cursor then moves to the end, and any
                // exception in this listener is swallowed.
                if (textEdit.getText().toString().length() > 62) {
                    ToastUtil.showToast(activity, activity
                            .getString(R.string.div_test_view_toast_four, "62"));
                    textEdit.setText(lastText.subSequence(0,
                            62));
                    textEdit.setSelection(textEdit.getText().toString().length());
                }
            } catch (Exception e) {

            }
        }
    };

    @Override
    protected void initEvents() {
        // Each view gets its own handler instance, but the handler keeps no state, so all three
        // dispatch alike on the clicked view's id.
        reviewButton.setOnClickListener(new DiyTextClickHandler());
        addLayout.setOnClickListener(new DiyTextClickHandler());
        setButton.setOnClickListener(new DiyTextClickHandler());
    }

    @Override
    public int getContentLayoutId() {

        return R.layout.diy_text_setting_layout;
    }

    @Override
    protected void onResult(int requestCode, ResultUtil<?> result) {

    }

    @Override
    protected View createTitleView() {

        // Before finishing, the back button calls reset on the CaiXiangSettingLogic singleton,
        // which the recipient picker writes and submitContent reads.
        return createBackTitle(R.string.diy_text_title1, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CaiXiangSettingLogic.getInstance().reset();
                activity.finish();
            }
        });
    }

    class DiyTextClickHandler implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                //编辑框的点击事件
                case R.id.diy_text_edit_id:
                    tipText.setVisibility(View.GONE);
                    break;

                case R.id.diy_text_add_layout_id:
                    showRecipientPicker();
                    break;

                case R.id.text_review_btn:

                    String inputText = textEdit.getText().toString();
                    // The preview refuses text that StringUtil2.isBlank reports as blank and
                    // otherwise shows the text unchanged in a dialog.
                    if (StringUtil2.isBlank(inputText)) {
                        ToastUtil.showToast(activity, activity.getString(R.string.diy_test_view_toast_three));
                    } else {
                        // 浮出预览层
                        final Dialog dialog = new Dialog(activity, R.style.dialogBackGround);

                        LayoutInflater inflater = LayoutInflater.from(activity);
                        View reviewView = inflater.inflate(R.layout.review_text, null);

                        TextView reviewText = (TextView) reviewView.findViewById(R.id.review_text_tv);
                        reviewText.setText(inputText);

                        reviewView.findViewById(R.id.review_text_view).setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        });
                        dialog.setContentView(reviewView);
                        // The width is 8/9 of ScreenUtil.screenWidth in integer math, so 1080
                        // gives 8640 / 9 = 960; the height wraps the content.
                        dialog.getWindow().setLayout(ScreenUtil.screenWidth * 8 / 9,
                                android.view.WindowManager.LayoutParams.WRAP_CONTENT);
                        dialog.show();
                    }

                    break;

                case R.id.diy_text_set_button_id:
                    // Only emptiness is checked here; requestSuggestion reads the text again on
                    // its worker thread and checks it again.
                    if (!TextUtils.isEmpty(textEdit.getText().toString())) {
                        requestSuggestion();
                    } else {
                        ToastUtil.showShortToast(activity, R.string.diy_text_empty_tip_str);
                    }
                    break;

                default:

                    break;
            }
        }
    }

    /**
     * 进入添加层
     */
    private void showRecipientPicker() {
        // The confirm listener reads the mode from objectPopup. "1" opens CreateFriendsActivity
        // and "2" opens CreateGroupFriendsActivity, both with request code 4121. Any other value,
        // null included, selects everyone and stores mode "3" with a null number list in
        // CaiXiangSettingLogic.
        objectPopup = new ContactModeDialog(activity, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String mode = objectPopup.getMode();
                objectPopup.dismiss();
                if (mode != null && mode.equals("1")) {
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setClass(activity, CreateFriendsActivity.class);
                    activity.startActivityForResult(intent, 4121);
                } else if (mode != null && mode.equals("2")) {
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The default group name is the value of UTCCode.getDateTime() followed by the
                    // 群组 suffix.
                    intent.putExtra("group_name", UTCCode.getDateTime() + "群组");
                    intent.setClass(activity, CreateGroupFriendsActivity.class);
                    activity.startActivityForResult(intent, 4121);
                } else {   //默认：所有人
                    objectNameText.setText("所有人");
                    CaiXiangSettingLogic.getInstance().setMode("3");
                    CaiXiangSettingLogic.getInstance().setDesString("所有人");
                    CaiXiangSettingLogic.getInstance().setFromwhere("1");
                    CaiXiangSettingLogic.getInstance().setSettingObjectList(null);
                }
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                objectPopup.dismiss();
            }
        }, true);
        objectPopup.show(true);
    }

    /**
     * 发送彩印设置请求
     *
     * @param canEditPrivacy
     */
    private void submitContent(Content content, boolean canEditPrivacy) {

        // This list is null after the everyone choice in showRecipientPicker, and it is passed to
        // CaiXiangSender as is.
        ArrayList<String> settingMobileNumberList = CaiXiangSettingLogic.getInstance().getSettingObjectList();

        // The sender receives showListener, whose methods post to uiHandler or store tipMessage;
        // canEditPrivacy is passed through unchanged.
        CaiXiangSender.send(canEditPrivacy, activity, content.getContentId(), content.getContentText(),
                settingMobileNumberList, showListener, false);
    }

    /**
     * Built while the view is constructed, so messages from the worker thread and from
     * showListener are handled on the constructing thread's looper. The callback returns true for
     * every code, listed or not.
     */
    Handler uiHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            // hideLoading runs for every code before the switch, including 3 and 4136, which then
            // show loadingView.
            hideLoading();
            switch (msg.what) {

                case 4101:

                    AppSettings.showError(activity.getString(R.string.gallery_detail_add_collect_suc));

                    break;

                // On success this shows the tip or the default text, opens the success screen with
                // request code 4112, finishes the activity and re-enables submitting.
                case 4102:
                    if (!TextUtils.isEmpty(tipMessage)) {
                        ToastUtil.showShortToast(activity, tipMessage);
                        tipMessage = "";
                    } else {
                        AppSettings.showError(activity.getString(R.string.text_setting_suc));
                    }
                    loadingView.hide();
                    IntentLauncher.openSettingSuccess(activity, StringUtil2.getInviteContent(activity), 4112);
                    activity.finish();
                    canSubmit = true;
                    break;

                // On failure the screen stays open, and canSubmit is true again, so the text can
                // be resubmitted.
                case 4103:
                    loadingView.hide();
                    if (!TextUtils.isEmpty(tipMessage)) {
                        ToastUtil.showShortToast(activity, tipMessage);
                        tipMessage = "";
                    } else {
                        AppSettings.showError(activity.getString(R.string.gallery_detail_setting_to_other_fail));
                    }
                    canSubmit = true;
                    break;

                case 3:
                    loadingView.show();
                    break;

                case 4:
                    loadingView.hide();
                    break;

                // The worker posts this when the suggestion call returns null or is not
                // successful.
                case 4113:
                    AppSettings.showError(activity.getString(R.string.diy_test_view_toast_one));
                    break;

                // The worker posts this when a successful suggestion carries a resMsg; it is shown
                // before the content is checked.
                case 33:
                    AppSettings.showError(tipMessage);
                    tipMessage = "";
                    break;

                // The worker posts this when the text it reads is empty.
                case 4114:
                    AppSettings.showError(activity.getString(R.string.diy_test_view_toast_two));
                    break;

                case 4136:
                    loadingView.show();
                    break;

                // Re-enables submitting without showing any message.
                case 4137:
                    canSubmit = true;
                    break;

            }
            return true;
        }
    });

    /**
     * 彩印设置
     */
    private void requestSuggestion() {

        // While a submit is in progress, further taps do nothing.
        if (!canSubmit) {
            return;
        }

        // Cleared before the access check; if the check fails, the else branch sets it back at
        // once.
        canSubmit = false;
        if (PackageAccessChecker.getInstance().checkAccess(activity)) {
            new Thread(new Runnable() {

                @Override
                public void run() {

                    // The text is read again on the worker thread, so edits made after the tap are
                    // included.
                    String inputText = textEdit.getText().toString();

                    if (!TextUtils.isEmpty(inputText)) {
                        CaiYinMarketBiz biz = new CaiYinMarketBiz(activity);
                        ResultUtil<DIYTextResult> suggestion = biz.getContentDiySuggestion(inputText);

                        if (suggestion != null && suggestion.isSuccessed()) {
                            if (!TextUtils.isEmpty(suggestion.getResMsg())) {
                                tipMessage = suggestion.getResMsg();
                                uiHandler.sendEmptyMessage(33);
                            }

                            DIYTextResult result = suggestion.getAttachObj();
                            // Only result code "0" with a non-null TextDiy content leads to
                            // sending. Any other code or missing content re-enables submitting
                            // without a message.
                            if (result != null && result.getResultCode().equals("0")) {
                                TextDiy textDIY = result.getTextDiy();
                                if (textDIY != null && textDIY.getContent() != null) {
                                    // canSubmit stays false after this call and is reset only when
                                    // uiHandler later receives 4102, 4103 or 4137.
                                    submitContent(textDIY.getContent(), true);
                                } else {
                                    canSubmit = true;
                                }
                            } else {
                                canSubmit = true;
                            }
                        } else {
                            uiHandler.sendEmptyMessage(4113);
                            canSubmit = true;
                        }
                    } else {
                        uiHandler.sendEmptyMessage(4114);
                        canSubmit = true;
                    }
                }
            }).start();
        } else {
            canSubmit = true;
        }

    }

    /**
     * 设置设置对象列表的名称
     *
     * @param objectName
     */
    public void setObjectName(String objectName) {
        // Writes the same recipient label that showRecipientPicker sets to 所有人 for the everyone
        // choice.
        objectNameText.setText(objectName);
    }

    /** 点击取消按钮 */
    View.OnClickListener cancelClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            groupPopup.dismiss();
        }
    };

    /** 点击确定按钮事件 */
    View.OnClickListener groupClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Does nothing unless the group name is non-null and non-empty. Otherwise it opens
            // CreateGroupFriendsActivity with that name and request code 4121, the same target as
            // mode "2".
            if (groupPopup.getGroupName() != null && !groupPopup.getGroupName().toString().equals("")) {
                groupPopup.dismiss();
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("group_name", groupPopup.getGroupName().toString());
                intent.setClass(activity, CreateGroupFriendsActivity.class);
                activity.startActivityForResult(intent, 4121);
            }
        }
    };

    /**
     * Adapts sender callbacks to this view. startAinm posts 4136 to show loading, and setTip only
     * stores the message for the next 33, 4102 or 4103. sendHanlde forwards any code to uiHandler
     * unchanged.
     */
    private PolychromeShowListener showListener = new PolychromeShowListener() {

        @Override
        public void startAinm() {

            uiHandler.sendEmptyMessage(4136);
        }

        @Override
        public void setTip(String message) {

            tipMessage = message;
        }

        @Override
        public void sendHanlde(int what) {

            uiHandler.sendEmptyMessage(what);
        }
    };


}
