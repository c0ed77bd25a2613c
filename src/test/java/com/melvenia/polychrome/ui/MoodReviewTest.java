package com.melvenia.polychrome.ui;

import static com.melvenia.polychrome.ui.PeopleScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.control.service.SettingManager;
import com.melvenia.control.util.client.Setting;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.standin.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** 预览：选中的心情显示它的预览图；状态的“查看”打开预览页，列出并下载该状态的预览图。 */
@RunWith(HessianSandboxRunner.class)
public class MoodReviewTest {

    @Before
    public void logIn() throws Exception {
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + ContentServer.start());
        ServerSetting.apply();
        Setting.initSetting(RuntimeEnvironment.getApplication());
        new SettingManager(RuntimeEnvironment.getApplication()).saveClientLogin(1, "13900000601", "pwd", "1", "client", "key");
    }

    @After
    public void logOut() {
        new SettingManager(RuntimeEnvironment.getApplication()).setSavelogin("0");
    }

    @Test
    public void reviewShowsTheLabelsPreviews() throws Exception {
        MyMoodsActivity moods = Robolectric.buildActivity(MyMoodsActivity.class).setup().get();
        GridView grid = (GridView) moods.findViewById(R.id.moods_gv);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 6);
        grid.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ((Gallery) moods.findViewById(R.id.gallery_recommend_fillgallery)).getAdapter().getCount());

        MyStatusActivity status = Robolectric.buildActivity(MyStatusActivity.class).setup().get();
        ListView list = (ListView) status.findViewById(R.id.my_status_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        list.getAdapter().getView(0, null, list).findViewById(R.id.status_look).performClick();
        Intent look = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MyStatusReviewActivity review = Robolectric.buildActivity(MyStatusReviewActivity.class, look).setup().get();
        ListView pictures = (ListView) review.findViewById(R.id.review_listview);
        assertEquals(3, pictures.getAdapter().getCount());
        ImageView first = (ImageView) pictures.getAdapter().getView(0, null, pictures).findViewById(R.id.status_iv);
        waitFor(() -> first.getBackground() instanceof BitmapDrawable && ((BitmapDrawable) first.getBackground()).getBitmap().getWidth() == 230);
        assertEquals(230, ((BitmapDrawable) first.getBackground()).getBitmap().getWidth());
    }
}
