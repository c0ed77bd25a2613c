/*
 * Shows a paged list fetched from CaiYinMarketBiz, picking the request from the intent's content
 * type and flag. initBundle reads the intent extras, and initEvents prepares the TopListFragment
 * and loads the first page. onResult asks for each later page when it gets code 4097 with a
 * PageParams. loadByType sends each request to one of the load methods, and each of those runs its
 * fetch on a new background thread and posts the ResultUtil to the view under code 4097. Code 18
 * closes the activity.
 */
package com.melvenia.polychrome.ui;

import android.content.Intent;
import android.os.Bundle;

import com.melvenia.control.bean.CRSProfileList;
import com.melvenia.control.bean.ClientVideoResult;
import com.melvenia.control.bean.ContentResult;
import com.melvenia.control.bean.NewCRSProfileList;
import com.melvenia.control.bean.StarListResult;
import com.melvenia.control.bean.TopicVideoResult;
import com.melvenia.control.biz.CaiYinMarketBiz;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.model.PageParams;
import com.melvenia.polychrome.ui.view.TopListFragment;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

public class CaiyinLibraryImageMoreActivity extends BaseActivity {

    private String title = "";
    /**
     * Used only for the first load from initEvents (offset 0, 12 items); later pages take their
     * values from the PageParams handled in onResult.
     */
    private int pageIndex = 0;
    private int pageSize = 12;

    /**
     * Shared by the topic, subject and fee loaders: while any one of them is fetching, a call to
     * any of the five returns without fetching or posting anything.
     */
    private boolean loading = false;
    /**
     * Taken from the mType extra, -1 when absent; loadByType starts no request for -1 or for any
     * value outside 1 to 4.
     */
    public int contentType = -1;
    /**
     * Taken from the flag extra and may be null; null or an unmatched value falls to the last
     * branch for its content type in loadByType.
     */
    private String flag = "";
    private String contentId;
    /**
     * Also passed as the id to the fee loaders when flag is "4" or "5".
     */
    private String sortType;

    @Override
    public ActivityView createView() {
        return new TopListFragment(this, this);
    }

    /**
     * Calls setup before showing the loading view, then starts the first load with pageIndex 0 and
     * pageSize 12; the casts assume view is the TopListFragment that createView builds.
     */
    @Override
    public void initEvents() {
        ((TopListFragment) view).setup(title, contentType);
        ((TopListFragment) view).showLoadingView();
        loadByType(pageIndex, pageSize);
        super.initEvents();
    }

    @Override
    public void initBundle(Bundle bundle) {
        Intent intent = getIntent();
        if (intent != null) {
            // sortType starts at "0", and only flag "4" or "5" changes it, to "2" or "1"; with no
            // intent every field keeps its initial value, so contentType stays -1 and nothing
            // loads.
            sortType = "0";
            contentId = intent.getStringExtra("id");
            title = intent.getStringExtra("title");
            contentType = intent.getIntExtra("mType", -1);
            flag = intent.getStringExtra("flag");
            if ("4".equals(flag)) {
                sortType = "2";
            }
            if ("5".equals(flag)) {
                sortType = "1";
            }
        }
    }

