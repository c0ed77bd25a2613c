/*
 * Drives an Android search screen: the user types a keyword, or picks one from a history or
 * suggestion drop-down or a floating cloud of hot words, and results come back as a paged list.
 * Requests go up to the host through callback.onResult with a request id (R.id.search_btn for
 * searches, 4151 for suggestions), and replies come back into onResult under the same ids, plus
 * 4098 for hot words. The searching, canRefresh and suppressSuggest flags are shared between the
 * text watcher, a delayed Handler and the result handler, and they decide whether a suggestion
 * popup or a new search may start. Search history is read, written and cleared through SearchBiz.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.GetMatchListResult;
import com.melvenia.control.bean.GetSearchListResult;
import com.melvenia.control.bean.SearchHots;
import com.melvenia.control.bean.SearchInfo;
import com.melvenia.control.biz.SearchBiz;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.share.util.IntentLauncher;
import com.melvenia.polychrome.ui.LatestRankActivity;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.TextBoxListActivity;
import com.melvenia.polychrome.ui.adapter.CaiXiangListAdapter;
import com.melvenia.polychrome.ui.adapter.TextLibraryAdapter;
import com.melvenia.polychrome.ui.stat.StatisticsManager;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.LogUtil;
import com.melvenia.polychrome.util.StringUtil2;
import com.melvenia.polychrome.widget.CommonLoadingView;
import com.melvenia.polychrome.widget.CommonRefreshView;
import com.melvenia.polychrome.widget.DialogType;
import com.melvenia.polychrome.widget.KeywordsFlow;
import com.melvenia.polychrome.widget.MessageDialog;
import com.melvenia.polychrome.widget.listview.ScollLoadListView1;
import com.melvenia.polychrome.widget.listview.listener.LoadMoreListener;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Screen logic for search; it also acts as the list's LoadMoreListener so that scrolling to the
 * end asks for the next page with the current keyword and category.
 */
public class SearchView extends ActivityView implements LoadMoreListener{

    private View				  backButton, hotButton, newButton, deleteButton,newHotLayout;
    private EditText				  searchEdit;
    private View				  searchButton;
    private ScollLoadListView1 resultListView;
    private View				  noResultView;
    private TextView totalCountText;
    private View totalHeadLayout;
    private CommonLoadingView loadingView;
    private CommonRefreshView searchRefreshView;

    private View keywordLayout;
    private KeywordsFlow keywordsFlow;
    
    //分类菜单
    private Button categoryButton;
    private PopupWindow categoryPopup;
    /**
     * Sent as SearchRequest.type and used to pick the label in the result count text; only the
     * category menu changes it.
     */
    private int searchType = 1;		//0.全部, 1.图片, 2.视频, 3.文本

    private SearchWordAdapter     historyAdapter;
    /**
     * Page number used for the first request of every new search; later pages come from
     * onLoadMore's nextPage instead.
     */
    public int page=0;
    /**
     * Sent as the page size and also given to the list as its load-more page size, so both sides
     * count pages of 12.
     */
    public int pageSize=12;
    /**
     * Backing list for the drop-down adapter; showHistory replaces it with whatever list it last
     * displayed.
     */
    private ArrayList<String>     historyWords = new ArrayList<String>();
    private SearchWordPopup       suggestPopup;
    /**
     * Set when a drop-down word is tapped, so the debounced text change caused by filling the box
     * skips one suggestion request; the Handler clears it after skipping.
     */
    private boolean				  suppressSuggest = false;
    /**
     * Alternates the animation argument (1 or 2) passed to showKeywords on each drag-move over the
     * keyword cloud.
     */
    private boolean					isShuffleKeywords=true;

    private ListView       wordListView;

    private View           shadeView;
    private TextView	   errorCorrectText;
    private View		   errorCorrectLayout;
    private LinearLayout   clearRecordLayout;
    private MessageDialog confirmDialog;

    private CaiXiangListAdapter resultAdapter;
    private ImageView categoryNoDataIcon;

