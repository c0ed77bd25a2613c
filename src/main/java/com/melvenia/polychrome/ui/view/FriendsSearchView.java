/*
 * Shows the friends list with a search box, indexed by a QuickAlphabeticBar. Edits to the box send
 * request 4098 with the query through the callback, as long as searchEnabled is true. The host
 * answers through onResult with the same id, and every answer replaces the list, builds a new
 * adapter and sets the search hint to the friend count. Unlike the contacts screen, no result is
 * ever appended.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melvenia.control.bean.ContactInfo;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.adapter.ContactAdapter;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.widget.sidebar.QuickAlphabeticBar;
import com.melvenia.polychrome.widget.sidebar.SideBar;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

import java.util.ArrayList;

/**
 * @Description:你的好友界面类，有查询功能
 */
public class FriendsSearchView extends ActivityView implements AbsListView.OnScrollListener{
	
	//获取好友列表
	private ArrayList<ContactInfo> contacts = new ArrayList<ContactInfo>();
	private EditText searchEdit;
	private ImageView searchIcon;
	private ImageView clearIcon;
	int screenWidth = 0;
	LinearLayout searchRelativeLayout;
	public QuickAlphabeticBar alphabeticBar;
	String keyword = "";
	/** 触摸浮动层以外的地方则消除浮动 */
	PopupWindow popupWindow;
	DisplayMetrics displayMetrics;
	//提示消息
	private HideHintTask hideHintTask = new HideHintTask();
	private boolean hintShowing;
	private TextView hintText;
	private ListView listView;
	/**
	 * These hold the settings seen at initData or the last onResume, and onResume compares against
	 * them.
	 */
	boolean lastFlagI = true;
	boolean lastFlagW = true;
	boolean wJustEnabled = true;
	boolean iJustEnabled = true; 	
	private boolean resumed;
	private char unusedChar = '\0';
	SideBar sideBar=null;
	/** 是否响应输入框的文本变化 */
	boolean searchEnabled = true;
	  String searchText = "";
	public FriendsSearchView(Context context, ResultCallback callback) {
		super(context, callback);
	}
	//创建titleview
	@Override
	protected View createTitleView() {
		return createBackPressTitle(R.string.caiyin_friend);
	}
	//初始化数据
	@Override
	protected void initData() {
		// These snapshots give onResume its baseline, so a setting switched on while away can be
		// detected.
		lastFlagW = AppSettings.getIsMatch();
		lastFlagI = AppSettings.isSaveLogin();
		//获取屏幕宽度
		displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    	screenWidth = displayMetrics.widthPixels;
		searchIcon = (ImageView) findViewById(R.id.polychrome_friends_search_imageview);
		searchEdit = (EditText) findViewById(R.id.polychrome_friends_search_edittext);
		listView = (ListView) findViewById(R.id.polychrome_friends_listview);
		alphabeticBar = (QuickAlphabeticBar) findViewById(R.id.fast_scroller);
		clearIcon=(ImageView)findViewById(R.id.friends_search_del);
		searchRelativeLayout = (LinearLayout)findViewById(R.id.search_relative);
        searchIcon.setOnClickListener(clickListener);
        searchEdit.addTextChangedListener(searchWatcher);
        clearIcon.setOnClickListener(clickListener);
        //第一次加载判断数据
        if(searchEdit.getText().toString().length()>0){
        	clearIcon.setVisibility(View.VISIBLE);
        }else{
        	clearIcon.setVisibility(View.GONE);
        }
	}
	
	@Override
	protected void initEvents() {
		
	}
	//设置页面资源Id
	@Override
	public int getContentLayoutId() {
		return R.layout.contacts_friend_layout;
	}
	@Override
	protected void onResult(int requestId, ResultUtil<?> resultUtil) {
    	switch(requestId){
    	case 4098:
    		// The attached list replaces the current one, or an empty list is used when none is
    		// attached. A new adapter is built on every result.
    		if(resultUtil.getAttachObj()!=null){
		    	contacts = (ArrayList<ContactInfo>)resultUtil.getAttachObj();
    		}else{
    			contacts = new ArrayList<ContactInfo>();
    		}
			ContactAdapter contactAdapter = new ContactAdapter(activity, contacts,alphabeticBar,false);
			listView.setAdapter(contactAdapter);
			TextView positionView = (TextView) findViewById(R.id.fast_position);
			alphabeticBar.setPositionView(positionView);
			alphabeticBar.setListView(listView);
			alphabeticBar.setHight(alphabeticBar.getHeight());
			// The hint shows the list size, 0 when the list is empty. For example, 25 friends
			// formats common_friends_tip with 25.
			int size = 0;
			if(contacts !=null && contacts.size()>0){
				size = contacts.size();
			}
			searchEdit.setHint(String.format(activity.getString(R.string.common_friends_tip),size));
			hideLoading();
			// Searching is re-enabled only after the result has been applied.
			searchEnabled = true;
	    	break;
    	}
	}
	
	/**
	 * 输入框，取消搜索提示。
	 */
	private void hideHint() {
		// This also checks hintText for null before hiding it.
		if (hintShowing && hintText != null) {
			hintShowing = false;
			hintText.setVisibility(View.INVISIBLE);
		}
	}
	
    /**
     * 处理输入框中文本改变事件
     * */
	TextWatcher searchWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (s.length() > 0) {
				clearIcon.setVisibility(View.VISIBLE);
			} else {
				clearIcon.setVisibility(View.GONE);
			}
		}
		@Override
		public void afterTextChanged(Editable s) {
			// The query holds two elements: "0" first and then the typed text. Clearing the box
			// sends "".
			if(searchEnabled) {
			    pageSize="1000";
			    searchText = s.toString();
				String[] query = new String[2];
				query[0] = "0";
				query[1] = s.toString();
				callback.onResult(4098, query);
			}
		}
	};
	 String pageSize="1000";
	/**
	 * Button触发响应事件 
	 * */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()) {
			case R.id.friends_search_del:
				// searchEnabled is set before setText(""), so the watcher sends the empty query
				// and resets searchText to "".
				searchText = null;
				searchEnabled = true;
				searchEdit.setText("");
				break;
			}
		}
	};
	//滚动事件
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}
	//滚动事件
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
	}
	/**
	 * A flag counts as just enabled only on a false-to-true change between checks. For example,
	 * lastFlagI false with the current value true gives iJustEnabled true.
	 */
	@Override
	public void onResume() {
		resumed = true;
		boolean wCurEnabled = AppSettings.getIsMatch();
		boolean iCurEnabled = AppSettings.isSaveLogin();
		this.wJustEnabled = !this.lastFlagW && wCurEnabled;
		this.iJustEnabled = !this.lastFlagI && iCurEnabled;
		lastFlagW = wCurEnabled;
		lastFlagI = iCurEnabled;
	}
	@Override
	public void onPause() {
		// Pausing hides the hint, whereas markPaused only clears resumed.
		this.hideHint();
		resumed = false;
	}
	public void markPaused() {
		resumed = false;
	}
	/**
	 * 弹出框显示时将其关闭
	 * @param event
	 */
	public void dismissPopup(MotionEvent event) {
		// Both overloads ignore their arguments and close the popup only when it is set and
		// showing.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
	/**
	 * 弹出框显示时将其关闭
	 * @param featureId
	 * @param menu
	 */
	public void dismissPopup(int featureId, Menu menu) {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
	
	/**
	 * 隐藏提示
	 * */
	private final class HideHintTask implements Runnable {

		/**
		 * This Runnable wraps hideHint so it can be posted for later execution.
		 */
		@Override
		public void run() {
			hideHint();
		}
	}
}
