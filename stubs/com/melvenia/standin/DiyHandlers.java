/*
 * Stand-in for the app's content server, DIY part (ContentServer routes here what the other handlers
 * do not answer): a DIY upload is a task announced with its name (user/repository/diydata by POST:
 * crstype 0 picture / 1 video, taskid, diyname = the name in Base64 without its padding, diyshare =
 * the screen style), then its
 * file posted to the task (/async_center/user/repository/diycontent?crstype=&taskid=, the file as the
 * body). The review of an uploaded work: a file the server recognises as the kind announced (a picture it
 * can read, an MP4 video: its "ftyp" box) passes (verifyState 1), and the work is then served like the
 * catalogue's (detail, its file at /media/{id}, set to show); any other file waits for a reviewer
 * (verifyState 3), and there is none here.
 * Lists: the user's pictures (user/{uid}/repository/diy, MyDIYCRSList) and videos
 * (cy/user/diyVideoSelete, MyDiyVideoList); deletes: user/{uid}/repository/delete/diy (pictures)
 * and cy/user/diyVideoDelete (videos), both with a contentIdList body.
 * DIY texts: user/{uid}/diysuggestion (<CaiyinContent><text>Base64</text>) keeps the text and answers
 * it as a content the app then sets to show (ContentHandlers finds it by id); {uid}/diyselect lists
 * the user's texts, {uid}/diydelete deletes them.
 */
package com.melvenia.standin;

import static com.melvenia.standin.ContentServer.el;
import static com.melvenia.standin.ContentServer.empty;
import static com.melvenia.standin.ContentServer.head;
import static com.melvenia.standin.ContentServer.parseInt;
import static com.melvenia.standin.ContentServer.parseXml;

import com.melvenia.standin.ContentServer.Reply;

import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

class DiyHandlers {

    /** DIY texts by id, as catalogue items (kind text, free, author = the user) so they can be set to show. */
    static final Map<String, Map<String, String>> texts = new LinkedHashMap<>();
    /** Works the app announced, newest first; each: id, uid, crstype, taskid, name, screen, date, uploaded, file, state */
    static final List<Map<String, String>> works = new ArrayList<>();

    static Reply route(String method, String path, Map<String, String> q, String body) throws Exception {
        if (path.endsWith("/user/repository/diydata") && "POST".equals(method)) return announce(q);
        if (path.endsWith("/user/repository/diycontent")) return upload(q.get("uid"), q.get("crstype"), q.get("taskid"), q.get("#bytes"));
        if (path.endsWith("/repository/diy")) return pictures(ContentHandlers.repositoryUser(path + "/x"), q);
        if (path.endsWith("/cy/user/diyVideoSelete")) return videos(q.get("uid"), q);
        if (path.endsWith("/repository/delete/diy")) return delete(ContentHandlers.repositoryUser(path), "0", body);
        if (path.endsWith("/cy/user/diyVideoDelete")) return delete(q.get("uid"), "1", body);
        if (path.endsWith("/diysuggestion")) return submitText(ContentServer.user(path), body);
        if (path.endsWith("/diyselect")) return textList(ContentServer.user(path), q);
        if (path.endsWith("/diydelete")) return deleteTexts(ContentServer.user(path), body);
        return null;
    }

    static Reply operation(String code, String text) {
        return ContentServer.coded("OperationResult", code, text);
    }

