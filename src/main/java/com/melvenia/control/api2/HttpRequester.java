/*
 * Sends GET, POST, PUT and DELETE requests through an Apache HttpClient with a caller-supplied
 * header map and returns the outcome as a list of strings: index 0 holds the status code, and
 * index 1 holds the body when it is non-empty. The constructor builds the client once, with fixed
 * timeouts, redirects off, the system user agent and, when Wi-Fi is off, the preferred APN proxy.
 * Each response first passes through handleResponseHeaders, which may broadcast an update notice
 * and stores the server time through Setting. Errors are swallowed: an empty list means nothing
 * was received, and a list holding only the status code means the body was empty or could not be
 * read.
 */
package com.melvenia.control.api2;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiManager;

import com.melvenia.control.util.UTCCode;
import com.melvenia.control.util.client.Setting;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.FileEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;

public class HttpRequester {
    /**
     * Both timeouts are in milliseconds; field initialisers run before the constructor body, so
     * createHttpClient sees these values.
     */
    private int connectTimeout = 40000;
    private int socketTimeout = 40000;
    private Context context = null;
    private HttpClient httpClient = null;
    /**
     * When this is non-null, doPost, doPostFile, doPostBody and doPutFile send it as a UTF-8
     * url-encoded form; setEntity keeps only the last entity, so the form replaces any file or
     * string body.
     */
    private ArrayList<NameValuePair> formParams = null;

    public HttpRequester(Context context) {
        // context must be set before createHttpClient, which uses it for the Wi-Fi and APN
        // lookups; handleResponseHeaders later uses it to broadcast.
        this.context = context;
        this.httpClient = createHttpClient();
    }

    /**
     * @param mURL    网址
     * @param headers 请求头
     * @return 请求状态码、响应内容
     */
    public List<String> doGet(String mURL, HashMap<String, String> headers) {
        BufferedReader br = null;
        List<String> responseList = new ArrayList<String>();
        try {
            // Only GET runs with its own fresh execution context. This local shadows the context
            // field, while handleResponseHeaders still uses the field.
            HttpContext context = new BasicHttpContext();
            HttpGet method = new HttpGet(mURL);
            // setHeader replaces any earlier value of the same name, so each map key gives one
            // header line; a null map sends only what the client params add, such as the user
            // agent.
            if (headers != null) {
                Iterator<String> iter = headers.keySet().iterator();
                while (iter.hasNext()) {
                    String name = iter.next();
                    String value = headers.get(name);
                    method.setHeader(name, value);
                }
            }

            HttpResponse response = this.httpClient.execute(method, context);
            // 统一处理
            handleResponseHeaders(response);
            // 添加State code
            responseList.add(0, String.valueOf(response.getStatusLine().getStatusCode()));

            InputStream stream = response.getEntity().getContent();
            // InputStreamReader without a charset decodes with the platform default charset.
            br = new BufferedReader(new InputStreamReader(stream));
            StringBuilder jsonBuilder = new StringBuilder();
            try {
                // readLine drops line terminators, so a body of "a\nb" is returned as "ab".
                for (String line = null; (line = br.readLine()) != null; ) {
                    jsonBuilder.append(line);
                }
                // An empty body leaves only the status code in the list, so callers must check the
                // size before reading index 1.
                if (jsonBuilder != null && !jsonBuilder.toString().equals("")) {
                    responseList.add(1, jsonBuilder.toString());
                }
            } catch (Exception e) {
            }
        } catch (Exception e) {
        } finally {
            try {
                // This runs on success and on failure alike. Afterwards httpClient is null, so any
                // later request on this instance throws inside its try and returns an empty list;
                // each request needs a new HttpRequester.
                this.httpClient = null;
                if (br != null) {
                    br.close();
                }
            } catch (IOException ioe) {
            }
        }
        return responseList;
    }

