/*
 * Lists the phone's contacts and lets the user bind a three-to-six-character short number to one,
 * change it or remove it. Loading and server calls run on worker threads, and every UI change is
 * posted as a numbered message to BindingHandler, which runs on the main thread and holds the
 * activity only weakly. Tapping a row stores selectedContact and selectedPosition and opens
 * ShortNumBindingDialog; its buttons go through BindingClickListener to addBinding or
 * removeBinding. Those call the server, write the new number to the local contact store on success
 * and post the outcome back, where refreshSelectedContact redraws the row.
 */
package com.melvenia.polychrome.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenia.control.bean.ContactInfo;
import com.melvenia.control.biz.CaiYinAdminBiz;
import com.melvenia.control.biz.ContactsBiz;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.polychrome.config.ActivityStack;
import com.melvenia.polychrome.ui.adapter.ContactListAdapter2;
import com.melvenia.polychrome.ui.dialog.ShortNumBindingDialog;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.widget.CommonLoadingView;
import com.melvenia.polychrome.widget.CommonRefreshView;
import com.melvenia.polychrome.widget.sidebar.QuickAlphabeticBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 短号绑定，分两步：先绑定（包含修改绑定关系），再取消绑定
 */
public class ShortNumBindingActivity extends Activity implements AbsListView.OnScrollListener {
    /** 返回按钮 */
    private ImageView   backButton;
    /** 列表 */
    private ListView    friendsListView;
    /** 快速索引 */
    private QuickAlphabeticBar alphabeticBar;

    /** 查询关键字 */
    private String            queryKeyword = "";
    /** 查询过滤器 */
    private String            queryFilter  = "";
    /** 加载视图 */
    private CommonLoadingView  loadingView;
    /** 刷新视图 */
    private CommonRefreshView   refreshView;
    /** 点击列表点采，绑定短号 */
    ShortNumBindingDialog bindingDialog;
    /** 当前页面句柄 */
    BindingHandler        handler      = new BindingHandler(this);
    /** 全部的联系人 */
    private ArrayList<ContactInfo> contacts = new ArrayList<ContactInfo>();
    /** 适配器 */
    ContactListAdapter2            contactAdapter;
    /** 绑定的短号 */
    private String                 boundShortNum  = null;
    /** 当前选择的联系人 */
    private ContactInfo            selectedContact;
    /** 点击的行的位置 */
    private int                    selectedPosition;

