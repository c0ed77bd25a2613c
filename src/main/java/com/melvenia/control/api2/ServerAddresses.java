/*
 * Maps a host index to a server address and builds base URLs from it: 1 gives baseIp with no port,
 * 2 gives backupHost, and any other index gives defaultHost.
 */
package com.melvenia.control.api2;

public class ServerAddresses {
    public static String defaultHost = "203.0.113.1:80";
    public static String backupHost = "203.0.113.2:8000";
    public static String baseIp = "203.0.113.1";

    public static String getHost(int host_type) {
        String result = defaultHost;
        if (host_type == 1) {
            result = baseIp;
        } else if (host_type == 2) {
            result = backupHost;
        } else if (host_type == 3) {
            result = defaultHost;
        } else {
            result = defaultHost;
        }
        return result;
    }

    public static final String getBaseUrl(int host_type) {
        if (host_type == 1) {
            // Index 1 also uses a different path: "/shanshow/" here, while every other index gets
            // "/shanshow_web/".
            return "http://" + baseIp + "/shanshow/";
        }

        return "http://" + getHost(host_type) + "/shanshow_web/";
    }

}