    public List<String> doPost(String mURL, HashMap<String, String> headers) {
        BufferedReader br = null;
        List<String> responseList = new ArrayList<String>();
        // Here the request and its headers are built outside the try, unlike in doGet, so a
        // malformed URL throws to the caller instead of yielding an empty list; doPostBody,
        // doPutBody and doDelete do the same.
        HttpPost method = new HttpPost(mURL);
        if (headers != null) {
            Iterator<String> iter = headers.keySet().iterator();
            while (iter.hasNext()) {
                String name = iter.next();
                String value = headers.get(name);
                method.setHeader(name, value);
            }
        }
        try {
            if (this.formParams != null) {
                method.setEntity(new UrlEncodedFormEntity(this.formParams,
                        HTTP.UTF_8));
            }

            // No execution context is passed, so each call uses the client's default context.
            HttpResponse response = this.httpClient.execute(method);
            // 统一处理
            handleResponseHeaders(response);
            // 添加State code
            responseList.add(0, String.valueOf(response.getStatusLine().getStatusCode()));

            InputStream stream = response.getEntity().getContent();
            br = new BufferedReader(new InputStreamReader(stream));
            StringBuilder jsonBuilder = new StringBuilder();
            for (String line = null; (line = br.readLine()) != null; ) {
                jsonBuilder.append(line);
            }
            if (jsonBuilder != null && !jsonBuilder.toString().equals("")) {
                responseList.add(1, jsonBuilder.toString());
            }
        } catch (Exception e) {
        } finally {
            try {
                this.httpClient = null;
                if (br != null) {
                    br.close();
                }
            } catch (IOException ioe) {
            }
        }
        return responseList;
    }

    public List<String> doPostFile(File file, String mURL, HashMap<String, String> headers) {
        List<String> responseList = new ArrayList<String>();
        try {
            HttpPost method = new HttpPost(mURL);
            if (headers != null) {
                Iterator<String> iter = headers.keySet().iterator();
                while (iter.hasNext()) {
                    String name = iter.next();
                    String value = headers.get(name);
                    method.setHeader(name, value);
                }
            }


            // The whole file becomes the request entity with content type binary/octet-stream,
            // unless formParams replaces it below.
            FileEntity entitys = new FileEntity(file, "binary/octet-stream");
            method.setEntity(entitys);

            if (this.formParams != null) {
                method.setEntity(new UrlEncodedFormEntity(this.formParams,
                        HTTP.UTF_8));
            }

            HttpResponse response = this.httpClient.execute(method);
            // 统一处理
            handleResponseHeaders(response);
            // 添加State code
            responseList.add(0, String.valueOf(response.getStatusLine().getStatusCode()));


            InputStream stream = response.getEntity().getContent();
            BufferedReader br = new BufferedReader(new InputStreamReader(stream));
            StringBuilder jsonBuilder = new StringBuilder();
            for (String line = null; (line = br.readLine()) != null; ) {
                jsonBuilder.append(line);
            }
            if (jsonBuilder != null && !jsonBuilder.toString().equals("")) {
                responseList.add(1, jsonBuilder.toString());
            }
        } catch (Exception e) {
        } finally {
            try {
                this.httpClient = null;
            } catch (Exception ioe) {
            }
        }
        return responseList;
    }

    public List<String> doPostBody(String body, String mURL, HashMap<String, String> headers) {
        List<String> responseList = new ArrayList<String>();
        HttpPost method = new HttpPost(mURL);
        if (headers != null) {
            Iterator<String> iter = headers.keySet().iterator();
            while (iter.hasNext()) {
                String name = iter.next();
                String value = headers.get(name);
                method.setHeader(name, value);
            }
        }
        try {

            // A null body makes StringEntity throw inside the try, so the call returns an empty
            // list without contacting the server.
            StringEntity strentity = new StringEntity(body, HTTP.UTF_8);
            method.setEntity(strentity);
            if (this.formParams != null) {
                method.setEntity(new UrlEncodedFormEntity(this.formParams, HTTP.UTF_8));
            }

            HttpResponse response = this.httpClient.execute(method);
            handleResponseHeaders(response);
            // 添加State code
            responseList.add(0, String.valueOf(response.getStatusLine().getStatusCode()));


            InputStream stream = response.getEntity().getContent();
            BufferedReader br = new BufferedReader(new InputStreamReader(stream));
            StringBuilder jsonBuilder = new StringBuilder();
            for (String line = null; (line = br.readLine()) != null; ) {
                jsonBuilder.append(line);
            }
            if (jsonBuilder != null && !jsonBuilder.toString().equals("")) {
                responseList.add(1, jsonBuilder.toString());
            }
        } catch (Exception e) {
        } finally {
            try {
                this.httpClient = null;
            } catch (Exception ioe) {
            }
        }
        return responseList;
    }

