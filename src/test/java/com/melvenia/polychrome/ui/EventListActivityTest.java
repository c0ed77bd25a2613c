package com.melvenia.polychrome.ui;

import static com.melvenia.polychrome.ui.ContentScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenia.loginlib.HessianSandboxRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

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

    @Test
    public void galleryHeaderRowOpensNothing() throws Exception {
        EventListActivity screen = Robolectric.buildActivity(EventListActivity.class).setup().get();
        final ListView list = (ListView) screen.findViewById(R.id.event_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        list.performItemClick(null, 0, 0);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
