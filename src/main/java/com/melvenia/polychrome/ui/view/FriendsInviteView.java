/*
 * Shows a searchable contact list with per-row and select-all checkboxes, then either stores the
 * chosen numbers in CaiXiangSettingLogic or, in invite mode, confirms and sends an invitation SMS
 * to each of them. initData starts a background load, and its result comes back through uiHandler
 * message 1, which rebuilds the adapter and re-derives selectedNumbers through updateSelection.
 * Row clicks and the select-all row only flip ContactInfo check flags and post message 2, so the
 * count and the select-all box are recomputed from the contacts list rather than tracked step by
 * step. Typing in the search box reloads the list with the typed text as a filter. The mode string
 * fixed in the constructor picks the title, the right button text and what the right button does.
 */
package com.melvenia.polychrome.ui.view;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenia.control.bean.ContactInfo;
import com.melvenia.control.biz.CaiYinJiFenManBiBiz;
import com.melvenia.control.biz.ContactsBiz;
import com.melvenia.control.util.CaiXiangSettingLogic;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.UTCCode;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.config.ActivityStack;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.adapter.ContactListAdapter;
import com.melvenia.polychrome.ui.dialog.ConfirmDialog;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.AppUtils;
import com.melvenia.polychrome.util.StringUtil2;
import com.melvenia.polychrome.widget.DialogType;
import com.melvenia.polychrome.widget.MessageDialog;
import com.melvenia.polychrome.widget.sidebar.QuickAlphabeticBar;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

import java.util.ArrayList;

/**
 * Implements OnScrollListener only to hide the soft keyboard when the list's scroll state changes.
 */
public class FriendsInviteView extends ActivityView implements AbsListView.OnScrollListener {
    private LinearLayout allCheckLayout;
    private EditText searchEdit;
    private CheckBox allCheckBox;
    private ImageView clearSearchButton;
    private ListView listView;
    private TextView chooseTextView;
    private TextView selectAccountText;

    private ArrayList<ContactInfo> contacts = new ArrayList<ContactInfo>();// 显示列表
    private ArrayList<ContactInfo> contactCache = new ArrayList<ContactInfo>();
    /**
     * Holds the contactnum of each checked row in list order, and is cleared and refilled by
     * updateSelection on every recompute.
     */
    private ArrayList<String> selectedNumbers = new ArrayList<String>();// 所选的联系人号码
    private ContactListAdapter contactAdapter;
    private String searchKeyword = ""; // 查询条件关键字
    private QuickAlphabeticBar quickBar;

    ConfirmDialog confirmDialog = null;
    MessageDialog sideBarWidget = null;

    private String defaultText;
    private String shareText;
    ContactsBiz contactsBiz = null;
    /**
     * Incremented on the UI thread by every loadContacts call. A message 1 whose arg1 carries an
     * older seq is dropped, so a slow earlier search cannot overwrite the list of a later one.
     */
    private int loadSeq = 0; // 最近一次查询的序号

    String title = ""; // 标题/保存名称,根据mode判断
    /**
     * Any constructor value other than "1", including null, is normalized to "0", so later checks
     * only compare with "1".
     */
    String mode = "0"; // 0-普通界面，1-邀请好友

    public FriendsInviteView(Context act, ResultCallback back, String tmpMode) {
        super(act, back);
        // In invite mode searchKeyword, which is passed to getContactListInfo as czNum, becomes
        // "1"; otherwise it is empty. It stays fixed for every later reload.
        if (tmpMode != null && tmpMode.equals("1")) {//邀请好友
            searchKeyword = "1";
            mode = tmpMode;
        } else {//普通界面
            searchKeyword = "";
            mode = "0";
        }
    }