    /**
     * Each loader in this class builds a new CaiYinMarketBiz on its own thread and posts the
     * result to the view under code 4097; this one runs only for contentType 4 with flag 7, where
     * pageIndex is the raw page number, not an item offset.
     */
    public void loadMoreStars(final int pageIndex, final int pageSize) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CaiYinMarketBiz biz = new CaiYinMarketBiz(CaiyinLibraryImageMoreActivity.this);
                ResultUtil<StarListResult> result = biz.getMoreStarList(pageIndex, pageSize);
                view.postResult(4097, result);
            }
        }).start();
    }

    public void loadCategoryProfiles(final int pageIndex, final int pageSize, final String id, final String sort) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // An exception from the fetch or the post is caught, and nothing is posted to the
                // view for that page.
                try {
                    CaiYinMarketBiz biz = new CaiYinMarketBiz(CaiyinLibraryImageMoreActivity.this);
                    ResultUtil<CRSProfileList> result = biz.getCategoryCRSProfileList(pageIndex, pageSize, id, sort);
                    view.postResult(4097, result);
                } catch (Exception e) {
                }
            }
        }).start();
    }

    public void loadVideos(final int pageIndex, final int pageSize, final String id, final String sort) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CaiYinMarketBiz biz = new CaiYinMarketBiz(CaiyinLibraryImageMoreActivity.this);
                // getVideo takes the id first and then the paging values as strings.
                ResultUtil<ClientVideoResult> result = biz.getVideo(id, String.valueOf(pageIndex), String.valueOf(pageSize), sort);
                view.postResult(4097, result);
            }
        }).start();
    }

    public void loadSortedContent(final int pageIndex, final int pageSize, final String id, final String sort) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CaiYinMarketBiz biz = new CaiYinMarketBiz(CaiyinLibraryImageMoreActivity.this);
                ResultUtil<ContentResult> result = biz.getSortContent(String.valueOf(pageIndex), String.valueOf(pageSize), id);
                view.postResult(4097, result);
            }
        }).start();
    }

    public void loadRecommends(final int pageIndex, final int pageSize) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CaiYinMarketBiz biz = new CaiYinMarketBiz(CaiyinLibraryImageMoreActivity.this);
                ResultUtil<CRSProfileList> result = biz.getRecommendsCRSProfileList(pageIndex, pageSize);
                view.postResult(4097, result);
            }
        }).start();
    }

    public void loadVideoCartoons(final int pageIndex, final int pageSize) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CaiYinMarketBiz biz = new CaiYinMarketBiz(CaiyinLibraryImageMoreActivity.this);
                ResultUtil<CRSProfileList> result = biz.getVideoCartoonCRSProfileList(pageIndex, pageSize);
                view.postResult(4097, result);
            }
        }).start();
    }

    public void loadLatestContent(final int pageIndex, final int pageSize) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CaiYinMarketBiz biz = new CaiYinMarketBiz(CaiyinLibraryImageMoreActivity.this);
                ResultUtil<ContentResult> result = biz.getLatestContent(String.valueOf(pageIndex), String.valueOf(pageSize));
                view.postResult(4097, result);
            }
        }).start();
    }

    public void loadHotProfiles(final int pageIndex, final int pageSize) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CaiYinMarketBiz biz = new CaiYinMarketBiz(CaiyinLibraryImageMoreActivity.this);
                ResultUtil<CRSProfileList> result = biz.getHotsCRSProfileList(pageIndex, pageSize);
                view.postResult(4097, result);
            }
        }).start();
    }

    public void loadHotVideos(final int pageIndex, final int pageSize) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CaiYinMarketBiz biz = new CaiYinMarketBiz(CaiyinLibraryImageMoreActivity.this);
                ResultUtil<ClientVideoResult> result = biz.getHotVideo(String.valueOf(pageIndex), String.valueOf(pageSize));
                view.postResult(4097, result);
            }
        }).start();
    }

    public void loadHotContent(final int pageIndex, final int pageSize) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CaiYinMarketBiz biz = new CaiYinMarketBiz(CaiyinLibraryImageMoreActivity.this);
                ResultUtil<ContentResult> result = biz.getHotContent(String.valueOf(pageIndex), String.valueOf(pageSize));
                view.postResult(4097, result);
            }
        }).start();
    }

    private void loadTopicProfiles(final int pageIndex, final int pageSize, final String id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A fetch skipped here posts nothing, and loading is cleared only after the result
                // has been posted.
                if (!loading) {
                    loading = true;
                    CaiYinMarketBiz biz = new CaiYinMarketBiz(CaiyinLibraryImageMoreActivity.this);
                    ResultUtil<CRSProfileList> result = biz.getTopicCRSProfileList(pageIndex, pageSize, id);
                    view.postResult(4097, result);
                    loading = false;
                }
            }
        }).start();
    }

    private void loadSubjectContent(final int pageIndex, final int pageSize, final String id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!loading) {
                    loading = true;
                    CaiYinMarketBiz biz = new CaiYinMarketBiz(CaiyinLibraryImageMoreActivity.this);
                    ResultUtil<ContentResult> result = biz.getSubjectContent(String.valueOf(pageIndex), String.valueOf(pageSize), id);
                    view.postResult(4097, result);
                    loading = false;
                }
            }
        }).start();

    }

    private void loadSubjectVideos(final int pageIndex, final int pageSize, final String id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!loading) {
                    loading = true;
                    CaiYinMarketBiz biz = new CaiYinMarketBiz(CaiyinLibraryImageMoreActivity.this);
                    ResultUtil<TopicVideoResult> result = biz.getVideoSubjectoneSelect(String.valueOf(pageIndex), String.valueOf(pageSize), id);
                    view.postResult(4097, result);
                    loading = false;
                }
            }
        }).start();
    }

    /**
     * The parameters are declared pageSize first, but loadByType passes its offset first, so
     * getFeeVideo gets sortType as id, then the offset, then the page size.
     */
    private void loadFeeVideos(final int pageSize, final int pageIndex, final String id) {

        new Thread(new Runnable() {

            @Override
            public void run() {
                if (!loading) {
                    loading = true;
                    CaiYinMarketBiz biz = new CaiYinMarketBiz(CaiyinLibraryImageMoreActivity.this);
                    ResultUtil<ClientVideoResult> result = biz.getFeeVideo(id, String.valueOf(pageSize), String.valueOf(pageIndex));
                    view.postResult(4097, result);
                    loading = false;
                }
            }
        }).start();
    }

    /**
     * As with loadFeeVideos, loadByType's offset lands in the parameter named pageSize, so
     * getFeePic gets sortType, then the offset, then the page size.
     */
    private void loadFeePics(final int pageSize, final int pageIndex, final String id) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                if (!loading) {
                    loading = true;
                    CaiYinMarketBiz biz = new CaiYinMarketBiz(CaiyinLibraryImageMoreActivity.this);
                    ResultUtil<NewCRSProfileList> result = biz.getFeePic(id, String.valueOf(pageSize), String.valueOf(pageIndex));
                    view.postResult(4097, result);
                    loading = false;
                }
            }
        }).start();
    }

    @Override
    public void onResult(int what, Object obj) {
        switch (what) {
            case 4097:
                // A null obj starts no load; any other value is cast to PageParams.
                if (obj != null) {
                    PageParams pageParams = (PageParams) obj;
                    // For every type but 4 the page number becomes an item offset: page 2 with
                    // pageSize 12 loads from 24. Type 4 (stars) passes the page number unchanged.
                    if (this.contentType != 4)
                        loadByType(pageParams.getPage() * pageParams.getPageSize(), pageParams.getPageSize());
                    else
                        loadByType(pageParams.getPage(), pageParams.getPageSize());
                }
                break;
            // Code 18 closes the screen.
            case 18:
                finish();
                break;
        }
    }

    /**
     * contentType picks the group of loaders: 2 profile lists, 1 content, 3 videos, 4 stars. In
     * each group, flags "1", "2" and "7" pick the recommend/latest/cartoon, hot and topic/subject
     * loaders. Flags "4" and "5" pick the fee loaders keyed by sortType, and any other flag,
     * including null, falls to the loader keyed by contentId and sortType.
     */
    private void loadByType(int pageIndex, int pageSize) {
        if (contentType == 2) {
            // The null and empty checks only guard against a missing flag extra; the equals on the
            // literal alone chooses the branch.
            if (this.flag != null && !this.flag.equals("") && this.flag.equals("1")) {
                loadRecommends(pageIndex, pageSize);
            } else if (this.flag != null && !this.flag.equals("") && this.flag.equals("2")) {
                loadHotProfiles(pageIndex, pageSize);
            } else if (this.flag != null && !this.flag.equals("") && this.flag.equals("7")) {
                loadTopicProfiles(pageIndex, pageSize, contentId);
            } else if (this.flag != null && !this.flag.equals("") && this.flag.equals("4")) {
                // Flags "4" and "5" call the same loader and differ only through the sortType that
                // initBundle set for them.
                loadFeePics(pageIndex, pageSize, sortType);
            } else if (this.flag != null && !this.flag.equals("") && this.flag.equals("5")) {
                loadFeePics(pageIndex, pageSize, sortType);
            } else {
                loadCategoryProfiles(pageIndex, pageSize, contentId, sortType);
            }
        } else if (contentType == 1) {
            if (this.flag != null && !this.flag.equals("") && this.flag.equals("1")) {
                loadLatestContent(pageIndex, pageSize);
            } else if (this.flag != null && !this.flag.equals("") && this.flag.equals("2")) {
                loadHotContent(pageIndex, pageSize);
            } else if (this.flag != null && !this.flag.equals("") && this.flag.equals("7")) {
                loadSubjectContent(pageIndex, pageSize, contentId);
            } else {
                loadSortedContent(pageIndex, pageSize, contentId, sortType);
            }
        } else if (contentType == 3) {
            if (this.flag != null && !this.flag.equals("") && this.flag.equals("1")) {
                loadVideoCartoons(pageIndex, pageSize);
            } else if (this.flag != null && !this.flag.equals("") && this.flag.equals("2")) {
                loadHotVideos(pageIndex, pageSize);
            } else if (this.flag != null && !this.flag.equals("") && this.flag.equals("7")) {
                loadSubjectVideos(pageIndex, pageSize, contentId);
            } else if (this.flag != null && !this.flag.equals("") && this.flag.equals("4")) {
                loadFeeVideos(pageIndex, pageSize, sortType);
            } else if (this.flag != null && !this.flag.equals("") && this.flag.equals("5")) {
                loadFeeVideos(pageIndex, pageSize, sortType);
            } else {
                loadVideos(pageIndex, pageSize, contentId, sortType);
            }
        } else if (contentType == 4) {
            if (this.flag != null && !this.flag.equals("") && this.flag.equals("7")) {
                // With contentType 4, any flag other than "7" starts no request.
                loadMoreStars(pageIndex, pageSize);
            }
        }
    }

}
