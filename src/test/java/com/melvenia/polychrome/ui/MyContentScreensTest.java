package com.melvenia.polychrome.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.MyPaidCRS;
import com.melvenia.control.biz.CaiYinCommonBiz;
import com.melvenia.control.biz.CaiYinDetailInfoBiz;
import com.melvenia.control.service.PurchaseClient;
import com.melvenia.control.service.SettingManager;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.util.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * The older version's "my content" screens: paid library, collection, DIY library and making, the person centre and its
 * tabs; what either version bought or collected shows in both.
 */
@RunWith(HessianSandboxRunner.class)
public class MyContentScreensTest {

    @Before
    public void standIn() throws Exception {
        ContentScreens.pointAtStandIn();
        AppConfig.setLogin(false);
    }

    @After
    public void signOut() {
        AppConfig.setLogin(false);
        new SettingManager(RuntimeEnvironment.getApplication()).setSavelogin("0");
    }

    private static <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void eachScreenOpensByNameWithItsLayout() throws Exception {
        assertNotNull(open(PolyChromeLibraryActivity.class).findViewById(R.id.polychrome_library_listview));
        assertNotNull(open(CollectionPolyChromeActivity.class).findViewById(R.id.polychrome_library_del_listview));
        assertNotNull(open(DIYLibraryActivity.class).findViewById(R.id.polychrome_del_sure_btn));
        assertNotNull(open(PolyChromeDIYAcitivity.class).findViewById(R.id.photograph_id));
        assertNotNull(open(PersonCenterBuyActivity.class).findViewById(R.id.person_buy_listview));
        assertNotNull(open(PersonCenterCollectionActivity.class).findViewById(R.id.person_collect_listview));
        assertNotNull(open(PersonCenterDIYActivity.class).findViewById(R.id.person_diy_listview));
        assertNotNull(open(PersonCenterActivity.class).findViewById(R.id.person_center_radiogroup));
    }

