/*
 * Stand-in for the app's content server, the billing part (ContentServer routes here what the parts
 * before it don't answer). Billing stand-in: nothing is ever charged, so every order stays unpaid.
 * - A purchase: cy/createPayment by GET (PayDialog through CaiYinPayBiz: flag, mediaName = the item's
 *   name in Base64, mediaFee = its price, mediaId = its id)
 *   keeps an unpaid order and answers its payment id (PaymentInfoResult); the pay SDK
 *   stand-in then answers unpaid. cy/createTokenPayment (the other pay channels; productId = the
 *   item's id) keeps the same unpaid order and answers an empty Request. cy/getPaymentStatus
 *   answers the order's state (destStatus "3" only when paid, which no order is here).
 * - Ordering a business package: the province of the user's number may order (cy/isOrderProvince), it is a
 *   trial province and the user has ordered no package (cy/user/getCommercialTrialProvince): the data file's
 *   provinces say which, by the area of the number in RegionServer's prefix list; the user has spent nothing
 *   (cy/user/getUserTotalCost: the paid orders; limit COST_LIMIT); the order itself ({uid}/productInfo,
 *   POST) is not carried out: ResultInfo code "1", unpaid.
 * - The older version's order (POST user/{uid}/repository/paids?name={item id}&vender={its name}, MediaHandlers hands
 *   it here): free content is ordered and so bought (OperationResult code "0"); priced content keeps its unpaid order
 *   and is refused as unpaid (402, Error code "2"; the app shows the failure with the code).
 * (The rebate, cy/fz/getRebateAmount, is AccountServer's.)
 */
package com.melvenia.standin;

import static com.melvenia.standin.ContentServer.el;
import static com.melvenia.standin.ContentServer.empty;
import static com.melvenia.standin.ContentServer.head;
import static com.melvenia.standin.ContentServer.parseInt;

import com.melvenia.standin.ContentServer.Reply;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

class PayHandlers {

    /** Spending limit of a user (fen, as the items' prices) above which the app asks for a picture code. */
    static final int COST_LIMIT = 10000;

    static Reply route(String method, String path, Map<String, String> q, String body) {
        if (path.endsWith("/cy/createPayment") && "GET".equals(method)) return createPayment(q);
        if (path.endsWith("/cy/createTokenPayment")) return tokenPayment(q);
        if (path.endsWith("/cy/getPaymentStatus")) return paymentStatus(q.get("uid"), q.get("paymentId"));
        if (path.endsWith("/cy/isOrderProvince")) return tag("IsOrderProvinceRsp", "isCanOrder", province(q.get("uid"), "order"));
        if (path.endsWith("/cy/user/getCommercialTrialProvince")) return trialProvince(q.get("uid"));
        if (path.endsWith("/cy/user/getUserTotalCost")) return totalCost(q.get("uid"));
        if (path.endsWith("/productInfo")) return orderPackage(ContentServer.user(path), q.get("pid"));
        return null;
    }

    static Reply tag(String root, String name, String value) {
        StringBuilder sb = new StringBuilder(head(root, "0", ""));
        el(sb, name, value);
        return new Reply(200, sb.append("</").append(root).append('>').toString());
    }

    static Reply paymentInfo(String code, String text, String paymentId) {
        StringBuilder sb = new StringBuilder(head("PaymentInfoResult", code, text));
        el(sb, "paymentID", paymentId);
        return new Reply(200, sb.append("</PaymentInfoResult>").toString());
    }

    /** The item named by mediaId, by its name too; the order is kept unpaid. */
    static Reply createPayment(Map<String, String> q) {
        String uid = q.get("uid");
        Map<String, String> it = ContentServer.items.get(q.get("mediaId"));
        if (empty(uid) || it == null || !it.get("name").equals(DiyHandlers.name(q.getOrDefault("mediaName", "")))) {
            return paymentInfo("1", "内容不存在", null);
        }
        return paymentInfo("0", "订单已创建", order(uid, it));
    }

