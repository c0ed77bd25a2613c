/*
 * Stand-in for the account side of the app's content server (written by the account part;
 * ContentServer hands it the paths it does not answer itself): the unusual-user check before points
 * are changed into coins (cy/isUnusualUser: every signed-in user is a usual one), and the daily
 * sign-in activity: the activity, on, for today (cy/act/getSignBaseInfo), the
 * user's state (cy/act/getUserSignInfo), signing in (cy/act/userSign, once a day, earning the
 * sign-in task's points through ContentServer's points log) and the days signed (cy/act/getSignList).
 * The flow coupons not yet taken are the user's flow prizes still to claim on the prize stand-in.
 * Coupons (我的优惠券, cy/act/getPrizeList, cy/act/gainPrize): every user has the login gift coupon
 * (prizeSource 1), the first sign-in adds the sign-in gifts (prizeSource 2): a coupon and a cushion sent by post
 * (condition 1: taken with one of the user's receiving addresses, addressId, which the coupon then shows);
 * taking one marks it taken (status 1 to take, 2 taken); they are valid 30 days; a gift by post taken may be sent
 * to another address (cy/act/updateGainPraiseInfo, the AddrInfo in the body).
 * The luck draw (cy/act/getLuckDrawResult, PrizeDialog): one draw per praise of the user's settings, the n-th draw
 * wins DRAW_PRIZES[n % 6] onto the card picked (each prize with its picture, /media/prize{id}.png); a prize won joins
 * the coupons (prizeSource 幸运抽奖).
 * Interest labels (cy/getAllInterestLableInfo, cy/setUserInterestLable with the chosen ids Base64-encoded):
 * the labels of LABELS; a user's choice is kept.
 * Focus earnings (关注收益, FocusActivity): the rebate (cy/fz/getRebateAmount: ExchangeHandlers' rebate, what is
 * left after exchanges; nothing pays rebates here, so none came yesterday, this week or month), the money
 * tasks taken (cy/fz/setTask: one a content), ending one (cy/fz/endTask: the user's running task of that id) and
 * the task lists (cy/fz/getUserTaskList queryType 1 = running, 2 = ended, each with its topic text).
 * The focus ads (分众彩印, FenzhongActivity, the Found tab): the topic pushed (cy/fz/getTopicDetail: the data
 * file's first topic, with the user's switch), the topic texts to take as tasks (cy/fz/getTopicTxtList: the
 * text items of the data file's topics; the author stands as the advertiser) and the switch (cy/fz/setSwitch
 * switchFlag 1 on, 2 off).
 * The new-user package (cy/isNewUser): a user with no paid order is a new user who may order it (flag 0);
 * ordering it goes through the billing stand-in (PayHandlers), which carries out no order, so none uses it.
 * The older version's login (user/{phone}/login?password=MD5 of the password, LoginResult code "0"): AuthServer's
 * accounts, so an account registered there logs in here with its password; opening or closing the service for the
 * number (POST user/{phone}/services, body services > subscription "1" open, "2" close; SubscriptionResult).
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
    /** The interest labels: id, name. */
    static final String[][] LABELS = {
            {"1", "搞笑"}, {"2", "明星"}, {"3", "动漫"}, {"4", "祝福"}, {"5", "情感"}, {"6", "节日"}, {"7", "游戏"}, {"8", "体育"},
    };
    /** uid -> the interest label ids chosen */
    static final Map<String, List<String>> interests = new LinkedHashMap<>();
    /** uid -> coupons (prizeId, prizeName, prizeSource, status, condition, gainTime, validityTime; once taken by post
     * the address: userName, phone, address, zipCode) */
    static final Map<String, List<Map<String, String>>> coupons = new LinkedHashMap<>();

    /** The luck draw's prizes: id, name, the coupon condition it is kept with ("" wins nothing). */
    static final String[][] DRAW_PRIZES = {
            {"1", "彩印定制抱枕（包邮）", "1"}, {"2", "漫购商城5元优惠券", "0"}, {"3", "谢谢参与", ""},
            {"4", "漫购商城20元优惠券", "0"}, {"5", "彩印主题公仔（包邮）", "1"}, {"6", "漫购商城50元优惠券", "0"},
    };
    /** "prize{n}": a luck-draw prize's picture, served with the catalogue's under /media/ (MediaHandlers). */
    static boolean isDrawPrize(String name) {
        for (String[] p : DRAW_PRIZES) if (name.equals("prize" + p[0])) return true;
        return false;
    }

    /** uid -> the luck draws made */
    static final Map<String, Integer> draws = new LinkedHashMap<>();

    /** uid -> the money tasks taken (taskId, contentId, operTime yyyyMMddHHmmss; taskEndTime once ended) */
    static final Map<String, List<Map<String, String>>> tasks = new LinkedHashMap<>();

    /** uid -> the focus-ad switch set (cy/fz/setSwitch switchFlag: "1" on, "2" off) */
    static final Map<String, String> fzSwitches = new LinkedHashMap<>();

    /** phone -> the older version's service state ("1" opened, "2" closed) */
    static final Map<String, String> services = new LinkedHashMap<>();

    public static synchronized void reset() {
        services.clear();
        fzSwitches.clear();
        draws.clear();
        signed.clear();
        coupons.clear();
        interests.clear();
        tasks.clear();
    }

    static Reply route(String path, Map<String, String> q, String body) throws Exception {
        String[] parts = path.split("/");
        if (parts.length >= 3 && parts[parts.length - 3].equals("user") && parts[parts.length - 1].equals("login")) {
            return login(parts[parts.length - 2], q.get("password"));
        }
        if (parts.length >= 3 && parts[parts.length - 3].equals("user") && parts[parts.length - 1].equals("services")) {
            return service(parts[parts.length - 2], body);
        }
        if (path.endsWith("/cy/isUnusualUser")) return unusualUser(q.get("uid"));
        if (path.endsWith("/cy/act/getSignBaseInfo")) return activity();
        if (path.endsWith("/cy/act/getUserSignInfo")) return userInfo(q.get("uid"));
        if (path.endsWith("/cy/act/userSign")) return sign(q.get("uid"));
        if (path.endsWith("/cy/act/getSignList")) return list(q.get("uid"), q.get("start"), q.get("end"));
        if (path.endsWith("/cy/getAllInterestLableInfo")) return labels();
        if (path.endsWith("/cy/setUserInterestLable")) return chooseLabels(q.get("uid"), q.get("businessLableId"), q.get("contentLableId"));
        if (path.endsWith("/cy/act/getPrizeList")) return couponList(q.get("uid"));
        if (path.endsWith("/cy/act/gainPrize")) return takeCoupon(q.get("uid"), q.get("prizeId"), q.get("addressId"));
        if (path.endsWith("/cy/act/updateGainPraiseInfo")) return moveCoupon(q.get("uid"), q.get("prizeId"), body);
        if (path.endsWith("/cy/act/getLuckDrawResult")) return luckDraw(q.get("uid"), q.getOrDefault("", ""));
        if (path.endsWith("/cy/isNewUser")) return newUser(q.get("uid"));
        if (path.endsWith("/cy/fz/getRebateAmount")) return rebate(q.get("uid"));
        if (path.endsWith("/cy/fz/setTask")) return takeTask(q.get("uid"), q.get("contentId"));
        if (path.endsWith("/cy/fz/endTask")) return endTask(q.get("uid"), q.get("taskId"));
        if (path.endsWith("/cy/fz/getTopicDetail")) return focusTopic(q.get("uid"));
        if (path.endsWith("/cy/fz/getTopicTxtList")) return topicTexts(q.get("offset"), q.get("range"));
        if (path.endsWith("/cy/fz/setSwitch")) return setSwitch(q.get("uid"), q.get("switchFlag"));
        if (path.endsWith("/cy/fz/getUserTaskList")) return taskList(q.get("uid"), q.get("queryType"), q.get("offset"), q.get("range"));
        return null;
    }

    /** The password comes as its MD5 (lower-case hex), as the app's Signature sends it. */
    static Reply login(String account, String md5) throws Exception {
        String password = AuthServer.passwordOf(account);
        String code = "0", text = "登录成功";
        if (password == null) {
            code = "1";
            text = "账号不存在";
        } else if (empty(md5) || !md5.equals(md5(password))) {
            code = "1";
            text = "密码错误";
        }
        return ContentServer.coded("LoginResult", code, text);
    }

    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    static synchronized Reply service(String account, String body) throws Exception {
        String subscription = empty(body) ? null : ContentServer.child(ContentServer.parseXml(body), "subscription");
        String code = "0", text;
        if (AuthServer.passwordOf(account) == null) {
            code = "1";
            text = "账号不存在";
        } else if ("1".equals(subscription)) {
            services.put(account, subscription);
            text = "彩像业务已开通";
        } else if ("2".equals(subscription)) {
            services.put(account, subscription);
            text = "彩像业务已关闭";
        } else {
            code = "1";
            text = "参数错误";
        }
        return ContentServer.coded("SubscriptionResult", code, text);
    }

    static Reply newUser(String uid) {
        if (empty(uid)) return ContentServer.error(400, "1", "参数错误");
        boolean paid = false;
        synchronized (ContentServer.class) {
            for (Map<String, String> o : ContentServer.orders.values()) {
                if (uid.equals(o.get("uid")) && "paid".equals(o.get("status"))) paid = true;
            }
        }
        StringBuilder sb = new StringBuilder(head("IsNewUserResult", "0", ""));
        el(sb, "flag", paid ? "2" : "0");
        el(sb, "productName", "新用户体验包");
        return new Reply(200, sb.append("</IsNewUserResult>").toString());
    }

    static Reply rebate(String uid) {
        if (empty(uid)) return ContentServer.error(400, "1", "参数错误");
        StringBuilder sb = new StringBuilder(head("RebateAmountResult", "0", ""));
        el(sb, "yesterdayAmount", "0");
        el(sb, "weekAmount", "0");
        el(sb, "monthAmount", "0");
        synchronized (ExchangeHandlers.class) {
            el(sb, "totalRebateAmount", String.valueOf(ExchangeHandlers.rebates.getOrDefault(uid, 0)));
            el(sb, "overplusAmount", String.valueOf(ExchangeHandlers.remain(uid)));
        }
        return new Reply(200, sb.append("</RebateAmountResult>").toString());
    }

    static synchronized Reply focusTopic(String uid) {
        StringBuilder sb = new StringBuilder(head("FzTopicResult", "0", "")).append("<fzTopic>");
        for (Map<String, String> t : ContentServer.topics.values()) {
            el(sb, "topicId", t.get("id"));
            el(sb, "topicDetail", t.get("name"));
            break;
        }
        el(sb, "switchFlag", "1".equals(fzSwitches.get(empty(uid) ? "" : uid)) ? "1" : "2");
        return new Reply(200, sb.append("</fzTopic></FzTopicResult>").toString());
    }

    static synchronized Reply setSwitch(String uid, String flag) {
        if (empty(uid) || !("1".equals(flag) || "2".equals(flag))) return ContentServer.result("1", "参数错误");
        fzSwitches.put(uid, flag);
        return ContentServer.result("0", "1".equals(flag) ? "分众彩印已开启" : "分众彩印已关闭");
    }

    /** The text items of the data file's topics, each once, in the topics' order. */
    static List<Map<String, String>> topicTextItems() {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> t : ContentServer.topics.values()) {
            for (Map<String, String> it : ContentServer.ofKind(ContentServer.listed(t), "text")) {
                if (!out.contains(it)) out.add(it);
            }
        }
        return out;
    }

    static void topicText(StringBuilder sb, Map<String, String> it) {
        sb.append("<fzTopicTxt>");
        el(sb, "txtId", it.get("id"));
        el(sb, "txtContent", it.get("text"));
        el(sb, "companyName", it.get("author"));
        el(sb, "totalCount", it.get("users"));
        sb.append("</fzTopicTxt>");
    }

    /** offset/range = first/end position. */
    static Reply topicTexts(String offset, String range) {
        List<Map<String, String>> list = topicTextItems();
        int from = Math.max(ContentServer.parseInt(offset, 0), 0);
        int end = ContentServer.parseInt(range, list.size());
        StringBuilder sb = new StringBuilder(head("FzTopicTxtResult", "0", ""));
        el(sb, "offset", String.valueOf(from));
        el(sb, "range", String.valueOf(list.size()));
        sb.append("<fzTopicTxtList>");
        for (int i = from; i < list.size() && i < end; i++) topicText(sb, list.get(i));
        return new Reply(200, sb.append("</fzTopicTxtList></FzTopicTxtResult>").toString());
    }

    static synchronized Reply takeTask(String uid, String contentId) {
        if (empty(uid) || empty(contentId)) return ContentServer.result("1", "参数错误");
        List<Map<String, String>> mine = tasks.computeIfAbsent(uid, k -> new ArrayList<>());
        for (Map<String, String> t : mine) {
            if (t.get("contentId").equals(contentId)) return ContentServer.result("1", "您已领取该任务");
        }
        Map<String, String> t = new LinkedHashMap<>();
        t.put("taskId", String.valueOf(ContentServer.nextId.getAndIncrement()));
        t.put("contentId", contentId);
        t.put("operTime", ContentHandlers.stamp());
        mine.add(0, t);
        return ContentServer.result("0", "任务领取成功");
    }

    static synchronized Reply endTask(String uid, String taskId) {
        for (Map<String, String> t : tasks.getOrDefault(empty(uid) ? "" : uid, new ArrayList<>())) {
            if (t.get("taskId").equals(taskId) && !t.containsKey("taskEndTime")) {
                t.put("taskEndTime", ContentHandlers.stamp());
                return ContentServer.result("0", "任务已结束");
            }
        }
        return ContentServer.result("1", "任务不存在");
    }

    /** queryType 1: the running tasks, 2: the ended ones; newest taken first. offset/range = first/end. */
    static synchronized Reply taskList(String uid, String queryType, String offset, String range) {
        if (empty(uid)) return ContentServer.error(400, "1", "参数错误");
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> t : tasks.getOrDefault(uid, new ArrayList<>())) {
            if ("1".equals(queryType) != t.containsKey("taskEndTime")) list.add(t);
        }
        int from = Math.max(ContentServer.parseInt(offset, 0), 0);
        int end = ContentServer.parseInt(range, list.size());
        StringBuilder sb = new StringBuilder(head("UserTaskResult", "0", ""));
        el(sb, "count", String.valueOf(list.size()));
        sb.append("<userTaskList>");
        for (int i = from; i < list.size() && i < end; i++) {
            sb.append("<userTask>");
            el(sb, "taskId", list.get(i).get("taskId"));
            el(sb, "operTime", list.get(i).get("operTime"));
            if (list.get(i).containsKey("taskEndTime")) el(sb, "taskEndTime", list.get(i).get("taskEndTime"));
            Map<String, String> it = ContentServer.items.get(list.get(i).get("contentId"));
            if (it != null) {
                topicText(sb, it);
            } else {
                sb.append("<fzTopicTxt>");
                el(sb, "txtId", list.get(i).get("contentId"));
                sb.append("</fzTopicTxt>");
            }
            sb.append("</userTask>");
        }
        return new Reply(200, sb.append("</userTaskList></UserTaskResult>").toString());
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
        el(sb, "isSignIn", "0"); // the sign-in activity is on (GetActivityInfo.hasSignIn)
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
        if (days.size() == 1) {
            coupon(uid, "2", "签到有礼：漫购商城5元优惠券", "0");
            coupon(uid, "2", "签到有礼：彩印定制抱枕（包邮）", "1");
        }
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

    static Reply labels() {
        StringBuilder list = new StringBuilder();
        for (String[] l : LABELS) {
            list.append("<lable>");
            el(list, "lableId", l[0]);
            el(list, "lableName", l[1]);
            list.append("</lable>");
        }
        StringBuilder sb = new StringBuilder(head("GetAllLableInfo", "0", ""));
        sb.append("<businessLableList>").append(list).append("</businessLableList>");
        sb.append("<contentLableList>").append(list).append("</contentLableList>");
        return new Reply(200, sb.append("</GetAllLableInfo>").toString());
    }

    /** The ids come comma-separated and Base64-encoded (without its "=" padding). */
    static synchronized Reply chooseLabels(String uid, String business, String content) {
        if (empty(uid)) return ContentServer.result("1", "参数错误");
        List<String> chosen = new ArrayList<>();
        for (String encoded : new String[] {business, content}) {
            if (empty(encoded)) continue;
            String ids = new String(java.util.Base64.getDecoder().decode(encoded), java.nio.charset.StandardCharsets.UTF_8);
            for (String id : ids.split(",")) {
                if (id.trim().isEmpty()) continue;
                boolean known = false;
                for (String[] l : LABELS) known |= l[0].equals(id.trim());
                if (!known) return ContentServer.result("1", "标签不存在");
                if (!chosen.contains(id.trim())) chosen.add(id.trim());
            }
        }
        if (chosen.isEmpty()) return ContentServer.result("1", "请至少选择一个标签");
        interests.put(uid, chosen);
        return ContentServer.result("0", "标签已保存");
    }

    static synchronized List<Map<String, String>> couponsOf(String uid) {
        List<Map<String, String>> list = coupons.get(uid);
        if (list == null) {
            list = new ArrayList<>();
            coupons.put(uid, list);
            coupon(uid, "1", "登录有礼：漫购商城10元优惠券", "0");
        }
        return list;
    }

    static synchronized void coupon(String uid, String source, String name, String condition) {
        List<Map<String, String>> list = couponsOf(uid);
        Map<String, String> c = new LinkedHashMap<>();
        c.put("prizeId", uid + "-" + (list.size() + 1));
        c.put("prizeName", name);
        c.put("prizeSource", source);
        c.put("status", "1");
        c.put("condition", condition);
        c.put("gainTime", today());
        c.put("validityTime", new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000)));
        c.put("sendTime", today());
        list.add(c);
    }

    static synchronized Reply couponList(String uid) {
        if (empty(uid)) return ContentServer.result("1", "参数错误");
        StringBuilder sb = new StringBuilder(head("GetPrizeListResponse", "0", "")).append("<prizeInfos>");
        for (Map<String, String> c : couponsOf(uid)) {
            sb.append("<prizeInfo>");
            for (Map.Entry<String, String> f : c.entrySet()) el(sb, f.getKey(), f.getValue());
            sb.append("</prizeInfo>");
        }
        return new Reply(200, sb.append("</prizeInfos></GetPrizeListResponse>").toString());
    }

    static synchronized Reply takeCoupon(String uid, String prizeId, String addressId) {
        for (Map<String, String> c : couponsOf(empty(uid) ? "" : uid)) {
            if (c.get("prizeId").equals(prizeId)) {
                if (!"1".equals(c.get("status"))) return ContentServer.result("1", "优惠券已领取");
                if ("1".equals(c.get("condition"))) {
                    Map<String, String> to = null;
                    synchronized (ContentServer.class) {
                        for (Map<String, String> a : ContentServer.addresses.getOrDefault(uid, new ArrayList<>())) {
                            if (a.get("addressId").equals(addressId)) to = a;
                        }
                    }
                    if (to == null) return ContentServer.result("1", "请选择收货地址");
                    for (String f : new String[] {"userName", "phone", "address", "zipCode"}) c.put(f, to.get(f));
                    c.put("status", "2");
                    return ContentServer.result("0", "领取成功，礼品将寄往" + to.get("address"));
                }
                c.put("status", "2");
                return ContentServer.result("0", "领取成功，可到漫购商城消费抵用");
            }
        }
        return ContentServer.result("1", "优惠券不存在");
    }

    /** A gift by post already taken is sent to another address: the AddrInfo body (userName, address Base64-encoded). */
    static synchronized Reply moveCoupon(String uid, String prizeId, String body) throws Exception {
        for (Map<String, String> c : couponsOf(empty(uid) ? "" : uid)) {
            if (!c.get("prizeId").equals(prizeId)) continue;
            if (!"1".equals(c.get("condition")) || !"2".equals(c.get("status"))) return ContentServer.result("1", "礼品未领取");
            if (empty(body)) return ContentServer.result("1", "地址为空");
            org.w3c.dom.Element e = ContentServer.parseXml(body);
            for (String f : new String[] {"userName", "address", "phone", "zipCode"}) {
                String v = ContentServer.child(e, f);
                if (v != null && (f.equals("userName") || f.equals("address"))) {
                    v = new String(java.util.Base64.getMimeDecoder().decode(v.trim()), java.nio.charset.StandardCharsets.UTF_8);
                }
                c.put(f, v == null ? "" : v);
            }
            return ContentServer.result("0", "地址已修改，礼品将寄往" + c.get("address"));
        }
        return ContentServer.result("1", "优惠券不存在");
    }

    /**
     * The luck draw (PrizeDialog's six cards, the card picked comes as the bare field 1-6): one draw for each praise
     * the user's settings got; the n-th draw wins DRAW_PRIZES[n % 6], shown on the card picked, the other prizes on
     * the other cards. A prize won joins the user's coupons (prizeSource 幸运抽奖).
     */
    static synchronized Reply luckDraw(String uid, String query) {
        int card = 0;
        for (String f : query.split("&")) if (card == 0 && !f.isEmpty() && !f.contains("=")) card = ContentServer.parseInt(f, -1);
        if (empty(uid) || card < 1 || card > DRAW_PRIZES.length) return ContentServer.error(400, "1", "参数错误");
        int chances = 0;
        synchronized (ContentHandlers.class) {
            for (Map<String, String> s : ContentHandlers.mine(uid)) chances += ContentHandlers.praises.getOrDefault(s.get("settingId"), new java.util.HashSet<>()).size();
        }
        int n = draws.getOrDefault(uid, 0);
        if (n >= chances) return ContentServer.error(403, "1", "暂无抽奖机会，彩印获赞后再来抽奖吧");
        draws.put(uid, n + 1);
        String[] won = DRAW_PRIZES[n % DRAW_PRIZES.length];
        if (!won[2].isEmpty()) coupon(uid, "幸运抽奖", won[1], won[2]);
        List<String[]> cards = new ArrayList<>(java.util.Arrays.asList(DRAW_PRIZES));
        cards.remove(won);
        cards.add(card - 1, won);
        StringBuilder sb = new StringBuilder(head("GetLuckDrawResult", "0", ""));
        el(sb, "luckDrawDesc", won[2].isEmpty() ? "很遗憾，没有抽中奖品" : "恭喜您抽中" + won[1] + "，可在我的优惠券中查看");
        sb.append("<luckDrawList>");
        for (String[] p : cards) {
            sb.append("<luckDraw>");
            el(sb, "praiseId", p[0]);
            el(sb, "praiseName", p[1]);
            el(sb, "praisePicUrl", "http://127.0.0.1:" + ContentServer.server.getAddress().getPort() + "/media/prize" + p[0] + ".png");
            sb.append("</luckDraw>");
        }
        return new Reply(200, sb.append("</luckDrawList></GetLuckDrawResult>").toString());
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