    /**
     * Order matters: the layout must exist before initViews looks up views, and the views before
     * bindListeners attaches to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.short_num_binding_layout);
        initViews();
        bindListeners();
        loadContacts(queryKeyword, queryFilter);
    }

    /**
     * 加载联系人
     */
    private void loadContacts(final String queryKeyword,
                              final String queryFilter) {
        // 加载联系人
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Message 4 hides the refresh view and 2 shows loading; the handler processes them
                // in the order they were sent.
                handler.sendEmptyMessage(4);
                handler.sendEmptyMessage(2);
                try {
                    ContactsBiz biz = new ContactsBiz(
                                                      ShortNumBindingActivity.this);
                    // Replaces the whole list from the worker thread; showContacts and the row
                    // click listener read this field later on the main thread.
                    contacts = biz.getContactListInfo("0", queryKeyword, queryFilter);
                    if (contacts != null && contacts.size() > 0) {
                        // A non-empty result posts 0, and showContacts hides the loading view
                        // itself; a null or empty result hides loading and refresh and shows the
                        // "no contacts" message.
                        handler.sendEmptyMessage(0);
                    } else {
                        handler.sendEmptyMessage(1);
                        handler.sendEmptyMessage(4);
                        handler.sendEmptyMessage(11);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure only the loading view is hidden; no error message or refresh view
                    // is shown.
                    handler.sendEmptyMessage(1);
                }
            }
        }).start();
    }

    /**
     * 显示联系人
     */
    private void showContacts() {
        // An empty list here posts 3, which shows the refresh view so the user can reload.
        if (contacts != null && contacts.size() > 0) {
            contactAdapter = new ContactListAdapter2(
                                                     ShortNumBindingActivity.this,
                                                     contacts, alphabeticBar, false);
            friendsListView.setAdapter(contactAdapter);

            // 首字母快速跳转
            TextView textView = (TextView) findViewById(R.id.binding_fast_position);
            alphabeticBar.setPositionView(textView);
            alphabeticBar.setListView(friendsListView);
            // Hands the bar its own current height.
            alphabeticBar.setHight(alphabeticBar.getHeight());
            // The loading view is hidden only after the adapter is attached.
            handler.sendEmptyMessage(1);
        } else {
            handler.sendEmptyMessage(3);
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.binding_manage_detail_back_id);
        friendsListView = (ListView) findViewById(R.id.binding_polychrome_friends_listview);
        alphabeticBar = (QuickAlphabeticBar) findViewById(R.id.binding_fast_scroller);
        loadingView = (CommonLoadingView) findViewById(R.id.binding_loading_view);
        loadingView.setBackColor(getResources().getColor(R.color.bottom_btn_font));
        loadingView.setLoadingText(R.string.loading_tip);
        refreshView = (CommonRefreshView) findViewById(R.id.binding_refresh_id);
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        // 返回按钮
        backButton.setOnClickListener(new BindingClickListener());
        // 列表
        friendsListView.setOnItemClickListener(itemClickListener);
        // 刷新
        refreshView.setRefreshOnClickListener(new BindingClickListener());
    }

    /**
     * 点击联系人事件
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

                                                          @Override
                                                          public void onItemClick(AdapterView<?> arg0,
                                                                                  View arg1,
                                                                                  int position,
                                                                                  long arg3) {
                                                              // position is used directly as an index into
                                                              // contacts, which assumes the adapter's rows follow
                                                              // that list one to one.
                                                              if (contacts != null
                                                                      && contacts.size() > 0) {
                                                                  // 联系人
                                                                  selectedContact = contacts.get(position);
                                                                  if (selectedContact != null) {
                                                                      // 判断是否已经绑定
                                                                      boundShortNum = selectedContact.getBindingShortNum();
                                                                      selectedPosition = position;
                                                                      showBindingDialog(boundShortNum);
                                                                  }
                                                              }

                                                          }
                                                      };

    @Override
    public void onScrollStateChanged(AbsListView arg0, int arg1) {

    }

    @Override
    public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause are reported to the statistics wrapper as a pair.
        BaiduStatWrapper.trackResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BaiduStatWrapper.trackPause(this);
    }

    /**
     * 绑定点击事件
     */
    class BindingClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // One listener class serves the dialog buttons, the refresh button and the back
            // button, told apart by view id.
            switch (v.getId()) {
            case R.id.binding_cancel_button:
                bindingDialog.dismiss();
                break;
            case R.id.binding_sure_button:
                // Null or empty input is ignored with no message; the check counts characters
                // only, so "123" and "123456" pass while "12" or "1234567" show the three-to-six
                // error.
                String number = bindingDialog.getNumber();
                if(!(number == null || number.toString().equals(""))) {
                    if (number.length() >= 3 && number.length() <= 6) {
                        addBinding(number);
                    } else {
                        AppSettings.showError(getString(R.string.short_num_binding_activity_only_supports_three_to_six));
                    }
                }
                break;
            case R.id.cancel_binding_cancel_button:
                // Unbinding starts directly from this button.
                removeBinding();
                break;
            case R.id.common_refresh_btn:
                // Reloads with the same keyword and filter, both "" unless changed.
                loadContacts(queryKeyword, queryFilter);
                break;
            case R.id.binding_manage_detail_back_id:
                ActivityStack.getInstance().finishActivity(ShortNumBindingActivity.this);
                break;
            }
        }
    }

    /**
     * 移除短号绑定
     */
    private void removeBinding() {
        // Deletes the binding on the server using the contact's current short number and phone
        // number, then posts 8 on success or 10 on failure.
        new Thread(new Runnable() {

            @Override
            public void run() {
                ContactsBiz biz = new ContactsBiz(
                                                  ShortNumBindingActivity.this);
                bindingDialog.dismiss();
                CaiYinAdminBiz adminBiz = new CaiYinAdminBiz(
                                                             ShortNumBindingActivity.this);
                ResultEntity result = adminBiz.delCornetBinding(
                                                                selectedContact.getBindingShortNum(),
                                                                selectedContact.contactnum);
                if (result != null && result.isSuccessed()) {
                    // The local copy and store are changed only after the server reports success,
                    // so a failed call leaves both as they were.
                    selectedContact.setBindingShortNum("");
                    biz.updateContactShortNum(selectedContact);
                    handler.sendEmptyMessage(8);
                    // 刷新界面
                } else {
                    handler.sendEmptyMessage(10);
                }
            }
        }, "changeShortNumBinding").start();
    }

    /**
     * 修改短号绑定
     */
    private void addBinding(final String shortNum) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                ContactsBiz biz = new ContactsBiz(
                                                  ShortNumBindingActivity.this);
                // 判断是否有相等的短号，如果有 提示：该短号已存在，请重新设置。
                String phoneNumber = biz.getPhoneNum(shortNum);
                // Rejects the number with message 6 only when it already belongs to a different
                // phone number; rebinding the contact's own number, or a number nobody uses,
                // continues.
                if (phoneNumber != null && !phoneNumber.equals("")
                        && selectedContact != null
                        && !phoneNumber.equals(selectedContact.contactnum)) {
                    handler.sendEmptyMessage(6);
                    return;
                }
                if (selectedContact != null) {
                    // 修改绑定关系
                    bindingDialog.dismiss();
                    CaiYinAdminBiz adminBiz = new CaiYinAdminBiz(
                                                                 ShortNumBindingActivity.this);
                    // Server call binds shortNum to the contact's phone number; success sets and
                    // persists it and posts 5, anything else posts 9.
                    ResultEntity result = adminBiz.postCornetBinding(
                                                                     shortNum,
                                                                     selectedContact.contactnum);
                    if (result != null && result.isSuccessed()) {
                        selectedContact.setBindingShortNum(shortNum);
                        biz.updateContactShortNum(selectedContact);
                        // 刷新界面
                        handler.sendEmptyMessage(5);
                    } else {
                        handler.sendEmptyMessage(9);
                    }
                }
            }
        }).start();
    }

    /**
     * 更新联系人信息
     * 
     * @param isBound 是否为绑定操作
     */
    private void refreshSelectedContact(boolean isBound) {
        // Writes the selected object back at the tapped position and redraws the list; isBound
        // picks the bind or unbind success text, both shown through showError.
        if (contacts != null && contactAdapter != null) {
            contacts.set(selectedPosition, selectedContact);
            contactAdapter.notifyDataSetChanged();
            if (isBound) {
                AppSettings.showError(getString(R.string.short_num_binding_activity_binding_success));
            } else {
                AppSettings.showError(getString(R.string.short_num_binding_activity_relieve_binding_success));
            }
        }
    }

    /**
     * 绑定dialog
     * @param _boundShortNum 绑定的短号
     */
    private void showBindingDialog(String _boundShortNum) {
        // A new dialog is built on every tap, replacing the field that the click listener and
        // handler use.
        bindingDialog = new ShortNumBindingDialog(
                                                  ShortNumBindingActivity.this,
                                                  new BindingClickListener(),
                                                  new BindingClickListener());
        //如果短号已绑定
        if(!(_boundShortNum == null || _boundShortNum.equals(""))){
            handler.sendEmptyMessage(7);
        }else{
            bindingDialog.show(false);
        }
    }
    /**
     * 绑定界面Handler
     */
    static class BindingHandler extends Handler {
        /**
         * Weak so that queued messages do not keep a closed activity alive; messages arriving
         * after it is collected are dropped.
         */
        private WeakReference<ShortNumBindingActivity> activityRef;
        BindingHandler(ShortNumBindingActivity activity) {
            activityRef = new WeakReference<ShortNumBindingActivity>(activity) ;
        }
        @Override
        public void handleMessage(Message msg) {
            ShortNumBindingActivity activity = activityRef.get() ;
            if (activity != null) {
                // Codes must match those posted by loadContacts, showContacts, showBindingDialog,
                // addBinding and removeBinding; any other code is ignored.
                switch (msg.what) {
                case 0: // 显示所有本地联系人
                    activity.showContacts();
                    break;
                case 1: // 隐藏获取联系人显示框
                    activity.loadingView.hide();
                    break;
                case 2: // 显示加载中
                    activity.loadingView.show();
                    break;
                case 3: // 没有联系人的时候
                    activity.refreshView.show();
                    break;
                case 4:// 隐藏刷新视图
                    activity.refreshView.hide();
                    break;
                case 5:// 彩音绑定成功
                    // 绑定信息总关闭弹框
                    activity.bindingDialog.dismiss();
                    // 更新联系人
                    activity.refreshSelectedContact(true);
                    break;
                case 6:
                    AppSettings.showError(activity.getString(R.string.short_num_binding_activity_can_not_repeat_binding));
                    break;
                case 7:
                    activity.bindingDialog.show(true);
                    // Uses the boundShortNum stored when the row was tapped.
                    activity.bindingDialog.setNumber(activity.boundShortNum);
                    break;
                case 8:// 取消绑定
                    // 绑定信息总关闭弹框
                    activity.bindingDialog.dismiss();
                    // 更新联系人
                    activity.refreshSelectedContact(false);
                    break;
                case 9:
                    AppSettings.showError(activity.getString(R.string.short_num_binding_activity_binding_failure));
                    break;
                case 10:
                    AppSettings.showError(activity.getString(R.string.short_num_binding_activity_relieve_binding_failure));
                    break;
                case 11:
                    AppSettings.showError(activity.getString(R.string.short_num_binding_activity_no_contact_person));
                    break;
                }
            }
        }
    }

}
