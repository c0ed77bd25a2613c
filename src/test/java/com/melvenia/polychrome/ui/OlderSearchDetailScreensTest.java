package com.melvenia.polychrome.ui;

import static com.melvenia.polychrome.ui.ContentScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.polychrome.widget.KeywordsFlow;
import com.melvenia.util.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** The older version's start, guide, search and detail screens: they open by name, search and show and set an item. */
@RunWith(HessianSandboxRunner.class)
public class OlderSearchDetailScreensTest {

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static CRSProfile item(String id, String name, String flag, String price) {
        CRSProfile profile = new CRSProfile();
        profile.setContentId(id);
        profile.setCrsName(name);
        profile.setFlag(flag);
        profile.setPrice(price);
        return profile;
    }

    private static ArrayList<CRSProfile> items(String... names) {
        ArrayList<CRSProfile> list = new ArrayList<>();
        for (int i = 0; i < names.length; i++) list.add(item("1000" + i, names[i], "0", "0"));
        return list;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void screensOpenByNameAndShowTheirLayouts() throws Exception {
        ContentScreens.pointAtStandIn();
        assertNotNull(open(Appstart.class, new Intent()).findViewById(R.id.default_show));
        assertEquals(3, ((ViewPager) open(GuideViewpager.class, new Intent()).findViewById(R.id.viewpager)).getAdapter().getCount());
        assertNotNull(open(SinceShowDialogActivity.class, new Intent().putExtra("priority", "3")).findViewById(R.id.since_show_del_btn));
        GallerySearchActivity gallerySearch = open(GallerySearchActivity.class, new Intent());
        PolyChromeSearchActivity polySearch = open(PolyChromeSearchActivity.class, new Intent());
        waitFor(() -> ((KeywordsFlow) polySearch.findViewById(R.id.keyword_id)).getKeywords().size() == 10);
        assertEquals(10, ((KeywordsFlow) gallerySearch.findViewById(R.id.keyword_id)).getKeywords().size());
        GalleryDetailActivity galleryDetail = open(GalleryDetailActivity.class,
                new Intent().putExtra("list", items("海边日落", "山水之间")).putExtra("current_position", 1));
        assertEquals("山水之间", text(galleryDetail, R.id.gallery_detail_title_textview));

        AppConfig.setLogin(false);
        PolyChromeDetailActivity detail = open(PolyChromeDetailActivity.class, new Intent().putExtra("id", "10004"));
        assertNotNull(detail.findViewById(R.id.polychrome_detail_polychrome_layout));
        waitFor(() -> false);
        assertEquals(LoginAndOpenActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sinceShowDialogOffersTheCurrentButtonsOnlyForPriorityThree() {
        SinceShowDialogActivity current = open(SinceShowDialogActivity.class,
                new Intent().putExtra("priority", "3").putExtra("iscurrent", "1"));
        assertEquals(View.GONE, current.findViewById(R.id.since_show_current_btn).getVisibility());
        assertEquals(View.VISIBLE, current.findViewById(R.id.since_show_cancel_current_btn).getVisibility());

        SinceShowDialogActivity other = open(SinceShowDialogActivity.class, new Intent().putExtra("priority", "2"));
        assertEquals(View.GONE, other.findViewById(R.id.since_show_current_btn).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.since_show_cancel_current_btn).getVisibility());
        other.findViewById(R.id.since_show_cancel_btn).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void searchListsTheHitsOfTheWordsTypedOrTappedAndRefusesAnEmptyBox() throws Exception {
        ContentScreens.pointAtStandIn();
        GallerySearchActivity screen = open(GallerySearchActivity.class, new Intent());
        waitFor(() -> screen.findViewById(R.id.polychrome_progress_bar_layout).getVisibility() == View.GONE);
        screen.findViewById(R.id.search_button_id).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(screen.getString(R.string.older_search_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.search_text_id)).setText("日落");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.search_clear).getVisibility());
        screen.findViewById(R.id.search_button_id).performClick();
        View results = screen.findViewById(R.id.polychrome_search_list_layout);
        waitFor(() -> results.getVisibility() == View.VISIBLE);
        ListView hits = (ListView) screen.findViewById(R.id.polychrome_search_listview);
        assertEquals(1, hits.getAdapter().getCount() - hits.getFooterViewsCount());
        hits.performItemClick(null, 0, 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(GalleryDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("海边日落", ((ArrayList<CRSProfile>) detail.getSerializableExtra("list")).get(0).getCrsName());

        screen.findViewById(R.id.polychrome_search_back_btn).performClick();
        ((EditText) screen.findViewById(R.id.search_text_id)).setText("无此彩像");
        screen.findViewById(R.id.search_button_id).performClick();
        waitFor(() -> results.getVisibility() == View.VISIBLE && text(screen, R.id.search_result_id).startsWith("没有找到"));
        assertTrue(text(screen, R.id.search_result_id).startsWith("没有找到"));

        screen.findViewById(R.id.polychrome_search_back_btn).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.keyword_layout).getVisibility());
        KeywordsFlow cloud = (KeywordsFlow) screen.findViewById(R.id.keyword_id);
        TextView word = new TextView(screen);
        word.setText(cloud.getKeywords().get(0));
        new KeywordClickListener(screen).onClick(word);
        waitFor(() -> results.getVisibility() == View.VISIBLE);
        assertEquals(cloud.getKeywords().get(0), ((EditText) screen.findViewById(R.id.search_text_id)).getText().toString());
    }

    @Test
    public void detailOrdersOrSetsAnItemByWhatTheUserHas() throws Exception {
        AppConfig.setLogin(false);
        Intent bought = new Intent().putExtra("id", "10004").putExtra("PolyChromeDetailActivity", item("10004", "海边日落", "1", "0"));
        PolyChromeDetailActivity screen = open(PolyChromeDetailActivity.class, bought);
        screen.findViewById(R.id.polychrome_detail_buy_imageview).performClick();
        waitFor(() -> screen.settingLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.detailLayout.getVisibility());

        Intent picked = new Intent().putStringArrayListExtra("phone_name_list", new ArrayList<>(Arrays.asList("Alice", "Bob")))
                .putStringArrayListExtra("phone_list", new ArrayList<>(Arrays.asList("1", "2")));
        screen.findViewById(R.id.polychrome_setting_top_layout).performClick();
        assertEquals(PolychromeShowObjectActivityName, shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        shadowOf(screen).receiveResult(new Intent().setClassName(screen, PolychromeShowObjectActivityName), 1, picked);
        assertEquals("Alice,Bob", text(screen, R.id.polychrome_setting_show_object_textview));
        assertEquals(Arrays.asList("1", "2"), screen.selectedContactIds);

        Intent priced = new Intent().putExtra("id", "10003").putExtra("PolyChromeDetailActivity", item("10003", "山水之间", "0", "250"));
        PolyChromeDetailActivity pricedScreen = open(PolyChromeDetailActivity.class, priced);
        pricedScreen.findViewById(R.id.polychrome_detail_buy_imageview).performClick();
        TextView tip = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text);
        assertTrue(tip.getText().toString().contains("收费2.5元"));
    }

    @Test
    public void opposeVoteShowsTheCountTheReopenedDetailShows() throws Exception {
        ContentScreens.pointAtStandIn();
        AppConfig.setPhone("13900003151");
        AppConfig.setPassword("pw");
        AppConfig.setLogin(true);
        PolyChromeDetailActivity screen = open(PolyChromeDetailActivity.class, new Intent().putExtra("id", "10004"));
        waitFor(() -> screen.profile != null && screen.profile.getCrsName() != null);
        String before = text(screen, R.id.polychrome_detail_oppose_textview);
        screen.findViewById(R.id.polychrome_detail_oppose_textview).performClick();
        waitFor(() -> !text(screen, R.id.polychrome_detail_oppose_textview).equals(before));
        PolyChromeDetailActivity reopened = open(PolyChromeDetailActivity.class, new Intent().putExtra("id", "10004"));
        waitFor(() -> reopened.profile != null && reopened.profile.getCrsName() != null);
        AppConfig.setLogin(false);
        assertEquals(text(reopened, R.id.polychrome_detail_oppose_textview), text(screen, R.id.polychrome_detail_oppose_textview));
    }

    private static final String PolychromeShowObjectActivityName = "com.melvenia.polychrome.ui.PolychromeShowObjectActivity";

    @Test
    public void galleryDetailSwipesThroughItsListAndStopsAtTheEnds() throws Exception {
        GalleryDetailActivity screen = open(GalleryDetailActivity.class,
                new Intent().putExtra("list", items("海边日落", "山水之间")).putExtra("current_position", 0));
        MotionEvent right = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0);
        MotionEvent left = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 0, 0);
        screen.onFling(right, left, 500, 0);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已经滑动到顶了", ShadowToast.getTextOfLatestToast());
        screen.onFling(left, right, -500, 0);
        assertEquals("山水之间", text(screen, R.id.gallery_detail_title_textview));
        screen.onFling(left, right, -500, 0);
        waitFor(() -> "已经滑动到底了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, screen.position);
    }

    @Test
    public void guideEndsInTheMainScreenAndItsModeButtonSetsTheAnswerMode() {
        GuideViewpager guide = open(GuideViewpager.class, new Intent());
        ((ViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(2);
        assertEquals(2, guide.currentPage);
        guide.findViewById(R.id.mode_button).performClick();
        assertEquals("0", AppConfig.getMode());
        guide.startbutton(null);
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
