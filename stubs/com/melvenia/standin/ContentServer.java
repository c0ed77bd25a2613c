/*
 * Stand-in for the app's content server (the web API that ServerAddresses/ApiUrls name, reached
 * through HttpRequester). One small program on loopback, on the JDK's HTTP server alone.
 * It holds a small catalogue with its FAQ, cartoon stars, ads, harass-number types and provinces, read from its data
 * file (catalogue.xml beside this file),
 * and the state the app writes (addresses, harass marks, shown-content switches, work-time setting,
 * feedback, collections, searched words, orders, points, black and white lists), and answers in the
 * XML the app's XStream beans read (the older screens' search and category list too: /search,
 * crs/categorylist). Unknown paths answer 404 with an Error body. What this file
 * does not answer, ContentHandlers (beside it) does: detail, votes, settings of shown content, coins;
 * then UserHandlers: short-number binding, a contact's settings, coupons to take, boxes, praise notice;
 * then DiyHandlers: DIY uploads, lists and deletes; then MediaHandlers: the recommend tab, library tabs by
 * kind, picture/video favourites, bought lists, the topic list; then MoodHandlers: moods, statuses (with their pictures), profile.
 * then ExchangeHandlers: the phone-credit exchange and its list, business packages, the user's own labels.
 * then PayHandlers: purchases and their payment state, package orders.
 * Billing stand-in: orders are kept but never paid (they answer unpaid).
 *
 * Start by itself (from the project folder; the sign-in and push stand-ins on the same port need
 * Hessian on the class path):
 *   mvn -B -q -DbuildDir=/tmp/srv compile dependency:build-classpath -Dmdep.outputFile=/tmp/srv/cp.txt \
 *     && java -cp /tmp/srv/classes:$(cat /tmp/srv/cp.txt) com.melvenia.standin.ContentServer 8080
 * Start in a JVM:   int port = ContentServer.start();   then point the app at "127.0.0.1:" + port.
 */
package com.melvenia.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.parsers.DocumentBuilderFactory;

public class ContentServer {

    /** Where the data file is looked for when the property "standin.data" is not set. */
    static final String DATA_FILE = "stubs/com/melvenia/standin/catalogue.xml";

    static HttpServer server;

    // catalogue, from the data file
    static final Map<String, Map<String, String>> categories = new LinkedHashMap<>();
    static final Map<String, Map<String, String>> items = new LinkedHashMap<>();
    static final Map<String, Map<String, String>> topics = new LinkedHashMap<>();
    static final Map<String, Map<String, String>> campaigns = new LinkedHashMap<>();
    static final Map<String, Map<String, String>> faqs = new LinkedHashMap<>();
    static final Map<String, Map<String, String>> stars = new LinkedHashMap<>();
    static final Map<String, Map<String, String>> ads = new LinkedHashMap<>();
    static final Map<String, Map<String, String>> harassTypes = new LinkedHashMap<>();
    static final Map<String, Map<String, String>> provinces = new LinkedHashMap<>();

    // state the app writes
    static final Map<String, List<Map<String, String>>> addresses = new LinkedHashMap<>();
    static final Map<String, Map<String, String>> harassMarks = new LinkedHashMap<>();
    static final Map<String, String> switches = new LinkedHashMap<>();
    static final Map<String, Map<String, String>> workTimes = new LinkedHashMap<>();
    static final List<Map<String, String>> suggestions = new ArrayList<>();
    static final Map<String, Map<String, String>> orders = new LinkedHashMap<>();
    static final Map<String, Integer> searchCounts = new LinkedHashMap<>();
    static final Map<String, List<String>> collections = new LinkedHashMap<>();
    static final Map<String, List<Map<String, String>>> pointLogs = new LinkedHashMap<>();
    static final Map<String, List<String>> bwLists = new LinkedHashMap<>();
    static final AtomicInteger nextId = new AtomicInteger(1);

    public static void main(String[] args) throws Exception {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("content stand-in listening on http://127.0.0.1:" + port
                + "/  (app setting: -Dpolychrome.server=127.0.0.1:" + port + ")");
    }

    /** Starts on a free loopback port (once per JVM) and returns the port. */
    public static synchronized int start() throws Exception {
        return start(0);
    }