    /**
     * @param mURL    网址
     * @param headers 请求头
     * @return 请求状态码、响应内容
     */
    public List<String> doPut(String mURL, ArrayList<NameValuePair> formParams, HashMap<String, String> headers) {
        // Form parameters come from the argument rather than the field; with null, the PUT is sent
        // with no entity.
        BufferedReader br = null;
        List<String> responseList = new ArrayList<String>();
        try {


            HttpPut method = new HttpPut(mURL);
            if (headers != null) {
                Iterator<String> iter = headers.keySet().iterator();
                while (iter.hasNext()) {
                    String name = iter.next();
                    String value = headers.get(name);
                    method.setHeader(name, value);
                }
            }


            if (formParams != null) {
                method.setEntity(new UrlEncodedFormEntity(formParams, HTTP.UTF_8));
            }

            HttpResponse response = this.httpClient.execute(method);
            // 统一处理
            handleResponseHeaders(response);
            // 添加State code
            responseList.add(0, String.valueOf(response.getStatusLine().getStatusCode()));

            InputStream stream = response.getEntity().getContent();
            br = new BufferedReader(new InputStreamReader(stream));
            StringBuilder jsonBuilder = new StringBuilder();
            try {
                for (String line = null; (line = br.readLine()) != null; ) {
                    jsonBuilder.append(line);
                }
                if (jsonBuilder != null && !jsonBuilder.toString().equals("")) {
                    responseList.add(1, jsonBuilder.toString());
                }
            } catch (Exception e) {
            }

        } catch (Exception e) {
        } finally {
            try {
                this.httpClient = null;
                if (br != null) {
                    br.close();
                }
            } catch (IOException ioe) {
            }
        }
        return responseList;
    }

    public List<String> doPutBody(String body, String mURL, ArrayList<NameValuePair> formParams, HashMap<String, String> headers) {
        BufferedReader br = null;
        List<String> responseList = new ArrayList<String>();

        HttpPut method = new HttpPut(mURL);
        if (headers != null) {
            Iterator<String> iter = headers.keySet().iterator();
            while (iter.hasNext()) {
                String name = iter.next();
                String value = headers.get(name);
                method.setHeader(name, value);
            }
        }
        try {
            StringEntity strentity = new StringEntity(body, HTTP.UTF_8);
            method.setEntity(strentity);

            if (formParams != null) {
                // A non-null formParams argument replaces the string body set just above.
                method.setEntity(new UrlEncodedFormEntity(formParams, HTTP.UTF_8));
            }

            HttpResponse response = this.httpClient.execute(method);
            // 统一处理
            handleResponseHeaders(response);
            // 添加State code
            responseList.add(0, String.valueOf(response.getStatusLine().getStatusCode()));

            InputStream stream = response.getEntity().getContent();
            br = new BufferedReader(new InputStreamReader(stream));
            StringBuilder jsonBuilder = new StringBuilder();
            for (String line = null; (line = br.readLine()) != null; ) {
                jsonBuilder.append(line);
            }
            if (jsonBuilder != null && !jsonBuilder.toString().equals("")) {
                responseList.add(1, jsonBuilder.toString());
            }

        } catch (Exception e) {
        } finally {
            try {
                this.httpClient = null;
                if (br != null) {
                    br.close();
                }
            } catch (IOException ioe) {
            }
        }
        return responseList;
    }

    public List<String> doPutFile(File file, String mURL, HashMap<String, String> headers) {
        List<String> responseList = new ArrayList<String>();
        try {
            HttpPut method = new HttpPut(mURL);
            if (headers != null) {
                Iterator<String> iter = headers.keySet().iterator();
                while (iter.hasNext()) {
                    String name = iter.next();
                    String value = headers.get(name);
                    method.setHeader(name, value);
                }
            }


            // Same layout as doPostFile, but sent with the PUT verb.
            FileEntity entitys = new FileEntity(file, "binary/octet-stream");
            method.setEntity(entitys);

            if (this.formParams != null) {
                method.setEntity(new UrlEncodedFormEntity(this.formParams,
                        HTTP.UTF_8));
            }

            HttpResponse response = this.httpClient.execute(method);
            // 统一处理
            handleResponseHeaders(response);
            // 添加State code
            responseList.add(0, String.valueOf(response.getStatusLine().getStatusCode()));


            InputStream stream = response.getEntity().getContent();
            BufferedReader br = new BufferedReader(new InputStreamReader(stream));
            StringBuilder jsonBuilder = new StringBuilder();
            for (String line = null; (line = br.readLine()) != null; ) {
                jsonBuilder.append(line);
            }
            if (jsonBuilder != null && !jsonBuilder.toString().equals("")) {
                responseList.add(1, jsonBuilder.toString());
            }
        } catch (Exception e) {
        } finally {
            try {
                this.httpClient = null;
            } catch (Exception ioe) {
            }
        }
        return responseList;
    }

