/*
 * Stand-in for the app's content server, the user's own page (ContentServer routes here what the parts
 * before it don't answer): moods (cy/getMyMood, cy/setMyMood), statuses with their period
 * (cy/getMyStatus, cy/setMyStatus) and the profile (user/{uid}/profile: read; user/{uid}/profile/{type}:
 * nickname, gender or avatar written; the avatar is served back under /avatar/{uid}/{AvatarID}; the older version
 * writes user/{uid}/profile/{nickname} with the gender as the body).
 * The mood and status labels are fixed lists, each with its picture and preview pictures (solid PNGs this
 * file draws, served under /moodpic/); what is chosen and the profile are what the app writes.
 */
package com.melvenia.standin;

import static com.melvenia.standin.ContentServer.el;
import static com.melvenia.standin.ContentServer.empty;
import static com.melvenia.standin.ContentServer.head;
import static com.melvenia.standin.ContentServer.result;

import com.melvenia.standin.ContentServer.Reply;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

class MoodHandlers {

    static final String[][] MOODS = {{"1", "开心"}, {"2", "难过"}, {"3", "忙碌"}, {"4", "无聊"}, {"5", "想念"}, {"6", "生气"}};
    static final String[][] STATUSES = {{"11", "开会中"}, {"12", "开车中"}, {"13", "出差中"}, {"14", "休假中"}, {"15", "睡觉中"}};

    /** uid -> chosen mood id */
    static final Map<String, String> moods = new LinkedHashMap<>();
    /** uid -> {status id, start, end} (yyyyMMddHHmm) */
    static final Map<String, String[]> statuses = new LinkedHashMap<>();
    /** uid -> profile field -> value */
    static final Map<String, Map<String, String>> profiles = new LinkedHashMap<>();
    /** uid -> the avatar picture uploaded last (its bytes as sent) */
    static final Map<String, byte[]> avatars = new LinkedHashMap<>();

    static final int PREVIEWS = 3;

