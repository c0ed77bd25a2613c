/*
 * Stand-in for the app's content server, fifth part (ContentServer routes here what the other parts don't
 * answer): the recommend tab (cy/getUserRecomandMediaInfo: the catalogue's pictures and texts, most used
 * first) and the library tabs by kind (cy/sort/getResourceList: one group per category of the kind).
 * The catalogue is ContentServer's data file; votes, flowers and bought/collected flags come from the
 * state the app wrote (ContentHandlers).
 */
package com.melvenia.standin;

import static com.melvenia.standin.ContentServer.el;
import static com.melvenia.standin.ContentServer.head;
import static com.melvenia.standin.ContentServer.items;
import static com.melvenia.standin.ContentServer.parseInt;

import com.melvenia.standin.ContentServer.Reply;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

class MediaHandlers {

    static Reply route(String method, String path, Map<String, String> q, String body) throws Exception {
        if (path.endsWith("/cy/getUserRecomandMediaInfo")) return recommended(q);
        if (path.endsWith("/cy/sort/getResourceList")) return resourceList(q.get("channelId"));
        return null;
    }

    /** The kind a channel (library tab) or a category type names: 0 picture, 1 video, 2 text. */
    static String kind(String code) {
        if ("0".equals(code)) return "picture";
        if ("1".equals(code)) return "video";
        if ("2".equals(code)) return "text";
        return "";
    }

    /** One <mediaInfo> of an item: type 0 picture (crsProfile), 1 video (videoInfo), 2 text (content). */
    static void media(StringBuilder sb, Map<String, String> it) {
        String kind = it.get("kind");
        String id = it.get("id");
        sb.append("<mediaInfo>");
        if ("text".equals(kind)) {
            el(sb, "type", "2");
            sb.append("<content>");
            ContentHandlers.text(sb, it);
            el(sb, "flowers", String.valueOf(ContentHandlers.flowers.getOrDefault(id, new LinkedHashSet<>()).size()));
            sb.append("</content>");
        } else if ("video".equals(kind)) {
            el(sb, "type", "1");
            sb.append("<videoInfo>");
            el(sb, "contentId", id);
            el(sb, "crsName", it.get("name"));
            el(sb, "categoryId", it.get("category"));
            el(sb, "categoryName", ContentServer.categoryName(it));
            el(sb, "price", it.get("price"));
            el(sb, "users", it.get("users"));
            el(sb, "author", it.get("author"));
            el(sb, "videoSize", it.get("size"));
            el(sb, "crsType", "1");
            el(sb, "support", String.valueOf(ContentHandlers.count(ContentHandlers.supports, id)));
            sb.append("</videoInfo>");
        } else {
            el(sb, "type", "0");
            sb.append("<crsProfile>");
            ContentHandlers.profile(sb, it);
            sb.append("</crsProfile>");
        }
        sb.append("</mediaInfo>");
    }

    /** Pictures and texts (the kinds the recommend list shows), most used first; offset/range = first/end. */
    static Reply recommended(Map<String, String> q) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> it : items.values()) {
            if (!"video".equals(it.get("kind"))) list.add(it);
        }
        list.sort((a, b) -> Integer.compare(parseInt(b.get("users"), 0), parseInt(a.get("users"), 0)));
        int offset = Math.max(parseInt(q.get("offset"), 0), 0);
        int end = parseInt(q.get("range"), list.size());
        StringBuilder sb = new StringBuilder(head("UserRecomandInfoRsp", "0", "")).append("<MediaInfos>");
        for (int i = offset; i < list.size() && i < end; i++) media(sb, list.get(i));
        return new Reply(200, sb.append("</MediaInfos></UserRecomandInfoRsp>").toString());
    }

    /**
     * A library tab: one resource per category of the channel's kind, holding its items. flag "3" is none
     * of the special rows (1 newest, 2 hot, 4/5 fee, 7 topic), so "more" opens the category.
     */
    static Reply resourceList(String channelId) {
        String kind = kind(channelId);
        StringBuilder sb = new StringBuilder(head("GetResourceListResult", "0", "")).append("<resourceList>");
        for (Map<String, String> c : ContentServer.categories.values()) {
            List<Map<String, String>> list = ContentServer.ofKind(ContentServer.inCategory(c.get("id")), kind);
            if (list.isEmpty()) continue;
            sb.append("<resource>");
            el(sb, "categoryId", c.get("id"));
            el(sb, "flag", "3");
            el(sb, "flagName", c.get("name"));
            sb.append("<mediaList>");
            for (Map<String, String> it : list) media(sb, it);
            sb.append("</mediaList></resource>");
        }
        return new Reply(200, sb.append("</resourceList></GetResourceListResult>").toString());
    }
}
