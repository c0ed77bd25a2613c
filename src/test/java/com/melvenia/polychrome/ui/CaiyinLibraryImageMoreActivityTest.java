package com.melvenia.polychrome.ui;

import static com.melvenia.polychrome.ui.ContentScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.Content;
import com.melvenia.control.bean.Resource;
import com.melvenia.control.bean.VideoInfo;
import com.melvenia.control.util.client.Setting;
import com.melvenia.control.util.file.FileManager;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.polychrome.ui.adapter.TextListAdapter2;
import com.melvenia.polychrome.ui.adapter.VideoListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

/** "More" lists: a topic's items, a library group's category (picture and video tabs, texts paged by 12 with load-more at the end), the text tab's groups; a listed picture is shown, its GIF saved. */
@RunWith(HessianSandboxRunner.class)
public class CaiyinLibraryImageMoreActivityTest {

    @Before
    public void pointAtStandIn() throws Exception {
        ContentScreens.pointAtStandIn();
    }

    @Test
    public void topicOpensWithItsItems() throws Exception {
        ImageTopicActivity topics = Robolectric.buildActivity(ImageTopicActivity.class).setup().get();
        final ListView list = (ListView) topics.findViewById(R.id.fragment_caiyinlibrary_lv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.performItemClick(null, 0, 0);
        CaiyinLibraryImageMoreActivity more = open(topics, CaiyinLibraryImageMoreActivity.class);
        ListAdapter items = loaded(more).getWrappedAdapter();
        assertEquals("开心一刻", ((CRSProfile) items.getItem(0)).getCrsName());
        assertEquals("山水之间", ((CRSProfile) items.getItem(1)).getCrsName());
    }

    @Test
    public void groupMoreListsItsCategoryAndAPictureIsFetched() throws Exception {
        ShadowStatFs.registerStats(FileManager.getSDCardPath(), 100000, 100000, 100000);
        CaiyinLibraryActivity library = Robolectric.buildActivity(CaiyinLibraryActivity.class).setup().get();
        final ListView groups = (ListView) library.findViewById(R.id.dynamic_listview);
        waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getCount() > groups.getHeaderViewsCount() + groups.getFooterViewsCount());
        View row = groups.getAdapter().getView(groups.getHeaderViewsCount() + 1, null, groups);
        row.findViewById(R.id.caiyinlibrary_image_item_more).performClick();
        CaiyinLibraryImageMoreActivity more = open(library, CaiyinLibraryImageMoreActivity.class);
        ListView list = (ListView) more.findViewById(R.id.fragment_caiyinlibrary_lv);
        CRSProfile picture = (CRSProfile) loaded(more).getWrappedAdapter().getItem(1);
        assertEquals("海边日落", picture.getCrsName());

        View posters = list.getAdapter().getView(0, null, list);
        posters.findViewById(R.id.polychrome_market_haibao_two_relative).performClick();
        ImageDetailActivity detail = open(more, ImageDetailActivity.class);
        final View image = detail.findViewById(R.id.gallery_detail_gif_gifview);
        waitFor(() -> image.getBackground() instanceof BitmapDrawable);
        assertEquals(64, ((BitmapDrawable) image.getBackground()).getBitmap().getWidth());

        final String gif = ((CRSProfile) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getItem(0)).getHiFiUrl();
        posters.findViewById(R.id.polychrome_market_haibao_one_relative).performClick();
        open(more, ImageDetailActivity.class);
        waitFor(() -> new File(Setting.getDownloadPath(FileManager.getDownLoadImagePath(), gif)).length() > 0);
        assertTrue(gif, gif.endsWith(".gif") && new File(Setting.getDownloadPath(FileManager.getDownLoadImagePath(), gif)).length() > 0);
    }

