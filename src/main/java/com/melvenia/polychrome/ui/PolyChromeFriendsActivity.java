/*
 * Shows the user's friend list with a search box, an invite button and a popup menu under the
 * title. loadContacts starts a new thread running ContactLoadThread. loadContactList takes a
 * ContactsBiz and posts numbered messages to uiHandler around the fetch. onResume re-reads two
 * feature flags from AppConfig, records which ones turned on since the last check, and then
 * reloads with the current status and searchText. Taps on the search icon, invite button, title
 * and clear icon go to clickListener, which hands them to onViewClick. The popup is closed by
 * touches that reach the activity and by menu opening.
 */
package com.melvenia.polychrome.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melvenia.polychrome.bean.poly.ContactInfo;
import com.melvenia.polychrome.biz.defaultImpl.ContactsBiz;
import com.melvenia.polychrome.widget.sidebar.QuickAlphabeticBar;
import com.melvenia.polychrome.service.PolychromeContactService;
import com.melvenia.util.AppConfig;

import java.util.ArrayList;

public class PolyChromeFriendsActivity extends BaseActivity implements
        AbsListView.OnScrollListener, ViewClickListener.ClickScreen {
    
    /**
     * Replaced as a whole by loadContactList once a fetch for the current search text returns.
     */
    ArrayList<ContactInfo> contactList = new ArrayList<ContactInfo>();

    int screenWidth = 0;

    /**
     * Status filter passed to each load. It stays empty in this code, so every load uses "".
     */
    String status = "";

    ImageView loadingImage = null;

    AnimationDrawable loadingAnimation = null;

    private FriendsHandler friendsHandler = new FriendsHandler(this, (byte) 0);

    /**
     * The four flags start true. onCreate overwrites enabledA and enabledB with the current
     * AppConfig values before the first onResume compares against them.
     */
    boolean enabledB = true;

    boolean enabledA = true;

    /**
     * True only if the flag was off at the previous check and is on now. Example: enabledB false,
     * then isSecondaryFeatureEnabled() returns true, so becameEnabledB is true; on the next
     * resume, with enabledB now true, it goes back to false.
     */
    boolean becameEnabledB = true;

    boolean becameEnabledA = true;

    private char currentLetter = 0;

    PolychromeContactService contactService = null;

    boolean loaded = true;

    DisplayMetrics displayMetrics;

    PopupWindow popupWindow;

    TextView popContactView;

    TextView popAddView;

    TextView popSendView;

    Runnable showLoadingTask = new HideLoadingTask2(this);

    ListView friendsListView;

    private Button inviteButton;

    LinearLayout progressBarLayout;

    QuickAlphabeticBar fastScroller;

    /**
     * Volatile because the UI thread writes it, and loadContactList compares against it, possibly
     * from the loader thread.
     */
    volatile String searchText = "";

    TextWatcher searchTextWatcher = new SearchTextWatcher2(this);

    EditText searchEditText;

    LinearLayout searchLayout;

    String pageSize = "1000";

    TextView contactTitleView;

    private ImageView searchImageView;

    ImageView searchDeleteView;

    UiHandler2 uiHandler = new UiHandler2(this);
    
    private LinearLayout topLayout;

    AdapterView.OnItemClickListener contactItemListener = new ContactItemClickListener(
            this);

    /**
     * 好友列表项点击事件
     */
    AdapterView.OnItemClickListener listItemListener = new ListItemClickListener(
            this);

    /**
     * 控件点击事件
     */
    View.OnClickListener clickListener = new ViewClickListener(this);

    private TextView hintView;

    private boolean hintShown;

    /**
     * 隐藏提示
     */
    final void hideHint() {
        if (hintShown) {
            hintShown = false;
            hintView.setVisibility(View.INVISIBLE);
        }

    }

    private boolean resumed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.polychrome_friends_layout);
        // Reading the flags here sets the baseline, so the first onResume reports a flag as newly
        // enabled only if it changed in between.
        enabledA = AppConfig.isPrimaryFeatureEnabled();
        enabledB = AppConfig.isSecondaryFeatureEnabled();
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        inviteButton = (Button) findViewById(R.id.manage_friends_invite_id);
        searchImageView = (ImageView) findViewById(R.id.polychrome_friends_search_imageview);
        searchEditText = (EditText) findViewById(R.id.polychrome_friends_search_edittext);
        friendsListView = (ListView) findViewById(R.id.polychrome_friends_listview);
        fastScroller = (QuickAlphabeticBar) findViewById(R.id.fast_scroller);
        searchDeleteView = (ImageView) findViewById(R.id.friends_search_del);
        topLayout = (LinearLayout) findViewById(R.id.friends_top_layout);
        progressBarLayout = (LinearLayout) findViewById(R.id.polychrome_progress_bar_layout);
        loadingImage = (ImageView) findViewById(R.id.loading_imageview);
        // The loading image's background must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
        searchLayout = (LinearLayout) findViewById(R.id.search_layout);

        // 搜索图标监听
        searchImageView.setOnClickListener(clickListener);

        // 邀请按钮点击事件
        inviteButton.setOnClickListener(clickListener);

        friendsListView.setOnItemClickListener(listItemListener);

        contactTitleView = (TextView) findViewById(R.id.contact_title);
        contactTitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.friends_expansion, 0);
        contactTitleView.setOnClickListener(clickListener);

        searchEditText.addTextChangedListener(searchTextWatcher);
        searchDeleteView.setOnClickListener(clickListener);
        // The clear icon is shown only when the box already holds text.
        if (searchEditText.getText().toString().length() > 0) {
            searchDeleteView.setVisibility(View.VISIBLE);
        } else {
            searchDeleteView.setVisibility(View.GONE);
        }

        View popView = this.getLayoutInflater().inflate(
                R.layout.pop_up_layout, null, false);
        // The final true makes the popup focusable. It is inflated once and reused for every show.
        popupWindow = new PopupWindow(popView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.update();
        popContactView = (TextView) popView.findViewById(R.id.pop_contact);
        popAddView = (TextView) popView.findViewById(R.id.pop_add);
        popSendView = (TextView) popView.findViewById(R.id.pop_send);

        // Each of the three rows gets its own PopupClickListener bound to this activity.
        popContactView.setOnClickListener(new PopupClickListener(this));
        popAddView.setOnClickListener(new PopupClickListener(this));
        popSendView.setOnClickListener(new PopupClickListener(this));

    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        boolean newEnabledA = AppConfig.isPrimaryFeatureEnabled();
        boolean newEnabledB = AppConfig.isSecondaryFeatureEnabled();
        // Computed from the old values before they are overwritten on the next two lines.
        // Reversing that order would always give false.
        becameEnabledA = !enabledA && newEnabledA;
        becameEnabledB = !enabledB && newEnabledB;
        enabledA = newEnabledA;
        enabledB = newEnabledB;
        // Each return to the screen reloads with the last status and search text.
        loadContacts(status, searchText);
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideHint();
        resumed = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        resumed = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Closes the popup for any touch the activity itself receives, then lets the default
        // handling run.
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 显示加载进度
     */
    static void showLoading(PolyChromeFriendsActivity activity) {
        activity.progressBarLayout.setVisibility(View.VISIBLE);
        // The panel is shown at once, and showLoadingTask is queued on uiHandler to run 100 ms
        // later.
        activity.uiHandler.postDelayed(activity.showLoadingTask, 100);
    }

    /**
     * 隐藏加载进度
     */
    static void hideLoading(PolyChromeFriendsActivity activity) {
        activity.progressBarLayout.setVisibility(View.GONE);
        activity.loadingAnimation.stop();
    }

    /**
     * 加载联系人
     */
    final void loadContacts(String status, String sText) {
        // Its return value is not used. The load thread starts either way.
        AppConfig.hasLocalContacts();
        new Thread(new ContactLoadThread(this, status, sText))
                .start();
    }

    /**
     * Sends message 2 before the fetch and message 0 after it, if the search text is still the
     * current one. contactList is replaced rather than filled in place, and this happens before 0
     * is sent, so a handler acting on 0 sees the new list.
     */
    static void loadContactList(PolyChromeFriendsActivity activity,
            String status, String sText, ContactsBiz biz) {
        activity.uiHandler.sendEmptyMessage(2);
        ArrayList<ContactInfo> list = biz.getContactListInfo("0", status, sText);
        // Drops results from a search that has since changed. Example: the user searches "a" and
        // then "ab"; when the "a" fetch ends, "ab".equals("a") is false, so the list and message 0
        // are skipped. Message 2 has already been sent by then.
        if (activity.searchText.equals(sText)) {
            activity.contactList = list;
            activity.uiHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Menu sends a broadcast whose "gototab" extra is "menuset". Both paths return false, so
        // this method reports every key as not handled.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            Intent loIntent = new Intent("com.ycx.recbroad");
            loIntent.putExtra("gototab", "menuset");
            PolyChromeFriendsActivity.this.sendBroadcast(loIntent);
            return false;
        }
        return false;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Hides the soft keyboard tied to the search box whenever the list's scroll state changes.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // Returning false keeps the options panel from opening. The only effect is that the popup
        // is closed.
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
        return false;
    }

    /**
     * 控件点击事件: search with the typed text, invite friends, the popup under the title, clear the
     * search.
     */
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
        case R.id.polychrome_friends_search_imageview:
            // Stores the typed text before loading, so loadContactList compares results against
            // this value.
            searchText = searchEditText.getText().toString();
            loadContacts(status, searchText);
            break;
        case R.id.manage_friends_invite_id:
            startActivity(new Intent(this, InviteFriendsActivity.class));
            break;
        case R.id.contact_title:
            // The title toggles the popup, anchored just below the title view.
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                popupWindow.showAsDropDown(contactTitleView);
            }
            break;
        case R.id.friends_search_del:
            // Only empties the box. This case does not start a reload.
            searchEditText.setText("");
            break;
        default:
            break;
        }
    }
}