    public static synchronized int start(int port) throws Exception {
        if (server == null) {
            loadCatalogue();
            HttpServer created = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            created.createContext("/", ContentServer::handle);
            // Hessian reads its serializer list through the context class loader; under a test
            // runner's own class loader that must be the loader of these classes.
            Thread thread = Thread.currentThread();
            ClassLoader previous = thread.getContextClassLoader();
            thread.setContextClassLoader(ContentServer.class.getClassLoader());
            try {
                AuthServer.install(created);
                PushServer.install(created);
                UpgradeServer.install(created);
                RegionServer.install(created);
                MediaHandlers.install(created);
                MoodHandlers.install(created);
            } catch (Exception e) {
                created.stop(0);
                throw e;
            } finally {
                thread.setContextClassLoader(previous);
            }
            created.start();
            server = created;
        }
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    static void loadCatalogue() throws Exception {
        categories.clear(); items.clear(); topics.clear(); campaigns.clear(); faqs.clear(); stars.clear(); ads.clear();
        harassTypes.clear(); provinces.clear();
        InputStream in;
        String path = System.getProperty("standin.data");
        if (path != null) {
            in = new FileInputStream(path);
        } else if (new File(DATA_FILE).exists()) {
            in = new FileInputStream(DATA_FILE);
        } else {
            in = ContentServer.class.getResourceAsStream("catalogue.xml");
        }
        if (in == null) {
            throw new IllegalStateException("catalogue.xml not found; set -Dstandin.data=PATH");
        }
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
            readAll(doc, "category", categories);
            readAll(doc, "item", items);
            readAll(doc, "topic", topics);
            readAll(doc, "campaign", campaigns);
            readAll(doc, "faq", faqs);
            readAll(doc, "star", stars);
            readAll(doc, "ad", ads);
            readAll(doc, "harassType", harassTypes);
            readAll(doc, "province", provinces);
        } finally {
            in.close();
        }
    }

    private static void readAll(Document doc, String tag, Map<String, Map<String, String>> into) {
        NodeList list = doc.getElementsByTagName(tag);
        for (int i = 0; i < list.getLength(); i++) {
            Element e = (Element) list.item(i);
            Map<String, String> m = new LinkedHashMap<>();
            for (int a = 0; a < e.getAttributes().getLength(); a++) {
                m.put(e.getAttributes().item(a).getNodeName(), e.getAttributes().item(a).getNodeValue());
            }
            into.put(m.get("id"), m);
        }
    }

    // ---------------------------------------------------------------- HTTP

    static final class Reply {
        final int status;
        final String body;

        Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    private static void handle(HttpExchange ex) {
        Reply reply;
        try {
            byte[] raw = readBytes(ex.getRequestBody());
            String body = new String(raw, StandardCharsets.UTF_8);
            Map<String, String> q = parseQuery(ex.getRequestURI().getRawQuery());
            q.put("", String.valueOf(ex.getRequestURI().getRawQuery())); // the query as sent: bare fields in order, repeats kept
            q.put("#bytes", new String(raw, StandardCharsets.ISO_8859_1)); // the body's bytes, one char each (an uploaded picture)
            if (UpgradeServer.isNewerThan(q.get("versionCode"))) {
                ex.getResponseHeaders().set("X-Notify", "Software-Update"); // the app then checks for the upgrade
            }
            if (ex.getRequestHeaders().getFirst("Content-Type") != null
                    && ex.getRequestHeaders().getFirst("Content-Type").startsWith("application/x-www-form-urlencoded")) {
                q.putAll(parseQuery(body));
            }
            reply = route(ex.getRequestMethod(), ex.getRequestURI().getPath(), q, body);
        } catch (Exception e) {
            reply = error(500, "9999", "stand-in error: " + e);
        }
        try {
            byte[] out = reply.body.getBytes(StandardCharsets.UTF_8);
            SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);
            f.setTimeZone(TimeZone.getTimeZone("GMT"));
            ex.getResponseHeaders().set("Date", f.format(new Date()));
            ex.getResponseHeaders().set("Content-Type", "application/xml; charset=UTF-8");
            ex.sendResponseHeaders(reply.status, out.length == 0 ? -1 : out.length);
            if (out.length > 0) {
                OutputStream os = ex.getResponseBody();
                os.write(out);
                os.close();
            }
        } catch (Exception ignored) {
        } finally {
            ex.close();
        }
    }

    static String readBody(InputStream in) throws Exception {
        return new String(readBytes(in), StandardCharsets.UTF_8);
    }

    static byte[] readBytes(InputStream in) throws Exception {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }

    /** Query fields; a bare field without "=" (the app sends some) is kept with an empty value. */
    static Map<String, String> parseQuery(String raw) throws Exception {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null) {
            return m;
        }
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return m;
    }

    static Reply route(String method, String path, Map<String, String> q, String body) throws Exception {
        if (path.endsWith("/cy/act/getSendAddr")) return saveAddress(q.get("uid"), body);
        if (path.endsWith("/cy/act/getUserAddressInfo")) return listAddresses(q.get("uid"));
        if (path.endsWith("/cy/act/delAdress")) return deleteAddress(q.get("adressId"));
        if (path.endsWith("/cy/getSearchList")) return search(q);
        if (path.endsWith("/search")) { // the older search screens: their pictures and videos, o = first, r = count
            return MediaHandlers.profiles(found(q.getOrDefault("q", "")), Arrays.asList(q.getOrDefault("o", "0"), q.getOrDefault("r", "20")));
        }
        if (path.endsWith("/cy/setHarassMobile")) return markHarass(q.get("mobile"), q.get("type"), true);
        if (path.endsWith("/cy/delHarassMobile")) return markHarass(q.get("mobile"), q.get("type"), false);
        if (path.endsWith("/cy/isHarassMobile")) return isHarass(q.get("mobile"));
        if (path.endsWith("/cy/work/setWorkTime")) return setWorkTime(q.get("uid"), body);
        if (path.endsWith("/cy/work/getWorkTime")) return getWorkTime(q.get("uid"));
        if (path.endsWith("/support/suggestion")) return suggestion(q, body);
        if (path.endsWith("/content/setpicswitch")) return setSwitch("pic", q.get("uid"), q.get("contentSwitch"));
        if (path.endsWith("/content/getpicswitch")) return getSwitch("pic", q.get("uid"));
        if (path.endsWith("/content/setswitch")) return setSwitch("text", q.get("uid"), q.get("contentSwitch"));
        if (path.endsWith("/content/getswitch")) return getSwitch("text", q.get("uid"));
        if (path.endsWith("/cy/sort/getsort")) return sorts(q);
        if (path.endsWith("/crs/categorylist")) return categoryList(q);
        if (path.endsWith("/cy/sort/getcotent")) return contents(inCategory(q.get("sortId")), q);
        if (path.endsWith("/cy/subject/getsubject")) return subjects(q);
        if (path.endsWith("/cy/subject/getcontent")) return contents(listed(topics.get(q.get("subjecId"))), q);
        if (path.endsWith("/cy/content/getlatestcontent")) return contents(latest(), q);
        if (path.endsWith("/crs/search/hots")) return hotWords();
        if (path.endsWith("/cy/campaignTemplate/getCampaignList")) return campaignList(q);
        if (path.endsWith("/cy/campaignTemplate/campaignDetail")) return campaignDetail(q.get("campaignId"));
        if (path.endsWith("/cy/campaignTemplate/getCampaignTxtList")) {
            return contents(ofKind(listed(campaigns.get(q.get("campaignId"))), "text"), ContentHandlers.endToCount(q));
        }
        if (path.endsWith("/content/keep")) return keep(q.get("uid"), q.get("contentId"));
        if (path.endsWith("/collectionselect")) return contents(ofKind(collected(user(path)), "text"), q); // the text tab; pictures and videos: repository/favorite
        if (path.endsWith("/collectiondelete")) return dropCollected(user(path), body);
        if (path.endsWith("/content/buycontent")) return buy(q.get("uid"), q.get("contentId"));
        if (path.endsWith("/cy/content/getContentBuyStatus")) return buyStatus(q.get("uid"), q.get("contentId"));
        if (path.endsWith("/cy/campaignTemplate/gainPoint")) return gainPoint(q.get("uid"), q.get("type"));
        if (path.endsWith("/pointsBalance")) return pointsBalance(user(path));
        if (path.endsWith("/getGainIntegralLog")) return pointsLog(user(path), q);
        if (path.endsWith("/addbwlist")) return changeBwList(user(path), q.get("optype"), q.get("flag"), body);
        if (path.endsWith("/getbwlist")) return bwList(user(path), q.get("bwtype"));
        if (path.endsWith("/cy/queryMiguCloudFaqList")) return faqList();
        if (path.endsWith("/cy/queryMiguCloudFaqInfo")) return faqInfo(q);
        Reply calls = CallHandlers.route(path, q);
        if (calls != null) return calls;
        Reply more = ContentHandlers.route(method, path, q, body);
        if (more != null) return more;
        Reply users = UserHandlers.route(method, path, q, body);
        if (users != null) return users;
        Reply diy = DiyHandlers.route(method, path, q, body);
        if (diy != null) return diy;
        Reply media = MediaHandlers.route(method, path, q, body);
        if (media != null) return media;
        Reply mine = MoodHandlers.route(method, path, q, body);
        if (mine != null) return mine;
        Reply exchange = ExchangeHandlers.route(method, path, q, body);
        if (exchange != null) return exchange;
        Reply pay = PayHandlers.route(method, path, q, body);
        if (pay != null) return pay;
        Reply account = AccountServer.route(path, q, body);
        if (account != null) return account;
        return error(404, "404", "no such path: " + path);
    }

    // ---------------------------------------------------------------- XML

    static String esc(String s) {
        if (s == null) return "";
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static void el(StringBuilder sb, String name, String value) {
        if (value != null) sb.append('<').append(name).append('>').append(esc(value)).append("</").append(name).append('>');
    }

    static String head(String root, String code, String text) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><").append(root).append('>');
        el(sb, "resultCode", code);
        el(sb, "resultText", text);
        return sb.toString();
    }

    static Reply result(String code, String text) {
        return new Reply(200, head("Result", code, text) + "</Result>");
    }

    /** An answer of the code-and-text shape (OperationResult, LoginResult, ProfileResult, ...) under its root. */
    static Reply coded(String root, String code, String text) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><").append(root).append('>');
        el(sb, "code", code);
        el(sb, "text", text);
        return new Reply(200, sb.append("</").append(root).append('>').toString());
    }

    static Reply error(int status, String code, String text) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error>");
        el(sb, "code", code);
        el(sb, "text", text);
        return new Reply(status, sb.append("</Error>").toString());
    }

    static Element parseXml(String xml) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
    }

    static String child(Element e, String name) {
        NodeList l = e.getElementsByTagName(name);
        return l.getLength() == 0 ? null : l.item(0).getTextContent();
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    // ---------------------------------------------------------------- addresses

    static synchronized Reply saveAddress(String uid, String body) throws Exception {
        if (empty(uid)) return error(400, "400", "uid missing");
        if (empty(body)) return result("1", "地址为空");
        Element e = parseXml(body);
        List<Map<String, String>> list = addresses.computeIfAbsent(uid, k -> new ArrayList<>());
        String id = child(e, "addressId");
        Map<String, String> addr = null;
        for (Map<String, String> a : list) {
            if (a.get("addressId").equals(id)) addr = a;
        }
        if (addr == null) {
            addr = new LinkedHashMap<>();
            addr.put("addressId", String.valueOf(nextId.getAndIncrement()));
            list.add(addr);
        }
        for (String f : new String[] {"userName", "address", "phone", "zipCode", "isDefault"}) {
            String v = child(e, f);
            // the app sends the name and the address Base64-encoded; they are kept (and listed) as text
            if (v != null && (f.equals("userName") || f.equals("address"))) {
                v = new String(java.util.Base64.getMimeDecoder().decode(v.trim()), StandardCharsets.UTF_8);
            }
            addr.put(f, v == null ? "" : v);
        }
        if ("1".equals(addr.get("isDefault")) || list.size() == 1) {
            for (Map<String, String> a : list) a.put("isDefault", a == addr ? "1" : "0");
        }
        return result("0", "保存成功");
    }

    static synchronized Reply listAddresses(String uid) {
        StringBuilder sb = new StringBuilder(head("UserAddressInfoResult", "0", "")).append("<addressList>");
        for (Map<String, String> a : addresses.getOrDefault(uid, new ArrayList<>())) {
            sb.append("<addressInfo>");
            for (String f : new String[] {"userName", "address", "phone", "addressId", "isDefault", "zipCode"}) {
                el(sb, f, a.get(f));
            }
            sb.append("</addressInfo>");
        }
        return new Reply(200, sb.append("</addressList></UserAddressInfoResult>").toString());
    }

    static synchronized Reply deleteAddress(String id) {
        for (List<Map<String, String>> list : addresses.values()) {
            for (Map<String, String> a : list) {
                if (a.get("addressId").equals(id)) {
                    list.remove(a);
                    return result("0", "删除成功");
                }
            }
        }
        return result("1", "地址不存在");
    }

    // ---------------------------------------------------------------- catalogue search

    /** Items whose name, author or text holds the word; the word counts towards the hot words. */
    static List<Map<String, String>> found(String word) {
        if (!word.isEmpty()) {
            synchronized (searchCounts) {
                searchCounts.merge(word, 1, Integer::sum);
            }
        }
        List<Map<String, String>> hits = new ArrayList<>();
        for (Map<String, String> it : items.values()) {
            if (it.get("name").contains(word) || it.get("author").contains(word) || it.get("text").contains(word)) hits.add(it);
        }
        return hits;
    }

    /** Items found by searchContent; type 0 all, else the item kind code. */
    static Reply search(Map<String, String> q) {
        int offset = parseInt(q.get("offset"), 0);
        int range = parseInt(q.get("range"), 20);
        String type = q.getOrDefault("type", "0");
        List<Map<String, String>> hits = new ArrayList<>();
        for (Map<String, String> it : found(q.getOrDefault("searchContent", ""))) {
            if (empty(type) || "0".equals(type) || searchKind(it, "123").equals(type)) hits.add(it);
        }
        StringBuilder sb = new StringBuilder(head("GetSearchListResult", "0", ""));
        el(sb, "isHaveSearch", hits.isEmpty() ? "0" : "1");
        el(sb, "count", String.valueOf(hits.size()));
        sb.append("<searchList>");
        for (int i = offset; i < hits.size() && i < offset + range; i++) {
            Map<String, String> it = hits.get(i);
            sb.append("<searchInfo>");
            el(sb, "type", searchKind(it, "102"));
            if ("text".equals(it.get("kind"))) {
                sb.append("<content>");
                el(sb, "contentId", it.get("id"));
                el(sb, "contentText", it.get("text"));
                el(sb, "contentTypeId", it.get("category"));
                el(sb, "contentType", categoryName(it));
                el(sb, "contentPrice", it.get("price"));
                el(sb, "autuor", it.get("author"));
                el(sb, "userAmount", it.get("users"));
                sb.append("</content>");
            } else if ("video".equals(it.get("kind"))) {
                MediaHandlers.video(sb, it); // the search list opens a videoInfo hit in the video detail
            } else {
                sb.append("<crsProfile>");
                el(sb, "ContentId", it.get("id"));
                el(sb, "CRSName", it.get("name"));
                el(sb, "CategoryId", it.get("category"));
                el(sb, "CategoryName", categoryName(it));
                el(sb, "Price", it.get("price"));
                el(sb, "Users", it.get("users"));
                el(sb, "CRSType", MediaHandlers.crsType(it));
                el(sb, "Author", it.get("author"));
                el(sb, "Size", it.get("size"));
                sb.append("</crsProfile>");
            }
            sb.append("</searchInfo>");
        }
        return new Reply(200, sb.append("</searchList></GetSearchListResult>").toString());
    }

    /** Item kind as the app's type codes: 1 video, 2 picture, 3 text. */
    /**
     * The search screen's codes, picture/video/text: its filter asks 1/2/3 (0 = all), its result
     * list reads 0/1/2 ("codes" holds the three in that order).
     */
    static String searchKind(Map<String, String> it, String codes) {
        switch (it.get("kind")) {
            case "picture": return codes.substring(0, 1);
            case "video": return codes.substring(1, 2);
            default: return codes.substring(2, 3);
        }
    }

    static String kindCode(Map<String, String> it) {
        switch (it.get("kind")) {
            case "video": return "1";
            case "picture": return "2";
            default: return "3";
        }
    }

    static String categoryName(Map<String, String> it) {
        Map<String, String> c = categories.get(it.get("category"));
        return c == null ? "" : c.get("name");
    }

    static int parseInt(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return def;
        }
    }

    // ---------------------------------------------------------------- harass marks

    static synchronized Reply markHarass(String mobile, String type, boolean set) {
        if (empty(mobile)) return result("1", "号码为空");
        if (set) {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("mobile", mobile);
            m.put("typeId", type == null ? "" : type);
            harassMarks.put(mobile, m);
        } else {
            harassMarks.remove(mobile);
            // The app reads the answer to an unmarking as <ProfileResult><code/><text/>.
            StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><ProfileResult>");
            el(sb, "code", "0");
            el(sb, "text", "已取消标记");
            return new Reply(200, sb.append("</ProfileResult>").toString());
        }
        return result("0", "标记成功");
    }

    /** isHarassMobile "0" means the number is marked (the app's rule). */
    static synchronized Reply isHarass(String mobile) {
        Map<String, String> m = harassMarks.get(mobile);
        StringBuilder sb = new StringBuilder(head("IsHarassMobileResult", "0", ""));
        el(sb, "isHarassMobile", m == null ? "1" : "0");
        if (m != null) {
            sb.append("<harassMobile>");
            el(sb, "mobile", m.get("mobile"));
            el(sb, "typeId", m.get("typeId"));
            sb.append("</harassMobile>");
        }
        return new Reply(200, sb.append("</IsHarassMobileResult>").toString());
    }

    // ---------------------------------------------------------------- settings

    static synchronized Reply setWorkTime(String uid, String body) throws Exception {
        if (empty(uid) || empty(body)) return result("1", "参数错误");
        Element e = parseXml(body);
        Map<String, String> m = new LinkedHashMap<>();
        for (String f : new String[] {"workDay", "startTime", "endTime"}) m.put(f, child(e, f));
        workTimes.put(uid, m);
        return result("0", "设置成功");
    }

    static synchronized Reply getWorkTime(String uid) {
        Map<String, String> m = workTimes.get(uid);
        StringBuilder sb = new StringBuilder(head("WorkTimeResult", m == null ? "1" : "0", m == null ? "未设置" : ""));
        if (m != null) {
            for (Map.Entry<String, String> f : m.entrySet()) el(sb, f.getKey(), f.getValue());
        }
        return new Reply(200, sb.append("</WorkTimeResult>").toString());
    }

    /** Shown-content switches per user, as the settings screen sends them: "1" turns it on, "0" off; both start on. */
    static synchronized Reply setSwitch(String which, String uid, String value) {
        if (empty(uid) || !("0".equals(value) || "1".equals(value))) return result("1", "参数错误");
        switches.put(which + ":" + uid, value);
        return result("0", "设置成功");
    }

    static synchronized Reply getSwitch(String which, String uid) {
        if (empty(uid)) return result("1", "参数错误");
        // Read back, the picture switch is "1" while on; the text switch is "0" while on (the settings
        // screen reads it so), "1" while off.
        boolean on = !"0".equals(switches.get(which + ":" + uid));
        StringBuilder sb = new StringBuilder(head("SwitchResult", "0", ""));
        el(sb, "contentSwitch", "pic".equals(which) == on ? "1" : "0");
        el(sb, "contentStatus", String.valueOf(on));
        return new Reply(200, sb.append("</SwitchResult>").toString());
    }

    static synchronized Reply suggestion(Map<String, String> q, String body) {
        Map<String, String> m = new LinkedHashMap<>(q);
        m.put("body", body);
        suggestions.add(m);
        // the client reads a code/text answer under the root SuggestResult
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><SuggestResult>");
        el(sb, "code", "0");
        el(sb, "text", "感谢您的反馈");
        return new Reply(200, sb.append("</SuggestResult>").toString());
    }

    // ---------------------------------------------------------------- catalogue lists

    /** The user a path names before its last part: "/{uid}/collectionselect" -> uid. */
    static String user(String path) {
        String[] parts = path.split("/");
        return parts.length >= 2 ? parts[parts.length - 2] : "";
    }

    static List<Map<String, String>> inCategory(String id) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> it : items.values()) {
            if (it.get("category").equals(id)) out.add(it);
        }
        return out;
    }

    /** The items a topic or campaign names in its "items" attribute, in that order. */
    static List<Map<String, String>> listed(Map<String, String> holder) {
        List<Map<String, String>> out = new ArrayList<>();
        if (holder == null) return out;
        for (String id : holder.get("items").split(",")) {
            Map<String, String> it = items.get(id.trim());
            if (it != null) out.add(it);
        }
        return out;
    }

    static List<Map<String, String>> ofKind(List<Map<String, String>> list, String kind) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> it : list) {
            if (kind.equals(it.get("kind"))) out.add(it);
        }
        return out;
    }

    /** Newest first: the data file holds the items in the order they were added. */
    static List<Map<String, String>> latest() {
        List<Map<String, String>> out = new ArrayList<>(items.values());
        Collections.reverse(out);
        return out;
    }

    /** One page (offset, range = count) of items as a ContentResult; its range is the total. */
    static Reply contents(List<Map<String, String>> list, Map<String, String> q) {
        int offset = Math.max(parseInt(q.get("offset"), 0), 0);
        int range = parseInt(q.get("range"), 20);
        StringBuilder sb = new StringBuilder(head("ContentResult", "0", ""));
        el(sb, "range", String.valueOf(list.size()));
        sb.append("<contentList>");
        for (int i = offset; i < list.size() && i < offset + range; i++) {
            Map<String, String> it = list.get(i);
            sb.append("<content>");
            el(sb, "contentId", it.get("id"));
            el(sb, "contentText", "text".equals(it.get("kind")) ? it.get("text") : it.get("name"));
            el(sb, "contentTypeId", it.get("category"));
            el(sb, "contentType", categoryName(it));
            el(sb, "resourceType", kindCode(it));
            el(sb, "contentPrice", it.get("price"));
            el(sb, "autuor", it.get("author"));
            el(sb, "userAmount", it.get("users"));
            sb.append("</content>");
        }
        return new Reply(200, sb.append("</contentList></ContentResult>").toString());
    }

    /** Categories, those of one type (as the data file marks them) when the app names a type. */
    static Reply sorts(Map<String, String> q) {
        String type = q.get("type");
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> c : categories.values()) {
            if (empty(type) || type.equals(c.get("type"))) list.add(c);
        }
        int offset = Math.max(parseInt(q.get("offset"), 0), 0);
        int range = parseInt(q.get("range"), 20);
        StringBuilder sb = new StringBuilder(head("ContentSortResult", "0", "")).append("<contentSortList>");
        for (int i = offset; i < list.size() && i < offset + range; i++) {
            Map<String, String> c = list.get(i);
            sb.append("<contentSort>");
            el(sb, "sortId", c.get("id"));
            el(sb, "sortName", c.get("name"));
            el(sb, "existSubSort", "0");
            el(sb, "contentCount", String.valueOf(inCategory(c.get("id")).size()));
            sb.append("</contentSort>");
        }
        return new Reply(200, sb.append("</contentSortList></ContentSortResult>").toString());
    }

    /** The older screens' categories (CategoryList): those of pictures and videos, the kinds their lists show. */
    static Reply categoryList(Map<String, String> q) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> c : categories.values()) {
            if (!"text".equals(MediaHandlers.kind(c.get("type")))) list.add(c);
        }
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><CategoryList>");
        for (Map<String, String> c : MediaHandlers.page(list, q)) {
            sb.append("<category>");
            el(sb, "categoryId", c.get("id"));
            el(sb, "categoryName", c.get("name"));
            el(sb, "categoryType", c.get("type"));
            sb.append("</category>");
        }
        return new Reply(200, sb.append("</CategoryList>").toString());
    }

    static Reply subjects(Map<String, String> q) {
        List<Map<String, String>> list = new ArrayList<>(topics.values());
        int offset = Math.max(parseInt(q.get("offset"), 0), 0);
        int range = parseInt(q.get("range"), 20);
        StringBuilder sb = new StringBuilder(head("SubjectResult", "0", "")).append("<subjectList>");
        for (int i = offset; i < list.size() && i < offset + range; i++) {
            Map<String, String> t = list.get(i);
            sb.append("<subject>");
            el(sb, "subjecId", t.get("id"));
            el(sb, "subjecName", t.get("name"));
            el(sb, "subjecDescription", listed(t).size() + "条内容");
            el(sb, "isNeedLogin", "0");
            sb.append("</subject>");
        }
        return new Reply(200, sb.append("</subjectList></SubjectResult>").toString());
    }

    /** Hot words: the words searched most here first, then the names of the most used items. */
    static Reply hotWords() {
        List<String> words = new ArrayList<>();
        synchronized (searchCounts) {
            List<Map.Entry<String, Integer>> counted = new ArrayList<>(searchCounts.entrySet());
            counted.sort((a, b) -> b.getValue() - a.getValue());
            for (Map.Entry<String, Integer> e : counted) words.add(e.getKey());
        }
        List<Map<String, String>> byUse = new ArrayList<>(items.values());
        byUse.sort((a, b) -> parseInt(b.get("users"), 0) - parseInt(a.get("users"), 0));
        for (Map<String, String> it : byUse) {
            if (!words.contains(it.get("name"))) words.add(it.get("name"));
        }
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><SearchHots>");
        for (int i = 0; i < words.size() && i < 10; i++) el(sb, "word", words.get(i));
        return new Reply(200, sb.append("</SearchHots>").toString());
    }

    // ---------------------------------------------------------------- campaigns

    static Reply campaignList(Map<String, String> q) {
        List<Map<String, String>> list = new ArrayList<>(campaigns.values());
        int offset = Math.max(parseInt(q.get("offset"), 0), 0);
        int range = parseInt(q.get("range"), 20);
        StringBuilder sb = new StringBuilder(head("CampaignListResource", "0", "")).append("<campaignList>");
        for (int i = offset; i < list.size() && i < offset + range; i++) {
            Map<String, String> c = list.get(i);
            sb.append("<campaignInfo>");
            el(sb, "campaignName", c.get("name"));
            el(sb, "campaignId", c.get("id"));
            el(sb, "campaignSummary", c.get("summary"));
            el(sb, "campaignStarteTime", c.get("start"));
            el(sb, "campaignTemplateType", c.get("template"));
            el(sb, "campaignEndTime", c.get("end"));
            sb.append("</campaignInfo>");
        }
        return new Reply(200, sb.append("</campaignList></CampaignListResource>").toString());
    }

    static Reply campaignDetail(String id) {
        Map<String, String> c = campaigns.get(id);
        if (c == null) return error(404, "404", "活动不存在");
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><CampaignDetailResult>");
        el(sb, "campaignName", c.get("name"));
        el(sb, "campaignId", c.get("id"));
        el(sb, "campaignContent", c.get("summary"));
        el(sb, "campaignSummary", c.get("summary"));
        el(sb, "flower", String.valueOf(listed(c).size()));
        el(sb, "campaignDetailUrl", ContentHandlers.campaignUrl(id));
        return new Reply(200, sb.append("</CampaignDetailResult>").toString());
    }

    // ---------------------------------------------------------------- collections

    static synchronized Reply keep(String uid, String contentId) {
        if (empty(uid)) return result("1", "请先登录");
        if (!items.containsKey(contentId)) return result("1", "内容不存在");
        List<String> list = collections.computeIfAbsent(uid, k -> new ArrayList<>());
        if (list.contains(contentId)) return result("1", "已经收藏过了");
        list.add(0, contentId);
        return result("0", "收藏成功");
    }

    static synchronized List<Map<String, String>> collected(String uid) {
        List<Map<String, String>> out = new ArrayList<>();
        for (String id : collections.getOrDefault(uid, new ArrayList<>())) out.add(items.get(id));
        return out;
    }

    /** Body: <contentIdList><contentId>..</contentId>...</contentIdList> */
    static synchronized Reply dropCollected(String uid, String body) throws Exception {
        if (empty(body)) return result("1", "参数错误");
        List<String> list = collections.getOrDefault(uid, new ArrayList<>());
        NodeList ids = parseXml(body).getElementsByTagName("contentId");
        int removed = 0;
        for (int i = 0; i < ids.getLength(); i++) {
            if (list.remove(ids.item(i).getTextContent().trim())) removed++;
        }
        return removed == 0 ? result("1", "收藏不存在") : result("0", "删除成功");
    }

    // ---------------------------------------------------------------- orders (billing stand-in)

    /** Billing stand-in: an order is kept, but nothing is charged, so it stays unpaid. */
    static synchronized Reply buy(String uid, String contentId) {
        Map<String, String> it = items.get(contentId);
        if (empty(uid) || it == null) return result("1", "内容不存在");
        Map<String, String> order = new LinkedHashMap<>();
        order.put("uid", uid);
        order.put("contentId", contentId);
        order.put("price", it.get("price"));
        order.put("status", "unpaid");
        order.put("date", ContentHandlers.stamp());
        orders.put(uid + ":" + contentId, order);
        return result("2", "订购未完成：未支付");
    }

    /** contentStatus "1": free content, or an order that was paid (none is, here); else "0". */
    static synchronized Reply buyStatus(String uid, String contentId) {
        Map<String, String> it = items.get(contentId);
        if (it == null) return error(404, "404", "内容不存在");
        Map<String, String> order = orders.get(uid + ":" + contentId);
        boolean bought = ContentHandlers.bought(uid, it);
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><ContentBuyStatusResult>");
        el(sb, "resultText", bought ? "已订购" : order == null ? "未订购" : "未支付");
        el(sb, "contentStatus", bought ? "1" : "0");
        el(sb, "productId", contentId);
        el(sb, "price", it.get("price"));
        return new Reply(200, sb.append("</ContentBuyStatusResult>").toString());
    }

    // ---------------------------------------------------------------- FAQ

    static Reply faqList() {
        StringBuilder sb = new StringBuilder(head("QueryMiguCloudFaqListResult", "0", "")).append("<faqColumnList>");
        for (Map<String, String> f : faqs.values()) {
            sb.append("<faqColumnInfo>");
            el(sb, "faqColumnID", f.get("id"));
            el(sb, "faqColumnName", f.get("question"));
            sb.append("</faqColumnInfo>");
        }
        return new Reply(200, sb.append("</faqColumnList></QueryMiguCloudFaqListResult>").toString());
    }

    /** The app sends the question's id as a bare field of the query. */
    static Reply faqInfo(Map<String, String> q) {
        for (String key : q.keySet()) {
            Map<String, String> f = faqs.get(key);
            if (f != null) {
                StringBuilder sb = new StringBuilder(head("QueryMiguCloudFaqInfoResult", "0", ""));
                sb.append("<faqInfo><faqPointList><faqPoint>");
                el(sb, "faqPointContent", f.get("answer"));
                return new Reply(200, sb.append("</faqPoint></faqPointList></faqInfo></QueryMiguCloudFaqInfoResult>").toString());
            }
        }
        return error(404, "404", "问题不存在");
    }

    // ---------------------------------------------------------------- points

    static final int POINTS_PER_TASK = 10;

    /** A task of one type earns points once a day; "1001" tells the app it was already earned today. */
    static synchronized Reply gainPoint(String uid, String type) {
        if (empty(uid) || empty(type)) return newResult("1", "参数错误");
        String now = ContentHandlers.stamp();
        List<Map<String, String>> log = pointLogs.computeIfAbsent(uid, k -> new ArrayList<>());
        for (Map<String, String> e : log) {
            if (type.equals(e.get("integralTypeId")) && e.get("integralDate").startsWith(now.substring(0, 8))) {
                return newResult("1001", "今天已经领取过了");
            }
        }
        Map<String, String> e = new LinkedHashMap<>();
        e.put("integralTypeId", type);
        e.put("integralTypeName", type);
        e.put("integralDate", now); // yyyyMMddHHmmss, as the app reads it
        e.put("integralCount", String.valueOf(POINTS_PER_TASK));
        log.add(0, e);
        return newResult("0", "获得" + POINTS_PER_TASK + "积分");
    }

    static Reply newResult(String code, String text) {
        return new Reply(200, head("NewResult", code, text) + "</NewResult>");
    }

    /** gamePointsBalance: the points earned and not yet changed into coins; pointsBalance: coins. */
    static synchronized Reply pointsBalance(String uid) {
        StringBuilder sb = new StringBuilder(head("PointsBalance", "0", ""));
        el(sb, "gamePointsBalance", String.valueOf(ContentHandlers.points(uid)));
        el(sb, "pointsBalance", String.valueOf(ContentHandlers.coins(uid)));
        return new Reply(200, sb.append("</PointsBalance>").toString());
    }

    /** pageNum counts from 1. */
    static synchronized Reply pointsLog(String uid, Map<String, String> q) {
        List<Map<String, String>> log = pointLogs.getOrDefault(uid, new ArrayList<>());
        int size = parseInt(q.get("pageSize"), 20);
        int from = (Math.max(parseInt(q.get("pageNum"), 1), 1) - 1) * size;
        StringBuilder sb = new StringBuilder(head("GainIntegralLogResult", "0", "")).append("<gainIntegralLogList>");
        for (int i = from; i < log.size() && i < from + size; i++) {
            sb.append("<gainIntegralLog>");
            for (Map.Entry<String, String> f : log.get(i).entrySet()) el(sb, f.getKey(), f.getValue());
            sb.append("</gainIntegralLog>");
        }
        return new Reply(200, sb.append("</gainIntegralLogList></GainIntegralLogResult>").toString());
    }

    // ---------------------------------------------------------------- black and white lists

    /**
     * optype "0" adds the numbers of the body (UserListContent > userContent > userMobile) to the
     * list named by flag, "1" takes them off it (the app's BlackrecordActivity adds with "0").
     */
    static synchronized Reply changeBwList(String uid, String optype, String flag, String body) throws Exception {
        if (empty(uid) || empty(flag) || empty(body)) return result("1", "参数错误");
        List<String> list = bwLists.computeIfAbsent(uid + ":" + flag, k -> new ArrayList<>());
        NodeList mobiles = parseXml(body).getElementsByTagName("userMobile");
        for (int i = 0; i < mobiles.getLength(); i++) {
            String mobile = mobiles.item(i).getTextContent().trim();
            if ("0".equals(optype)) {
                if (!list.contains(mobile)) list.add(mobile);
            } else if ("1".equals(optype)) {
                list.remove(mobile);
            } else {
                return result("1", "参数错误");
            }
        }
        return result("0", "操作成功");
    }

    static synchronized Reply bwList(String uid, String type) {
        StringBuilder sb = new StringBuilder(head("GetBlankWhiteList", "0", "")).append("<listIsdn>");
        for (String mobile : bwLists.getOrDefault(uid + ":" + type, new ArrayList<>())) el(sb, "isdn", mobile);
        return new Reply(200, sb.append("</listIsdn></GetBlankWhiteList>").toString());
    }
}
