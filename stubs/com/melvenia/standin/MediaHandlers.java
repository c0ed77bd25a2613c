/*
 * Stand-in for the app's content server, fifth part (ContentServer routes here what the other parts don't
 * answer): the recommend tab (cy/getUserRecomandMediaInfo: the catalogue's pictures and texts, most used
 * first), the library tabs by kind (cy/sort/getResourceList: the banner row, then one group per category of the
 * kind; the text tab's box row before them),
 * picture/video favourites (user/{uid}/repository/favorite, kept with the user's collections), bought
 * pictures/videos (user/{uid}/repository/paids) and texts ({uid}/buyselect): the user's orders of content
 * that counts as bought, i.e. free content once ordered (the billing stand-in pays no order), listed and deleted
 * (user/{uid}/repository/delete/paids, {uid}/buydelete); favourites listed and deleted (repository/delete/favorite);
 * the topic list (/topic, the data file's topics), a topic's or a category's pictures and videos (/topic/{id},
 * /category/{id}; all of them: /category; the older my page's picks of today, most used first: /today), the older
 * my page's counts (user/{uid}/repository/info), a category's videos (cy/sort/getVideo); the rank lists (recommends:
 * newest pictures, hots: most used pictures, lasted: newest videos, cy/content/gethotcontent: most used texts,
 * cy/getHotVideo: most used videos); and the media files the catalogue names
 * (/media/{id}.png or .gif: a small picture of one colour per item, made here; /media/{id} of a video: placeholder
 * bytes of its size, a DIY video's uploaded file, by byte ranges).
 * The catalogue is ContentServer's data file; votes, flowers and bought/collected flags come from the
 * state the app wrote (ContentHandlers).
 */
package com.melvenia.standin;

import static com.melvenia.standin.ContentServer.el;
import static com.melvenia.standin.ContentServer.head;
import static com.melvenia.standin.ContentServer.items;
import static com.melvenia.standin.ContentServer.parseInt;

import com.melvenia.standin.ContentServer.Reply;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.NodeList;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

class MediaHandlers {