    public List<String> doDelete(String mURL, HashMap<String, String> headers) {
        BufferedReader br = null;
        List<String> responseList = new ArrayList<String>();
        // DELETE carries no entity; only the URL and the headers are sent.
        HttpDelete method = new HttpDelete(mURL);
        if (headers != null) {
            Iterator<String> iter = headers.keySet().iterator();
            while (iter.hasNext()) {
                String name = iter.next();
                String value = headers.get(name);
                method.setHeader(name, value);
            }
        }
        try {
            HttpResponse response = this.httpClient.execute(method);
            // 统一处理
            handleResponseHeaders(response);
            // 添加State code
            responseList.add(0, String.valueOf(response.getStatusLine().getStatusCode()));

            InputStream stream = response.getEntity().getContent();
            br = new BufferedReader(new InputStreamReader(stream));
            StringBuilder jsonBuilder = new StringBuilder();

            for (String line = null; (line = br.readLine()) != null; ) {
                jsonBuilder.append(line);
            }
            if (jsonBuilder != null && !jsonBuilder.toString().equals("")) {
                responseList.add(1, jsonBuilder.toString());
            }
        } catch (Exception e) {
        } finally {
            try {
                this.httpClient = null;
                if (br != null) {
                    br.close();
                }
            } catch (IOException ioe) {
            }
        }
        return responseList;
    }

    /**
     * Called after execute and before the status is recorded, so an exception thrown here makes
     * the request return an empty list even though the server answered.
     */
    private void handleResponseHeaders(HttpResponse response) {
        // 有X-Notify头时广播更新提示
        Header[] xnotify = response.getHeaders("X-Notify");
        // Only the first X-Notify header counts; an empty value or "NONE" suppresses the
        // broadcast.
        if (xnotify != null && xnotify.length > 0 && !xnotify[0].getValue().equals("") && !xnotify[0].getValue().equals("NONE")) {
            Intent i = new Intent("com.ycx.recbroad");
            // setPackage limits delivery of the broadcast to receivers in this app's own package.
            i.setPackage(context.getPackageName());
            i.putExtra("gototab", "update");
            i.putExtra("X-Notify", xnotify[0].getValue());
            context.sendBroadcast(i);
        }
        // 保存服务器时间，统一处理
        Header[] dh = response.getHeaders("Date");
        // The Date header gets the same empty/"NONE" guard; its value is converted by
        // UTCCode.utc2Local and the result is stored through Setting.saveDistanceTime.
        if (dh != null && dh.length > 0 && !dh[0].getValue().equals("") && !dh[0].getValue().equals("NONE")) {
            Long ov = UTCCode.utc2Local(dh[0].getValue());
            Setting.saveDistanceTime(ov);
        }
    }

    private HttpClient createHttpClient() {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, this.connectTimeout);
        HttpConnectionParams.setSoTimeout(params, this.socketTimeout);
        HttpConnectionParams.setSocketBufferSize(params, 8192);

        // With redirects off, a 3xx status and its body are returned to the caller instead of
        // being followed.
        HttpClientParams.setRedirecting(params, false);

        // Set the user agent.
        HttpProtocolParams.setUserAgent(params, getUserAgent());

        DefaultHttpClient httpclient = new DefaultHttpClient(params);
        ServerSetting.route(httpclient);

        // Without WiFi, route through the preferred APN's proxy if it has one
        WifiManager wfManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
        // isWifiEnabled reports whether the Wi-Fi radio is on, not whether it is connected, so the
        // APN proxy is looked up only while the radio is off.
        if (!wfManager.isWifiEnabled()) {
            final Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
            Cursor c = null;
            try {
                c = this.context.getContentResolver().query(PREFERRED_APN_URI, null, null, null, null);
                if (null != c) {
                    // Only the first row of the preferred-APN query is read; a non-blank proxy
                    // column, together with the port column, becomes the client's default proxy,
                    // and a blank one leaves the client connecting directly.
                    if (c.moveToFirst()) {
                        String proxy = c.getString(c.getColumnIndex("proxy"));
                        if (proxy != null && proxy.trim().length() > 0) {
                            int port = c.getInt(c.getColumnIndex("port"));
                            HttpHost httpHost = new HttpHost(proxy, port);
                            httpclient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, httpHost);
                        }
                    }
                }
            } catch (Exception e) {
                // A failed query, for example one refused for lack of permission, is logged and
                // the client is left without a proxy.
                e.printStackTrace();
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }

        return httpclient;
    }

    private String getUserAgent() {
        String userAgent = "";
        try {
            // Returns null when the http.agent property is unset; the value goes straight into the
            // client's user-agent parameter.
            userAgent = System.getProperty("http.agent");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userAgent;
    }

}
