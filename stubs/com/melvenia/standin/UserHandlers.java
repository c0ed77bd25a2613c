/*
 * Stand-in for the app's content server, third part (ContentServer routes here what neither it nor
 * ContentHandlers answers): short-number binding (a short number bound to one long number per user),
 * a contact's settings (the user's settings of shown content that a number sees), the user's coupons
 * still to take (AccountServer's coupons), the boxes (the data file's topics, by category, with their
 * sorts and texts) and the praise notice (cy/act/setOverPraise: opens the message dialog once when the
 * user's settings got new praises; no flow red packet is handed out) and all the user's settings (settingallselect, 全部动态);
 * the users related to one (user/{uid}/phonebook/relevance: the service's other users, for the friends list);
 * the older version's friends it follows (polychrome/addFriend.do, delFriend.do: JSON, resultcode 1 done, resultmsg):
 * the contact ids it sends, kept per user.
 * State is what the app writes; the catalogue is ContentServer's data file.
 */
package com.melvenia.standin;

import static com.melvenia.standin.ContentServer.el;
import static com.melvenia.standin.ContentServer.empty;
import static com.melvenia.standin.ContentServer.head;
import static com.melvenia.standin.ContentServer.parseInt;
import static com.melvenia.standin.ContentServer.result;
import static com.melvenia.standin.ContentServer.user;

