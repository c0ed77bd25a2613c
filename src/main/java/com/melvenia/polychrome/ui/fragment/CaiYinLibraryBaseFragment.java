/*
 * Runs a library screen built as a list with two header views: a filter header holding a type grid
 * and a content grid, and a gallery header of recommended items with indicator dots. Subclasses
 * supply the list adapter, the sort data and the loading. The handler reacts to message codes: it
 * builds the gallery, drops the gallery header, appends or clears a loaded page, shows the refresh
 * view, sets up content sorts or advances the gallery. The handler reads recommendList,
 * contentSorts and loadedItems when those codes arrive, so those fields must be filled before the
 * message is sent. initListeners relies on findViews having already set the grids and top layout.
 */
package com.melvenia.polychrome.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.melvenia.control.bean.ContentSort;
import com.melvenia.control.bean.Subject;
import com.melvenia.control.bean.Topic;
import com.melvenia.control.network.NetworkStatus;
import com.melvenia.control.network.NetworkType;
import com.melvenia.polychrome.ui.CaiYinLibraryTopListActivity;
import com.melvenia.polychrome.ui.EventTemplateActivity;
import com.melvenia.polychrome.ui.NewUserExpePackageActivity;
import com.melvenia.polychrome.ui.PBSTemplateActivity;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.adapter.CategoryAdapter;
import com.melvenia.polychrome.ui.adapter.SelectableAdapter;
import com.melvenia.polychrome.ui.adapter.TopicGalleryAdapter;
import com.melvenia.polychrome.ui.channel.LoginHelper;
import com.melvenia.polychrome.ui.channel.StartupUpdater;
import com.melvenia.polychrome.ui.stat.StatisticsManager;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.LogUtil;
import com.melvenia.polychrome.util.StringUtil2;
import com.melvenia.polychrome.widget.CommonLoadingView;
import com.melvenia.polychrome.widget.CommonRefreshView;
import com.melvenia.polychrome.common.widget.FillGallery;
import com.melvenia.polychrome.widget.listview.ScollLoadListView1;
import com.melvenia.polychrome.widget.listview.listener.LoadMoreListener;
import com.norretia.common.base.BaseFragment;
import com.norretia.common.base.tab.BaseViewPagerTabIndicatorActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract base for the library fragments; as the list's LoadMoreListener it receives paging
 * requests and scroll-to-top events, and it routes list clicks to onListItemClick.
 */
public abstract class CaiYinLibraryBaseFragment extends BaseFragment implements LoadMoreListener {
    protected BaseViewPagerTabIndicatorActivity activity;

    /**
     * Gallery entries, read by the 4097 case and by the gallery's click and selection listeners;
     * entries may be Topic or Subject, and other types are ignored on click.
     */
    protected List<?> recommendList;;

    protected GridView typeGridView;

    protected CategoryAdapter typeAdapter;

    protected GridView contentGridView;

    protected List<ContentSort> contentSorts;

    protected CategoryAdapter contentAdapter;

    protected ScollLoadListView1 listView;

    protected SelectableAdapter contentListAdapter;

    /**
     * The most recently fetched page; case 4099 appends it to items.
     */
    protected List loadedItems;

    private View filterHeaderView;

    private View galleryHeaderView;

    private FillGallery gallery;

    private RelativeLayout topLayout;

    /**
     * Gallery position shared by two threads: the auto-scroll thread sends it and then increments
     * it, and the selection listener overwrites it on the main thread.
     */
    private int galleryPosition = 0;

    private RadioGroup indicatorGroup;

    private RadioButton[] indicatorButtons;

    private TopicGalleryAdapter galleryAdapter;

    /**
     * Loop flag for the auto-scroll thread, checked before and after each sleep; onDestroy clears
     * it so the thread ends.
     */
    private volatile Boolean autoScrolling = true;

    private CommonLoadingView loadingView;

    private CommonRefreshView refreshView;

    protected int offset = 0;

    protected int defaultPageSize = 12;

    protected List<ContentSort> typeSorts = new ArrayList<ContentSort>();

    /**
     * Grid position of the chosen type; it starts at 1 because position 0 of each grid is a label
     * cell that sortClickListener ignores.
     */
    protected int selectedTypeIndex = 1;

    protected String selectedTypeName = "";

    protected int defaultIndex = 1;