    /** /moodpic/{label id}.png (the label's picture) and /moodpic/{label id}_{n}.png (its previews). */
    static void install(HttpServer server) {
        installAvatars(server);
        server.createContext("/moodpic/", ex -> {
            String name = ex.getRequestURI().getPath().substring("/moodpic/".length()).replace(".png", "");
            String[] idAndPreview = name.split("_");
            int preview = idAndPreview.length > 1 ? ContentServer.parseInt(idAndPreview[1], -1) : 0;
            byte[] png = new byte[0];
            if ((known(MOODS, idAndPreview[0]) || known(STATUSES, idAndPreview[0])) && preview >= 0 && preview < PREVIEWS) {
                BufferedImage image = new BufferedImage(230, 174, BufferedImage.TYPE_INT_RGB);
                int rgb = Color.HSBtoRGB((Integer.parseInt(idAndPreview[0]) * 7 + preview) / 24f, 0.5f, 0.9f);
                for (int x = 0; x < image.getWidth(); x++) for (int y = 0; y < image.getHeight(); y++) image.setRGB(x, y, rgb);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(image, "png", out);
                png = out.toByteArray();
            }
            ex.getResponseHeaders().set("Content-Type", "image/png");
            ex.sendResponseHeaders(png.length > 0 ? 200 : 404, png.length > 0 ? png.length : -1);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(png);
            }
        });
    }

    /** /avatar/{uid}/{AvatarID}: the user's avatar as uploaded (a new upload gets a new address). */
    static void installAvatars(HttpServer server) {
        server.createContext("/avatar/", ex -> {
            String[] parts = ex.getRequestURI().getPath().split("/");
            byte[] picture;
            synchronized (MoodHandlers.class) {
                picture = parts.length == 4 && parts[3].equals(profiles.getOrDefault(parts[2], new LinkedHashMap<>()).get("AvatarID"))
                        ? avatars.get(parts[2]) : null;
            }
            ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
            ex.sendResponseHeaders(picture != null ? 200 : 404, picture != null ? picture.length : -1);
            try (OutputStream os = ex.getResponseBody()) {
                if (picture != null) os.write(picture);
            }
        });
    }

    /** The address of the user's avatar, or null while none was uploaded. */
    static String avatar(String uid) {
        String id = profiles.getOrDefault(uid, new LinkedHashMap<>()).get("AvatarID");
        return id == null ? null : "http://127.0.0.1:" + ContentServer.server.getAddress().getPort() + "/avatar/" + uid + "/" + id;
    }

    static String picture(String name) {
        return "http://127.0.0.1:" + ContentServer.server.getAddress().getPort() + "/moodpic/" + name + ".png";
    }

    static Reply route(String method, String path, Map<String, String> q, String body) {
        if (path.endsWith("/cy/getMyMood")) return labels("MyMoodResult", "moodLableList", MOODS, q.get("uid"), moods.get(q.get("uid")), null);
        if (path.endsWith("/cy/setMyMood")) return setMood(q.get("uid"), q.get("moodLableId"), q.get("flag"));
        if (path.endsWith("/cy/getMyStatus")) return status(q.get("uid"));
        if (path.endsWith("/cy/setMyStatus")) return setStatus(q);
        String[] parts = path.split("/");
        int at = parts.length - 1;
        if (at >= 2 && parts[at].equals("profile") && parts[at - 2].equals("user")) {
            // the older version's save with an empty nickname: user/{uid}/profile/ (its key is the nickname)
            return "PUT".equals(method) && path.endsWith("/") ? putProfile(parts[at - 1], "", body, new byte[0]) : profile(parts[at - 1]);
        }
        if (at >= 3 && parts[at - 1].equals("profile") && parts[at - 3].equals("user")) {
            return putProfile(parts[at - 2], parts[at], body, q.getOrDefault("#bytes", "").getBytes(StandardCharsets.ISO_8859_1));
        }
        return null;
    }

    // ---------------------------------------------------------------- moods and statuses

    static synchronized Reply labels(String root, String list, String[][] all, String uid, String chosen, String[] period) {
        if (empty(uid)) return ContentServer.error(400, "1", "参数错误");
        StringBuilder sb = new StringBuilder(head(root, "0", ""));
        if (period == null) el(sb, "isSetMood", chosen == null ? "0" : "1");
        else {
            el(sb, "startTime", period[1]);
            el(sb, "endTime", period[2]);
        }
        sb.append('<').append(list).append('>');
        for (String[] l : all) {
            sb.append("<picLable>");
            el(sb, "lableId", l[0]);
            el(sb, "lableDec", l[1]);
            el(sb, "lableUrl", picture(l[0]));
            el(sb, "isSelect", l[0].equals(chosen) ? "1" : "0");
            sb.append("<previewList>");
            for (int n = 0; n < PREVIEWS; n++) el(sb, "preview", picture(l[0] + "_" + n));
            sb.append("</previewList>");
            sb.append("</picLable>");
        }
        return new Reply(200, sb.append("</").append(list).append("></").append(root).append('>').toString());
    }

    static boolean known(String[][] all, String id) {
        for (String[] l : all) if (l[0].equals(id)) return true;
        return false;
    }

    /** flag "1" sets the mood named, "0" clears it. */
    static synchronized Reply setMood(String uid, String id, String flag) {
        if (empty(uid)) return result("1", "参数错误");
        if ("0".equals(flag)) {
            moods.remove(uid);
            return result("0", "心情已取消");
        }
        if (!"1".equals(flag) || !known(MOODS, id)) return result("1", "请选择心情");
        moods.put(uid, id);
        return result("0", "心情设置成功");
    }

    static synchronized Reply status(String uid) {
        String[] s = statuses.get(uid);
        return labels("MyStatusResult", "statusLableList", STATUSES, uid, s == null ? null : s[0], s == null ? new String[3] : s);
    }

    /** flag "1" sets the status for its period (start before end), "0" clears it. */
    static synchronized Reply setStatus(Map<String, String> q) {
        String uid = q.get("uid");
        if (empty(uid)) return result("1", "参数错误");
        if ("0".equals(q.get("flag"))) {
            statuses.remove(uid);
            return result("0", "状态已取消");
        }
        String id = q.get("statusLableId"), start = q.get("startTime"), end = q.get("endTime");
        if (!"1".equals(q.get("flag")) || !known(STATUSES, id)) return result("1", "请选择状态");
        if (empty(start) || empty(end) || start.compareTo(end) >= 0) return result("1", "结束时间须晚于开始时间");
        statuses.put(uid, new String[] {id, start, end});
        return result("0", "状态设置成功");
    }

    // ---------------------------------------------------------------- profile

    static synchronized Reply profile(String uid) {
        Map<String, String> p = profiles.getOrDefault(uid, new LinkedHashMap<>());
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><UserProfile>");
        el(sb, "AvatarID", p.get("AvatarID"));
        el(sb, "AvatarHiFi", avatar(uid));
        el(sb, "AvatarThumb", avatar(uid));
        el(sb, "Gender", p.get("Gender"));
        // the app reads the nickname Base64-encoded
        if (p.containsKey("Nickname")) el(sb, "Nickname", Base64.getEncoder().encodeToString(p.get("Nickname").getBytes(StandardCharsets.UTF_8)));
        return new Reply(200, sb.append("</UserProfile>").toString());
    }

    /** nickname (kept as the app sends it, XML-escaped; the app unescapes what it reads), gender, avatar (the picture's bytes, kept and served). */
    static synchronized Reply putProfile(String uid, String type, String body, byte[] bytes) {
        Map<String, String> p = profiles.computeIfAbsent(uid, k -> new LinkedHashMap<>());
        if (type.equals("nickname") && !empty(body) && !body.trim().isEmpty()) {
            p.put("Nickname", body);
        } else if (type.equals("gender") && ("0".equals(body) || "1".equals(body) || "2".equals(body))) {
            p.put("Gender", body);
        } else if (type.equals("avatar") && bytes.length > 0) {
            p.put("AvatarID", String.valueOf(Integer.parseInt(p.getOrDefault("AvatarID", "0")) + 1));
            avatars.put(uid, bytes);
        } else if (!type.equals("nickname") && !type.equals("gender") && !type.equals("avatar")) {
            // the older version (CaiXiangAdminBiz.updateProfile): the nickname is the key, the gender the body
            if (type.trim().isEmpty()) return profileResult("1", "昵称不能为空");
            if (!("0".equals(body) || "1".equals(body) || "2".equals(body))) return profileResult("1", "资料格式不正确");
            p.put("Nickname", type);
            p.put("Gender", body);
        } else {
            return profileResult("1", "资料格式不正确");
        }
        return profileResult("0", "修改成功");
    }

    static Reply profileResult(String code, String text) {
        return ContentServer.coded("ProfileResult", code, text);
    }
}
