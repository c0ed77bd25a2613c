package com.cmcc.migusso.sdk.auth;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Stand-in part of the MiGu sign-in SDK: its calls to the sign-in server, here the stand-in server
 * on this machine (system property "polychrome.server", host:port, as the app's other servers),
 * path /sso/. Every answer is JSON with resultCode (102000 = success).
 */
class SsoClient {

    static JSONObject post(String path, String... keyValues) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                if (body.length() > 0) body.append('&');
                body.append(keyValues[i]).append('=')
                        .append(URLEncoder.encode(keyValues[i + 1] == null ? "" : keyValues[i + 1], "UTF-8"));
            }
            String server = System.getProperty("polychrome.server", "127.0.0.1:8080");
            HttpURLConnection conn = (HttpURLConnection) new URL("http://" + server + "/sso/" + path).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
            in.close();
            return new JSONObject(bytes.toString("UTF-8"));
        } catch (Exception e) {
            JSONObject json = new JSONObject();
            try {
                json.put("resultCode", 102101);
                json.put("resultString", "网络连接失败");
            } catch (Exception ignored) {
            }
            return json;
        }
    }
}
