package com.melvenia.polychrome.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.polychrome.biz.defaultImpl.CaiXiangMarketBiz;
import com.melvenia.util.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The older version's catalogue screens: each opens by name with its layout; a topic's and a
 * category's items load and switch between rows and posters; the market's topics and categories
 * open their items, the gallery's category menu shows a category's items or all; making a
 * caixiang, and the my page's profile, ask a logged-out user to log in; the my page shows today's
 * picks and the user's counts; the recommended apps say when they could not be had; the back key
 * leaves the gallery and its detail.
 */
@RunWith(HessianSandboxRunner.class)
public class CatalogueScreensTest {

    @Before
    public void standIn() throws Exception {
        ContentScreens.pointAtStandIn();
        AppConfig.setLogin(false);
        AppConfig.setPosterMode(false);
    }

    @After
    public void signOut() {
        AppConfig.setLogin(false);
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void eachScreenOpensWithItsLayout() {
        assertNotNull(open(GalleryActivity.class, new Intent()).findViewById(R.id.gallery_recommend_liebiao_listview));
        assertNotNull(open(PolyChromeMarketActivity.class, new Intent()).findViewById(R.id.market_viewpage));
        assertNotNull(open(TypeTopicListActivity.class, new Intent().putExtra("type", "1").putExtra("id", "201"))
                .findViewById(R.id.type_topic_listview));
        assertNotNull(open(ManageRecommendActivity.class, new Intent()).findViewById(R.id.recommend_list_id));
        assertNotNull(open(CreateCaiXiangActivity.class, new Intent()).findViewById(R.id.take_photo_btn));
        assertNotNull(open(MyPolyChromeActivity.class, new Intent()).findViewById(R.id.today_recommend_gallery));
    }

    @Test
    public void topicItemsLoadAndSwitchToPosters() throws Exception {
        final TypeTopicListActivity screen = open(TypeTopicListActivity.class,
                new Intent().putExtra("type", "1").putExtra("id", "201").putExtra("title", "本周精选"));
        ContentScreens.waitFor(() -> screen.listAdapter != null);

        assertEquals(2, screen.listAdapter.getCount());
        assertEquals(View.GONE, screen.tipTextView.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.polychrome_progress_bar_layout).getVisibility());
        screen.findViewById(R.id.type_topic_posters_btn).performClick();
        assertEquals(View.VISIBLE, screen.gridView.getVisibility());
        assertEquals(View.GONE, screen.listView.getVisibility());
    }

    @Test
    public void anEmptyCategorySaysSo() throws Exception {
        final TypeTopicListActivity screen = open(TypeTopicListActivity.class,
                new Intent().putExtra("type", "2").putExtra("id", "999"));
        ContentScreens.waitFor(() -> screen.tipTextView.getVisibility() == View.VISIBLE);

        assertEquals("亲，目前此类别还没有数据", screen.tipTextView.getText().toString());
    }

    @Test
    public void marketTopicsAndCategoriesOpenTheirItems() throws Exception {
        final PolyChromeMarketActivity screen = open(PolyChromeMarketActivity.class, new Intent());
        ContentScreens.waitFor(() -> screen.topicAdapter != null);

        screen.galleryView.performItemClick(null, 0, 0);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TypeTopicListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("type"));
        assertEquals("201", next.getStringExtra("id"));
        assertEquals("本周精选", next.getStringExtra("title"));

        screen.categoryButton.performClick();
        assertEquals(1, screen.pager.getCurrentItem());
        ContentScreens.waitFor(() -> screen.bookTypeAdapter != null);
        assertEquals(2, screen.categories.size());
        screen.categoryList.performItemClick(null, 1, 1);
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("2", next.getStringExtra("type"));
        assertEquals("风景", next.getStringExtra("title"));
    }

    @Test
    public void galleryCategoryMenuShowsACategorysItemsOrAll() throws Exception {
        final GalleryActivity screen = open(GalleryActivity.class, new Intent());
        screen.findViewById(R.id.gallery_category_btn).performClick();
        ContentScreens.waitFor(() -> screen.typeMenuAdapter != null);
        assertEquals("风景", screen.categories.get(1).getCategoryName());

        screen.typeMenuListView.performItemClick(null, 1, 1);
        ContentScreens.waitFor(() -> screen.typeListAdapter != null);
        assertEquals("山水之间", screen.typeProfiles.get(0).getCrsName());
        assertEquals(2, screen.typeProfiles.size());
        screen.findViewById(R.id.gallery_type_menu_all_btn).performClick();
        ContentScreens.waitFor(() -> screen.typeListAdapter != null);
        assertEquals(4, screen.typeProfiles.size());
    }

    @Test
    public void theBackKeyLeavesTheGalleryAndItsDetail() {
        GalleryActivity gallery = open(GalleryActivity.class, new Intent());
        gallery.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        gallery.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(gallery.isFinishing());

        CRSProfile item = new CRSProfile();
        item.setCrsName("海边日落");
        GalleryDetailActivity detail = open(GalleryDetailActivity.class, new Intent()
                .putExtra("list", new ArrayList<>(Arrays.asList(item))).putExtra("current_position", 0));
        detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void makingACaixiangAsksALoggedOutUserToLogIn() {
        CreateCaiXiangActivity screen = open(CreateCaiXiangActivity.class, new Intent());
        screen.findViewById(R.id.take_photo_btn).performClick();

        assertEquals(LoginAndOpenActivity.class.getName(),
                shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void myPageSendsALoggedOutUserToLoginThenToTheProfileEditor() throws Exception {
        final MyPolyChromeActivity screen = open(MyPolyChromeActivity.class, new Intent());
        ContentScreens.waitFor(() -> screen.galleryAdapter != null);

        screen.findViewById(R.id.person_info_layout).performClick();
        ShadowActivity.IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(LoginAndOpenActivity.class.getName(), login.intent.getComponent().getClassName());
        shadowOf(screen).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertEquals(ManageSettingActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myPageShowsTodaysPicksAndTheUsersCounts() throws Exception {
        AppConfig.setPhone("13900000081");
        AppConfig.setPassword("pwd");
        AppConfig.setLogin(true);
        assertTrue(new CaiXiangMarketBiz().postFavoriteRepository("10004", "海边日落").isSuccess());
        final MyPolyChromeActivity screen = open(MyPolyChromeActivity.class, new Intent());
        ContentScreens.waitFor(() -> screen.galleryAdapter != null && "1".equals(screen.favoritesAccountText.getText().toString()));

        assertEquals(View.GONE, screen.todayLoadingFailLayout.getVisibility());
        assertEquals(4, screen.todayRecommendList.size());
        assertEquals("1", screen.favoritesAccountText.getText().toString());
        assertEquals("0", screen.libraryAccountText.getText().toString());
    }

    @Test
    public void recommendedAppsSayWhenTheyCannotBeHad() throws Exception {
        final ManageRecommendActivity screen = open(ManageRecommendActivity.class, new Intent());
        ContentScreens.waitFor(() -> screen.progressLayout.getVisibility() == View.GONE);

        assertEquals("推荐应用加载失败", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.recommendList.getAdapter() == null);
    }
}
