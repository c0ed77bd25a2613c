package com.melvenia.polychrome.ui;

import static com.melvenia.polychrome.ui.ContentScreens.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.control.bean.MediaInfo;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.standin.ContentServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** The recommend tab, the first list a user sees: the catalogue's pictures and texts, most used first. */
@RunWith(HessianSandboxRunner.class)
public class RecommendActivityTest {

    @Before
    public void pointAtStandIn() throws Exception {
        ContentScreens.pointAtStandIn();
    }

    @Test
    public void listsTheRecommendedPicturesAndTexts() throws Exception {
        RecommendActivity screen = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        final ListView list = (ListView) screen.findViewById(R.id.recommendview_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        ListAdapter adapter = list.getAdapter();
        assertEquals(12, adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        MediaInfo first = (MediaInfo) adapter.getItem(list.getHeaderViewsCount());
        assertEquals("2", first.type);
        assertEquals("祝你生日快乐，天天开心！", first.content.contentText);
        MediaInfo picture = (MediaInfo) adapter.getItem(list.getHeaderViewsCount() + 2);
        assertEquals("山水之间", picture.crsProfile.getCrsName());
    }

    /** A first page the server failed to give is not kept as the list: the next visit asks again and lists it. */
    @Test
    public void firstPageTheServerFailedIsAskedForAgain() throws Exception {
        ContentServer.stop();
        HttpServer busy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        busy.createContext("/", ex -> {
            byte[] body = "<Error><code>503</code><text>busy</text></Error>".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(503, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        busy.start();
        int port = busy.getAddress().getPort();
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + port);
        ServerSetting.apply();
        RecommendActivity failed = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        final View refresh = failed.findViewById(R.id.common_refresh_view);
        waitFor(() -> refresh.getVisibility() == View.VISIBLE);
        busy.stop(0);
        ContentServer.start(port);

        RecommendActivity again = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        final ListView list = (ListView) again.findViewById(R.id.recommendview_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        assertEquals(12, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }
}