    static Reply route(String method, String path, Map<String, String> q, String body) throws Exception {
        if (path.endsWith("/cy/getUserRecomandMediaInfo")) return recommended(q);
        if (path.endsWith("/cy/sort/getResourceList")) return resourceList(q.get("channelId"));
        if (path.endsWith("/repository/favorite") && "GET".equals(method)) return favorites(owner(path), q);
        if (path.endsWith("/repository/favorite")) return favorite(owner(path), q);
        if (path.endsWith("/repository/paids") && "POST".equals(method)) return PayHandlers.orderPaids(owner(path), q.get("name")); // billing
        if (path.endsWith("/repository/paids")) return paids(owner(path), q);
        if (path.endsWith("/repository/info")) return info(owner(path));
        if (path.endsWith("/buyselect")) return boughtTexts(ContentServer.user(path), q);
        if (path.endsWith("/repository/delete/favorite")) return dropFavorites(ContentHandlers.repositoryUser(path), body);
        if (path.endsWith("/repository/delete/paids")) return dropBought(ContentHandlers.repositoryUser(path), body, true);
        if (path.endsWith("/buydelete")) return dropBought(ContentServer.user(path), body, false);
        if (path.endsWith("/topic")) return topics(bare(q));
        if (path.contains("/topic/")) return profiles(ContentServer.listed(ContentServer.topics.get(ContentHandlers.last(path))), bare(q));
        if (path.contains("/category/")) return profiles(ContentServer.inCategory(ContentHandlers.last(path)), bare(q));
        if (path.endsWith("/category")) return profiles(new ArrayList<>(items.values()), bare(q)); // the older gallery's "all"
        if (path.endsWith("/today")) return profiles(mostUsed(), bare(q)); // the older my page's picks of today
        if (path.endsWith("/cy/sort/getVideo")) return videos(ContentServer.ofKind(ContentServer.inCategory(q.get("sortId")), "video"), q);
        // the rank lists: newest (the data file's order reversed) or most used first
        if (path.endsWith("/recommends")) return profiles(ContentServer.ofKind(ContentServer.latest(), "picture"), bare(q));
        if (path.endsWith("/hots")) return profiles(ContentServer.ofKind(mostUsed(), "picture"), bare(q));
        if (path.endsWith("/lasted")) return profiles(ContentServer.ofKind(ContentServer.latest(), "video"), bare(q));
        if (path.endsWith("/cy/content/gethotcontent")) return ContentServer.contents(ContentServer.ofKind(mostUsed(), "text"), q);
        if (path.endsWith("/cy/getHotVideo")) return videos(ContentServer.ofKind(mostUsed(), "video"), q);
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
            video(sb, it);
        } else {
            el(sb, "type", "0");
            sb.append("<crsProfile>");
            ContentHandlers.profile(sb, it);
            sb.append("</crsProfile>");
        }
        sb.append("</mediaInfo>");
    }

    static void video(StringBuilder sb, Map<String, String> it) {
        String id = it.get("id");
        sb.append("<videoInfo>");
        el(sb, "contentId", id);
        el(sb, "crsName", it.get("name"));
        el(sb, "categoryId", it.get("category"));
        el(sb, "categoryName", ContentServer.categoryName(it));
        el(sb, "price", it.get("price"));
        el(sb, "users", it.get("users"));
        el(sb, "author", it.get("author"));
        el(sb, "videoSize", it.get("size"));
        el(sb, "crsType", crsType(it));
        el(sb, "support", String.valueOf(ContentHandlers.count(ContentHandlers.supports, id)));
        el(sb, "posterUrl", url(it, "png"));
        el(sb, "thumbUrl", url(it, "png"));
        el(sb, "sourceUrl", source(it));
        el(sb, "shareTime", it.get("date")); // a DIY work's upload date
        sb.append("</videoInfo>");
    }

    /**
     * An item's crsType in the app's codes (what its beans' getCrsType makes of a file type): 0 a still picture, 1 an
     * animated one (GIF), 3 an MP4 video; the bought and collected lists take 3 for a video.
     */
    static String crsType(Map<String, String> it) {
        return "video".equals(it.get("kind")) ? "3" : "gif".equals(it.get("format")) ? "1" : "0";
    }

    /** The catalogue, most used first. */
    static List<Map<String, String>> mostUsed() {
        List<Map<String, String>> list = new ArrayList<>(items.values());
        list.sort((a, b) -> Integer.compare(parseInt(b.get("users"), 0), parseInt(a.get("users"), 0)));
        return list;
    }

    /** Pictures and texts (the kinds the recommend list shows), most used first; offset/range = first/end. */
    static Reply recommended(Map<String, String> q) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> it : mostUsed()) {
            if (!"video".equals(it.get("kind"))) list.add(it);
        }
        int offset = Math.max(parseInt(q.get("offset"), 0), 0);
        int end = parseInt(q.get("range"), list.size());
        StringBuilder sb = new StringBuilder(head("UserRecomandInfoRsp", "0", "")).append("<MediaInfos>");
        for (int i = offset; i < list.size() && i < end; i++) media(sb, list.get(i));
        return new Reply(200, sb.append("</MediaInfos></UserRecomandInfoRsp>").toString());
    }

    /**
     * A library tab: one resource per category of the channel's kind, holding its items. flag "3" is none
     * of the special rows (1 newest, 2 hot, 4/5 fee, 7 topic), so "more" opens the category. Every tab leads
     * with the banner row (flag "0", no media: the adapters build it hidden; the text and video tabs' cached
     * load drops it); the text tab then has the box row (flag "6": the boxes that hold texts; "more" opens the
     * boxes screen).
     */
    static Reply resourceList(String channelId) {
        String kind = kind(channelId);
        StringBuilder sb = new StringBuilder(head("GetResourceListResult", "0", "")).append("<resourceList>");
        sb.append("<resource><flag>0</flag><mediaList></mediaList></resource>");
        if ("text".equals(kind)) {
            sb.append("<resource>");
            el(sb, "flag", "6");
            sb.append("<mediaList>");
            for (Map<String, String> t : ContentServer.topics.values()) {
                if (ContentServer.ofKind(ContentServer.listed(t), "text").isEmpty()) continue;
                sb.append("<mediaInfo>");
                el(sb, "type", "3");
                UserHandlers.box(sb, t, "");
                sb.append("</mediaInfo>");
            }
            sb.append("</mediaList></resource>");
        }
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

    /** ".../user/{uid}/repository/{operation}" -> uid */
    static String owner(String path) {
        String[] parts = path.split("/");
        return parts.length >= 3 ? parts[parts.length - 3] : "";
    }

    /** The fields the app sends bare (no "="), in order and repeats kept (from the query as sent): a content id, or page positions. */
    static List<String> bare(Map<String, String> q) {
        List<String> out = new ArrayList<>();
        for (String f : q.getOrDefault("", "").split("&")) {
            if (!f.isEmpty() && !f.contains("=")) out.add(f);
        }
        return out;
    }

    static Reply operation(String code, String text) {
        return ContentServer.coded("OperationResult", code, text);
    }

    /** A picture or video kept with the user's collections (what the detail's flag 4 reads): its id sent bare, or as name (the older detail screens). */
    static Reply favorite(String uid, Map<String, String> q) {
        synchronized (ContentServer.class) {
            String contentId = null;
            List<String> sent = bare(q);
            sent.add(q.getOrDefault("name", ""));
            for (String f : sent) {
                if (items.containsKey(f)) contentId = f;
            }
            if (contentId == null) return operation("1", "内容不存在");
            List<String> list = ContentServer.collections.computeIfAbsent(uid, k -> new ArrayList<>());
            if (list.contains(contentId)) return operation("1", "已经收藏过了");
            list.add(0, contentId);
            return operation("0", "收藏成功");
        }
    }

    /** The user's orders of a kind (null: pictures and videos) that count as bought, newest first; those after a date when given. */
    static List<Map<String, String>> bought(String uid, String kind, String after) {
        List<Map<String, String>> list = new ArrayList<>();
        synchronized (ContentServer.class) {
            for (Map<String, String> order : ContentServer.orders.values()) {
                Map<String, String> it = items.get(order.get("contentId"));
                if (!uid.equals(order.get("uid")) || it == null || !ofKind(it, kind)) continue;
                if (!ContentHandlers.bought(uid, it)) continue;
                if (after != null && !after.isEmpty() && order.get("date").compareTo(after) <= 0) continue;
                list.add(0, order);
            }
        }
        return list;
    }

    /** Bought pictures (crstype 0) or videos (1), or both (the older screens name no crstype); one page(). */
    static Reply paids(String uid, Map<String, String> q) {
        String crsType = q.get("crstype");
        List<Map<String, String>> list = bought(uid, crsType == null ? null : kind(crsType), q.get("seletDate"));
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><MyPaidsCRSList>");
        el(sb, "range", String.valueOf(list.size()));
        el(sb, "offset", String.valueOf(first(q)));
        for (Map<String, String> order : page(list, q)) {
            Map<String, String> it = items.get(order.get("contentId"));
            sb.append("<MyPaidCRS>");
            el(sb, "ContentId", it.get("id"));
            el(sb, "PaidDate", order.get("date"));
            el(sb, "Cost", it.get("price"));
            sb.append("<CRSProfile>");
            ContentHandlers.profile(sb, it);
            sb.append("</CRSProfile></MyPaidCRS>");
        }
        return new Reply(200, sb.append("</MyPaidsCRSList>").toString());
    }

    /** The data file's topics; the app sends the first and end positions bare. topicType 0 opens a top list. */
    static Reply topics(List<String> fields) {
        List<String> bare = new ArrayList<>();
        for (String f : fields) {
            if (f.matches("\\d+")) bare.add(f);
        }
        List<Map<String, String>> list = new ArrayList<>(ContentServer.topics.values());
        int first = bare.size() > 0 ? Math.max(parseInt(bare.get(0), 0), 0) : 0;
        int end = bare.size() > 1 ? parseInt(bare.get(1), list.size()) : list.size();
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><TopicList>");
        for (int i = first; i < list.size() && i < end; i++) {
            Map<String, String> t = list.get(i);
            sb.append("<topic>");
            el(sb, "topicId", t.get("id"));
            el(sb, "topicName", t.get("name"));
            el(sb, "topicType", "0");
            el(sb, "isNeedLogin", "0");
            sb.append("</topic>");
        }
        return new Reply(200, sb.append("</TopicList>").toString());
    }

    /** Bought texts; offset/range = first/count, range answers the total. */
    static Reply boughtTexts(String uid, Map<String, String> q) {
        List<Map<String, String>> list = bought(uid, "text", q.get("seletDate"));
        int offset = Math.max(parseInt(q.get("offset"), 0), 0);
        int range = parseInt(q.get("range"), 20);
        StringBuilder sb = new StringBuilder(head("BuyContentResult", "0", ""));
        el(sb, "range", String.valueOf(list.size()));
        sb.append("<buyContentList>");
        for (int i = offset; i < list.size() && i < offset + range; i++) {
            Map<String, String> it = items.get(list.get(i).get("contentId"));
            sb.append("<buyContent>");
            el(sb, "contentId", it.get("id"));
            el(sb, "contentText", it.get("text"));
            el(sb, "contentTypeId", it.get("category"));
            el(sb, "contentType", ContentServer.categoryName(it));
            el(sb, "resourceType", ContentServer.kindCode(it));
            el(sb, "contentPrice", it.get("price"));
            el(sb, "autuor", it.get("author"));
            el(sb, "userAmount", it.get("users"));
            el(sb, "buyDate", list.get(i).get("date"));
            sb.append("</buyContent>");
        }
        return new Reply(200, sb.append("</buyContentList></BuyContentResult>").toString());
    }

    /**
     * A topic's or a category's pictures and videos (CRSProfileList). The app sends the sort id, the first position
     * and the count bare: the last two are first and count.
     */
    static Reply profiles(List<Map<String, String>> all, List<String> fields) {
        List<String> bare = new ArrayList<>();
        for (String f : fields) {
            if (f.matches("\\d+")) bare.add(f);
        }
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> it : all) {
            if (!"text".equals(it.get("kind"))) list.add(it);
        }
        int n = bare.size();
        int first = n > 1 ? Math.max(parseInt(bare.get(n - 2), 0), 0) : 0;
        int count = n > 0 ? parseInt(bare.get(n - 1), list.size()) : list.size();
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><CRSProfileList range=\"")
                .append(list.size()).append("\" offset=\"").append(first).append("\">");
        for (int i = first; i < list.size() && i < first + count; i++) {
            sb.append("<crsProfile>");
            ContentHandlers.profile(sb, list.get(i));
            sb.append("</crsProfile>");
        }
        return new Reply(200, sb.append("</CRSProfileList>").toString());
    }

    /** A category's videos (ClientVideoResult); offset/range = first/count, range answers the total. */
    static Reply videos(List<Map<String, String>> list, Map<String, String> q) {
        int offset = Math.max(parseInt(q.get("offset"), 0), 0);
        int range = parseInt(q.get("range"), 20);
        StringBuilder sb = new StringBuilder(head("ClientVideoResult", "0", ""));
        el(sb, "range", String.valueOf(list.size()));
        sb.append("<videoList>");
        for (int i = offset; i < list.size() && i < offset + range; i++) video(sb, list.get(i));
        return new Reply(200, sb.append("</videoList></ClientVideoResult>").toString());
    }

    /** The user's collected items of a kind (null: pictures and videos), newest first. */
    static List<Map<String, String>> collected(String uid, String kind) {
        List<Map<String, String>> list = new ArrayList<>();
        synchronized (ContentServer.class) {
            for (String id : ContentServer.collections.getOrDefault(uid, new ArrayList<>())) {
                Map<String, String> it = items.get(id);
                if (it != null && ofKind(it, kind)) list.add(it);
            }
        }
        return list;
    }

    static boolean ofKind(Map<String, String> it, String kind) {
        return kind == null ? !"text".equals(it.get("kind")) : kind.equals(it.get("kind"));
    }

    /**
     * The older screens' paging: o = the first, r = the count. The current app's "o=" (first and end glued) can't be
     * split and it sends no r: the whole list.
     */
    static <T> List<T> page(List<T> list, Map<String, String> q) {
        if (!q.containsKey("r")) return list;
        int first = Math.min(first(q), list.size());
        return list.subList(first, Math.min(first + Math.max(parseInt(q.get("r"), 0), 0), list.size()));
    }

    static int first(Map<String, String> q) {
        return q.containsKey("r") ? Math.max(parseInt(q.get("o"), 0), 0) : 0;
    }

    /** The user's collected pictures (crstype 0) or videos (1), or both (the older screens name no crstype); one page(). */
    static Reply favorites(String uid, Map<String, String> q) {
        String crsType = q.get("crstype");
        List<Map<String, String>> list = collected(uid, crsType == null ? null : kind(crsType));
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><MyFavoriteCRSList range=\"")
                .append(list.size()).append("\" offset=\"").append(first(q)).append("\">");
        for (Map<String, String> it : page(list, q)) {
            sb.append("<MyFavoriteCRS>");
            el(sb, "ContentId", it.get("id"));
            sb.append("<CRSProfile>");
            ContentHandlers.profile(sb, it);
            sb.append("</CRSProfile></MyFavoriteCRS>");
        }
        return new Reply(200, sb.append("</MyFavoriteCRSList>").toString());
    }

    /**
     * The older my page's counts (RepositoryInfo), as its lists show them: the content set to show, the bought and the
     * collected pictures and videos, the DIY pictures.
     */
    static Reply info(String uid) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><RepositoryInfo>");
        el(sb, "MySettings", String.valueOf(ContentHandlers.mine(uid).size()));
        el(sb, "MyPaids", String.valueOf(bought(uid, null, null).size()));
        synchronized (DiyHandlers.class) {
            el(sb, "MyDiy", String.valueOf(DiyHandlers.uploaded(uid, "0").size()));
        }
        el(sb, "MyFavorite", String.valueOf(collected(uid, null).size()));
        return new Reply(200, sb.append("</RepositoryInfo>").toString());
    }

    static List<String> ids(String body) throws Exception {
        List<String> out = new ArrayList<>();
        if (body == null || body.isEmpty()) return out;
        NodeList l = ContentServer.parseXml(body).getElementsByTagName("contentId");
        for (int i = 0; i < l.getLength(); i++) out.add(l.item(i).getTextContent().trim());
        return out;
    }

    /** Body <contentIdList><contentId>..</contentId>...</contentIdList>: the collected items leave the user's collections. */
    static Reply dropFavorites(String uid, String body) throws Exception {
        int removed = 0;
        synchronized (ContentServer.class) {
            List<String> list = ContentServer.collections.getOrDefault(uid, new ArrayList<>());
            for (String id : ids(body)) {
                if (list.remove(id)) removed++;
            }
        }
        return removed == 0 ? operation("1", "收藏不存在") : operation("0", "删除成功");
    }

    /** The same body: the user's bought orders of those items are dropped from the bought lists. */
    static Reply dropBought(String uid, String body, boolean repository) throws Exception {
        int removed = 0;
        synchronized (ContentServer.class) {
            for (String id : ids(body)) {
                Map<String, String> it = items.get(id);
                if (it != null && ContentServer.orders.containsKey(uid + ":" + id) && ContentHandlers.bought(uid, it)) {
                    ContentServer.orders.remove(uid + ":" + id);
                    removed++;
                }
            }
        }
        if (repository) return removed == 0 ? operation("1", "内容不存在") : operation("0", "删除成功");
        return removed == 0 ? ContentServer.result("1", "内容不存在") : ContentServer.result("0", "删除成功");
    }

    // ---------------------------------------------------------------- media files

    /** The address of an item's picture on this server ("png" or "gif"). */
    static String url(Map<String, String> it, String format) {
        return "http://127.0.0.1:" + ContentServer.server.getAddress().getPort() + "/media/" + it.get("id") + "." + format;
    }

    /** The address of an item's own file on this server (a video's; a DIY work's, the file uploaded). */
    static String source(Map<String, String> it) {
        return "http://127.0.0.1:" + ContentServer.server.getAddress().getPort() + "/media/" + it.get("id");
    }

    /** The address of the picture this server draws for a campaign, an ad or a star of the data file ("campaign301", "ad602", "star501"). */
    static String picture(String name) {
        return "http://127.0.0.1:" + ContentServer.server.getAddress().getPort() + "/media/" + name + ".png";
    }

    static boolean drawn(String name) {
        return name.startsWith("campaign") && ContentServer.campaigns.containsKey(name.substring(8))
                || name.startsWith("ad") && ContentServer.ads.containsKey(name.substring(2))
                || name.startsWith("star") && ContentServer.stars.containsKey(name.substring(4));
    }

    static void install(HttpServer server) {
        server.createContext("/media/", MediaHandlers::file);
    }

    /**
     * /media/{id}.png or .gif of a catalogue item, a luck-draw prize (prize{n}, AccountServer) or a campaign, ad or star
     * (campaign{id}, ad{id}, star{id}): a 64 x 64 picture of
     * its own colour; /media/{id} of a video
     * item (its SourceUrl): the video file; anything else 404.
     */
    static void file(HttpExchange ex) throws IOException {
        try {
            String name = ex.getRequestURI().getPath().substring("/media/".length());
            int dot = name.lastIndexOf('.');
            String format = dot < 0 ? "" : name.substring(dot + 1);
            String id = dot < 0 ? name : name.substring(0, dot);
            Map<String, String> it = ContentHandlers.item(id);
            if (it != null && dot < 0 && "video".equals(it.get("kind"))) {
                video(ex, it);
                return;
            }
            if ((it == null && !AccountServer.isDrawPrize(id) && !drawn(id)) || !("png".equals(format) || "gif".equals(format))) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int colour = id.hashCode() * 0x9E3779B1 & 0xFFFFFF;
            for (int y = 0; y < 64; y++) {
                for (int x = 0; x < 64; x++) image.setRGB(x, y, colour);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, format, out);
            ex.getResponseHeaders().set("Content-Type", "image/" + format);
            ex.sendResponseHeaders(200, out.size());
            ex.getResponseBody().write(out.toByteArray());
        } finally {
            ex.close();
        }
    }

    /**
     * A video's file: a DIY work's uploaded file, else placeholder bytes of the item's size (the stand-in can make no
     * real video); one byte range ("Range: bytes=a-b", as the app's download threads ask) or the whole.
     */
    static void video(HttpExchange ex, Map<String, String> it) throws IOException {
        byte[] file = it.containsKey("file") ? it.get("file").getBytes(StandardCharsets.ISO_8859_1) : null;
        int size = file != null ? file.length : parseInt(it.get("size"), 0);
        int from = 0;
        int to = size - 1;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            String[] ends = range.substring(6).split("-", -1);
            from = parseInt(ends[0], 0);
            to = ends[1].isEmpty() ? size - 1 : Math.min(parseInt(ends[1], size - 1), size - 1);
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + size);
        }
        byte[] out = new byte[Math.max(to - from + 1, 0)];
        int seed = it.get("id").hashCode();
        for (int i = 0; i < out.length; i++) out[i] = file != null ? file[from + i] : (byte) ((from + i) * 31 + seed);
        ex.getResponseHeaders().set("Content-Type", "video/mp4");
        ex.sendResponseHeaders(range != null ? 206 : 200, out.length == 0 ? -1 : out.length);
        if (out.length > 0) ex.getResponseBody().write(out);
    }
}
