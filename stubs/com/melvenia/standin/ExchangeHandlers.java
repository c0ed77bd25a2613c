/*
 * Stand-in for the app's content server, the phone-credit exchange part (ContentServer routes here what
 * the parts before it don't answer): the exchange of rebate into phone credit (the app's POST
 * ".../uid=..&amount=..&.." carries its fields in the path, with no "?") and the user's exchange list
 * cy/fz/getExchangeList (ExchangeListResult: exchangeResult items and remainAmount) and what was exchanged
 * between two days (cy/fz/getHistoryAmount startTime/endTime yyyyMMddHHmmss, both days counted: total); the business packages
 * cy/getproductInfo (BusinessPackageResult: the packages offered with the user's status in each); the labels
 * the user chose (cy/getUserInterestLableInfo: what cy/setUserInterestLable kept in AccountServer.interests);
 * the user's bill user/{uid}/newbill (BillListResult: per year and month the orders that count as bought,
 * free or paid; cost in fen; ?year=&month= narrow it).
 * No operator recharges anything here: an exchange stays "处理中" (type 1). The rebate a user may exchange
 * starts at 0 (nothing pays rebates to the stand-in); only a test's own call may set it (rebates).
 * Billing stand-in: no package is ever ordered, so every package answers userStatus "2" (not ordered).
 */
package com.melvenia.standin;

import static com.melvenia.standin.ContentServer.el;
import static com.melvenia.standin.ContentServer.empty;
import static com.melvenia.standin.ContentServer.head;
import static com.melvenia.standin.ContentServer.parseInt;
import static com.melvenia.standin.ContentServer.result;

