/*
 * Stand-in for the content server's call-side answers (ContentServer routes here what it does not
 * answer itself): the harass-number types that the mark dialog and the interception settings offer
 * (cy/harassMobileType: the type ids and names the app's interception rules use).
 */
package com.melvenia.standin;

import static com.melvenia.standin.ContentServer.el;
import static com.melvenia.standin.ContentServer.head;

import com.melvenia.standin.ContentServer.Reply;

import java.util.Map;

public class CallHandlers {

    /** typeId and name, in the order the server sorts them (sysOrder). */
    static final String[][] HARASS_TYPES = {
            {"1", "诈骗"}, {"7", "骚扰"}, {"3", "广告推销"}, {"2", "房产中介"}, {"8", "不明电话"}};

    static Reply route(String path, Map<String, String> q) {
        if (path.endsWith("/cy/harassMobileType")) return harassTypes();
        return null;
    }

    static Reply harassTypes() {
        StringBuilder sb = new StringBuilder(head("HarassMobileTypeResult", "0", "")).append("<harassTypeList>");
        for (int i = 0; i < HARASS_TYPES.length; i++) {
            sb.append("<harassType>");
            el(sb, "typeId", HARASS_TYPES[i][0]);
            el(sb, "typeName", HARASS_TYPES[i][1]);
            el(sb, "typeThumbnailUrl", "");
            el(sb, "typeBackgroundUrl", "");
            el(sb, "sysOrder", String.valueOf(i + 1));
            sb.append("</harassType>");
        }
        return new Reply(200, sb.append("</harassTypeList></HarassMobileTypeResult>").toString());
    }
}
