package com.melvenia.polychrome.ui;

import static com.melvenia.polychrome.ui.ContentScreens.listWithRows;
import static com.melvenia.polychrome.ui.ContentScreens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenia.control.bean.DownloadInfo;
import com.melvenia.control.bean.MyDiyVideo;
import com.melvenia.control.biz.CaiYinCommonBiz;
import com.melvenia.control.biz.CaiYinDetailInfoBiz;
import com.melvenia.control.biz.CaiYinMarketBiz;
import com.melvenia.control.service.PurchaseClient;
import com.melvenia.control.service.SettingManager;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.polychrome.cache.CacheManager;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.DownloadManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** My bought, collected and DIY videos: a video's 立即显示 (show it now) downloads it whole through the download queue and keeps it. */
@RunWith(HessianSandboxRunner.class)
public class MyVideoDownloadTest {

    @Before
    public void pointAtStandIn() throws Exception {
        ContentScreens.pointAtStandIn();
    }

    @After
    public void signOut() {
        new SettingManager(RuntimeEnvironment.getApplication()).setSavelogin("0");
    }

    @Test
    public void boughtVideoIsDownloaded() throws Exception {
        signIn("13900000041");
        new PurchaseClient(RuntimeEnvironment.getApplication()).checkOrder("10002");
        assertEquals(2097152, showNow(Robolectric.buildActivity(BuyCaiyinActivity.class).setup().get(), "10002").length());
    }

    @Test
    public void collectedVideoIsDownloaded() throws Exception {
        signIn("13900000042");
        new CaiYinDetailInfoBiz(RuntimeEnvironment.getApplication()).postVedioFavoriteRepository("10001", "200");
        assertEquals(1048576, showNow(Robolectric.buildActivity(CollectionCaiyinActivity.class).setup().get(), "10001").length());
        assertTrue(ShadowToast.showedToast("正在下载，请稍候"));
    }