    /**
     * Local store for search history, used for reading, inserting and clearing.
     */
    private SearchBiz searchBiz ;
    public SearchView(Context context, ResultCallback callback) {
        super(context, callback);
        searchBiz = new SearchBiz(context);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // Looks up every view from the content layout; initEvents uses these fields, so this must
        // run before it.
        backButton =  findViewById2(R.id.search_backButton);
        hotButton= findViewById2(R.id.search_hot_imgbtn);
        newButton=  findViewById2(R.id.search_new_imgbtn);
        newHotLayout = this.findViewById2(R.id.newhot_layout);
        searchButton =  findViewById2(R.id.search_btn);
        loadingView =  (CommonLoadingView) findViewById2(R.id.search_loadingview);
        searchEdit = (EditText)  findViewById2(R.id.search_et);
        noResultView =  findViewById2(R.id.no_search_result_view);
        resultListView = (ScollLoadListView1)  findViewById2(R.id.search_listview);
        searchRefreshView =  (CommonRefreshView) findViewById2(R.id.search_refreshview);
        deleteButton =  findViewById2(R.id.search_del_btn);


        keywordLayout =  findViewById2(R.id.keyword_layout);
        keywordsFlow  = (KeywordsFlow) findViewById2(R.id.keyword_id);
        totalHeadLayout = findViewById2(R.id.search_total_head_layout);
        totalCountText = (TextView) findViewById2(R.id.search_total_count_tv);
        categoryButton = (Button) findViewById2(R.id.search_category_btn);
        categoryNoDataIcon = (ImageView) findViewById2(R.id.search_category_no_data_icon_tip);
        this.errorCorrectLayout = this.findViewById2(R.id.jiucuo_layout);
        errorCorrectText = (TextView) findViewById2(R.id.jiucuo_tv);
        // Wires the hot-word cloud and shows an initial random set from the built-in hotWords.
        setupKeywords();
    }

