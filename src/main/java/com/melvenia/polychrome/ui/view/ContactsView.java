/*
 * Builds the contacts screen: a searchable, alphabetically indexed list of ContactInfo rows shown
 * through a ContactAdapter and a QuickAlphabeticBar, plus buttons to add a contact, open the
 * dialer, open the friends screen and invite friends. Every edit of the search box sends request
 * 4098 with the query through the callback, and the host answers through onResult with the same
 * id. That result either replaces the whole list and builds a new adapter (when reloadPending is
 * set) or appends the returned rows to the current list. onContactsChanged patches the in-memory
 * list for a single added or edited contact without a new query. initEvents uses inviteButton,
 * which is only looked up in initData, so initData has to run first.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.control.bean.ContactInfo;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.client.Setting;
import com.melvenia.polychrome.contact.model.Contact2;
import com.melvenia.polychrome.contact.model.PhoneNumber;
import com.melvenia.polychrome.share.util.ShareUtil;
import com.melvenia.polychrome.ui.AddContactActivity;
import com.melvenia.polychrome.ui.ContactsActivity;
import com.melvenia.polychrome.ui.ContactsFriendsActivity;
import com.melvenia.polychrome.ui.CreateGroupFriendsActivity;
import com.melvenia.polychrome.ui.InviteFriendWaysActivity;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.adapter.ContactAdapter;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.AppUtils;
import com.melvenia.polychrome.util.LogUtil;
import com.melvenia.polychrome.util.PinyinConverter;
import com.melvenia.polychrome.widget.sidebar.QuickAlphabeticBar;
import com.melvenia.polychrome.widget.sidebar.SideBar;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * Contact界面View
 *
 */
public class ContactsView extends ActivityView implements AbsListView.OnScrollListener {
    /**
     * Backing list for the adapter. A reload swaps in a new list and a new adapter; other paths
     * change this list in place and then call notifyDataSetChanged.
     */
    private ArrayList<ContactInfo> contacts = new ArrayList<ContactInfo>();
    private EditText searchEdit;
    private ImageView searchIcon;
    private ImageView clearIcon;
    
    
    int screenWidth = 0;
    LinearLayout searchRelativeLayout;
    public QuickAlphabeticBar alphabeticBar;
    String keyword = "";
    /**
     * When true, the next 4098 result replaces the list instead of appending to it. It is public
     * so the host can set it, and onResult clears it as soon as it is used.
     */
    public boolean reloadPending = false;
    
    /** 触摸浮动层以外的地方则消除浮动 */
    PopupWindow popupWindow;
    DisplayMetrics displayMetrics;
    private HideHintTask hideHintTask = new HideHintTask();
    private boolean hintShowing;
    private TextView hintText;
    private ListView listView;
    
	
	/**
	 * These hold the AppSettings values seen at the last initData or onResume, so onResume can
	 * tell whether a setting was switched on while the screen was away.
	 */
	boolean lastFlagI = true;
	boolean lastFlagW = true;
	boolean wJustEnabled = true;
	boolean iJustEnabled = true;
	private boolean resumed;
	
	private char unusedChar = '\0';
	SideBar sideBar = null;
    
    TextView caiyinNewTip;
    
 // 键盘
    ImageView keyboardIcon;
    
    public ContactsView(Context context, ResultCallback callback) {
        super(context, callback);
    }
    
   //创建标题
	@Override
	protected View createTitleView() {
		// canBack picks a title with or without a back arrow. Both variants carry the add-contact
		// button wired to addClick.
		return ((ContactsActivity)activity).canBack?
		createBackTitleWithRightButton(activity.getResources().getString(R.string.contacts_title), activity.getResources().getString(R.string.add_contact_btn), addClick):
		createNoBackTitleWithRightButton(R.string.contacts_title,R.string.add_contact_btn, addClick);

	}
	
