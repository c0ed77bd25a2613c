package com.melvenia.standin;

import com.melvenia.control.util.mobile.TelAreaUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

/**
 * Stand-in for the content server's phone-number area service (归属地), on ContentServer's port:
 * gadgets/region/latest answers a RegionInfo document whose Url names the data file, and
 * gadgets/region/data serves that file: tel.bin as the app reads it, built by the app's own writer
 * (TelAreaUtil.genIndexFile) from the short prefix list tel.txt beside this file (one line per area:
 * the prefixes, then the area name after one leading mark; mobile prefixes are 7 digits, landline
 * area codes without their 0). Only a handful of Beijing, Shanghai and Guangzhou prefixes.
 * The writer needs the Android classes to run (a JVM with Robolectric, as the tests have); where they
 * can't (the stand-in started by itself) gadgets/region/data answers 500 with the reason.
 */
public class RegionServer {

    /** Where the prefix list is looked for when the property "standin.tel" is not set. */
    static final String SOURCE_FILE = "stubs/com/melvenia/standin/tel.txt";

    private static byte[] data;

    static void install(HttpServer server) {
        for (String base : new String[] {"/shanshow_web/gadgets/region/", "/shanshow/gadgets/region/"}) {
            server.createContext(base, RegionServer::handle);
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.endsWith("/latest")) {
            String url = "http://" + ex.getRequestHeaders().getFirst("Host") + ex.getHttpContext().getPath() + "data";
            send(ex, 200, "text/xml; charset=utf-8", ("<RegionInfo><Url>" + url + "</Url></RegionInfo>")
                    .getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith("/data")) {
            try {
                send(ex, 200, "application/octet-stream", data());
            } catch (Throwable e) {
                send(ex, 500, "text/plain", ("stand-in error: " + e).getBytes(StandardCharsets.UTF_8));
            }
        } else {
            send(ex, 404, "text/plain", new byte[0]);
        }
    }

    /** tel.bin, built once from the prefix list with the app's writer. */
    static synchronized byte[] data() throws Exception {
        if (data == null) {
            File dir = Files.createTempDirectory("standin-region").toFile();
            File source = new File(System.getProperty("standin.tel", SOURCE_FILE));
            if (!source.exists()) {
                source = new File(dir, "tel.txt");
                InputStream in = RegionServer.class.getResourceAsStream("tel.txt");
                if (in == null) {
                    throw new IllegalStateException("tel.txt not found; set -Dstandin.tel=PATH");
                }
                try {
                    Files.copy(in, source.toPath(), StandardCopyOption.REPLACE_EXISTING);
                } finally {
                    in.close();
                }
            }
            TelAreaUtil.getInstance().genIndexFile(dir.getAbsolutePath() + File.separator, source.getAbsolutePath());
            data = Files.readAllBytes(new File(dir, "tel.bin").toPath());
        }
        return data;
    }

    /** The area of a mobile number, by its 7-digit prefix in the prefix list; null where the list has none. */
    static String area(String mobile) throws IOException {
        if (mobile == null || mobile.length() < 7) return null;
        File source = new File(System.getProperty("standin.tel", SOURCE_FILE));
        try (InputStream in = source.exists() ? new FileInputStream(source) : RegionServer.class.getResourceAsStream("tel.txt")) {
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                String[] fields = line.trim().split("\\s+");
                if (fields.length > 1 && Arrays.asList(fields).subList(0, fields.length - 1).contains(mobile.substring(0, 7))) {
                    return fields[fields.length - 1].substring(1);
                }
            }
        }
        return null;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] content) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, content.length == 0 ? -1 : content.length);
        if (content.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(content);
            os.close();
        } else {
            ex.close();
        }
    }
}