    @Test
    public void videoTabGroupMoreListsTheCategoryVideos() throws Exception {
        CaiyinLibraryActivity library = Robolectric.buildActivity(CaiyinLibraryActivity.class).setup().get();
        ((ViewPager) library.findViewById(R.id.pager)).setCurrentItem(2);
        final ListView[] groups = new ListView[1];
        waitFor(() -> (groups[0] = groups(library.findViewById(R.id.pager), VideoListAdapter.class)) != null);
        View row = groups[0].getAdapter().getView(groups[0].getHeaderViewsCount() + 1, null, groups[0]);
        row.findViewById(R.id.caiyinlibrary_image_item_more).performClick();
        CaiyinLibraryImageMoreActivity more = open(library, CaiyinLibraryImageMoreActivity.class);
        ListAdapter videos = loaded(more).getWrappedAdapter();
        assertEquals("开心一刻", ((VideoInfo) videos.getItem(0)).getCrsName());
        assertEquals("萌宠来电", ((VideoInfo) videos.getItem(1)).getCrsName());
    }

    @Test
    public void textTabListsTheTextCategory() throws Exception {
        CaiyinLibraryActivity library = Robolectric.buildActivity(CaiyinLibraryActivity.class).setup().get();
        ((ViewPager) library.findViewById(R.id.pager)).setCurrentItem(1);
        final ListView[] groups = new ListView[1];
        waitFor(() -> (groups[0] = groups(library.findViewById(R.id.pager), TextListAdapter2.class)) != null);
        ListAdapter texts = ((HeaderViewListAdapter) groups[0].getAdapter()).getWrappedAdapter();
        assertEquals(3, texts.getCount()); // the hidden banner row, the box row, then the category
        assertEquals("祝福", ((Resource) texts.getItem(2)).flagName);
    }

    @Test
    public void textGroupMoreShowsTwelveAndLoadsTheRestAtTheEnd() throws Exception {
        CaiyinLibraryActivity library = Robolectric.buildActivity(CaiyinLibraryActivity.class).setup().get();
        ((ViewPager) library.findViewById(R.id.pager)).setCurrentItem(1);
        final ListView[] groups = new ListView[1];
        waitFor(() -> (groups[0] = groups(library.findViewById(R.id.pager), TextListAdapter2.class)) != null);
        View row = groups[0].getAdapter().getView(groups[0].getHeaderViewsCount() + 2, null, groups[0]);
        row.findViewById(R.id.caiyinlibrary_text_item_more).performClick();
        CaiyinLibraryImageMoreActivity more = open(library, CaiyinLibraryImageMoreActivity.class);
        final ListAdapter texts = loaded(more).getWrappedAdapter();
        assertEquals(6, texts.getCount()); // two texts a row: the first page's 12 of the category's 13

        // the last row is on screen and the fling settles: the list asks for the next page
        ListView list = (ListView) more.findViewById(R.id.fragment_caiyinlibrary_lv);
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        scroll.onScroll(list, 0, list.getCount(), list.getCount());
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> texts.getCount() == 7);
        assertEquals(7, texts.getCount());
        assertEquals("恭贺乔迁之喜，新居大吉！", ((Content) texts.getItem(12)).getContentText());
    }

    /** The library list of one tab (by its adapter), once it holds its groups. */
    static ListView groups(View view, Class<?> adapter) {
        if (view instanceof ListView && ((ListView) view).getAdapter() instanceof HeaderViewListAdapter
                && adapter.isInstance(((HeaderViewListAdapter) ((ListView) view).getAdapter()).getWrappedAdapter())
                && !((HeaderViewListAdapter) ((ListView) view).getAdapter()).getWrappedAdapter().isEmpty()) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = groups(((ViewGroup) view).getChildAt(i), adapter);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static <T extends android.app.Activity> T open(android.app.Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static HeaderViewListAdapter loaded(CaiyinLibraryImageMoreActivity more) throws Exception {
        final ListView items = (ListView) more.findViewById(R.id.fragment_caiyinlibrary_lv);
        waitFor(() -> items.getAdapter() != null && items.getAdapter().getCount() > items.getFooterViewsCount());
        return (HeaderViewListAdapter) items.getAdapter();
    }
}