import com.melvenia.standin.ContentServer.Reply;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ExchangeHandlers {

    /** uid -> rebate the user may exchange, before what is exchanged */
    static final Map<String, Integer> rebates = new LinkedHashMap<>();
    /** uid -> exchanges (amount, operTime, type, userMobile) */
    static final Map<String, List<Map<String, String>>> exchanges = new LinkedHashMap<>();

    static Reply route(String method, String path, Map<String, String> q, String body) throws Exception {
        String last = path.substring(path.lastIndexOf('/') + 1);
        if (last.startsWith("uid=") && last.contains("amount=")) {
            Map<String, String> f = ContentServer.parseQuery(last);
            return exchange(f.get("uid"), f.get("amount"));
        }
        if (path.endsWith("/cy/fz/getExchangeList")) return exchangeList(q.get("uid"));
        if (path.endsWith("/cy/fz/getHistoryAmount")) return history(q.get("uid"), q.get("startTime"), q.get("endTime"));
        if (path.endsWith("/newbill")) return bills(ContentServer.user(path), q.get("year"), q.get("month"));
        if (path.endsWith("/cy/getproductInfo")) return packages(q.get("uid"));
        if (path.endsWith("/cy/getUserInterestLableInfo")) return userLabels(q.get("uid"));
        return null;
    }

    /** businessCode, businessName, monthly fee (yuan), description */
    static final String[][] PACKAGES = {
            {"CY001", "彩印基础包", "3", "每月可设置彩印内容，来电时向对方展示"},
            {"CY002", "彩印尊享包", "5", "每月可设置彩印及视频彩印内容，含全部付费素材"},
    };

    static Reply packages(String uid) {
        if (empty(uid)) return ContentServer.error(400, "1", "参数错误");
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><BusinessPackageResult><businessPackageList>");
        for (String[] p : PACKAGES) {
            sb.append("<businessPackage>");
            el(sb, "businessCode", p[0]);
            el(sb, "businessName", p[1]);
            el(sb, "billingType", "1");
            el(sb, "businessDescription", p[3]);
            el(sb, "businessType", "1");
            el(sb, "productId", p[0]);
            el(sb, "informationCosts", p[2]);
            el(sb, "isCanUsed", "1");
            el(sb, "userStatus", "2");
            sb.append("</businessPackage>");
        }
        sb.append("</businessPackageList>");
        el(sb, "isChangeProvince", "0");
        el(sb, "changeProductDes", "");
        el(sb, "quotaDes", "您当前未订购彩印套餐");
        return new Reply(200, sb.append("</BusinessPackageResult>").toString());
    }

    static synchronized Reply userLabels(String uid) {
        if (empty(uid)) return ContentServer.error(400, "1", "参数错误");
        StringBuilder list = new StringBuilder();
        for (String id : AccountServer.interests.getOrDefault(uid, new ArrayList<>())) {
            for (String[] l : AccountServer.LABELS) {
                if (!l[0].equals(id)) continue;
                list.append("<lable>");
                el(list, "lableId", l[0]);
                el(list, "lableName", l[1]);
                list.append("</lable>");
            }
        }
        StringBuilder sb = new StringBuilder(head("GetUserLableInfo", "0", ""));
        sb.append("<contentLableList>").append(list).append("</contentLableList>");
        return new Reply(200, sb.append("</GetUserLableInfo>").toString());
    }

    static Reply bills(String uid, String year, String month) {
        Map<String, StringBuilder> months = new LinkedHashMap<>();
        synchronized (ContentServer.class) {
            for (Map<String, String> o : ContentServer.orders.values()) {
                Map<String, String> it = ContentServer.items.get(o.get("contentId"));
                if (!uid.equals(o.get("uid")) || it == null || !ContentHandlers.bought(uid, it)) continue;
                String date = o.get("date").replaceAll("[^0-9]", "");
                if (!empty(year) && !date.startsWith(year)) continue;
                if (!empty(month) && !date.substring(4, 6).equals(month)) continue;
                StringBuilder b = months.computeIfAbsent(date.substring(0, 6), k -> new StringBuilder());
                b.append("<bill>");
                el(b, "date", date.substring(0, 8));
                el(b, "item", it.get("name"));
                el(b, "cost", String.valueOf(parseInt(it.get("price"), 0)));
                el(b, "trueCost", String.valueOf(parseInt(it.get("price"), 0)));
                b.append("</bill>");
            }
        }
        StringBuilder sb = new StringBuilder(head("BillListResult", "0", "")).append("<billTimeList>");
        for (Map.Entry<String, StringBuilder> m : months.entrySet()) {
            sb.append("<billList>");
            el(sb, "year", m.getKey().substring(0, 4));
            el(sb, "month", m.getKey().substring(4, 6));
            sb.append("<yearMonthBill>").append(m.getValue()).append("</yearMonthBill></billList>");
        }
        return new Reply(200, sb.append("</billTimeList></BillListResult>").toString());
    }

    /** A test's own call: the rebate the user has earned. */
    public static synchronized void setRebate(String uid, int amount) {
        rebates.put(uid, amount);
    }

    static synchronized int remain(String uid) {
        int left = rebates.getOrDefault(uid, 0);
        for (Map<String, String> e : exchanges.getOrDefault(uid, new ArrayList<>())) {
            left -= parseInt(e.get("amount"), 0);
        }
        return left;
    }

    static synchronized Reply exchange(String uid, String amount) {
        int n = parseInt(amount, 0);
        if (empty(uid) || n <= 0) return result("1", "兑换金额不正确");
        if (n > remain(uid)) return result("1", "返利余额不足，无法兑换");
        Map<String, String> e = new LinkedHashMap<>();
        e.put("amount", String.valueOf(n));
        e.put("operTime", ContentHandlers.stamp());
        e.put("type", "1");
        e.put("userMobile", uid);
        exchanges.computeIfAbsent(uid, k -> new ArrayList<>()).add(0, e);
        return result("0", "兑换申请已提交");
    }

    static synchronized Reply exchangeList(String uid) {
        if (empty(uid)) return ContentServer.error(400, "1", "参数错误");
        StringBuilder sb = new StringBuilder(head("ExchangeListResult", "0", "")).append("<exchangeList>");
        for (Map<String, String> e : exchanges.getOrDefault(uid, new ArrayList<>())) {
            sb.append("<exchangeResult>");
            for (Map.Entry<String, String> f : e.entrySet()) el(sb, f.getKey(), f.getValue());
            sb.append("</exchangeResult>");
        }
        sb.append("</exchangeList>");
        el(sb, "remainAmount", String.valueOf(remain(uid)));
        return new Reply(200, sb.append("</ExchangeListResult>").toString());
    }

    static synchronized Reply history(String uid, String start, String end) {
        if (empty(uid)) return ContentServer.error(400, "1", "参数错误");
        String from = empty(start) ? "" : start.substring(0, Math.min(8, start.length()));
        String to = empty(end) ? "99999999" : end.substring(0, Math.min(8, end.length()));
        int total = 0;
        for (Map<String, String> e : exchanges.getOrDefault(uid, new ArrayList<>())) {
            String day = e.get("operTime").substring(0, 8);
            if (day.compareTo(from) >= 0 && day.compareTo(to) <= 0) total += parseInt(e.get("amount"), 0);
        }
        StringBuilder sb = new StringBuilder(head("GetHistoryAmount", "0", ""));
        el(sb, "total", String.valueOf(total));
        return new Reply(200, sb.append("</GetHistoryAmount>").toString());
    }
}
