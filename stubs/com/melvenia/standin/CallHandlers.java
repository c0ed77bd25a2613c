/*
 * Stand-in for the content server's call-side answers (ContentServer routes here what it does not
 * answer itself): the harass-number types that the mark dialog and the interception settings offer
 * (cy/harassMobileType: the data file's harass types, in its order).
 */
package com.melvenia.standin;

import static com.melvenia.standin.ContentServer.el;
import static com.melvenia.standin.ContentServer.head;

import com.melvenia.standin.ContentServer.Reply;

import java.util.Map;

public class CallHandlers {

    static Reply route(String path, Map<String, String> q) {
        if (path.endsWith("/cy/harassMobileType")) return harassTypes();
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
}