import com.melvenia.standin.ContentServer.Reply;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class UserHandlers {

    /** uid -> the praises of the user's settings already told */
    static final Map<String, Integer> praisesTold = new LinkedHashMap<>();
    /** uid -> short number -> long number */
    static final Map<String, Map<String, String>> cornets = new LinkedHashMap<>();
    /** uid -> the contact ids the user follows as friends (the older version's) */
    static final Map<String, Set<String>> follows = new LinkedHashMap<>();

    static Reply route(String method, String path, Map<String, String> q, String body) throws Exception {
        if (path.endsWith("/cy/setCornetBinding")) return bind(q.get("uid"), q.get("shortMobile"), q.get("longMobile"));
        if (path.endsWith("/cy/getCornetBinding")) return bindings(q.get("uid"));
        if (path.endsWith("/cy/delCornetBinding")) return unbind(q.get("uid"), q.get("shortMobile"), q.get("longMobile"));
        if (path.endsWith("/getUserSetting")) return contactSettings(user(path), q);
        if (path.endsWith("/settingallselect")) return ContentHandlers.settingList(ContentHandlers.mine(user(path)), user(path), q);
        if (path.endsWith("/cy/act/getUserCoupon")) return userCoupon(q.get("uid"));
        if (path.endsWith("/cy/sort/getBoxsort")) return boxSorts(q);
        if (path.endsWith("/cy/box/gebox")) return boxes(q);
        if (path.endsWith("/cy/box/getcontent")) {
            return ContentServer.contents(ContentServer.ofKind(ContentServer.listed(ContentServer.topics.get(q.get("boxId"))), "text"), q);
        }
        if (path.endsWith("/cy/act/setOverPraise")) return overPraise(q.get("uid"));
        if (path.endsWith("/phonebook/relevance")) return relevance(MediaHandlers.owner(path));
        if (path.endsWith("/polychrome/addFriend.do")) return follow(q.get("user_session_id"), q.get("favuseridlist"), true);
        if (path.endsWith("/polychrome/delFriend.do")) return follow(q.get("user_session_id"), q.get("useridlist"), false);
        return null;
    }

    // ---------------------------------------------------------------- friends

    /**
     * The users of the service other than the one asking (AuthServer's phone accounts, and whoever set content to
     * show), each with its avatar: the app marks those of its address book as friends who opened 彩印.
     */
    static Reply relevance(String uid) {
        Set<String> users = new LinkedHashSet<>();
        synchronized (AuthServer.class) {
            for (String account : AuthServer.accounts.keySet()) {
                if (AuthServer.isPhone(account)) users.add(account);
            }
        }
        synchronized (ContentHandlers.class) {
            for (Map<String, String> s : ContentHandlers.settings) users.add(s.get("uid"));
        }
        users.remove(uid);
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><AuthedContact>");
        for (String phone : users) {
            sb.append("<Contact>");
            el(sb, "Phone", phone);
            synchronized (MoodHandlers.class) {
                el(sb, "AvatarThumb", MoodHandlers.avatar(phone));
            }
            el(sb, "Ordered", "1");
            sb.append("</Contact>");
        }
        return new Reply(200, sb.append("</AuthedContact>").toString());
    }

    /** Follows (add) or drops (delete) the friends of a comma-separated id list; a friend not followed can't be dropped. */
    static synchronized Reply follow(String uid, String ids, boolean add) {
        if (empty(uid)) return new Reply(200, AuthServer.json("resultcode", 0, "resultmsg", "请先登录"));
        if (empty(ids)) return new Reply(200, AuthServer.json("resultcode", 0, "resultmsg", "请选择好友"));
        Set<String> mine = follows.computeIfAbsent(uid, k -> new LinkedHashSet<>());
        List<String> list = Arrays.asList(ids.split(","));
        if (!add && !mine.containsAll(list)) return new Reply(200, AuthServer.json("resultcode", 0, "resultmsg", "好友不存在"));
        if (add) mine.addAll(list);
        else mine.removeAll(list);
        return new Reply(200, AuthServer.json("resultcode", 1, "resultmsg", add ? "添加好友成功" : "删除好友成功"));
    }

    // ---------------------------------------------------------------- short numbers

    static synchronized Reply bind(String uid, String shortMobile, String longMobile) {
        if (empty(uid) || empty(shortMobile) || empty(longMobile)) return result("1", "短号或长号不能为空");
        Map<String, String> mine = cornets.computeIfAbsent(uid, k -> new LinkedHashMap<>());
        String bound = mine.get(shortMobile);
        if (bound != null && !bound.equals(longMobile)) return result("1", "该短号已绑定其他号码");
        mine.put(shortMobile, longMobile);
        return result("0", "绑定成功");
    }

    static synchronized Reply bindings(String uid) {
        if (empty(uid)) return ContentServer.error(400, "1", "参数错误");
        StringBuilder sb = new StringBuilder(head("GetCornetBindingResult", "0", "")).append("<cornetBindingList>");
        for (Map.Entry<String, String> b : cornets.getOrDefault(uid, new LinkedHashMap<>()).entrySet()) {
            sb.append("<cornetBinding>");
            el(sb, "shortMobile", b.getKey());
            el(sb, "longMobile", b.getValue());
            sb.append("</cornetBinding>");
        }
        return new Reply(200, sb.append("</cornetBindingList></GetCornetBindingResult>").toString());
    }

    static synchronized Reply unbind(String uid, String shortMobile, String longMobile) {
        Map<String, String> mine = cornets.get(uid);
        if (mine == null || longMobile == null || !longMobile.equals(mine.get(shortMobile))) return result("1", "未找到该短号绑定");
        mine.remove(shortMobile);
        return result("0", "已解除绑定");
    }

    // ---------------------------------------------------------------- a contact's settings

    /** The user's settings of the mode asked that the friend's number sees (naming it, or every caller). */
    static Reply contactSettings(String uid, Map<String, String> q) {
        String mode = q.get("mode");
        String friend = q.get("friendMobile");
        List<Map<String, String>> shown = new ArrayList<>();
        synchronized (ContentHandlers.class) {
            for (Map<String, String> s : ContentHandlers.mine(uid)) {
                if (!empty(mode) && !mode.equals(s.get("mode"))) continue;
                if (!empty(friend) && !s.get("numbers").isEmpty() && !Arrays.asList(s.get("numbers").split(",")).contains(friend)) continue;
                shown.add(s);
            }
        }
        return ContentHandlers.settingList(shown, uid, q);
    }

    // ---------------------------------------------------------------- coupons

    /** The coupons still to take (AccountServer's: status 1). */
    static Reply userCoupon(String uid) {
        if (empty(uid)) return ContentServer.error(400, "1", "参数错误");
        int count = 0;
        synchronized (AccountServer.class) {
            for (Map<String, String> c : AccountServer.couponsOf(uid)) {
                if ("1".equals(c.get("status"))) count++;
            }
        }
        StringBuilder sb = new StringBuilder(head("GetUserCoupon", "0", ""));
        el(sb, "count", String.valueOf(count));
        el(sb, "description", count > 0 ? "您有" + count + "张优惠券待领取" : "暂无待领取的优惠券");
        return new Reply(200, sb.append("</GetUserCoupon>").toString());
    }

    // ---------------------------------------------------------------- boxes

    /** Box sorts: the categories of the texts the boxes hold (a box is set to show by its texts). */
    static Reply boxSorts(Map<String, String> q) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> t : ContentServer.topics.values()) {
            for (Map<String, String> it : ContentServer.ofKind(ContentServer.listed(t), "text")) {
                Map<String, String> c = ContentServer.categories.get(it.get("category"));
                if (c != null && !list.contains(c)) list.add(c);
            }
        }
        int offset = Math.max(parseInt(q.get("offset"), 0), 0);
        int range = parseInt(q.get("range"), 20);
        StringBuilder sb = new StringBuilder(head("BoxSortResult", "0", ""));
        el(sb, "offset", String.valueOf(offset));
        el(sb, "range", String.valueOf(list.size()));
        sb.append("<boxSortList>");
        for (int i = offset; i < list.size() && i < offset + range; i++) {
            sb.append("<contentSort>");
            el(sb, "sortId", list.get(i).get("id"));
            el(sb, "sortName", list.get(i).get("name"));
            sb.append("</contentSort>");
        }
        return new Reply(200, sb.append("</boxSortList></BoxSortResult>").toString());
    }

    /** Boxes = the data file's topics; sortId: the topics holding items of that category. */
    static Reply boxes(Map<String, String> q) {
        String sort = q.get("sortId");
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> t : ContentServer.topics.values()) {
            boolean inSort = empty(sort);
            for (Map<String, String> it : ContentServer.listed(t)) {
                if (!inSort && sort.equals(it.get("category"))) inSort = true;
            }
            if (inSort) list.add(t);
        }
        int offset = Math.max(parseInt(q.get("offset"), 0), 0);
        int range = parseInt(q.get("range"), 20);
        StringBuilder sb = new StringBuilder(head("BoxResult", "0", ""));
        el(sb, "range", String.valueOf(list.size()));
        sb.append("<boxList>");
        for (int i = offset; i < list.size() && i < offset + range; i++) box(sb, list.get(i), sort);
        return new Reply(200, sb.append("</boxList></BoxResult>").toString());
    }

    /** One <box> of a topic (a box of the sort asked, or of none). */
    static void box(StringBuilder sb, Map<String, String> t, String sort) {
        List<Map<String, String>> in = ContentServer.listed(t);
        int users = 0;
        for (Map<String, String> it : in) users += parseInt(it.get("users"), 0);
        sb.append("<box>");
        el(sb, "boxId", t.get("id"));
        el(sb, "boxName", t.get("name"));
        el(sb, "boxdes", in.size() + "条内容");
        el(sb, "boxSortId", empty(sort) ? "" : sort);
        el(sb, "contentCount", String.valueOf(in.size()));
        el(sb, "existContent", in.isEmpty() ? "0" : "1");
        el(sb, "boxPrice", "0");
        el(sb, "userAmount", String.valueOf(users));
        sb.append("</box>");
    }

    // ---------------------------------------------------------------- praise notice

    /** isOpenMes "0" (open the dialog) once per batch of new praises of the user's settings; isOpenRed "1": none. */
    static Reply overPraise(String uid) {
        if (empty(uid)) return ContentServer.error(400, "1", "参数错误");
        int total = 0;
        synchronized (ContentHandlers.class) {
            for (Map<String, String> s : ContentHandlers.mine(uid)) {
                total += ContentHandlers.praises.getOrDefault(s.get("settingId"), new LinkedHashSet<>()).size();
            }
        }
        int fresh;
        synchronized (UserHandlers.class) {
            fresh = total - praisesTold.getOrDefault(uid, 0);
            praisesTold.put(uid, total);
        }
        StringBuilder sb = new StringBuilder(head("setOverPraiseResult", "0", ""));
        el(sb, "isOpenMes", fresh > 0 ? "0" : "1");
        if (fresh > 0) el(sb, "openMes", "您的彩印收到了" + fresh + "个新的赞，快去给好友留言吧");
        el(sb, "isOpenRed", "1");
        return new Reply(200, sb.append("</setOverPraiseResult>").toString());
    }
}
