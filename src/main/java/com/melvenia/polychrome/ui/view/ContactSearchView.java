/*
 * Shows a searchable contact list and lets the user pick one contact as a setting target. Typing
 * in the search box or resuming the view calls searchContacts, which decides on a new thread
 * whether ContactsBiz must be queried. loadContacts then posts messages to handler (2 shows
 * loading, 0 carries results, 1 just ends loading), so list and hint updates run on the handler's
 * looper thread. searchText and searchKey are shared by the text watcher, the worker thread and
 * the handler: searchText lets stale results be dropped, and searchKey decides whether an empty
 * query needs a reload. initData must run before any search, because the handler and listeners use
 * the views it looks up.
 */
package com.melvenia.polychrome.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melvenia.control.bean.ContactInfo;
import com.melvenia.control.biz.ContactsBiz;
import com.melvenia.control.util.CaiXiangSettingLogic;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.config.ActivityStack;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.adapter.ContactListAdapter;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.LogUtil;
import com.melvenia.polychrome.widget.CommonLoadingView;
import com.melvenia.polychrome.widget.sidebar.QuickAlphabeticBar;
import com.melvenia.polychrome.widget.sidebar.SideBar;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

import java.util.ArrayList;

public class ContactSearchView extends ActivityView implements OnScrollListener {
    private ListView contactList;
    private ArrayList<ContactInfo> contacts = new ArrayList<ContactInfo>();
    PopupWindow popupWindow;
    LinearLayout searchBar;

    int screenWidth = 0;
    DisplayMetrics metrics;

    private EditText searchEdit;
    private ImageView clearIcon;
    private ImageView searchIcon;
    private QuickAlphabeticBar alphaBar;
    String lastFilter = "";
    private TextView emptyHintView;
    private boolean resumed;
    private boolean emptyHintVisible;
    /**
     * Wraps hideEmptyHint as a Runnable so the hide can be posted or scheduled on a view or
     * handler.
     */
    private HideHintTask hideHintTask = new HideHintTask();
    
    /**
     * These two hold the settings values seen at the last initData or onResume call; the two
     * "Just" flags below record a change from false to true between two such checks.
     */
    boolean lastLoginSaved = true;
    boolean lastMatchEnabled = true;
    boolean matchJustEnabled = true;
    boolean loginJustSaved = true;
    private char unusedChar = '\0';

    SideBar sideBar = null;

