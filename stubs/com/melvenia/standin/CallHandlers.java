/*
 * Stand-in for the content server's call-side answers (ContentServer routes here what it does not
 * answer itself): the harass-number types that the mark dialog and the interception settings offer
 * (cy/harassMobileType: the data file's harass types, in its order); what a caller shows this user
 * (CRS/display?buddy=&uid=, the older version's CRSInfo), from the settings of shown content
 * (ContentHandlers).
 */
package com.melvenia.standin;

import static com.melvenia.standin.ContentServer.el;
import static com.melvenia.standin.ContentServer.head;

import com.melvenia.standin.ContentServer.Reply;

import java.util.Map;

public class CallHandlers {

    static Reply route(String path, Map<String, String> q) {
        if (path.endsWith("/cy/harassMobileType")) return harassTypes();
        if (path.endsWith("/CRS/display")) return display(q.get("buddy"), q.get("uid"));
        return null;
    }

    static Reply harassTypes() {
        StringBuilder sb = new StringBuilder(head("HarassMobileTypeResult", "0", "")).append("<harassTypeList>");
        int order = 0;
        for (Map<String, String> type : ContentServer.harassTypes.values()) {
            sb.append("<harassType>");
            el(sb, "typeId", type.get("id"));
            el(sb, "typeName", type.get("name"));
            el(sb, "typeThumbnailUrl", "");
            el(sb, "typeBackgroundUrl", "");
            el(sb, "sysOrder", String.valueOf(++order));
            sb.append("</harassType>");
        }
        return new Reply(200, sb.append("</harassTypeList></HarassMobileTypeResult>").toString());
    }

    /**
     * The picture or video the buddy's newest setting shows this user when the buddy calls (one
     * shown to every caller or naming the user's number), with its greeting; none: 404 and why.
     * The buddy's number may come with the country code: +86 (its + unencoded arrives as a space) or 86.
     */
    static Reply display(String buddy, String uid) {
        buddy = String.valueOf(buddy).trim().replaceFirst("^\\+?86(?=\\d{11}$)", "");
        synchronized (ContentHandlers.class) {
            for (Map<String, String> s : ContentHandlers.friends(uid)) {
                Map<String, String> it = ContentHandlers.item(s.get("contentId"));
                if (!s.get("uid").equals(buddy) || it == null || "text".equals(it.get("kind"))) continue;
                StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><CRSInfo><content>");
                el(sb, "cid", it.get("id"));
                el(sb, "url", MediaHandlers.url(it, "gif".equals(it.get("format")) ? "gif" : "png"));
                el(sb, "posterUrl", MediaHandlers.url(it, "png"));
                el(sb, "defaultFlag", "0");
                sb.append("</content>");
                el(sb, "greeting", s.get("greeting"));
                return new Reply(200, sb.append("</CRSInfo>").toString());
            }
        }
        return ContentServer.error(404, "404", "对方没有为您设置彩像");
    }
}
