/*
 * Stand-in for the app's content server (the web API that ServerAddresses/ApiUrls name, reached
 * through HttpRequester). One small program on loopback, on the JDK's HTTP server alone.
 * It holds a small catalogue read from its data file (catalogue.xml beside this file) and the state
 * the app writes (addresses, harass marks, shown-content switches, work-time setting, feedback),
 * and answers in the XML the app's XStream beans read. Unknown paths answer 404 with an Error body.
 *
 * Start by itself:  java stubs/com/melvenia/standin/ContentServer.java [port]   (default 8080)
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

    private static HttpServer server;

    // catalogue, from the data file
    static final Map<String, Map<String, String>> categories = new LinkedHashMap<>();
    static final Map<String, Map<String, String>> items = new LinkedHashMap<>();
    static final Map<String, Map<String, String>> topics = new LinkedHashMap<>();
    static final Map<String, Map<String, String>> campaigns = new LinkedHashMap<>();
    static final Map<String, Map<String, String>> faqs = new LinkedHashMap<>();

    // state the app writes
    static final Map<String, List<Map<String, String>>> addresses = new LinkedHashMap<>();
    static final Map<String, Map<String, String>> harassMarks = new LinkedHashMap<>();
    static final Map<String, String> switches = new LinkedHashMap<>();
    static final Map<String, Map<String, String>> workTimes = new LinkedHashMap<>();
    static final List<Map<String, String>> suggestions = new ArrayList<>();
    static final Map<String, Map<String, String>> orders = new LinkedHashMap<>();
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
        categories.clear(); items.clear(); topics.clear(); campaigns.clear(); faqs.clear();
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
            String body = readBody(ex.getRequestBody());
            Map<String, String> q = parseQuery(ex.getRequestURI().getRawQuery());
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
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return buf.toString("UTF-8");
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

    /** Items whose name, author or text holds searchContent; type 0 all, else the item kind code. */
    static Reply search(Map<String, String> q) {
        String word = q.getOrDefault("searchContent", "");
        int offset = parseInt(q.get("offset"), 0);
        int range = parseInt(q.get("range"), 20);
        String type = q.getOrDefault("type", "0");
        List<Map<String, String>> hits = new ArrayList<>();
        for (Map<String, String> it : items.values()) {
            boolean match = it.get("name").contains(word) || it.get("author").contains(word)
                    || it.get("text").contains(word);
            if (match && (empty(type) || "0".equals(type) || kindCode(it).equals(type))) hits.add(it);
        }
        StringBuilder sb = new StringBuilder(head("GetSearchListResult", "0", ""));
        el(sb, "isHaveSearch", hits.isEmpty() ? "0" : "1");
        el(sb, "count", String.valueOf(hits.size()));
        sb.append("<searchList>");
        for (int i = offset; i < hits.size() && i < offset + range; i++) {
            Map<String, String> it = hits.get(i);
            sb.append("<searchInfo>");
            el(sb, "type", kindCode(it));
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
            } else {
                sb.append("<crsProfile>");
                el(sb, "ContentId", it.get("id"));
                el(sb, "CRSName", it.get("name"));
                el(sb, "CategoryId", it.get("category"));
                el(sb, "CategoryName", categoryName(it));
                el(sb, "Price", it.get("price"));
                el(sb, "Users", it.get("users"));
                el(sb, "CRSType", "video".equals(it.get("kind")) ? "1" : "0");
                el(sb, "Author", it.get("author"));
                el(sb, "Size", it.get("size"));
                sb.append("</crsProfile>");
            }
            sb.append("</searchInfo>");
        }
        return new Reply(200, sb.append("</searchList></GetSearchListResult>").toString());
    }

    /** Item kind as the app's type codes: 1 video, 2 picture, 3 text. */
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
        }
        return result("0", set ? "标记成功" : "已取消标记");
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

    /** Shown-content switches per user: "0" on (the default), "1" off. */
    static synchronized Reply setSwitch(String which, String uid, String value) {
        if (empty(uid) || !("0".equals(value) || "1".equals(value))) return result("1", "参数错误");
        switches.put(which + ":" + uid, value);
        return result("0", "设置成功");
    }

    static synchronized Reply getSwitch(String which, String uid) {
        if (empty(uid)) return result("1", "参数错误");
        String value = switches.getOrDefault(which + ":" + uid, "0");
        StringBuilder sb = new StringBuilder(head("SwitchResult", "0", ""));
        el(sb, "contentSwitch", value);
        el(sb, "contentStatus", value);
        return new Reply(200, sb.append("</SwitchResult>").toString());
    }

    static synchronized Reply suggestion(Map<String, String> q, String body) {
        Map<String, String> m = new LinkedHashMap<>(q);
        m.put("body", body);
        suggestions.add(m);
        return result("0", "感谢您的反馈");
    }
}
