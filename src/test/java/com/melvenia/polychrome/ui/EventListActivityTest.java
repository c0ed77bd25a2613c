package com.melvenia.polychrome.ui;

import static com.melvenia.polychrome.ui.ContentScreens.threadsRunning;
import static com.melvenia.polychrome.ui.ContentScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenia.control.bean.VideoInfo;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.polychrome.ui.adapter.HaibaoGridAdapter2;
import com.melvenia.polychrome.ui.view.EventListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** The campaign list: a template campaign opens its detail screen, which shows the campaign with its pictures and videos. */
@RunWith(HessianSandboxRunner.class)
public class EventListActivityTest {

    @Before
    public void pointAtStandIn() throws Exception {
        ContentScreens.pointAtStandIn();
    }

    @Test
    public void campaignOpensItsTemplateScreen() throws Exception {
        EventListActivity screen = Robolectric.buildActivity(EventListActivity.class).setup().get();
        final ListView list = (ListView) screen.findViewById(R.id.event_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // the data file's two campaigns, the template campaign first
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        int row = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(EventTemplateActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("301", open.getStringExtra("templateId"));

        final EventTemplateActivity detail = Robolectric.buildActivity(EventTemplateActivity.class, open).setup().get();
        final TextView title = (TextView) detail.findViewById(R.id.title_tv);
        waitFor(() -> "来电秀大赛".equals(title.getText().toString()));
        assertEquals("来电秀大赛", title.getText().toString());
        // its pictures and videos
        final ListView pictures = (ListView) detail.findViewById(R.id.event_pic_listview);
        final ListView videos = (ListView) detail.findViewById(R.id.event_video_listview);
        waitFor(() -> pictures.getAdapter() != null && videos.getAdapter() != null);
        assertEquals(1, pictures.getAdapter().getCount() - pictures.getFooterViewsCount());
        assertEquals(1, videos.getAdapter().getCount() - videos.getFooterViewsCount());
    }

    /** The campaign's video posters (content type 2) open the video detail; under another type a tap opens nothing. */
    @Test
    public void videoPosterOpensOnlyUnderTheVideoType() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(VideoDetailActivity.class.getName(), tapFirstPoster(host, 2).getComponent().getClassName());
        assertNull(tapFirstPoster(host, 1));
    }

    private static Intent tapFirstPoster(Activity host, int contentType) {
        VideoInfo video = new VideoInfo();
        video.setContentId("10002");
        ArrayList<VideoInfo> videos = new ArrayList<VideoInfo>();
        videos.add(video);
        HaibaoGridAdapter2 adapter = new HaibaoGridAdapter2(host, videos, false, host, contentType);
        adapter.getView(0, null, new ListView(host)).findViewById(R.id.polychrome_market_haibao_one_relative).performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    /** The gallery header row opens nothing; the gallery turns while the list lives and stops when it closes. */
    @Test
    public void galleryHeaderRowOpensNothingAndStopsTurningWhenTheListCloses() throws Exception {
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<EventListActivity> controller = Robolectric.buildActivity(EventListActivity.class).setup();
        EventListActivity screen = controller.get();
        final ListView list = (ListView) screen.findViewById(R.id.event_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        list.performItemClick(null, 0, 0);
        assertNull(shadowOf(screen).getNextStartedActivity());
        List<Thread> turning = threadsRunning(EventListView.class, before);
        assertFalse(turning.isEmpty());
        controller.destroy();
        for (Thread t : turning) {
            t.join(5000);
            assertFalse(t.isAlive());
        }
    }
}
