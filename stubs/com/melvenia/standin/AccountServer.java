/*
 * Stand-in for the account side of the app's content server (written by the account part;
 * ContentServer hands it the paths it does not answer itself): the unusual-user check before points
 * are changed into coins (cy/isUnusualUser: every signed-in user is a usual one), and the daily
 * sign-in activity: the activity (cy/getActivityInfo), the
 * user's state (cy/act/getUserSignInfo), signing in (cy/act/userSign, once a day, earning the
 * sign-in task's points through ContentServer's points log) and the days signed (cy/act/getSignList).
 * The flow coupons not yet taken are the user's flow prizes still to claim on the prize stand-in.
 */
package com.melvenia.standin;

import static com.melvenia.standin.ContentServer.el;
import static com.melvenia.standin.ContentServer.empty;
import static com.melvenia.standin.ContentServer.head;

import com.melvenia.standin.ContentServer.Reply;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AccountServer {

    /** The points task type a sign-in earns (ContentServer.gainPoint: once a day). */
    static final String SIGN_TASK = "sign";

    /** uid -> the days signed, yyyyMMdd, oldest first */
    static final Map<String, List<String>> signed = new LinkedHashMap<>();

    public static synchronized void reset() {
        signed.clear();
    }

    static Reply route(String path, Map<String, String> q) {
        if (path.endsWith("/cy/isUnusualUser")) return unusualUser(q.get("uid"));
        if (path.endsWith("/cy/getActivityInfo")) return activity();
        if (path.endsWith("/cy/act/getUserSignInfo")) return userInfo(q.get("uid"));
        if (path.endsWith("/cy/act/userSign")) return sign(q.get("uid"));
        if (path.endsWith("/cy/act/getSignList")) return list(q.get("uid"), q.get("start"), q.get("end"));
        return null;
    }

    static Reply unusualUser(String uid) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><IsUnusualUserResult>");
        el(sb, "code", empty(uid) ? "1" : "0");
        el(sb, "text", empty(uid) ? "参数错误" : "正常用户");
        return new Reply(200, sb.append("</IsUnusualUserResult>").toString());
    }

    static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }

    static Reply activity() {
        StringBuilder sb = new StringBuilder(head("GetActivityInfo", "0", ""));
        el(sb, "title", "每日签到");
        el(sb, "signDate", today());
        el(sb, "week", new SimpleDateFormat("EEEE", Locale.CHINA).format(new Date()));
        el(sb, "prizeDescription", "每天签到得" + ContentServer.POINTS_PER_TASK + "积分");
        el(sb, "shareInfo", "我在彩印每天签到领积分，快来一起签到吧！");
        el(sb, "shareAddr", "");
        return new Reply(200, sb.append("</GetActivityInfo>").toString());
    }

    static synchronized Reply userInfo(String uid) {
        if (empty(uid)) return ContentServer.result("1", "参数错误");
        List<String> days = signed.getOrDefault(uid, new ArrayList<>());
        String month = today().substring(0, 6);
        int thisMonth = 0;
        for (String d : days) if (d.startsWith(month)) thisMonth++;
        StringBuilder sb = new StringBuilder(head("GetUserSignInfo", "0", ""));
        el(sb, "signDays", String.valueOf(thisMonth));
        // isSign: "1" not yet signed today, "2" signed
        el(sb, "isSign", days.contains(today()) ? "2" : "1");
        el(sb, "count", String.valueOf(flowCoupons(uid)));
        return new Reply(200, sb.append("</GetUserSignInfo>").toString());
    }

    static synchronized Reply sign(String uid) {
        if (empty(uid)) return ContentServer.result("1", "参数错误");
        List<String> days = signed.computeIfAbsent(uid, k -> new ArrayList<>());
        if (days.contains(today())) {
            return new Reply(200, head("UserSignRsp", "1", "今天已经签到过了") + "</UserSignRsp>");
        }
        days.add(today());
        ContentServer.gainPoint(uid, SIGN_TASK);
        StringBuilder sb = new StringBuilder(head("UserSignRsp", "0", "签到成功，获得" + ContentServer.POINTS_PER_TASK + "积分"));
        el(sb, "signStatue", "1");
        return new Reply(200, sb.append("</UserSignRsp>").toString());
    }

    /** The days signed from start to end (yyyyMMdd or yyyyMM, either order), status "1". */
    static synchronized Reply list(String uid, String start, String end) {
        String from = empty(start) ? "" : start, to = empty(end) ? "99999999" : end;
        if (from.compareTo(to) > 0) { String t = from; from = to; to = t; }
        if (to.length() == 6) to = to + "99";
        StringBuilder sb = new StringBuilder(head("GetSignList", "0", "")).append("<signInfos>");
        for (String d : signed.getOrDefault(uid, new ArrayList<>())) {
            if (d.compareTo(from) < 0 || d.compareTo(to) > 0) continue;
            sb.append("<signInfo>");
            el(sb, "signDate", d);
            el(sb, "status", "1");
            sb.append("</signInfo>");
        }
        return new Reply(200, sb.append("</signInfos></GetSignList>").toString());
    }

    /** Flow prizes the user can still claim on the prize stand-in. */
    static int flowCoupons(String uid) {
        synchronized (PrizeServer.class) {
            int n = 0;
            for (PrizeServer.Prize p : PrizeServer.prizes.getOrDefault(uid, new ArrayList<>())) {
                if (p.type == 2 && p.status == PrizeServer.CLAIMABLE) n++;
            }
            return n;
        }
    }
}