    /**
     * 初始化事件
     */
    @Override
    protected void initEvents() {
    	// All plain buttons share clickListener, which switches on the view id.
    	this.backButton.setOnClickListener(this.clickListener);
        this.searchButton.setOnClickListener(this.clickListener);
        this.hotButton.setOnClickListener(this.clickListener);
        this.newButton.setOnClickListener(this.clickListener);
        this.categoryButton.setOnClickListener(this.clickListener);
        // The retry view reruns the search with the text currently in the box.
        this.searchRefreshView.setRefreshOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doSearch();
            }
        });
        this.searchEdit.addTextChangedListener(textWatcher);
        // Gaining focus clears the hint and lazily creates the suggestion popup, then opens
        // history or suggestions; losing focus puts the hint back.
        this.searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean isHasFocus) {
                if (isHasFocus) {
                    searchEdit.setHint("");
                    if(suggestPopup==null)
                    {
                        // INPUT_METHOD_NEEDED keeps the popup usable while the soft keyboard stays
                        // open for typing.
                        suggestPopup = new SearchWordPopup(activity);
                        suggestPopup
                                .setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                    }
                    LogUtil.log("onFocusChange hasFocus");
                    showHistoryOrSuggestions();
                }
                else
                {
                    LogUtil.log("onFocusChange unFocus");
                    searchEdit.setHint(R.string.search_hint);
                }


            }
        });
        // Tapping an already focused box gives no focus change, so the same history/suggestion
        // logic is repeated here.
        this.searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.setHint("");
                showHistoryOrSuggestions();
            }
        });
        this.searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Enter produces both a key-down and a key-up event; the second doSearch call sees
                // searching already true and does nothing, unless the first reply has already come
                // back.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if(StringUtil2.isBlank(searchEdit.getText().toString())){
                        ToastUtil.showToast(activity, "搜索内容不能为空！");
                    }else{
                        doSearch();
                    }
                }
                // Returning false lets the EditText still handle the key itself.
                return false;
            }
        });
        this.deleteButton.setOnClickListener(this.clickListener);

    }
    /**
     * An empty box shows stored history; any text instead asks the host for suggestions under id
     * 4151, which come back into onResult.
     */
    private void showHistoryOrSuggestions(){
        String editStr = searchEdit.getText().toString();
        if (editStr.equals("")) {
            ArrayList<String> histories = searchBiz.getSearchHistorys();
            showHistory(histories, true);
        }else {
            callback.onResult(4151,editStr);
        }
    }

    /**
     * An empty or null list hides the drop-down; otherwise the list becomes historyWords and is
     * shown, with the flag choosing history or suggestion styling. Any exception from filling the
     * popup is swallowed here.
     */
    private void showHistory(ArrayList<String> histories, boolean showHistory){
        try {
            if (histories != null && histories.size() > 0) {
                historyWords = histories;
                fillSuggestions(historyWords, showHistory);
            } else {
                dismissSuggestions();
            }
        }catch (Exception e){

        }
    }

    /**
     * 确保剔除特殊字符,不允许输入特殊字符
     *
     * @throws PatternSyntaxException
     */
    public static String stripSpecialChars(String s)
            throws PatternSyntaxException {
        // 清除掉所有特殊字符
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~\uFF01@#\uFFE5%\u2026\u2026&*\uFF08\uFF09\u2014\u2014+|{}\u3010\u3011\u2018\uFF1B\uFF1A\u201D\u201C\u2019\u3002\uFF0C\u3001\uFF1F]";
        // Every character in the class above is replaced with nothing, so "a#b(c)" becomes "abc";
        // letters, digits and spaces pass through unchanged.
        Pattern p = Pattern.compile(regEx);
        Matcher matcher = p.matcher(s);
        return matcher.replaceAll("");

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The extras are checked but nothing is read from them.
        if (intent.getExtras() != null) {
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.search_layout;
    }

    /**
     * Dispatches replies by request id: R.id.search_btn for result pages, 4151 for suggestion
     * words and 4098 for hot words.
     */
    @Override
    protected void onResult(int tid, ResultUtil<?> result) {
        switch (tid) {
        case R.id.search_btn:

            // Clearing searching here is what allows the next search, load-more or suggestion
            // popup to proceed, and it happens on both success and failure.
            loadingView.hide();
            searching = false;
            if (result != null && result.isSuccessed()) {
                LogUtil.log("success");
                GetSearchListResult searchList = (GetSearchListResult)result.getAttachObj();
                if (searchList != null) {
                    // The count header is shown for any non-null reply, even one with no hits.
                    totalHeadLayout.setVisibility(View.VISIBLE);
                    // hasSearch decides between showing the correction line and treating the reply
                    // as empty; an empty reply with a list already on screen ends paging, while an
                    // empty first reply shows the no-result view.
                    if (searchList.hasSearch()) {
                        noResultView.setVisibility(View.GONE);
                        if(StringUtil2.isBlank(searchList.errorCorrect)){
                            this.errorCorrectLayout.setVisibility(View.GONE);
                        }else{
                            this.errorCorrectLayout.setVisibility(View.VISIBLE);
                            // The corrected keyword is formatted into an HTML string resource and
                            // rendered with Html.fromHtml.
                            errorCorrectText.setText(Html.fromHtml(activity.getString(R.string.search_jiucuo_text, searchList.errorCorrect)));
                        }
                    }else{
                        this.errorCorrectLayout.setVisibility(View.GONE);
                      if (resultAdapter != null) {//没有搜索结果,但是已经有搜索数据了
                        resultListView.onLoadFinished(true, 0, resultAdapter.getCount());
					} else {
						noResultView.setVisibility(View.VISIBLE);
					}
                    }
                    // Items are only added when all three nested levels are present and the inner
                    // list is non-empty.
                    if (searchList.searchList != null
                            && searchList.searchList.searchList != null
                            && searchList.searchList.searchList.size() > 0) {
                        ArrayList<SearchInfo> resultList = searchList.searchList.searchList;

                        // A null adapter means this is the first page of a search, since doSearch
                        // nulls it before every new search; later pages append to the existing
                        // adapter.
                        if (resultAdapter == null) {//首次搜索
                        	resultAdapter = new CaiXiangListAdapter(resultList, activity);
                        	// Items in the result list can start a long setting action; the grey
                        	// loading overlay is shown for its duration.
                        	resultAdapter.setCallback(new TextLibraryAdapter.SettingCallback() {

                                @Override
                                public void onSettingStart() {
                                    showGreyLoading(R.string.setting_tip);
                                }

                                @Override
                                public void onSettingEnd() {
                                    hideLoading();
                                }
                            });
                        	
                            resultListView.setAdapter(resultAdapter);
                            // Registers this view for load-more before reporting the first page,
                            // so the list can work out the next page number from the counts it is
                            // given.
                            resultListView.setLoadMoreListener(this, pageSize);
                            //第一次数据上拉加载更多
                            resultListView.onLoadFinished(false, resultList.size(), resultAdapter.getCount());//需要计算一次page
                            resultListView.setOnItemClickListener(itemClickListener);
                        } else {
                        	// Load-more pages append to the adapter and report the new item count
                        	// and running total to the list.
                        	resultAdapter.addSearchInfos(resultList);
                        	resultAdapter.notifyDataSetChanged();
                            resultListView.onLoadFinished(true, resultList.size(), resultAdapter.getCount());//需要计算一次page
                        }
                    }
                    // Picks the count label by category; 0 uses a plain total, 1 to 3 insert a
                    // category name into the typed template.
                    if (searchType == 0) {
                        totalCountText.setText(Html.fromHtml(activity.getString(R.string.search_total_count, searchList.count)));	
					}else if (searchType == 1) {
						totalCountText.setText(Html.fromHtml(activity.getString(R.string.search_total_type_count, searchList.count,"图片")));	
					}else if (searchType == 2) {
						totalCountText.setText(Html.fromHtml(activity.getString(R.string.search_total_type_count, searchList.count,"视频")));	
					}else if (searchType == 3) {
						totalCountText.setText(Html.fromHtml(activity.getString(R.string.search_total_type_count, searchList.count,"文本")));	
					}
                }else {
                    noResultView.setVisibility(View.VISIBLE);
                }

            } else {
            	// On failure with nothing shown yet the full-screen retry view appears; with
            	// results already listed only the load-more footer reports the failure.
            	if (resultAdapter == null) {//第一次请求数据失败
            		searchRefreshView.setVisibility(View.VISIBLE);
				}else {
					resultListView.onLoadFailed();
				}
            }
            break;
        // Suggestion words replace the drop-down contents only when the list is non-empty; an
        // empty or failed reply leaves the drop-down as it was.
        case 4151:
            if (result != null && result.isSuccessed()) {
                GetMatchListResult searchList = (GetMatchListResult)result.getAttachObj();
                if (searchList != null && searchList.matchList != null  && searchList.matchList.matchList != null
                        && searchList.matchList.matchList.size() > 0) {
                      ArrayList<String> editStrs = searchList.matchList.matchList;
                    // Passing false hides the clear-history row and, in fillSuggestions, only
                    // opens the popup if no search is under way.
                    showHistory(editStrs, false);

                }

            }

            break;
        // Server hot words overwrite hotWords from index 0; the array only grows, so 5 server
        // words replace indices 0 to 4 and the remaining built-in words stay at 5 to 13.
        case 4098:
            if (result != null && result.isSuccessed()) {
                SearchHots searchHots = (SearchHots)result.getAttachObj();
                if(searchHots!=null) {
                    if (searchHots.getWordList() != null
                            && searchHots.getWordList().size() > 0) {
                        // Grows the array when the server sends more words than it holds, dropping
                        // all previous entries.
                        if (hotWords.length < searchHots.getWordList().size()) {
                            hotWords = new String[searchHots.getWordList().size()];
                        }
                        for (int i = 0; i < searchHots.getWordList().size(); i++) {
                            hotWords[i] = searchHots.getWordList().get(i);
                        }
                    }
                }

                // The cloud is rebuilt and refreshed even if the reply carried no words, using
                // whatever hotWords holds.
                keywordsFlow.clearKeywords();
                fillKeywords(keywordsFlow, hotWords);
                keywordsFlow.refreshKeywords(1);

            }
            break;
        default:
            break;
        }
    }

    /**
     * 搜索热词
     */
    public String[] hotWords = {"搞笑", "萌萌哒", "小清新", "治愈系", "爱情", "情侣", "唯美","创意", "体育", "美食", "喵星人","性感", "文字控", "炫酷" };

    /**
     * Builds the hot-word cloud's touch handling, animation time and tap action.
     */
    private void setupKeywords() {
        // Every ACTION_MOVE event reshuffles the cloud, so one drag can produce many reshuffles,
        // each alternating between animation styles 1 and 2.
        this.keywordLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(final View view, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_MOVE: {
                            if (isShuffleKeywords) {
                                keywordsFlow.clearKeywords();
                                fillKeywords(keywordsFlow, hotWords);
                                keywordsFlow.showKeywords(1);
                                isShuffleKeywords = false;
                            } else {
                                keywordsFlow.clearKeywords();
                                fillKeywords(keywordsFlow, hotWords);
                                keywordsFlow.showKeywords(2);
                                isShuffleKeywords = true;
                            }

                            break;
                        }
                        default:
                            break;
                    }
                // Consumes every touch event on the keyword area, so views under it get none.
                return true;
            }
        });

        // Cloud animations run for 800 ms.
        keywordsFlow.setDuration(800L);
        keywordsFlow.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A tapped hot word is copied into the box and searched only when the network is
                // connected; otherwise a toast is shown.
                if (AppSettings.isNetworkConnected()) {
                    if (view instanceof TextView) {
                        String searchWord=((TextView) view).getText().toString();
                        searchEdit.setText(searchWord);
                        doSearch();
                    }
                } else {
                    ToastUtil.showToast(activity, R.string.no_make_network_tip);
                }

            }
        });

        // Initial fill uses the built-in words; a later 4098 reply may replace them.
        this.fillKeywords(keywordsFlow, hotWords);
        keywordsFlow.showKeywords(1);
    }

    /**
     * Picks 10 distinct random indexes by redrawing any repeat, then adds those words in draw
     * order. It needs words.length of at least 10.
     */
    private void fillKeywords(KeywordsFlow keywordsFlow, String[] words) {
        // A new Random per call, so each fill gives an independent selection.
        Random rd = new Random();
        int randomCount=10;
        int index = 0;
        int max = words.length;
        List<Integer> randomList=new ArrayList<Integer>();
        for (int i = 0; i < randomCount; i++) {
            index = rd.nextInt(max);
            if (randomList != null) {
                while (randomList.contains(index)) {
                    index = rd.nextInt(max);
                }
            }
            randomList.add(index);
        }
        for(int j=0;j<randomList.size();j++)
        {
        	keywordsFlow.addKeyword(words[randomList.get(j)]);
        }
        // The index list is local, so clearing it only frees the entries early.
        randomList.clear();
    }

    @Override
    protected View createTitleView() {
        return null;
    }
    /**
     * False between onTextChanged and afterTextChanged, and checked by the Handler and
     * fillSuggestions so a popup does not open in the middle of an edit.
     */
    private boolean canRefresh = true;

    /**
     * True from the start of a search or load-more until its reply reaches onResult; it blocks
     * duplicate searches, category changes and suggestion popups.
     */
    private boolean searching = false;

    /**
     * Cleans, limits and debounces typing: special characters are removed, input is capped at 10
     * characters and a suggestion lookup is scheduled 500 ms after the last change.
     */
    TextWatcher textWatcher = new TextWatcher() {

        // Last accepted text, read in afterTextChanged for the length check.
        private CharSequence temp;

        /** 光标位置 */
        private int selectionStart;

        private int selectionEnd;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the whole box rather than the changed span, so pasted text is checked in full.
            String editText = searchEdit.getText().toString();
            String cleanText = stripSpecialChars(editText);

            if (!editText.equals(cleanText)) {
                // setText starts the watcher again with the cleaned text, which then takes the
                // else branch below.
                searchEdit.setText(cleanText);
                ToastUtil.showShortToast(context, "不能够输入特殊字符");
            } else {
                // Marks an edit in progress; afterTextChanged sets it back to true.
                canRefresh = false;
                if (s != null && (s.toString()).trim().length() > 0) {

                    deleteButton.setVisibility(View.VISIBLE);

                } else {
                    deleteButton.setVisibility(View.GONE);
                }

                temp = s;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The cursor positions are stored but not used afterwards in this watcher.
            selectionStart = searchEdit.getSelectionStart();

            selectionEnd = searchEdit.getSelectionEnd();

            // Input over 10 characters is cut to the first 10 and the cursor moved to the end; for
            // a 12-character paste the box ends up holding characters 0 to 9.
            if (temp.length() > 10) {

                ToastUtil.showToast(activity, R.string.search_view_hint);
                searchEdit.setText(s.subSequence(0, 10));
                searchEdit.setSelection(searchEdit.getText().toString()
                        .length());
            }

            // The edit is finished, so a delayed suggestion lookup may now act.
            canRefresh = true;

            // Dropping any pending message before posting a new one debounces typing: only the
            // text from the last change within 500 ms reaches the Handler.
            messageHandler.removeMessages(1);
            Message message = messageHandler.obtainMessage(1);
            message.what = 1;
            message.obj = s.toString();
            messageHandler.sendMessageDelayed(message, 500);

        }
    };

    /**
     * Runs on the thread that created the view and handles the debounced what == 1 messages posted
     * by the text watcher.
     */
    final Handler messageHandler =new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    LogUtil.log("isCanRefresh="+canRefresh);
                    // Skipped while a search is running, so a search triggered by a tap does not
                    // reopen the drop-down.
                    if (canRefresh && !searching) {
                        String editText = (String) msg.obj;
                        // An emptied box, for example after the delete button, shows history
                        // again.
                        if (editText.equals("")) {
                            showHistoryOrSuggestions();
                        } else {
                            // Closes any open list before asking for fresh suggestions, which
                            // reopen it through fillSuggestions.
                            if (suggestPopup != null && suggestPopup.isShowing()) {
                                suggestPopup.dismiss();
                            }
                            // After a word is picked from the drop-down, its own text change is
                            // skipped once and the flag is reset.
                            if (!suppressSuggest) {
                                if (suggestPopup == null) {
                                    suggestPopup = new SearchWordPopup(activity);
                                    suggestPopup
                                            .setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                                }
                                callback.onResult(4151, editText);
                            } else {
                                suppressSuggest = false;
                            }
                        }
                    }
                    break;

                default:
                    break;
            }

            super.handleMessage(msg);
        }
    };

    /**
     * Shared click handler for the title buttons, the delete button and the four category menu
     * items.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.search_backButton:
                // Finishes the activity only when onBackPressed reports that it did not handle the
                // press.
                if(!onBackPressed()){
                    activity.finish();
                }
                break;
            case R.id.search_btn: {
                doSearch();

            }
            break;
            case R.id.search_del_btn:
                // Clearing the text goes through the watcher, which hides the delete button and
                // shows history after the debounce.
                searchEdit.setText("");
                break;
            case R.id.search_new_imgbtn:
            	 StatisticsManager.getInstance().logResLocationAccessClick(activity, 4, "0", "10");
                activity.startActivity(new Intent(activity,LatestRankActivity.class));
                break;
            case R.id.search_hot_imgbtn:
				StatisticsManager.getInstance().logResLocationAccessClick(activity, 4, "0", "11");
				boolean showHot = true;
				// Opens the same ranking screen as the new button, with isHot set to true.
				Intent launchIntent = new Intent(activity, LatestRankActivity.class);
				launchIntent.putExtra("isHot", showHot);
				activity.startActivity(launchIntent);
                break;
            case R.id.search_category_btn:
            	showCategoryMenu();
            	break;
            // Each category item acts only when it differs from the current type and no search is
            // running; it resets the list to page 0, updates the button label, closes the menu and
            // searches again with the box text.
            case R.id.menu_all:
            	if (searchType != 0 && !searching) {
            		resultListView.setCurPage(0);
            		searchType = 0;
            		categoryButton.setText("全部");
            		dismissCategoryMenu();
            		loadingView.show();
            		doSearch();
				}
            	break;
            case R.id.menu_image:
            	if (searchType != 1 && !searching) {
					resultListView.setCurPage(0);
            		searchType = 1;
            		categoryButton.setText("图片");
            		dismissCategoryMenu();
            		loadingView.show();
            		doSearch();
            		
				}
            	break;
            case R.id.menu_video:
            	if (searchType != 2 && !searching) {
            		resultListView.setCurPage(0);
            		searchType = 2;
            		categoryButton.setText("视频");
            		dismissCategoryMenu();
            		loadingView.show();
            		doSearch();
				}
            	break;
            case R.id.menu_text:
            	if (searchType != 3 && !searching) {
					resultListView.setCurPage(0);
            		searchType = 3;
            		categoryButton.setText("文本");
            		dismissCategoryMenu();
            		loadingView.show();
            		doSearch();
				}
            	break;
            	

            default:
                break;
            }
        }
    };

	/**
	 * Value object handed up through callback.onResult to describe one page request: keyword, page
	 * number, page size and category type.
	 */
	public class SearchRequest{
		public String keyword;
		public int page;
		public int pageSize;
		public int type;
		
		public SearchRequest(String keywords,int pageNo,int pageSize,int type){
			this.keyword = keywords;
			this.page = pageNo;
			this.pageSize = pageSize;
			this.type = type;
		}
	}
	/**
	 * 点击搜索事件
	 */
    private void doSearch(){
    	// Whitespace-only input counts as empty and only shows a toast.
    	String keywords = searchEdit.getText().toString().trim();
    	if(TextUtils.isEmpty(keywords)){
    		ToastUtil.showToast(activity, R.string.search_et_empty);
    	}else if(!searching){
    		// Set before anything else so that repeated taps or Enter events are ignored until
    		// onResult clears it.
    		searching = true;
            dismissSuggestions();
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the soft keyboard using the search box's window token.
            imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
            // Stores the keyword in history; the result only controls a log line and does not stop
            // the search.
            if(searchBiz.insertSearchHistory(keywords)){
                LogUtil.log("搜索插入数据成功了");
            }
            loadingView.show();
            // Switches the screen from the hot-word and ranking area to the result list and shows
            // the loading view.
            newHotLayout.setVisibility(View.GONE);
            noResultView.setVisibility(View.GONE);
            searchRefreshView.setVisibility(View.GONE);
            keywordLayout.setVisibility(View.GONE);
            resultListView.setVisibility(View.VISIBLE);
            // The keyword is read and trimmed again from the box, so it matches the one checked
            // above.
            SearchRequest request = new SearchRequest(searchEdit.getText().toString().trim(),page, pageSize, searchType);
        	// Dropping the adapter makes onResult treat the reply as a first page and build a new
        	// list, discarding earlier results.
        	resultAdapter = null;//初始化ResultAdapter
            // The host performs the request and returns the reply into onResult under
            // R.id.search_btn.
            callback.onResult(R.id.search_btn, request);
    	}
    }

	@Override
	public void onScrolledToTop(int tag) {
		
	}

	@Override
	public void onScrolledAwayFromTop(int tag) {

	}

	@Override
	public void onLoadMore(int nextPage, int size, int totalCount) {
		// Blocks new searches and suggestion popups until this page's reply arrives.
		searching = true;
		// Uses the current box text and category, so the page is fetched for what the box shows
		// now, with the list's page number and size.
		SearchRequest request = new SearchRequest(searchEdit.getText().toString().trim(),nextPage, size, searchType);
        callback.onResult(R.id.search_btn, request);
	}
	
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The tapped position indexes straight into the adapter's list, and the first non-null
			// field among content, crsProfile, videoInfo and box decides which detail screen
			// opens.
			if (resultAdapter != null && resultAdapter.getSearchInfos() != null) {
				SearchInfo info = (SearchInfo) resultAdapter.getSearchInfos().get(position);
	    		if (info != null) {
					if (info.content != null) {
						IntentLauncher.openTextDetail(activity,info.content.contentId,false,false);
					}else if (info.crsProfile != null) {
						ArrayList<CRSProfile> profiles = new ArrayList<CRSProfile>();
			    		profiles.add(info.crsProfile);
			    		// The image viewer receives a one-item list starting at index 0.
			    		IntentLauncher.openImageDetail(activity, profiles,0,false);
					}else if (info.videoInfo != null) {
						IntentLauncher.openVideoDetail(activity, info.videoInfo.contentId, info.videoInfo.getSourceType(), AppSettings.buildImagePath(info.videoInfo.getSourceUrl()), false);
					}else if (info.box != null) {//跳转彩箱列表
						 // Box entries open the box list screen with the box id and description as
						 // extras.
						 Intent intent = new Intent();
		                    intent.putExtra("caiYinId", info.box.getBoxId());
		                    intent.putExtra("boxdes", info.box.getBoxdes());
		                    intent.setClass(context, TextBoxListActivity.class);
		                    context.startActivity(intent);
					}
				}
			}
		}	
	};
	
	
        /**
         * Closes any dialog that is already showing before building a new confirmation dialog.
         */
        private void showClearHistoryDialog(){
            if (confirmDialog != null && confirmDialog.isShowing()) {
		    confirmDialog.dismissSafely();
		}
		confirmDialog = new MessageDialog(activity, activity
				.getString(R.string.main_exit_sure),
				DialogType.TIP, "确定要清除历史记录吗？", "确定",
				new View.OnClickListener() {
					public void onClick(View arg0) {
						// On confirm the history is cleared; only on success is the drop-down
						// closed and a success toast shown.
						confirmDialog.dismissSafely();
                        if(searchBiz.clearSearchHistorys()){
                            if(suggestPopup!=null) {
                                suggestPopup.dismiss();
                            }
                            ToastUtil.showToast(activity,"清空记录成功！");
                        }
                        else{
                            ToastUtil.showToast(activity,"清空记录失败");
                        }
					}
				}, "取消",new View.OnClickListener() {
					public void onClick(View arg0) {
						confirmDialog.dismissSafely();
					}
				});
        confirmDialog.show();
    }

    /**
     * Closes the suggestion popup if it exists and is showing; safe to call before the popup has
     * been created.
     */
    private void dismissSuggestions() {
	if (suggestPopup != null && suggestPopup.isShowing()) {
	    suggestPopup.dismiss();
	}
    }

    /**
     * Adapter for the drop-down, showing either history or suggestion words with a matching icon;
     * tapping a row fills the box and searches.
     */
    class SearchWordAdapter extends BaseAdapter implements View.OnClickListener {
	ArrayList<String> words;
	/**
	 * Chooses the row icon and is set together with the words in setData.
	 */
	boolean           showingHistory = true;
	Context           context;

	class ViewHolder {

	    /** 图标 */
	    ImageView icon     = null;
	    TextView  wordText = null;
	}

	public SearchWordAdapter(Context context, ArrayList<String> words) {
	    super();
	    this.words = words;
	    this.context = context;
	}

	/**
	 * Replaces the list by reference; the caller must call notifyDataSetChanged afterwards, as
	 * fillSuggestions does.
	 */
	public void setData(ArrayList<String> words, boolean showHistory) {
	    this.words = words;
	    showingHistory = showHistory;
	}

	@Override
	public int getCount() {
	    return words.size();
	}

	@Override
	public Object getItem(int position) {
	    return words.get(position);
	}

	@Override
	public long getItemId(int position) {
	    return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    // Reuses recycled rows through a ViewHolder stored as the row's plain tag.
	    ViewHolder holder = null;
	    if(convertView == null){
            holder = new ViewHolder();
            convertView = LinearLayout.inflate(context,R.layout.item_popup_search_layout, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.wordText = (TextView) convertView.findViewById(R.id.tvSearchWord);
			convertView.setTag(holder);
    	}else{
    		holder = (ViewHolder) convertView.getTag();
    	}

    	// Null entries keep the recycled row's previous text.
    	if (words != null && words.size() > 0 && words.get(position) != null) {
    		holder.wordText.setText(words.get(position));
		}
    	if (showingHistory) {
    		holder.icon.setImageResource(R.drawable.ic_list_history);
		}else {
			holder.icon.setImageResource(R.drawable.ic_list_ser);
		}
	    
	    // The position is stored under a keyed tag so it does not overwrite the ViewHolder tag;
	    // onClick reads it back.
	    convertView.setTag(R.layout.item_popup_search_layout, position);
	    convertView.setOnClickListener(this);

	    return convertView;
	}

	@Override
	public void onClick(View view) {

	    // The row itself is the click target, so the position comes from the keyed tag set in
	    // getView.
	    int pos = (Integer) view.getTag(R.layout.item_popup_search_layout);
	    // Must be set before setText so the debounced Handler skips the suggestion lookup for this
	    // text.
	    suppressSuggest = true;
        try {
            // Puts the picked word in the box with the cursor at the end; errors are only printed.
            searchEdit.setText(words.get(pos));
        searchEdit.setSelection(words.get(pos).length());

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Closes the list and searches at once, without waiting for the 500 ms debounce.
        dismissSuggestions();
        doSearch();

	}

    }

    /**
     * Full-width drop-down holding the word list, a shade area and the clear-history row; it is
     * created once and reused.
     */
    class SearchWordPopup extends PopupWindow {

	public SearchWordPopup(Context c) {
	    super(c);
	    // Full width and wrap-content height, set both for the window layout and for the popup
	    // size.
	    this.setWindowLayoutMode(ViewGroup.LayoutParams.FILL_PARENT,
			    ViewGroup.LayoutParams.WRAP_CONTENT);
	    this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
	    this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

	    // A background drawable is set so the popup responds to outside touches and back presses.
	    this.setBackgroundDrawable(new BitmapDrawable(activity.getResources()));

	    initContent();
	}

	private void initContent() {

	    // The list adapter is bound here to the current historyWords; later updates go through
	    // setData.
	    ViewGroup menuView = (ViewGroup) inflater.inflate(
		    R.layout.popup_search_class, null, false);

	    wordListView = (ListView) menuView
		    .findViewById(R.id.search_word_listview);

	    shadeView = menuView.findViewById(R.id.viewShade);
	    clearRecordLayout = (LinearLayout) menuView.findViewById(R.id.llClearSearchRecord);

	    // historyAdapter exists only once this popup has been built, and fillSuggestions relies on
	    // it.
	    historyAdapter = new SearchWordAdapter(activity,
		    historyWords);
	    
	    wordListView.setAdapter(historyAdapter);

	    // Tapping the shade below the list closes the popup.
	    shadeView.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		    dismiss();
		}
	    });
	    
	    // Clearing history asks for confirmation first.
	    clearRecordLayout.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                showClearHistoryDialog();
            }
        });

	    setContentView(menuView);

	}

	public void show() {
	    // Anchors the drop-down under the title bar instead of the edit box.
	    showAsDropDown(findViewById2(R.id.search_title_layout));
	}

    }

    /**
     * Fills the drop-down and opens it if needed; nothing happens until the popup has been created
     * by focus or the Handler. Any exception is swallowed.
     */
    private void fillSuggestions(ArrayList<String> suggestions, boolean showHistory) {
	try {
	    if (suggestPopup != null) {
		if (suggestions.size() > 0) {
		    // The clear-history row only makes sense for stored history, so it is hidden for
		    // server suggestions.
		    if (showHistory) {
			clearRecordLayout.setVisibility(View.VISIBLE);
		    } else {
			clearRecordLayout.setVisibility(View.GONE);
		    }

		    historyAdapter.setData(suggestions, showHistory);
		    historyAdapter.notifyDataSetChanged();

		    // 弹出窗口 如果已经显示 就不再显示了
		    if (!suggestPopup.isShowing()) {
	            // History opens the popup at once, while suggestions open it only outside an edit
	            // and outside a search, so a late suggestion reply cannot cover the results.
	            if (showHistory) {
	                suggestPopup.show();
                    } else {
                        if (canRefresh && !searching) {
                            suggestPopup.show();
                        }
                    }
		    }
		} else {
		    // An empty list closes the popup.
		    suggestPopup.dismiss();
		}
	    }
	} catch (Exception e) {
	}
    }
    /**
     * Toggles the category menu: a tap while it is open closes it, otherwise a new popup is built
     * and shown under the category button.
     */
    private void showCategoryMenu(){
    	if (categoryPopup != null && categoryPopup.isShowing()) {
			categoryPopup.dismiss();
		}else {
			View contentView = LayoutInflater.from(activity).inflate(
					R.layout.search_category_menu_popwindow,null);
			// Focusable and touchable outside, so a tap elsewhere or the back key closes it.
			categoryPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			categoryPopup.setOutsideTouchable(true);
			categoryPopup.setFocusable(true);
			categoryPopup.setTouchable(true);
			View imageTypeView = contentView.findViewById(R.id.menu_image);
			View videoTypeView = contentView.findViewById(R.id.menu_video);
			View textTypeView = contentView.findViewById(R.id.menu_text);
			imageTypeView.setSelected(false);
			videoTypeView.setSelected(false);
			textTypeView.setSelected(false);
			// Only the image, video and text items get a selected state; type 0 leaves all three
			// unselected.
			if (searchType ==1) {
				imageTypeView.setSelected(true);
			}else if (searchType == 2) {
				videoTypeView.setSelected(true);
			}else if (searchType == 3) {
				textTypeView.setSelected(true);
			}
			// The menu items reuse clickListener, which handles them by their view ids.
			contentView.findViewById(R.id.menu_all).setOnClickListener(clickListener);
			imageTypeView.setOnClickListener(clickListener);
			videoTypeView.setOnClickListener(clickListener);
			textTypeView.setOnClickListener(clickListener);
			// A background drawable with no bitmap lets the outside-touch setting take effect
			// without any visible background.
			categoryPopup.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap)null));
			categoryPopup.showAsDropDown(categoryButton,0,0);
		}
    }
    /**
     * Closes the category menu if it exists and is showing.
     */
    private void dismissCategoryMenu(){
    	if (categoryPopup != null && categoryPopup.isShowing()) {
    		categoryPopup.dismiss();
		}
    }
}