    @Test
    public void loggedOutLibrariesShowTheirTipAndAskForTheLogin() throws Exception {
        for (Class<? extends Activity> screen : new Class[] {
                PolyChromeLibraryActivity.class, CollectionPolyChromeActivity.class, DIYLibraryActivity.class }) {
            Activity activity = open(screen);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.polychrome_library_tip_textview).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.polychrome_del_btn).getVisibility());
            ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(LoginAndOpenActivity.class.getName(), login.intent.getComponent().getClassName());
        }
    }

    private static MyPaidCRS paid(String id) {
        MyPaidCRS paid = new MyPaidCRS();
        paid.contentId = id;
        paid.paidDate = "20240301";
        paid.crsProfile = new CRSProfile();
        paid.crsProfile.contentId = id;
        paid.crsProfile.crsName = "彩像" + id;
        paid.crsProfile.flag = "1";
        return paid;
    }

    /** A page as the loader hands it over, shown by the screen's own onPageLoaded. */
    private static PolyChromeLibraryActivity libraryWith(String... ids) {
        PolyChromeLibraryActivity library = open(PolyChromeLibraryActivity.class);
        library.loadedList = new ArrayList<MyPaidCRS>();
        for (String id : ids) library.loadedList.add(paid(id));
        PolyChromeLibraryActivity.onPageLoaded(library);
        return library;
    }

    @Test
    public void deleteListCountsTheCheckedRows() throws Exception {
        PolyChromeLibraryActivity library = libraryWith("1", "2", "3");
        assertEquals(View.VISIBLE, library.deleteButton.getVisibility());

        library.deleteButton.performClick();
        assertEquals(View.VISIBLE, library.deleteListView.getVisibility());
        assertEquals("已选择0个", library.choiceTextView.getText().toString());
        library.allCheckLayout.performClick();
        assertEquals("已选择3个", library.choiceTextView.getText().toString());
        assertTrue(library.allCheckBox.isChecked());
        library.deleteListView.performItemClick(null, 1, 1);
        assertEquals("已选择2个", library.choiceTextView.getText().toString());
        assertFalse(library.allCheckBox.isChecked());

        library.deleteCancelButton.performClick();
        assertEquals(View.GONE, library.deleteListView.getVisibility());
        assertEquals(View.VISIBLE, library.deleteButton.getVisibility());
    }

    @Test
    public void paidItemOpensItsSettingAndComesBackSet() throws Exception {
        PolyChromeLibraryActivity library = libraryWith("7", "8");
        library.libraryListView.performItemClick(null, 1, 1);

        ShadowActivity.IntentForResult detail = shadowOf(library).getNextStartedActivityForResult();
        assertEquals(262, detail.requestCode);
        assertEquals("com.melvenia.polychrome.ui.PolyChromeDetailActivity", detail.intent.getComponent().getClassName());
        assertEquals("8", detail.intent.getStringExtra("id"));
        assertFalse(detail.intent.getBooleanExtra("isDetail", true));

        shadowOf(library).receiveResult(detail.intent, Activity.RESULT_OK, null);
        assertEquals("17", library.paidList.get(1).getCrsProfile().getFlag());
        assertTrue(library.paidList.get(1).getCrsProfile().getMySetting());
    }

    @Test
    public void diyPictureNeedsTheLoginThenComesFromTheGallery() throws Exception {
        PolyChromeDIYAcitivity diy = open(PolyChromeDIYAcitivity.class);
        diy.findViewById(R.id.photo_id).performClick();
        assertEquals(337, shadowOf(diy).getNextStartedActivityForResult().requestCode);

        AppConfig.setLogin(true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        diy.findViewById(R.id.photo_id).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(diy).getNextStartedActivityForResult();
        assertEquals(2, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
    }

    @Test
    public void personCentreDiyTabOfAUserWithoutDiyItemsShowsItsEmptyPanel() throws Exception {
        new SettingManager(RuntimeEnvironment.getApplication()).saveClientLogin(1, "13900000083", "pwd", "1", "client", "key");
        AppConfig.setPhone("13900000083");
        AppConfig.setPassword("pwd");
        AppConfig.setLogin(true);
        PersonCenterDIYActivity diy = open(PersonCenterDIYActivity.class);
        View empty = diy.findViewById(R.id.diy_empty_layout);
        ContentScreens.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, diy.findViewById(R.id.polychrome_progress_bar_layout).getVisibility());
    }

    @Test
    public void itemsBoughtOrCollectedInEitherVersionShowInTheOthersLists() throws Exception {
        new SettingManager(RuntimeEnvironment.getApplication()).saveClientLogin(1, "13900000082", "pwd", "1", "client", "key");
        AppConfig.setPhone("13900000082");
        AppConfig.setPassword("pwd");
        AppConfig.setLogin(true);
        new PurchaseClient(RuntimeEnvironment.getApplication()).checkOrder("10004");
        new CaiYinDetailInfoBiz(RuntimeEnvironment.getApplication()).postPicFavoriteRepository("10004", "0");
        ArrayList<CRSProfile> shown = new ArrayList<CRSProfile>();
        shown.add(new CRSProfile());
        shown.get(0).contentId = "10003";
        GalleryDetailActivity detail = Robolectric.buildActivity(GalleryDetailActivity.class,
                new Intent().putExtra("list", shown).putExtra("current_position", 0)).setup().get();
        ShadowToast.reset();
        detail.findViewById(R.id.gallery_collect_btn).performClick();
        ContentScreens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2", new CaiYinCommonBiz(RuntimeEnvironment.getApplication()).getPictureFavorite(0, 10, "", "").getAttachObj().range);

        PersonCenterCollectionActivity collected = open(PersonCenterCollectionActivity.class);
        ContentScreens.waitFor(() -> collected.collectAdapter != null);
        assertEquals(2, collected.collectAdapter.getCount());
        PersonCenterBuyActivity bought = open(PersonCenterBuyActivity.class);
        ContentScreens.waitFor(() -> bought.buyAdapter != null);
        assertEquals(1, bought.buyProfiles.size());
        assertEquals("海边日落", bought.buyProfiles.get(0).getCrsName());
    }

    @Test
    public void personCentreSwitchesTabsAndOpensTheProfileBehindTheLogin() throws Exception {
        PersonCenterActivity centre = open(PersonCenterActivity.class);
        assertEquals("buy", centre.tabHost.getCurrentTabTag());
        ((RadioButton) centre.findViewById(R.id.person_center_collection_radiobutton)).setChecked(true);
        assertEquals("collection", centre.tabHost.getCurrentTabTag());
        centre.selectDiy();
        assertEquals("diy", centre.tabHost.getCurrentTabTag());

        centre.findViewById(R.id.person_info_layout).performClick();
        ShadowActivity.IntentForResult login = shadowOf(centre).getNextStartedActivityForResult();
        assertEquals(4097, login.requestCode);
        shadowOf(centre).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertEquals(ManagePersonSettingActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());

        AppConfig.setLogin(true);
        centre.findViewById(R.id.person_info_layout).performClick();
        assertEquals(ManagePersonSettingActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
    }
}