    /** Base64, not URL-encoded: a '+' arrives as a space. */
    static String name(String base64) {
        try {
            return new String(Base64.getDecoder().decode(base64.replace(' ', '+')), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    static Map<String, String> work(String uid, String taskid) {
        for (Map<String, String> w : works) {
            if (w.get("uid").equals(uid) && w.get("taskid").equals(taskid)) return w;
        }
        return null;
    }

    static synchronized Reply announce(Map<String, String> q) {
        String uid = q.get("uid");
        String taskid = q.getOrDefault("taskid", "");
        String name = name(q.getOrDefault("diyname", ""));
        if (empty(uid) || empty(taskid) || name.trim().isEmpty()) return operation("1", "作品名称不能为空");
        if (work(uid, taskid) != null) return operation("1", "该作品已提交");
        Map<String, String> w = new LinkedHashMap<>();
        w.put("id", String.valueOf(ContentServer.nextId.getAndIncrement()));
        w.put("uid", uid);
        w.put("crstype", "1".equals(q.get("crstype")) ? "1" : "0");
        w.put("taskid", taskid);
        w.put("name", name);
        w.put("screen", q.getOrDefault("diyshare", ""));
        w.put("date", ContentHandlers.stamp());
        w.put("uploaded", "0");
        works.add(0, w);
        return operation("0", "作品已创建，请上传文件");
    }

    /** file: the body's bytes, one char each. */
    static synchronized Reply upload(String uid, String crstype, String taskid, String file) throws IOException {
        Map<String, String> w = work(uid == null ? "" : uid, taskid == null ? "" : taskid);
        if (w == null) return operation("1", "作品不存在，请重新提交");
        if (!w.get("crstype").equals(crstype)) return operation("1", "作品类型不符");
        if (empty(file)) return operation("1", "上传文件为空");
        w.put("uploaded", "1");
        w.put("file", file);
        w.put("state", review(crstype, file.getBytes(StandardCharsets.ISO_8859_1)));
        if ("1".equals(w.get("state"))) PushServer.reviewPassed(w);
        return operation("0", "上传成功，作品审核通过后即可使用");
    }

    /** 1 (passed): a video file with an MP4 "ftyp" box, or a picture file ImageIO reads; else 3 (waiting). */
    static String review(String crstype, byte[] file) throws IOException {
        boolean known = "1".equals(crstype)
                ? file.length >= 8 && "ftyp".equals(new String(file, 4, 4, StandardCharsets.ISO_8859_1))
                : ImageIO.read(new ByteArrayInputStream(file)) != null;
        return known ? "1" : "3";
    }

    /** An uploaded work as a catalogue item, by its id (null: none). */
    static synchronized Map<String, String> uploadedItem(String id) {
        for (Map<String, String> w : works) {
            if (w.get("id").equals(id) && "1".equals(w.get("uploaded"))) return item(w);
        }
        return null;
    }

    static List<Map<String, String>> uploaded(String uid, String crstype) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> w : works) {
            if (w.get("uid").equals(uid) && w.get("crstype").equals(crstype) && "1".equals(w.get("uploaded"))) out.add(w);
        }
        return out;
    }

    /** The work as a catalogue item (for the profile the lists carry). */
    static Map<String, String> item(Map<String, String> w) {
        Map<String, String> it = new LinkedHashMap<>();
        it.put("id", w.get("id"));
        it.put("name", w.get("name"));
        it.put("category", "");
        it.put("price", "0");
        it.put("users", "0");
        it.put("kind", "1".equals(w.get("crstype")) ? "video" : "picture");
        it.put("author", w.get("uid"));
        it.put("size", String.valueOf(w.get("file").length()));
        it.put("date", w.get("date"));
        it.put("file", w.get("file"));
        return it;
    }

    /** The app sends its paging in a form that can't be split ("o=" + first + end): every work is listed. */
    static synchronized Reply pictures(String uid, Map<String, String> q) {
        List<Map<String, String>> list = uploaded(uid, "0");
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><MyDIYCRSList>");
        el(sb, "range", String.valueOf(list.size()));
        el(sb, "offset", "0");
        for (Map<String, String> w : list) {
            sb.append("<MyDIYCRS>");
            el(sb, "ContentId", w.get("id"));
            el(sb, "DIYDate", w.get("date"));
            el(sb, "Cost", "0");
            el(sb, "Shared", "0");
            el(sb, "VerifyState", w.get("state"));
            sb.append("<CRSProfile>");
            ContentHandlers.profile(sb, item(w));
            sb.append("</CRSProfile>");
            sb.append("</MyDIYCRS>");
        }
        return new Reply(200, sb.append("</MyDIYCRSList>").toString());
    }

    /** offset = first, range = count. */
    static synchronized Reply videos(String uid, Map<String, String> q) {
        List<Map<String, String>> list = uploaded(uid == null ? "" : uid, "1");
        int offset = Math.max(parseInt(q.get("offset"), 0), 0);
        int range = parseInt(q.get("range"), 20);
        StringBuilder sb = new StringBuilder(head("MyDiyVideoList", "0", ""));
        el(sb, "range", String.valueOf(list.size()));
        sb.append("<diyVideoList>");
        for (int i = offset; i < list.size() && i < offset + range; i++) {
            Map<String, String> w = list.get(i);
            sb.append("<myDiyVideo>");
            el(sb, "contentId", w.get("id"));
            el(sb, "diyDate", w.get("date"));
            el(sb, "cost", "0");
            el(sb, "shared", "0");
            el(sb, "verifyState", w.get("state"));
            MediaHandlers.video(sb, item(w));
            sb.append("</myDiyVideo>");
        }
        return new Reply(200, sb.append("</diyVideoList></MyDiyVideoList>").toString());
    }

    /** Pictures answer an OperationResult, videos a NewResult (what each client reads). */
    static synchronized Reply delete(String uid, String crstype, String body) throws Exception {
        int removed = 0;
        if (!empty(body)) {
            NodeList ids = parseXml(body).getElementsByTagName("contentId");
            for (int i = 0; i < ids.getLength(); i++) {
                String id = ids.item(i).getTextContent().trim();
                for (Map<String, String> w : uploaded(uid == null ? "" : uid, crstype)) {
                    if (w.get("id").equals(id) && works.remove(w)) removed++;
                }
            }
        }
        String code = removed == 0 ? "1" : "0";
        String text = removed == 0 ? "作品不存在" : "删除成功";
        if ("0".equals(crstype)) return operation(code, text);
        return new Reply(200, head("NewResult", code, text) + "</NewResult>");
    }

    // ---------------------------------------------------------------- DIY texts

    static synchronized Reply submitText(String uid, String body) throws Exception {
        String text = empty(body) ? "" : name(ContentServer.child(parseXml(body), "text")).trim();
        if (empty(uid) || text.isEmpty()) return new Reply(200, head("DIYTextResult", "1", "内容不能为空") + "</DIYTextResult>");
        Map<String, String> it = null;
        for (Map<String, String> t : texts.values()) {
            if (t.get("author").equals(uid) && t.get("text").equals(text)) it = t;
        }
        if (it == null) {
            it = new LinkedHashMap<>();
            it.put("id", String.valueOf(ContentServer.nextId.getAndIncrement()));
            it.put("kind", "text");
            it.put("category", "");
            it.put("name", text.length() > 10 ? text.substring(0, 10) : text);
            it.put("author", uid);
            it.put("price", "0");
            it.put("users", "0");
            it.put("size", "0");
            it.put("text", text);
            it.put("date", ContentHandlers.stamp());
            texts.put(it.get("id"), it);
        }
        StringBuilder sb = new StringBuilder(head("DIYTextResult", "0", "")).append("<textDiy>");
        textDiy(sb, it);
        return new Reply(200, sb.append("</textDiy></DIYTextResult>").toString());
    }

    static void textDiy(StringBuilder sb, Map<String, String> it) {
        el(sb, "diyTextId", it.get("id"));
        el(sb, "diyDate", it.get("date"));
        sb.append("<content>");
        ContentHandlers.text(sb, it);
        sb.append("</content>");
    }

    static List<Map<String, String>> textsOf(String uid) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> t : texts.values()) {
            if (t.get("author").equals(uid)) out.add(0, t);
        }
        return out;
    }

    /** Newest first; offset = first, range = count; seletDate: only those made before it. */
    static synchronized Reply textList(String uid, Map<String, String> q) {
        String before = q.get("seletDate");
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> t : textsOf(uid)) {
            if (empty(before) || t.get("date").compareTo(before) < 0) list.add(t);
        }
        int offset = Math.max(parseInt(q.get("offset"), 0), 0);
        int range = parseInt(q.get("range"), 20);
        StringBuilder sb = new StringBuilder(head("DIYContentResult", "0", ""));
        el(sb, "range", String.valueOf(list.size()));
        sb.append("<diyList>");
        for (int i = offset; i < list.size() && i < offset + range; i++) {
            sb.append("<textDiy>");
            textDiy(sb, list.get(i));
            sb.append("</textDiy>");
        }
        return new Reply(200, sb.append("</diyList></DIYContentResult>").toString());
    }

    static synchronized Reply deleteTexts(String uid, String body) throws Exception {
        if (empty(body)) return ContentServer.result("1", "参数错误");
        NodeList ids = parseXml(body).getElementsByTagName("contentId");
        int removed = 0;
        for (int i = 0; i < ids.getLength(); i++) {
            Map<String, String> t = texts.get(ids.item(i).getTextContent().trim());
            if (t != null && t.get("author").equals(uid) && texts.remove(t.get("id")) != null) removed++;
        }
        return removed == 0 ? ContentServer.result("1", "作品不存在") : ContentServer.result("0", "删除成功");
    }
}