    @Override
    protected void initData() {
        quickBar = (QuickAlphabeticBar) findViewById(R.id.fast_scroller);

        clearSearchButton = (ImageView) findViewById(R.id.friends_search_del_invite);
        searchEdit = (EditText) findViewById(R.id.polychrome_friends_search_edittext_invite);
        searchEdit.addTextChangedListener(searchWatcher);
        listView = (ListView) findViewById(R.id.polychrome_friends_invite_listview);
        chooseTextView = (TextView) findViewById(R.id.polychrome_friends_invite_choice_textview);
        clearSearchButton.setOnClickListener(clickListener);
        allCheckBox = (CheckBox) findViewById(R.id.polychrome_friends_all_checkbox);
        listView.setOnItemClickListener(itemClickListener);

        allCheckLayout = (LinearLayout) findViewById(R.id.polychrome_friends_all_check_layout);
        allCheckLayout.setOnClickListener(clickListener);

        selectAccountText = (TextView) findViewById(R.id.select_account_textview);

        // The loading indicator is hidden only when message 1 of the latest query is handled.
        showLoading(R.string.loading_tip);
        loadContacts(searchKeyword, null); // 查询条件，字母类型
    }

    @Override
    protected void initEvents() {
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.create_group_friends_layout;
    }

    @Override
    protected void onResult(int arg0, ResultUtil<?> arg1) {
    }

    @Override
    protected View createTitleView() {
        String rightBtnText = "";
        if (!mode.equals("1")) {// 普通界面
            // The title doubles as the saved name, because the right-button handler passes this
            // same field to setDesString. It is therefore fixed when the title view is built.
            title = "群组" + UTCCode.getCurrentTime();
            rightBtnText = activity.getResources().getString(R.string.title_save);
        } else {// 邀请好友
            title = activity.getResources().getString(R.string.invite_friends);
            rightBtnText = activity.getResources().getString(R.string.choice_time_sure);
        }
        return createBackTitleWithRightButton(title, rightBtnText, clickListener);
    }

    /**
     * 从本地已存储的好友信息中根据查询条件，查询好友信息
     */
    private void loadContacts(final String czNum, final String searchChar) {
        // The query runs off the main thread. The contacts list is replaced, and views are
        // touched, only when message 1 of the latest query is handled on the UI thread. Each call
        // builds a new ContactsBiz.
        final int seq = ++loadSeq;
        new Thread(new Runnable() {
            @Override
            public void run() {
                contactsBiz = new ContactsBiz(activity);
                // The first argument "0" is the same on every call. searchChar is null on the
                // first load and the full search box text afterwards.
                final ArrayList<ContactInfo> result = contactsBiz.getContactListInfo("0", czNum, searchChar);
                uiHandler.sendMessage(uiHandler.obtainMessage(1, seq, 0, result));
            }
        }).start();
    }

    /**
     * 根据前台单选框的点击事件，更新后台的选择情况
     */
    public void updateSelection() {
        // Rebuilds the selection from scratch on each call. The remove branch below only takes
        // effect when an unchecked contact shares its number with a checked contact added earlier
        // in the same loop.
        if (selectedNumbers != null) {
            selectedNumbers.clear();
        }
        for (int i = 0; i < contacts.size(); i++) {
            if (contacts.get(i).getIsCheck()) {
                selectedNumbers.add(contacts.get(i).contactnum);
            } else {
                if (selectedNumbers != null && selectedNumbers.size() > 0
                        && selectedNumbers.contains(contacts.get(i).contactnum)) {
                    selectedNumbers.remove(contacts.get(i).contactnum);
                }
            }

        }
        // The select-all box is checked only when every visible contact is checked and the list is
        // not empty. For example, 3 of 3 checked gives true, 2 of 3 gives false, and an empty list
        // gives false even though both sizes are 0.
        if (selectedNumbers != null && selectedNumbers.size() != 0
                && selectedNumbers.size() == contacts.size())
            allCheckBox.setChecked(true);
        else
            allCheckBox.setChecked(false);
        updateSelectedCount();
    }

    private void updateSelectedCount() {
        // The resource text gets the selected count filled in. For example, two checked rows put 2
        // into its placeholder.
        chooseTextView.setText(String.format(
                activity.getString(R.string.group_select_account_contact),
                selectedNumbers.size()));
    }

