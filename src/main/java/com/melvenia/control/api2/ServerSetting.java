package com.melvenia.control.api2;

import com.melnevo.miguqingongsdk.util.ParamConfig;
import com.melvenia.loginsdk.util.RequestParams;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.request.config.PushRequestParams;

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
}