    /** The older version's order of an item into the user's bought items. */
    static Reply orderPaids(String uid, String id) {
        Map<String, String> it = id == null ? null : ContentServer.items.get(id);
        if (empty(uid) || it == null) return ContentServer.error(404, "404", "内容不存在");
        order(uid, it);
        if (!ContentHandlers.bought(uid, it)) return ContentServer.error(402, "2", "订购未完成：未支付");
        return MediaHandlers.operation("0", "订购成功");
    }

    /** A token payment (channels other than mobile): the same unpaid order; the app signs the request itself. */
    static Reply tokenPayment(Map<String, String> q) {
        Map<String, String> it = ContentServer.items.get(q.get("productId"));
        if (empty(q.get("uid")) || it == null) return ContentServer.error(404, "404", "内容不存在");
        order(q.get("uid"), it);
        return new Reply(200, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Request></Request>");
    }

    static String order(String uid, Map<String, String> it) {
        String paymentId = ContentHandlers.stamp()
                + String.format(Locale.ROOT, "%06d", ContentServer.nextId.getAndIncrement());
        synchronized (ContentServer.class) {
            Map<String, String> order = new LinkedHashMap<>();
            order.put("uid", uid);
            order.put("contentId", it.get("id"));
            order.put("price", it.get("price"));
            order.put("status", "unpaid");
            order.put("date", ContentHandlers.stamp());
            order.put("paymentId", paymentId);
            ContentServer.orders.put(uid + ":" + it.get("id"), order);
        }
        return paymentId;
    }

    static Reply paymentStatus(String uid, String paymentId) {
        synchronized (ContentServer.class) {
            for (Map<String, String> o : ContentServer.orders.values()) {
                if (o.get("uid").equals(uid) && !empty(paymentId) && paymentId.equals(o.get("paymentId"))) {
                    StringBuilder sb = new StringBuilder(head("PaymentStatusResult", "0", ""));
                    el(sb, "destStatus", "paid".equals(o.get("status")) ? "3" : "1");
                    return new Reply(200, sb.append("</PaymentStatusResult>").toString());
                }
            }
        }
        return new Reply(200, head("PaymentStatusResult", "1", "订单不存在") + "</PaymentStatusResult>");
    }

    /**
     * A rule ("order": the province may order a package, "trial": it is a trial province) of the province of the
     * user's number (RegionServer's prefix list), as the data file's provinces give it: "1" or "0" (none known: "0").
     */
    static String province(String uid, String rule) {
        try {
            Map<String, String> p = ContentServer.provinces.get(RegionServer.area(uid));
            return p != null && "1".equals(p.get(rule)) ? "1" : "0";
        } catch (Exception e) {
            return "0";
        }
    }

    /** Whether the user's province is a trial province; no package is ever ordered here: businessFlag "0". */
    static Reply trialProvince(String uid) {
        if (empty(uid)) return ContentServer.error(400, "1", "参数错误");
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><CommercialTrialProvinceResult>");
        el(sb, "businessFlag", "0");
        el(sb, "whetherFlag", province(uid, "trial"));
        return new Reply(200, sb.append("</CommercialTrialProvinceResult>").toString());
    }

    /** What the user's paid orders cost (fen); none is paid here. */
    static Reply totalCost(String uid) {
        int total = 0;
        synchronized (ContentServer.class) {
            for (Map<String, String> o : ContentServer.orders.values()) {
                if (o.get("uid").equals(uid) && "paid".equals(o.get("status"))) total += parseInt(o.get("price"), 0);
            }
        }
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><UserTotalCost>");
        el(sb, "totalCost", String.valueOf(total));
        el(sb, "costLimit", String.valueOf(COST_LIMIT));
        return new Reply(200, sb.append("</UserTotalCost>").toString());
    }

    static Reply orderPackage(String uid, String pid) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><ResultInfo>");
        el(sb, "code", "1");
        el(sb, "text", empty(uid) || empty(pid) ? "参数错误" : "订购未完成：未支付");
        return new Reply(200, sb.append("</ResultInfo>").toString());
    }
}