    /** A recorded clip (an MP4 file) passes the review; the file downloaded is the one uploaded. */
    @Test
    public void diyVideoIsDownloaded() throws Exception {
        signIn("13900000043");
        byte[] clip = new byte[3000];
        System.arraycopy("\0\0\0\u0018ftypmp42".getBytes("ISO-8859-1"), 0, clip, 0, 12);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DIY_RECORD.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(clip);
        }
        CaiYinMarketBiz biz = new CaiYinMarketBiz(RuntimeEnvironment.getApplication());
        biz.diyData("1", "task-dl", "我的视频", "1");
        biz.diyContent("1", "task-dl", file.getPath());
        Activity screen = Robolectric.buildActivity(DiyCaiyinActivity.class).setup().get();
        String id = new CaiYinCommonBiz(RuntimeEnvironment.getApplication())
                .getVideoDIY("0", "10", "", "").getAttachObj().diyVideoList.myDiyVideo.get(0).contentId;
        assertArrayEquals(clip, Files.readAllBytes(showNow(screen, id).toPath()));
    }

    /** 立即显示 on a DIY video already downloaded: the "setting" cover goes again when it is done. */
    @Test
    public void diyVideoShownAgainEndsItsLoading() throws Exception {
        signIn("13900000045");
        byte[] clip = new byte[3000];
        System.arraycopy("\0\0\0\u0018ftypmp42".getBytes("ISO-8859-1"), 0, clip, 0, 12);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DIY_RECORD.mp4");
        Files.write(file.toPath(), clip);
        CaiYinMarketBiz biz = new CaiYinMarketBiz(RuntimeEnvironment.getApplication());
        biz.diyData("1", "task-again", "再看一次", "1");
        biz.diyContent("1", "task-again", file.getPath());
        MyDiyVideo video = new CaiYinCommonBiz(RuntimeEnvironment.getApplication())
                .getVideoDIY("0", "10", "", "").getAttachObj().diyVideoList.myDiyVideo.get(0);
        File kept = new File(AppSettings.buildImagePath(video.videoInfo.sourceUrl));
        kept.getParentFile().mkdirs();
        Files.write(kept.toPath(), clip);
        CacheManager.getInstance().saveVideo(video.contentId, kept.getPath(), "", "3", "再看一次", "");

        ViewPager pager = (ViewPager) Robolectric.buildActivity(DiyCaiyinActivity.class).setup().get().findViewById(R.id.pager);
        pager.setCurrentItem(2);
        final ListView[] list = new ListView[1];
        waitFor(() -> (list[0] = listWithRows(pager)) != null);
        View fragment = list[0];
        while (fragment.findViewById(R.id.common_loading_view) == null) {
            fragment = (View) fragment.getParent();
        }
        final View loading = fragment.findViewById(R.id.common_loading_view);
        list[0].getAdapter().getView(list[0].getHeaderViewsCount(), null, list[0]).findViewById(R.id.list_since_show_btn).performClick();
        waitFor(() -> "正在设置…".equals(((TextView) loading.findViewById(R.id.loading_textView)).getText().toString()));
        assertEquals(View.GONE, loading.getVisibility());
    }

    /** A bought picture's 立即显示 sets it each time it is tapped, not only the first time. */
    @Test
    public void boughtPictureIsShownAgainOnTheNextTap() throws Exception {
        signIn("13900000044");
        new PurchaseClient(RuntimeEnvironment.getApplication()).checkOrder("10004");
        final ViewPager pager = (ViewPager) Robolectric.buildActivity(BuyCaiyinActivity.class).setup().get().findViewById(R.id.pager);
        pager.setCurrentItem(1);
        final ListView[] list = new ListView[1];
        waitFor(() -> (list[0] = listWithRows(pager)) != null);
        for (int tap = 0; tap < 2; tap++) {
            ShadowToast.reset();
            list[0].getAdapter().getView(list[0].getHeaderViewsCount(), null, list[0]).findViewById(R.id.list_since_show_btn).performClick();
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("图片彩印设置成功", ShadowToast.getTextOfLatestToast());
        }
    }

    /** A video whose download can't start (its server unreachable, no card to keep it on) leaves the queue. */
    @Test
    public void videoThatCannotBeDownloadedLeavesTheQueue() throws Exception {
        final DownloadInfo info = new DownloadInfo();
        info.contentId = "unreachable";
        info.sourceUrl = "http://127.0.0.1:1/unreachable.mp4";
        for (String card : new String[] {Environment.MEDIA_MOUNTED, Environment.MEDIA_REMOVED}) {
            ShadowEnvironment.setExternalStorageState(card);
            DownloadManager.getInstance().requestDownload(info, true);
            waitFor(() -> !DownloadManager.getInstance().isRunningTask(info));
            assertFalse(card, DownloadManager.getInstance().isRunningTask(info));
        }
    }

    private static void signIn(String phone) {
        new SettingManager(RuntimeEnvironment.getApplication()).saveClientLogin(1, phone, "pwd", "1", "client", "key");
    }

    /** Video tab, the row's panel opened, 立即显示: the file the download queue keeps for the content. */
    private static File showNow(Activity screen, final String contentId) throws Exception {
        final ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
        pager.setCurrentItem(2);
        final ListView[] list = new ListView[1];
        waitFor(() -> (list[0] = listWithRows(pager)) != null);
        View row = list[0].getAdapter().getView(list[0].getHeaderViewsCount(), null, list[0]);
        row.findViewById(R.id.arrowLayout).performClick();
        row = list[0].getAdapter().getView(list[0].getHeaderViewsCount(), null, list[0]);
        assertEquals(View.VISIBLE, row.findViewById(R.id.setting_layout).getVisibility());
        row.findViewById(R.id.list_since_show_btn).performClick();
        waitFor(() -> CacheManager.getInstance().getVideoPath(contentId) != null);
        return new File(CacheManager.getInstance().getVideoPath(contentId));
    }
}
