package com.melvenia.polychrome.widget.listview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import com.melvenia.polychrome.widget.listview.listener.LoadMoreListener;

import org.junit.Test;
import com.melvenia.loginlib.HessianSandboxRunner;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** 分页列表：滑到最后一行停下时请求下一页，失败后点底部重试同一页 */
@RunWith(HessianSandboxRunner.class)
@Config(application = android.app.Application.class)
public class ScollLoadListViewTest {

    private final List<int[]> requests = new ArrayList<int[]>();

    private final LoadMoreListener listener = new LoadMoreListener() {
        public void onLoadMore(int page, int pageSize, int tag) {
            requests.add(new int[] {page, pageSize, tag});
        }

        public void onScrolledToTop(int tag) {
        }

        public void onScrolledAwayFromTop(int tag) {
        }
    };

    private ScollLoadListView listAtEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScollLoadListView list = new ScollLoadListView(activity, null);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                new String[] {"a", "b", "c"}));
        list.setOnLoadListener(listener, 7, 3);
        // the last of three rows is on screen, then the fling settles
        list.scrollListener.onScroll(list, 0, 3, 3);
        list.scrollListener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        return list;
    }

    @Test
    public void reachingTheEndAsksForTheNextPage() {
        ScollLoadListView list = listAtEnd();
        assertEquals(1, requests.size());
        assertEquals(1, requests.get(0)[0]);
        assertEquals(3, requests.get(0)[1]);
        assertEquals(7, requests.get(0)[2]);

        // a short page is the last: scrolling to the end again asks for nothing
        list.onLoadComplete(5, 5);
        list.scrollListener.onScroll(list, 2, 3, 5);
        list.scrollListener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, requests.size());
    }

    @Test
    public void aShortTotalReportedAfterALoadIsTheLastPage() {
        ScollLoadListView list = listAtEnd();
        // the box topic list reports only its new total: 5 rows with pages of 3 ends paging
        list.onTotalLoaded(5);
        list.scrollListener.onScroll(list, 2, 3, 5);
        list.scrollListener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, requests.size());
    }

    @Test
    public void failedPageIsAskedAgainFromTheFooter() {
        ScollLoadListView list = listAtEnd();
        list.onLoadFailed();
        View footer = list.findViewById(com.melvenia.polychrome.ui.R.id.progress_fail);
        assertEquals(View.VISIBLE, footer.getVisibility());
        View footerView = (View) footer.getParent().getParent();
        assertTrue(footerView.isEnabled());
        footerView.performClick();
        assertEquals(2, requests.size());
        assertEquals(1, requests.get(1)[0]);
    }
}