    private CommonLoadingView loadingView;
    boolean searchEnabled = true;
    public ContactSearchView(Context context,ResultCallback callback) {
        super(context, callback);
    }
    /**
     * Messages are handled on the looper of the thread that creates this view. Code 0 delivers a
     * result list, 1 ends loading without new data, and 2 shows the loading view.
     */
    Handler handler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
            case 0:
                String loadedText = msg.getData().getString("text");
                // Drops a result whose query text no longer equals searchText, so a slow earlier
                // search cannot overwrite the list for newer input; e.g. results for "a" arriving
                // after the user typed "ab" are ignored. The null branch covers the moment after
                // the clear icon set searchText to null.
                if (loadedText == null ? searchText != null : !loadedText.equals(searchText)) {
                    break;
                }
                contacts = (ArrayList<ContactInfo>) msg.obj;
                // A new adapter is built for every delivered list, so contacts and the adapter
                // always refer to the same list that row clicks index into.
                ContactListAdapter adapter = new ContactListAdapter(
                        activity, contacts, alphaBar, false);
                for (int i = 0; i < contacts.size(); i++) {
                    LogUtil.debug(contacts.get(i).contactname + ","
                            + contacts.get(i).getNamePinyin());
                }
                contactList.setAdapter(adapter);
                TextView overlay = (TextView) findViewById2(R.id.fast_position);
                // The alphabet bar is re-attached to the list and its position overlay each time a
                // new adapter is set.
                alphaBar.setIndicatorView(overlay);
                alphaBar.setListView(contactList);
                alphaBar.setHight(alphaBar.getHeight());
                // The hint shows how many contacts matched, 0 for an empty list.
                int COUNT = (contacts != null && contacts.size() > 0) ? contacts
                        .size() : 0;
                searchEdit.setHint(String.format(
                        activity.getString(R.string.common_contact_tip), COUNT));
                hideLoadingView();
                // Searching is re-enabled both here and in case 1, so each search ends with the
                // flag set whether or not data came back.
                searchEnabled = true;
                break;
            case 1:
                hideLoadingView();
                searchEnabled = true;
                break;
            case 2:
                showLoading();
                break;
            default:
                break;
            }
            return true;
        }
    });
    

    String searchText = "";
    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            if (searchEnabled) {
                // Resetting searchKey to "1000" makes it differ from the filter "" passed below,
                // so an emptied box always reloads the full list instead of falling through to the
                // settings checks in searchContacts.
                searchKey = "1000";
                searchText = s.toString();
                searchContacts("", s.toString());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            // The clear icon is shown only while the box holds text.
            if (s.length() > 0)
                clearIcon.setVisibility(View.VISIBLE);
            else
                clearIcon.setVisibility(View.GONE);
        }
    };
    String searchKey = "1000";
    OnItemClickListener emptyItemClick = new OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
        }
    };
    /**
     * Picking a row stores the chosen contact in the CaiXiangSettingLogic singleton (name as the
     * description, number as the only entry of the object list), returns RESULT_OK and finishes
     * the activity.
     */
    OnItemClickListener itemClickListener = new OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            // getCurrentFocus returns null when no view has focus, so hiding the keyboard can
            // throw; the exception is ignored so the selection still completes.
            try {
                InputMethodManager imm = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(activity.getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {

            }
            CaiXiangSettingLogic.getInstance().setMode("1");

            CaiXiangSettingLogic.getInstance().setDesString(
                    contacts.get(position).contactname);
            CaiXiangSettingLogic.getInstance().setFromwhere("1");
            ArrayList<String> list = new ArrayList<String>();
            list.add(contacts.get(position).contactnum);
            CaiXiangSettingLogic.getInstance().setSettingObjectList(list);
            activity.setResult(Activity.RESULT_OK);
            ActivityStack.getInstance().finishActivity(activity);

        }
    };
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
            // searchText is set to null first; setText("") then fires afterTextChanged, which sets
            // it to "" and starts a search for the empty query.
            case R.id.friends_search_del:
                searchText = null;
                searchEnabled = true;
                searchEdit.setText("");
                break;
            default:
                break;
            }
        }
    };

    private final class HideHintTask implements Runnable {
        public void run() {
            hideEmptyHint();
        }
    }

    /**
     * Changes the view only while the hint is shown, so repeated calls have no further effect.
     */
    private void hideEmptyHint() {
        if (emptyHintVisible) {
            emptyHintVisible = false;
            emptyHintView.setVisibility(View.INVISIBLE);
        }
    }
    

    @Override
    protected void initData() {
        // Records the starting settings values so that onResume can tell when one of them was
        // switched on.
        lastMatchEnabled = AppSettings.getIsMatch();
        lastLoginSaved = AppSettings.isSaveLogin();
        loadingView = (CommonLoadingView) findViewById2(R.id.common_loading_view);
        loadingView.setLoadingText(R.string.loading_tip);
     // 获取屏幕宽度
        metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        searchIcon = (ImageView) findViewById2(R.id.polychrome_friends_search_imageview);
        searchEdit = (EditText) findViewById2(R.id.polychrome_friends_search_edittext);

        contactList = (ListView) findViewById2(R.id.polychrome_friends_listview);
        alphaBar = (QuickAlphabeticBar) findViewById2(R.id.fast_scroller);

        clearIcon = (ImageView) findViewById2(R.id.friends_search_del);// 搜索框中清楚图标
        searchBar = (LinearLayout) findViewById2(R.id.search_relative);
        searchIcon.setOnClickListener(clickListener);
        contactList.setOnItemClickListener(itemClickListener);
        searchEdit.addTextChangedListener(textWatcher);// 设置EditText监听器
        clearIcon.setOnClickListener(clickListener);
        // Matches the clear icon to any text already in the box when the view is set up.
        if (searchEdit.getText().toString().length() > 0)
            clearIcon.setVisibility(View.VISIBLE);
        else
            clearIcon.setVisibility(View.GONE);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.create_friends_layout;
    }

    @Override
    protected void onResult(int flag, ResultUtil<?> result) {

    }

    @Override
    protected View createTitleView() {
        return createBackPressTitle(R.string.contact_common_title);
    }
    private void showLoading() {
        loadingView.show();
    }

    private void hideLoadingView() {
        loadingView.hide();
    }

    /**
     * 在后台线程中加载联系人数据
     */
    private void searchContacts(final String filter, final String text) {
        AppSettings.logDebug("searchText=" + searchText);

        // Each call starts its own thread, so overlapping searches can finish out of order; the
        // text check in the handler discards late results.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ContactsBiz fb = new ContactsBiz(activity);
                    if (filter != null
                            && searchKey != null) {
                        // Order of decisions: non-empty text always loads; empty text loads when
                        // filter differs from searchKey and then remembers it; otherwise it loads
                        // only if the update-contact or contact-ui setting is set, and sends 1 to
                        // end loading if neither is. Example: the first resume with empty text has
                        // filter "" and searchKey "1000", so it loads and sets searchKey to ""; a
                        // second resume then reaches the settings checks.
                        if (text != null && !text.equals("")) {
                            loadContacts(filter, text, fb);
                        } else if (!filter.equals(searchKey)) {
                            loadContacts(filter, text, fb);
                            searchKey = filter;
                        } else {
                            if (AppSettings.isUpdateContact()) {
                                loadContacts(filter, text, fb);
                                // The update flag is cleared after the reload so it triggers only
                                // one extra load.
                                AppSettings.setUpdateContact(false);
                            } else {
                                if (AppSettings.getContactUi()) {
                                    loadContacts(filter, text, fb);
                                } else {
                                    handler.sendEmptyMessage(1);
                                }
                            }
                        }
                    } else {
                        handler.sendEmptyMessage(1);
                    }
                    // The contact-ui flag is cleared after every search that does not throw, so it
                    // forces at most one reload.
                    AppSettings.setContactUi(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Runs on the worker thread: it shows loading through message 2, queries ContactsBiz with "0",
     * the filter and the text, then posts the list as message 0 with the query text in its bundle
     * so the handler can check it is still current.
     */
    private void loadContacts(String filter, String text, ContactsBiz fb) {
        handler.sendEmptyMessage(2);
        ArrayList<ContactInfo> result = fb.getContactListInfo(
                "0", filter, text);
        Message msg = handler.obtainMessage(0, result);
        msg.getData().putString("text", text);
        handler.sendMessage(msg);
        
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Hides the soft keyboard from the search box whenever the scroll state changes.
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
    }

    @Override
    public void onResume() {
        resumed = true;
        boolean matchEnabled = AppSettings.getIsMatch();
        boolean loginSaved = AppSettings.isSaveLogin();
        // True only when the setting went from off to on since the last check.
        matchJustEnabled = (!lastMatchEnabled && matchEnabled) ? true : false;
        loginJustSaved = (!lastLoginSaved && loginSaved) ? true : false;
        lastMatchEnabled = matchEnabled;
        lastLoginSaved = loginSaved;
        // Re-runs the search with the current text on every resume; with empty text, whether it
        // reloads depends on searchKey and the settings flags.
        searchContacts(lastFilter, searchText);
    }

    @Override
    public void onPause() {
        hideEmptyHint();
        resumed = false;
    }

    public void clearResumed() {
        resumed = false;
    }

    public void dismissPopup(MotionEvent event) {
        // Dismisses only a popup that exists and is showing, so calls without one do nothing.
        if ((popupWindow != null) && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void dismissPopupForMenu(int featureId, Menu menu) {
        if ((popupWindow != null) && popupWindow.isShowing())
            popupWindow.dismiss();
    }
}