    /**
     * Built without an explicit Looper, so it uses the looper of the thread that constructs this
     * view. Messages sent from the loader thread are handled there.
     */
    Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // A reply from any earlier query is ignored, and the current list, adapter and
                    // loading indicator are left as they are.
                    if (msg.arg1 != loadSeq) {
                        break;
                    }
                    // The returned list replaces contacts wholesale. selectedNumbers is then
                    // rebuilt only from this list's check flags, so numbers checked earlier but
                    // absent from the new result drop out of the selection.
                    contacts = (ArrayList<ContactInfo>) msg.obj;
                    searchEdit.setHint(String.format(
                            activity.getString(R.string.common_contact_tip),
                            contacts.size()));

                    // A new adapter is made for every result. quickBar is given to the adapter
                    // here and then wired to the list view and the position label below.
                    contactAdapter = new ContactListAdapter(activity, contacts,
                            quickBar, true);
                    listView.setAdapter(contactAdapter);
                    TextView positionView = (TextView) findViewById(R.id.fast_position);
                    quickBar.setPositionView(positionView);
                    quickBar.setListView(listView);
                    quickBar.setHight(quickBar.getHeight());
                    updateSelection();
                    hideLoading();
                }
                break;
                // Posted after check flags change, to redraw the rows and recompute the selection.
                // It relies on message 1 having already created contactAdapter.
                case 2:
                    contactAdapter.notifyDataSetChanged();
                    updateSelection();
                    break;

            }
            return false;
        }
    });

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // position is used directly as an index into contacts, the same list the adapter was
            // built from.
            ContactInfo contact = contacts.get(position);
            contact.setIsCheck(!contact.getIsCheck());
            // The redraw and the count update go through message 2, so they share one path with
            // select-all.
            uiHandler.sendEmptyMessage(2);
        }
    };

    TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // 清除按钮显示
            if (s == null || s.toString().equals("") || s.length() <= 0) {
                clearSearchButton.setVisibility(View.GONE);
            } else {
                clearSearchButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit, including clearing through the delete button, starts a new query with
            // the whole box text, while the fixed searchKeyword keeps the mode filter.
            loadContacts(searchKeyword, s.toString()); // 查询条件，字母类型
            // The box is unchecked at once. Message 1 of the new load then recomputes it from the
            // returned list anyway.
            if (allCheckBox.isChecked()) {
                allCheckBox.setChecked(false);
            }
        }
    };

    /**
     * 界面点击事件
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.titleRightBtn:
                    // Both modes need at least one selected number; otherwise only an error is
                    // shown.
                    if (selectedNumbers != null && selectedNumbers.size() > 0) {
                        if (!mode.equals("1")) {// 普通界面
                            // Normal mode stores the mode, the generated title, a source flag and
                            // the selected numbers in the CaiXiangSettingLogic singleton. It then
                            // returns RESULT_OK to the host activity and finishes it.
                            CaiXiangSettingLogic.getInstance().setMode("2");
                            CaiXiangSettingLogic.getInstance().setDesString(title);
                            CaiXiangSettingLogic.getInstance().setFromwhere("1");
                            CaiXiangSettingLogic.getInstance().setSettingObjectList(selectedNumbers);
                            activity.setResult(Activity.RESULT_OK);
                            ActivityStack.getInstance().finishActivity(activity);
                        } else {// 邀请好友，先确认后发送邀请短信
                            View.OnClickListener sendListener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // sendInviteSms reads the typed text through the confirmDialog
                                    // field, which still refers to this dialog after dismiss. The
                                    // activity is finished right after, whether or not anything
                                    // was sent.
                                    confirmDialog.dismiss();
                                    sendInviteSms(); // 发送邀请短信
                                    ActivityStack.getInstance().finishActivity(activity);
                                }
                            };
                            confirmDialog = null;
                            confirmDialog = new ConfirmDialog(activity,
                                    activity.getString(R.string.main_exit_sure),
                                    DialogType.TIP,
                                    activity.getString(R.string.polychrome_friends_invite_title),
                                    activity.getString(R.string.polychrome_friends_invite_sure),
                                    sendListener,
                                    activity.getString(R.string.polychrome_friends_invite_cancel),
                                    null);
                            confirmDialog.show();
                        }
                    } else {
                        AppSettings.showError(activity.getString(R.string.group_contact_empty));
                    }
                    break;
                case R.id.friends_search_del_invite:
                    // Clearing the text fires afterTextChanged, which reloads the list with an
                    // empty filter.
                    searchEdit.setText("");
                    break;
                case R.id.polychrome_friends_all_check_layout:
                    // The box is toggled first, and every visible contact then gets the box's new
                    // state. Message 2 recomputes selectedNumbers and re-derives the box from the
                    // flags.
                    if (!allCheckBox.isChecked()) {
                        allCheckBox.setChecked(true);
                        for (int i = 0; i < contacts.size(); i++) {
                            contacts.get(i).setIsCheck(true);
                        }
                    } else {
                        allCheckBox.setChecked(false);
                        for (int i = 0; i < contacts.size(); i++) {
                            contacts.get(i).setIsCheck(false);
                        }
                    }
                    uiHandler.sendEmptyMessage(2);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any scroll state change, including a return to idle, hides the keyboard opened from the
        // search box.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * 向所选号码发送邀请短信
     */
    private void sendInviteSms() {
        // Without a subscriber id only a toast is shown: no message is sent and no points are
        // requested.
        if (!AppUtils.hasSubscriberId(activity)) {
            ToastUtil.showToast(activity, activity.getString(R.string.create_group_friends_view_toast_one));
        } else {
            StringBuffer statBuffer = new StringBuffer();

            Intent sentIntent = new Intent();
            // A single broadcast PendingIntent for an empty Intent is reused for every part and
            // every recipient.
            PendingIntent pi = PendingIntent.getBroadcast(activity, 0, sentIntent, 0);

            // Typed text in the confirm dialog takes precedence. The link appended to it is cut
            // from the default invite content at its first "http". For example, if the content has
            // 10 characters and "http" starts at index 4, characters 4 to 9 follow the typed text
            // directly, with no separator. If the content is blank or has no "http", a fixed URL
            // resource is appended instead.
            shareText = confirmDialog.getInputText();
            if (shareText != null && !shareText.equals("")) {
                statBuffer.append(shareText);

                String defaultContent = StringUtil2.getDefaultInviteContent(activity);
                if (!StringUtil2.isBlank(defaultContent) && defaultContent.indexOf("http") != -1) {
                    String url = defaultContent.substring(defaultContent.indexOf("http"));
                    statBuffer.append(url);
                } else {
                    statBuffer.append(activity.getString(R.string.polychrome_friends_invite_default_url));
                }

            } else {
                // With no typed text, the whole default invite content is sent unchanged.
                defaultText = StringUtil2.getDefaultInviteContent(activity);
                statBuffer.append(defaultText);
            }

            SmsManager manager = SmsManager.getDefault();
            // divideMessage splits the text into SMS-sized parts, and pis gets one sent-intent per
            // part to match them.
            ArrayList<String> messages = manager.divideMessage(statBuffer.toString());
            ArrayList<PendingIntent> pis = new ArrayList<>();
            for (int i = 0; i < messages.size(); i++) {
                pis.add(pi);
            }

            // Each selected number gets its own multipart send of the same parts. The sends run
            // one after another on the UI thread.
            for (int i = 0; i < selectedNumbers.size(); i++) {
                manager.sendMultipartTextMessage(selectedNumbers.get(i), null, messages, pis, null);
            }

            // 调用接口通知后台邀请好友获得积分
            new Thread(new Runnable() {
                @Override
                public void run() {
                    new CaiYinJiFenManBiBiz(activity).gainPoint("6");
                }
            }).start();
            ToastUtil.showToast(activity, R.string.polychrome_friends_invite_send_suc);
        }
    }

}