	/**
     * 邀请好友的点击事件处理
     */
    private View.OnClickListener inviteClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// With WeChat installed the invite-ways screen opens. Otherwise group creation opens
			// in a new task, with extra "from" set to "1".
			boolean weChatInstalled = ShareUtil.isWeChatInstalled(ContactsView.this.activity);
			if (weChatInstalled) {// 跳转到邀请方式界面
				Intent intent = new Intent(ContactsView.this.activity, InviteFriendWaysActivity.class);
				ContactsView.this.activity.startActivity(intent);
			} else {// 否则跳转到创建群
				Intent intent = new Intent();
				intent.putExtra("from", "1");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setClass(ContactsView.this.activity,
						CreateGroupFriendsActivity.class);
				ContactsView.this.activity.startActivity(intent);
			}

		}
	};
	
	/**
     * 添加联系人的点击事件处理
     */
    private View.OnClickListener addClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(ContactsView.this.activity, AddContactActivity.class);
			ContactsView.this.activity.startActivity(intent);
		}
	};
	
	Button inviteButton;

    /**
     * 输入框，取消搜索提示。
     */
    private void hideHint() {
        // The hintShowing guard makes repeat calls no-ops until the hint is shown again.
        if (hintShowing) {
            hintShowing = false;
            hintText.setVisibility(View.INVISIBLE);
        }
    }
    
    //初始化数据
  	@Override
  	protected void initData() {
  		// These snapshots become the baseline that onResume compares the current settings against.
  		lastFlagW = AppSettings.getIsMatch();
		lastFlagI = AppSettings.isSaveLogin();
		//获取屏幕宽度
		displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    	screenWidth = displayMetrics.widthPixels;
		searchIcon = (ImageView) findViewById(R.id.polychrome_friends_search_imageview);
		searchEdit = (EditText) findViewById(R.id.polychrome_friends_search_edittext);
        listView = (ListView) findViewById(R.id.polychrome_friends_listview);
        //增加一个空布局
        if(!((ContactsActivity)activity).canBack){
        	listView.addFooterView(AppUtils.createBottomHeadView(activity));
        }
        alphabeticBar = (QuickAlphabeticBar) findViewById(R.id.fast_scroller);
        clearIcon=(ImageView)findViewById(R.id.friends_search_del);
        searchRelativeLayout = (LinearLayout)findViewById(R.id.search_relative);
        searchIcon.setOnClickListener(clickListener);
        searchEdit.addTextChangedListener(searchWatcher);
        clearIcon.setOnClickListener(clickListener);
        //第一次加载判断数据
        if(searchEdit.getText().toString().length()>0){
        	// The watcher only reacts to later edits, so the clear icon's first state has to be
        	// set from the current text here.
        	clearIcon.setVisibility(View.VISIBLE);
        }else{
        	clearIcon.setVisibility(View.GONE);
        }
        
        keyboardIcon = (ImageView) findViewById(R.id.keyboard_iv);
        //调整布局
        if(!((ContactsActivity)activity).canBack){
        	RelativeLayout.LayoutParams lay = (RelativeLayout.LayoutParams) keyboardIcon.getLayoutParams();
        	// The bottom height is added to the layout's own bottom margin. For the alphabet bar,
        	// onResult replaces that margin instead.
        	lay.setMargins(lay.leftMargin, lay.topMargin, lay.rightMargin, lay.bottomMargin+AppUtils.getBottomHeight(activity));
        	keyboardIcon.setLayoutParams(lay);
        }
        keyboardIcon.setOnClickListener(clickListener);
        findViewById(R.id.open_caiyin_relative).setOnClickListener(clickListener);
        caiyinNewTip = (TextView) findViewById(R.id.caiyin_new_tv);
        // The new-tip shows only when both settings are true. Tapping open_caiyin_relative clears
        // the stored flag.
        if(AppSettings.isSaveLogin()&&AppSettings.hasContactNew()){
        	caiyinNewTip.setVisibility(View.VISIBLE);
        }else{
        	caiyinNewTip.setVisibility(View.GONE);
        }
        // 邀请
 		inviteButton = (Button) findViewById(R.id.invite_friends_btn);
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
		    // Every edit, including a clear to empty, sends request 4098. query[0] is "", query[1]
		    // is the text and query[2] stays null. Typing "ab" one letter at a time sends "a" and
		    // then "ab".
		    pageSize="1000";
		    searchText = s.toString();
			String[] query = new String[3];
			query[0] = "";
			query[1] = s.toString();
			callback.onResult(4098, query);
		}
	};
	 String searchText = "";
	 String pageSize="1000";
	/**
	 * Button触发响应事件 
	 * */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()) {
			case R.id.friends_search_del:
				// setText("") fires afterTextChanged, which sends an empty query and sets
				// searchText back to "".
				searchText = null;
				searchEdit.setText("");
				break;
			case R.id.keyboard_iv:
				Intent intent = new Intent();
    			// This opens the system dialer in a new task, not a call.
    			intent.setAction(Intent.ACTION_DIAL);
    			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    			activity.startActivity(intent);
				break;
			case R.id.open_caiyin_relative:
				// The tip is hidden on screen and its stored flag is cleared, so the next initData
				// also keeps it hidden.
				caiyinNewTip.setVisibility(View.GONE);
				AppSettings.setHasContactNew(false);
				Intent i = new Intent();
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.setClass(ContactsView.this.activity, ContactsFriendsActivity.class);
				activity.startActivity(i);
				break;
				
			}
		}
	};

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_contacts_layout;
    }
    
    /**
     * operator 2 adds a contact and operator 1 replaces one; any other value is ignored. After an
     * add the alpha index is rebuilt and the hint is reformatted with the count from
     * Setting.loadContactAccount().
     */
    public void onContactsChanged(Contact2 contact, int operator){
    	//添加
    	if(operator == 2){
    		if(contacts!=null){
    			addContactsOf(contact);
    			//更新排序
    			if(contactAdapter!=null)
    				contactAdapter.initAlphaIndex();
    			searchEdit.setHint(String.format(activity.getString(R.string.common_contact_tip),Setting.loadContactAccount()));
    		}
    	}else if(operator == 1){
    		if(contacts!=null){
    			// One contact can own several rows, one per number, and every row with a matching
    			// contactid is removed. A contact edited from 2 numbers to 3 therefore goes from 2
    			// rows to 3. If it now has no numbers, it simply disappears.
    			Iterator<ContactInfo> i = contacts.iterator();
    			while(i.hasNext()){
    				ContactInfo ci = i.next();
    				if(ci.contactid!=null&&ci.contactid.equals(contact.getId())){
    					i.remove();
    				}
    			}
    			addContactsOf(contact);
    			if(contactAdapter!=null)
    				contactAdapter.notifyDataSetChanged();
    		}
    	}
    }
    private void addContactsOf(Contact2 contact){
    	// With a null or empty phone list, nothing is added and the list is neither sorted nor
    	// notified.
    	if(contact.getPhone()==null||contact.getPhone().size()<=0)return;
    	for(PhoneNumber phoneNumber : contact.getPhone()){
    		ContactInfo ci = new ContactInfo();
    		ci.contactid = contact.getId();
    		ci.contactname = contact.getDisplayName();
    		ci.contactnum = phoneNumber.getNumber();
    		ci.photoBit = contact.getPhotoBitmap();
    		ci.photoType = "0";
    		ci.statu = "1";
    		//将ci对象加入到contact列表中
    		LogUtil.log(contact.getDisplayName()+","+PinyinConverter.toPinyin(contact.getDisplayName()));
    		// The pinyin of the display name is stored on each row before Collections.sort orders
    		// the list by ContactInfo's natural ordering.
    		ci.setNamePinyin(PinyinConverter.toPinyin(contact.getDisplayName()));
    		contacts.add(ci);
    	}
    	// The whole list is re-sorted after each add, so the new rows land in order.
    	Collections.sort(contacts);
    	if(contactAdapter!=null)
			contactAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initEvents() {
    	inviteButton.setOnClickListener(inviteClick);
    }

    ContactAdapter contactAdapter;
    @Override
    protected void onResult(int requestId, ResultUtil<?> resultUtil) {
    	// 4098 is the only request id handled; any other id is ignored.
    	switch(requestId){
    	case 4098:
    		//搜索好友
    		if(reloadPending){
	    		reloadPending=false;
	    		// A failed or empty reload yields an empty list rather than keeping the old rows.
	    		// A new adapter is attached each time.
	    		if(resultUtil !=null&&resultUtil.isSuccessed()&&resultUtil.getAttachObj()!=null){
			    	contacts = (ArrayList<ContactInfo>)resultUtil.getAttachObj();
	    		}else{
	    			contacts = new ArrayList<ContactInfo>();
	    		}
	    		//开始加载
	    		if(contactAdapter!=null){
	    			contactAdapter = null;
	    		}
	    		PrintLog.i("aaaa", "加载数据成功"+contacts.size());
				contactAdapter = new ContactAdapter(activity, contacts,alphabeticBar,false);
				listView.setAdapter(contactAdapter);
    		}else if(resultUtil !=null&&resultUtil.isSuccessed()&&resultUtil.getAttachObj()!=null){
    			ArrayList<ContactInfo> adds = (ArrayList<ContactInfo>)resultUtil.getAttachObj();
    			if(adds!=null&&adds.size()>0){
    				contacts.addAll(adds);
    				if(contactAdapter!=null)
    					contactAdapter.notifyDataSetChanged();
    			}
    		}
    		PrintLog.i("aaaa", "适配器加载数据成功");
			// The alphabet bar is rewired after every 4098 result, whichever branch ran. getHeight
			// gives the bar's laid-out height at this moment.
			TextView positionView = (TextView) findViewById(R.id.fast_position);
			alphabeticBar.setPositionView(positionView);
			alphabeticBar.setListView(listView);
			LogUtil.log("alpha.getHeight()="+alphabeticBar.getHeight());
			alphabeticBar.setHight(alphabeticBar.getHeight());
			//调整布局
	        if(!((ContactsActivity)activity).canBack){
	        	RelativeLayout.LayoutParams lay = (RelativeLayout.LayoutParams) alphabeticBar.getLayoutParams();
	        	// The bottom margin is set to the bottom height rather than added to it, so
	        	// repeated results do not stack it up.
	        	lay.setMargins(lay.leftMargin, lay.topMargin, lay.rightMargin, AppUtils.getBottomHeight(activity));
	        	alphabeticBar.setLayoutParams(lay);
	        }
			searchEdit.setHint(String.format(activity.getString(R.string.common_contact_tip),Setting.loadContactAccount()));
			// The loading view is cleared after every 4098 result, whether it succeeded or failed.
			hideLoading();
	    	break;
    	}
	}
	//滚动事件
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}
	//滚动事件
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
	}

	@Override
	public void onResume() {
		resumed = true;
		boolean wCurEnabled = AppSettings.getIsMatch();
		boolean iCurEnabled = AppSettings.isSaveLogin();
		// A flag is "just enabled" only on a false-to-true change. For example, lastFlagW false
		// with the current value true gives true, while true followed by true gives false.
		this.wJustEnabled = !this.lastFlagW && wCurEnabled;
		this.iJustEnabled = !this.lastFlagI && iCurEnabled;
		lastFlagW = wCurEnabled;
		lastFlagI = iCurEnabled;
	}

	@Override
	public void onPause() {
		// Pausing also hides the hint, whereas markPaused only clears resumed.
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
		// Both overloads ignore their arguments and close the popup only if it is set and showing.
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
