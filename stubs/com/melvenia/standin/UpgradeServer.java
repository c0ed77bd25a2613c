package com.melvenia.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the content server's client-upgrade service (the real one can't be had here), on
 * ContentServer's port: software/latest answers the package published here as a SoftwarePackage
 * document (VersionCode 0 while nothing is published), and software/download serves that
 * package's file, whole or by byte range, as the app's segmented downloader asks for it. While the
 * published release is newer than the versionCode a content request carries, ContentServer's answer
 * has the header X-Notify: Software-Update, on which the app starts its update check.
 */
public class UpgradeServer {

    private static int versionCode;
    private static String version = "";
    private static String description = "";
    private static boolean optional = true;
    private static byte[] apk = new byte[0];
    private static String fileName = "";

    /** Publishes a release: what the next software/latest answers and software/download serves. */
    public static synchronized void publish(int code, String name, String notes, boolean isOptional,
                                            String file, byte[] content) {
        versionCode = code;
        version = name;
        description = notes;
        optional = isOptional;
        fileName = file;
        apk = content;
    }

    /** Whether the published release is newer than the version code a request carries (ContentServer then sends X-Notify). */
    static synchronized boolean isNewerThan(String requestVersionCode) {
        try {
            return requestVersionCode != null && versionCode > Integer.parseInt(requestVersionCode.trim());
        } catch (NumberFormatException e) {
            return false;
        }
    }

    static void install(HttpServer server) {
        for (String base : new String[] {"/shanshow_web/software/", "/shanshow/software/"}) {
            server.createContext(base + "latest", UpgradeServer::latest);
            server.createContext(base + "download", UpgradeServer::download);
        }
    }

    private static void latest(HttpExchange ex) throws IOException {
        StringBuilder sb = new StringBuilder("<SoftwarePackage>");
        String base = "http://" + ex.getRequestHeaders().getFirst("Host") + ex.getHttpContext().getPath();
        synchronized (UpgradeServer.class) {
            el(sb, "Packagename", versionCode == 0 ? "" : "彩印 " + version);
            el(sb, "Version", version);
            el(sb, "VersionCode", String.valueOf(versionCode));
            el(sb, "Url", versionCode == 0 ? "" : base.replace("/latest", "/download") + "?file=" + fileName);
            el(sb, "Description", description);
            el(sb, "Optional", String.valueOf(optional));
        }
        send(ex, 200, "text/xml; charset=utf-8", sb.append("</SoftwarePackage>").toString().getBytes(StandardCharsets.UTF_8), 0, -1);
    }

    private static void download(HttpExchange ex) throws IOException {
        byte[] content;
        String file;
        synchronized (UpgradeServer.class) {
            content = apk;
            file = fileName;
        }
        String query = ex.getRequestURI().getQuery();
        if (content.length == 0 || query == null || !query.equals("file=" + file)) {
            send(ex, 404, "text/plain", new byte[0], 0, -1);
            return;
        }
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            String[] span = range.substring(6).split("-", 2);
            int from = Integer.parseInt(span[0].trim());
            int to = span.length > 1 && !span[1].trim().isEmpty()
                    ? Math.min(Integer.parseInt(span[1].trim()), content.length - 1) : content.length - 1;
            if (from > to) {
                send(ex, 416, "text/plain", new byte[0], 0, -1);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + content.length);
            send(ex, 206, "application/vnd.android.package-archive", content, from, to);
        } else {
            send(ex, 200, "application/vnd.android.package-archive", content, 0, -1);
        }
    }

    private static void el(StringBuilder sb, String name, String value) {
        sb.append('<').append(name).append('>').append(value == null ? "" : value
                .replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
                .append("</").append(name).append('>');
    }

    /** Sends content[from..to] (to = -1: to the end). */
    private static void send(HttpExchange ex, int status, String type, byte[] content, int from, int to)
            throws IOException {
        int end = to < 0 ? content.length - 1 : to;
        int length = Math.max(0, end - from + 1);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.sendResponseHeaders(status, length == 0 ? -1 : length);
        if (length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(content, from, length);
            os.close();
        } else {
            ex.close();
        }
    }
}