    protected String selectedContentName = "";

    protected String selectedContentId = "";

    /**
     * All rows loaded so far for the current filter, handed to contentListAdapter; it is emptied
     * on a first-page load or a filter change.
     */
    protected ArrayList items = new ArrayList();

    /**
     * First-page start and size used by case 4101 and by filter changes; pageSize is also the page
     * size given to the list for load-more.
     */
    int startOffset = 0;

    int pageSize = 12;

    /**
     * Makes initData start loading only once per fragment instance.
     */
    private boolean firstLoad = true;

    /**
     * True from onLoadMore until the next 4099 or 4100 message; those cases use it to choose
     * between appending or keeping rows and resetting the list.
     */
    private boolean loadingMore = false;

    /**
     * Created without a Looper, so it is bound to the thread that constructs the fragment; the
     * auto-scroll thread posts 4112 here so that gallery changes run on that thread.
     */
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Gallery data is ready: build the adapter and indicators, attach the listeners
                // and start auto-scrolling; an empty list drops the gallery header instead.
                case 4097:
                    if (recommendList != null && recommendList.size() > 0) {
                        final int count = recommendList.size();
                        // The adapter gets the count, and positions are wrapped with position %
                        // count, so the gallery can run past the end of the list.
                        galleryAdapter = new TopicGalleryAdapter(activity, recommendList, count);
                        gallery.setAdapter(galleryAdapter);
                        initIndicators(count);
                        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Wraps the gallery position back to a list index; with 3 items,
                                // position 7 maps to item 1.
                                final Object item = recommendList.get(position % count);
                                if (item instanceof Topic) {
                                    Topic topic = (Topic) item;

                                    LogUtil.log("TOPIC", "topic.getTopicType()==========" + topic.getTopicType());

                                    StatisticsManager.getInstance().logResLocationAccessClick(activity, 1, "3",
                                                                                              topic.getTopicId());
                                    // Dispatches on the topic type string: "0" opens the top list
                                    // through the subclass, "2" and "3" open template screens, "5"
                                    // views a URI, "6" does nothing and "7" opens the new-user
                                    // package screen; other values do nothing.
                                    if (!StringUtil2.isBlank(topic.getTopicType())
                                        && "0".equals(topic.getTopicType())) {
                                        Intent intent = new Intent();
                                        intent.putExtra("id", topic.getTopicId());
                                        intent.putExtra("title", topic.getTopicName());
                                        intent.setClass(activity, CaiYinLibraryTopListActivity.class);

                                        openTopList(intent);
                                    }
                                    else if (!StringUtil2.isBlank(topic.getTopicType())
                                             && "2".equals(topic.getTopicType())) {
                                        // The visit is reported before the login check, so it is
                                        // counted even if login later fails.
                                        StartupUpdater.reportActivityVisit(topic.getTopicId(), activity);
                                        final Intent intent = new Intent();
                                        intent.putExtra("templateName", topic.getTopicName());
                                        intent.putExtra("templateUrl", topic.getCampaignPbsUrl());
                                        intent.putExtra("hasTemplateLoginStatus", topic.getIsNeedLogin());

                                        intent.setClass(activity, PBSTemplateActivity.class);
                                        // When login is required but not saved, the screen opens
                                        // only from onSuccess; a failed login leaves the user
                                        // where they are.
                                        if (AppSettings.getHasNeedLogin()) {
                                            if (AppSettings.isSaveLogin()) {
                                                activity.startActivity(intent);
                                            }
                                            else {
                                                LoginHelper.loginDefault(activity, false,
                                                                         new LoginHelper.LoginCallback() {
                                                                             @Override
                                                                             public void onSuccess() {
                                                                                 activity.startActivity(intent);
                                                                             }

                                                                             @Override
                                                                             public void onFailure() {

                                                                             }
                                                                         });
                                            }

                                        }
                                        else {
                                            activity.startActivity(intent);
                                        }

                                    }
                                    else if (!StringUtil2.isBlank(topic.getTopicType())
                                             && "3".equals(topic.getTopicType())) {
                                        StartupUpdater.reportActivityVisit(topic.getTopicId(), activity);
                                        final Intent intent = new Intent();
                                        intent.setClass(activity, EventTemplateActivity.class);
                                        intent.putExtra("templateId", topic.getTopicId());

                                        if (AppSettings.getHasNeedLogin()) {
                                            if (AppSettings.isSaveLogin()) {
                                                activity.startActivity(intent);
                                            }
                                            else {
                                                LoginHelper.loginDefault(activity, false,
                                                                         new LoginHelper.LoginCallback() {
                                                                             @Override
                                                                             public void onSuccess() {
                                                                                 activity.startActivity(intent);
                                                                             }

                                                                             @Override
                                                                             public void onFailure() {

                                                                             }
                                                                         });
                                            }

                                        }
                                        else {
                                            activity.startActivity(intent);
                                        }

                                    }
                                    else if (!StringUtil2.isBlank(topic.getTopicType())
                                             && "5".equals(topic.getTopicType())) {
                                        // Any exception from parsing or starting the view intent,
                                        // for example when no app handles the URI, is swallowed
                                        // and the click has no effect.
                                        try {
                                            StartupUpdater.reportActivityVisit(topic.getTopicId(), activity);
                                            final Intent intent = new Intent();
                                            Uri uri = Uri.parse(topic.getCampaignPbsUrl());
                                            intent.setData(uri);
                                            intent.setAction(Intent.ACTION_VIEW);
                                            // NEW_TASK lets the URI open in whatever app handles
                                            // it, in its own task.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            activity.startActivity(intent);
                                        }
                                        catch (Exception e) {

                                        }
                                    }
                                    else if (topic.getTopicType() != null && topic.getTopicType().equals("6")) {

                                    }
                                    else if (!StringUtil2.isBlank(topic.getTopicType())
                                             && "7".equals(topic.getTopicType())) {
                                        Intent intent = new Intent();
                                        intent.setClass(activity, NewUserExpePackageActivity.class);
                                        activity.startActivity(intent);
                                    }
                                }
                                else if (item instanceof Subject) {

                                    Subject subject = (Subject) item;

                                    final Intent intent = new Intent();
                                    intent.putExtra("id", subject.getSubjecId());
                                    intent.putExtra("title", subject.getSubjecName());
                                    intent.setClass(activity, CaiYinLibraryTopListActivity.class);

                                    openTopList(intent);
                                }

                            }

                        });

                        // Keeps the gallery far from its start so it can scroll both ways, and
                        // moves the highlighted indicator dot.
                        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                if (recommendList != null && recommendList.size() > 0) {
                                    galleryPosition = position;
                                    // Jumps forward by twice the list size; with 4 items,
                                    // selecting 3 jumps to 11, which is the same item (11 % 4 =
                                    // 3). If the callback fires again for 11, that value is not
                                    // below 8, so it does not jump again.
                                    if (galleryPosition < recommendList.size() * 2) {
                                        galleryPosition = galleryPosition + recommendList.size() * 2;
                                        gallery.setSelection(galleryPosition, true);
                                    }

                                    int index = recommendList.size();

                                    if (indicatorGroup != null) {

                                        // Assumes the group holds exactly recommendList.size()
                                        // children, as built by initIndicators(count); it
                                        // highlights one dot and resets the rest.
                                        indicatorGroup.getChildAt(position % index).setBackgroundResource(R.drawable.ico_img_advance_sel);
                                        for (int i = 0; i < index; i++) {

                                            if (i != position % index) {
                                                indicatorGroup.getChildAt(i).setBackgroundResource(R.drawable.ico_img_advance);
                                            }
                                        }

                                    }
                                }

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {
                            }
                        });
                        startAutoScroll();

                    }
                    else {
                        // The gallery header is removed only when a network is present; with no
                        // network the header stays.
                        if (!NetworkStatus.getNetworkType().equals(NetworkType.NONE)) {
                            listView.removeHeaderView(galleryHeaderView);
                        }
                    }
                    break;
                // Gallery loading failed: the gallery header is removed under the same network
                // condition as an empty result.
                case 4098:
                    if (!NetworkStatus.getNetworkType().equals(NetworkType.NONE)) {
                        listView.removeHeaderView(galleryHeaderView);
                    }
                    break;
                // A page arrived. When msg.obj is true this is a first page and items is emptied
                // first. A non-empty page is appended; for example, 12 existing rows plus 12
                // loaded gives loadComplete(true, 12, 24). An empty page reports zero new rows,
                // and outside load-more it also clears the adapter.
                case 4099:
                    hideLoadingView();
                    // A null msg.obj counts as false, so rows are appended rather than replacing
                    // the list.
                    boolean isFirst = (Boolean) (msg.obj != null ? (Boolean) msg.obj : false);
                    if (isFirst && items != null) {
                        // removeAll with the list itself leaves it empty.
                        items.removeAll(items);
                    }

                    if (loadedItems != null && loadedItems.size() > 0) {
                        items.addAll(loadedItems);
                        contentListAdapter.setItems(items);
                        listView.loadComplete(true, loadedItems.size(), items.size());
                    }
                    else {
                        listView.loadComplete(loadingMore, 0, items != null ? items.size() : 0);
                        if (!loadingMore) {
                            contentListAdapter.setItems(null);
                        }
                    }
                    loadingMore = false;
                    break;
                case 4100:
                    hideLoadingView();
                    // A null msg.obj counts as false, so the existing rows are kept.
                    boolean result = (Boolean) (msg.obj != null ? (Boolean) msg.obj : false);
                    // a failed first load clears the list; a failed "load more" keeps it
                    if (!loadingMore && result && items != null) {
                        items.removeAll(items);
                    }
                    if (!loadingMore) {
                        contentListAdapter.setItems(null);
                    }
                    else {
                        listView.loadFailed();
                    }
                    loadingMore = false;
                    break;
                // Loading could not start: the spinner is swapped for the refresh view, whose
                // click reloads both recommend and sort data.
                case 4102:
                    hideLoadingView();
                    refreshView.setVisibility(View.VISIBLE);
                    break;

                // Sort data is ready: the subclass fills contentSorts, a label cell is inserted
                // and the first real sort is selected, then the first page loads for that sort.
                case 4101:
                    prepareContentSorts();
                    initContentSorts(contentSorts);

                    loadContent(startOffset, pageSize, selectedContentId, false, false);
                    break;
                // Auto-scroll tick; msg.obj is the gallery position the thread held before
                // incrementing.
                case 4112:
                    int index = (Integer) (msg.obj);
                    gallery.setSelection(index, true);
                    break;
            }
            return true;
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a BaseViewPagerTabIndicatorActivity; otherwise this cast throws
        // ClassCastException.
        activity = (BaseViewPagerTabIndicatorActivity) getActivity();
    }

    @Override
    public void onDestroy() {
        // Stops the thread loop and drops queued ticks; a thread that is sleeping exits after
        // waking, because it checks the flag again.
        autoScrolling = false;
        handler.removeMessages(4112);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_caiyinlibrary;
    }

    @Override
    public void initViews(View view) {
        // Views are found before the abstract adapter setup runs, so the subclass can use listView
        // and the grids there.
        findViews(view);
        initContentListAdapter();
    }

    private void findViews(View view) {
        // Adds the filter header first and the gallery header second; the gallery header may later
        // be removed by cases 4097 and 4098.
        listView = (ScollLoadListView1) view.findViewById(R.id.fragment_caiyinlibrary_lv);

        filterHeaderView = LayoutInflater.from(activity).inflate(R.layout.caiyinlibrary_head_filter1, null);
        typeGridView = (GridView) filterHeaderView.findViewById(R.id.caiyinlibrary_head_type_gv);
        contentGridView = (GridView) filterHeaderView.findViewById(R.id.caiyinlibrary_head_content_gv);
        typeAdapter = new CategoryAdapter(activity);
        contentAdapter = new CategoryAdapter(activity);
        typeGridView.setAdapter(typeAdapter);
        contentGridView.setAdapter(contentAdapter);

        listView.addHeaderView(filterHeaderView);

        galleryHeaderView = LayoutInflater.from(activity).inflate(R.layout.fill_gallery_layout, null);
        gallery = (FillGallery) galleryHeaderView.findViewById(R.id.gallery_recommend_fillgallery);
        indicatorGroup = (RadioGroup) galleryHeaderView.findViewById(R.id.recommend_radiogroup);

        listView.addHeaderView(galleryHeaderView);

        topLayout = (RelativeLayout) view.findViewById(R.id.caiyinlibrary_top_layout_rl);
        loadingView = (CommonLoadingView) view.findViewById(R.id.common_loading_view);
        loadingView.setLoadingText(R.string.loading_tip);
        refreshView = (CommonRefreshView) view.findViewById(R.id.common_refresh_view);
        // Refresh repeats the first load from initData: hide itself, show the spinner, then reload
        // recommend and sort data.
        refreshView.setRefreshOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView.setVisibility(View.GONE);
                showLoadingView();
                loadRecommendData();
                loadSortData();
            }
        });

        // The list uses pageSize (12) as its load-more page size; onLoadMore later receives it as
        // loadCount.
        listView.setLoadMoreListener(this, pageSize);
        listView.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void initListeners() {
        typeGridView.setOnItemClickListener(sortClickListener);
        contentGridView.setOnItemClickListener(sortClickListener);

        // Back-to-top button: scrolls to the first row and hides itself; onScrolledAwayFromTop
        // shows it again.
        topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topLayout.setVisibility(View.INVISIBLE);
                listView.setSelection(0);
            }
        });
    }

    /**
     * Stretches the loading view to fill its FrameLayout parent before showing it; used when a
     * filter change reloads the list.
     */
    public void showGreyLoading(int resId) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        loadingView.setLayoutParams(params);
        loadingView.setGreyLoadingText(resId);
        loadingView.show();
    }

    /**
     * Rebuilds one 10x10 indicator button per gallery item; a count of zero or less leaves the
     * existing indicators as they are.
     */
    public void initIndicators(int count) {
        if (count > 0) {
            indicatorButtons = new RadioButton[count];
            indicatorGroup.removeAllViews();
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(10, 10);
            for (int i = 0; i < count; i++) {
                LinearLayout linearLayout = (LinearLayout) View.inflate(activity, R.layout.radiobutton, null);
                RadioButton radioButton = (RadioButton) linearLayout.findViewById(R.id.radiobutton);
                // Detaches the button from its inflated wrapper; adding a view that still has a
                // parent to the group would throw IllegalStateException.
                linearLayout.removeAllViews();
                indicatorButtons[i] = radioButton;
                // Button ids equal their index, from 0 to count - 1.
                indicatorButtons[i].setId(i);
                if (i == count - 1) {
                    params.setMargins(5, 0, 5, 0);
                }
                indicatorGroup.addView(indicatorButtons[i], params);
            }
        }
    }

    /**
     * Starts a background thread that posts 4112 every 3 seconds while autoScrolling holds; an
     * interrupt or other exception ends the thread after printing the stack trace.
     */
    public void startAutoScroll() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (autoScrolling) {
                        Thread.sleep(3000);
                        if (!autoScrolling) {
                            break;
                        }
                        Message message = new Message();
                        message.what = 4112;
                        // Post-increment: with galleryPosition at 10, the message carries 10 and
                        // the field becomes 11.
                        message.obj = galleryPosition++;
                        handler.sendMessage(message);
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Inserts a label cell with id "-1" at index 0 and selects index 1, the first real sort,
     * recording its id and name. The list must be mutable and must already hold at least one sort,
     * or add and get(1) throw.
     */
    @SuppressLint("ResourceAsColor")
    private void initContentSorts(List<ContentSort> contentSorts) {
        ContentSort labelSort = new ContentSort();
        labelSort.setSortId("-1");
        labelSort.setSortName(getString(R.string.caiyin_library_base_fragment_content_type));
        labelSort.setSelect(false);
        contentSorts.add(0, labelSort);

        contentSorts.get(1).setSelect(true);
        selectedContentId = contentSorts.get(1).getSortId();
        selectedContentName = contentSorts.get(1).getSortName();
        contentAdapter.setSorts(contentSorts);

        adjustGridHeight(contentGridView);

    }

    /**
     * Sets a fixed height on a grid that sits inside a list header, sized to hold all of its rows.
     * Each cell is measured without constraints and the tallest is used; for example, 9 cells in 4
     * columns give 3 rows, and a 40 px tallest cell with 8 px padding top and bottom gives 136 px.
     * The grid's layout params must be LinearLayout.LayoutParams.
     */
    protected void adjustGridHeight(GridView gridview) {
        ListAdapter listadapter = gridview.getAdapter();
        int cols = 4;
        int maxHeight = 0;
        int items = listadapter.getCount();
        for (int i = 0; i < items; i++) {
            View listItem = listadapter.getView(i, null, gridview);
            listItem.measure(0, 0);
            maxHeight = Math.max(maxHeight, listItem.getMeasuredHeight());
        }
        int rows = items % cols == 0 ? items / cols : items / cols + 1;

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gridview.getLayoutParams();
        params.height = rows * maxHeight + gridview.getPaddingTop() + gridview.getPaddingBottom();
        gridview.setLayoutParams(params);
    }

    public abstract void initContentListAdapter();

    public abstract void prepareContentSorts();

    public abstract void loadRecommendData();

    public abstract void loadSortData();

    /**
     * Called with (startOffset, pageSize, id, false, false) from case 4101, with true, false on a
     * filter change, and from onLoadMore with true, true for page 1 and false, false for later
     * pages.
     */
    public abstract void loadContent(int start, int count, String contentId, boolean rest, boolean listViewbol);

    public void showLoadingView() {
        if (loadingView != null) {
            loadingView.show();
        }
    }

    public void hideLoadingView() {
        if (loadingView != null) {
            loadingView.hide();
        }
    }

    public abstract void openTopList(Intent intent);

    public abstract void onListItemClick(AdapterView<?> parent, View view, int position, long id);

    @Override
    public void initData() {
        // Only the first call loads; later calls, such as on returning to the tab, keep the
        // current data.
        if (firstLoad) {
            showLoadingView();
            loadRecommendData();
            loadSortData();
            firstLoad = false;
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onLoadMore(int page, int loadCount, int totalCount) {
        // Setting this first makes the 4099 and 4100 cases treat the result as an appended page.
        loadingMore = true;
        if (page == 1) {
            // The offset is the page index times the page size. page 2 with loadCount 12
            // requests items from 24. Only page 1 passes true for both flags.
            loadContent(page * loadCount, loadCount, selectedContentId, true, true);
        }
        else {
            loadContent(page * loadCount, loadCount, selectedContentId, false, false);
        }

    }

    /**
     * The two scroll callbacks show the back-to-top button once the list leaves its top and hide
     * it on return.
     */
    @Override
    public void onScrolledAwayFromTop(int tag) {
        topLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onScrolledToTop(int tag) {
        topLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Shared by both filter grids. Position 0 is the label cell and is ignored. A real change
     * clears items, resets the list's load state, shows the grey loader and loads the first page
     * for the selected content id.
     */
    AdapterView.OnItemClickListener sortClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (position == 0) {
                return;
            }
            if (parent == typeGridView) {
                if (selectedTypeIndex != position) {
                    selectedTypeIndex = position;
                    // typeSorts must line up with the grid positions. Selection matches by sort
                    // id, so every entry that shares the clicked id is marked selected, and the
                    // name of the last match is kept.
                    ContentSort sort = typeSorts.get(position);
                    for (ContentSort type : typeSorts) {
                        if (type.getSortId().equals(sort.getSortId())) {
                            type.setSelect(true);
                            selectedTypeName = type.getSortName();
                        }
                        else {
                            type.setSelect(false);
                        }
                    }
                    typeAdapter.notifyDataSetChanged();

                    if (items != null) {
                        items.removeAll(items);
                    }
                    listView.resetLoadState();
                    showGreyLoading(R.string.loading_tip);
                    loadContent(startOffset, pageSize, selectedContentId, true, false);
                }
            }
            else if (parent == contentGridView) {

                // contentSorts already holds the label at index 0 from initContentSorts, so grid
                // positions index it directly; a click on the sort that is already selected does
                // nothing.
                String contentClickId = contentSorts.get(position).getSortId();
                if (!contentClickId.equals(selectedContentId)) {
                    selectedContentId = contentClickId;
                    for (ContentSort type : contentSorts) {
                        if (type.getSortId().equals(selectedContentId)) {
                            type.setSelect(true);
                            selectedContentName = type.getSortName();
                        }
                        else {
                            type.setSelect(false);
                        }
                    }
                    contentAdapter.notifyDataSetChanged();

                    if (items != null) {
                        items.removeAll(items);
                    }
                    listView.resetLoadState();
                    showGreyLoading(R.string.loading_tip);
                    loadContent(startOffset, pageSize, selectedContentId, true, false);

                }

            }
        }
    };

    /**
     * Forwards list row clicks to the subclass; the position is the one reported by the list view,
     * unchanged.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            onListItemClick(parent, view, position, id);
        }
    };

}
