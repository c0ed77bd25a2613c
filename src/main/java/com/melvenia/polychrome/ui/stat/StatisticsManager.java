package com.melvenia.polychrome.ui.stat;

import android.content.Context;

import com.baidu.mobstat.StatService;

/**
 * 统计管理: the app's user events (channel, content, location, share and collect clicks, page
 * visits), each handed to the statistics agent as an event id with its label.
 */
public class StatisticsManager {

    private static StatisticsManager instance;

    private Context context;
    private String currentPage;
    private long pageStart;

    public static synchronized StatisticsManager getInstance() {
        if (instance == null) {
            instance = new StatisticsManager();
        }
        return instance;
    }

    public void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public void onResume(Context ctx) {
        currentPage = ctx.getClass().getSimpleName();
        pageStart = System.currentTimeMillis();
    }

    public void onPause(Context ctx) {
        // The page's time on screen, in seconds, counted when it leaves the screen.
        if (ctx.getClass().getSimpleName().equals(currentPage)) {
            record(ctx, "page_" + currentPage, String.valueOf((System.currentTimeMillis() - pageStart) / 1000));
            currentPage = null;
        }
    }

    public void logChannelClick(Context ctx, int channel) {
        record(ctx, "channel_click", String.valueOf(channel));
    }

    public void logContentClick(Context ctx, int channel, String type, String contentId) {
        record(ctx, "content_click", channel + "_" + type + "_" + contentId);
    }

    public void logContentCollect(Context ctx, String contentId, boolean collect) {
        record(ctx, collect ? "content_collect" : "content_uncollect", contentId);
    }

    public void logContentShare(Context ctx, String contentId, String way) {
        record(ctx, "content_share", contentId + "_" + way);
    }

    public void logActivityShare(Context ctx, String activityId, String way) {
        record(ctx, "activity_share", activityId + "_" + way);
    }

    public void logResLocationAccessClick(Context ctx, int channel, String type, String location) {
        record(ctx, "location_click", channel + "_" + type + "_" + location);
    }

    public void recordEvent(Context ctx, int channel, String type, String location) {
        record(ctx, "event", channel + "_" + type + "_" + location);
    }

    private void record(Context ctx, String eventId, String label) {
        StatService.onEvent(ctx != null ? ctx : context, eventId, label, 1);
    }
}
