package com.melvenia.control.api2;

import com.melnevo.miguqingongsdk.util.ParamConfig;
import com.melvenia.loginsdk.util.RequestParams;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.request.config.PushRequestParams;

import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

/**
 * The one setting that says where the app's servers are. At start every server address the code
 * names is set from it: the system property "polychrome.server" (host:port), by default the
 * content server on this machine's loopback.
 */
public class ServerSetting {

    public static final String PROPERTY = "polychrome.server";

    public static final String DEFAULT_SERVER = "127.0.0.1:8080";

    public static String getServer() {
        return System.getProperty(PROPERTY, DEFAULT_SERVER);
    }

    /**
     * Points every server address at the setting; the program's start calls this first.
     */
    public static void apply() {
        String server = getServer();
        ServerAddresses.defaultHost = server;
        ServerAddresses.backupHost = server;
        ServerAddresses.baseIp = server;
        ParamConfig.URL = "http://" + server + "/ClientOP/hessian/UserAuthService";
        RequestParams.URL = ParamConfig.URL;
        PushRequestParams.URL = "http://" + server + "/ClientPushws_sdk/hessian/PushService";
        AppSettings.loginUrl = "http://" + server + "/h5/h5/appLogin.action?phoneNumber=";
    }

    /**
     * The addresses the code writes into a URL itself (its 203.0.113.x servers, such as the DIY
     * upload's) go to the setting's server too: the app's HTTP client routes them here.
     */
    public static void route(DefaultHttpClient client) {
        final HttpRoutePlanner planner = client.getRoutePlanner();
        client.setRoutePlanner(new HttpRoutePlanner() {
            @Override
            public HttpRoute determineRoute(HttpHost target, HttpRequest request, HttpContext context) throws HttpException {
                if (target != null && target.getHostName().startsWith("203.0.113.")) {
                    target = HttpHost.create(getServer());
                }
                return planner.determineRoute(target, request, context);
            }
        });
    }
}
