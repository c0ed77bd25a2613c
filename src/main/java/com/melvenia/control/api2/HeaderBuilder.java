/*
 * Assembles the header map sent with each API request from fixed protocol headers, the caller's
 * uid, optional client credentials and device-derived values such as a signed device id, a signed
 * IMSI, an app code and a network-type code. The three wrapper methods differ only in whether they
 * compute a signature from the secret key, login mode, uid and HTTP verb, and in the Content-Type
 * they pass. All of them end in buildRequestHeaders. The static helpers read Setting,
 * NetworkStatus and system services on every call, so each map reflects the device state at that
 * moment.
 */
package com.melvenia.control.api2;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.melvenia.control.network.NetworkStatus;
import com.melvenia.control.network.NetworkType;
import com.melvenia.control.util.BitmapUtils;
import com.melvenia.control.util.UTCCode;
import com.melvenia.control.util.client.AppConfigDP;
import com.melvenia.control.util.client.Setting;
import com.melvenia.control.util.encry.Signature;
import com.melvenia.control.util.mobile.UUIDUtils;

import java.util.HashMap;

public class HeaderBuilder {
    private static HeaderBuilder instance = null;

    public static HeaderBuilder getInstance() {
        if (instance == null) {
            instance = new HeaderBuilder();
        }
        return instance;
    }

    public HashMap<String, String> buildHeaders(String uid, String loginMode,
                                                int hostIndex, Context context, String clientId, String clientKey) {

        // Passes an empty authorization, so no Authorization header is added; If-None-Match is
        // still sent, as an empty string.
        return buildRequestHeaders(uid, "", "", "text/plain", "", "", loginMode, hostIndex, context, clientId, clientKey);

    }

    public HashMap<String, String> buildSignedHeaders(String uid,
                                                      String secretKey, String loginMode, int hostIndex, Context context, String clientId, String clientKey) {
        // The verb "GET" is part of the signed input; buildPostHeaders passes "POST" and
        // application/xml instead.
        String s = Signature.getSignature(secretKey, loginMode, uid, "GET");
        return getInstance().buildRequestHeaders(uid, s, "", "text/plain", "", "", loginMode, hostIndex,
                context, clientId, clientKey);
    }

    public HashMap<String, String> buildPostHeaders(String uid, String secretKey, String loginMode, int hostIndex, Context context, String clientId, String clientKey) {
        String s = Signature.getSignature(secretKey, loginMode, uid, "POST");
        return getInstance().buildRequestHeaders(uid, s, "", "application/xml", "", "", loginMode, hostIndex,
                context, clientId, clientKey);
    }

    /**
     * A new map is built on each call. Authorization, clientId and clientKey are added only when
     * non-empty, and Authorization is prefixed through addAuthScheme using loginMode. Every other
     * key is always present, even when its value is empty.
     */
    public HashMap<String, String> buildRequestHeaders(String uid, String authorization, String phnumhash, String contentType, String ifNoneMatch, String platVer, String loginMode, int hostIndex, Context context, String clientId, String clientKey) {
        HashMap<String, String> header = new HashMap<String, String>();
        header.put("x-jsif-date", UTCCode.getUTC());
        header.put("x-jsif-up-calling-line-id", uid);
        header.put("Date", UTCCode.getUTC());
        if (authorization != null && !authorization.equals("")) {
            header.put("Authorization", addAuthScheme(loginMode, authorization));
        }

        if (!TextUtils.isEmpty(clientId)) {
            header.put("clientId", clientId);
        }
        if (!TextUtils.isEmpty(clientKey)) {
            header.put("clientKey", clientKey);
        }

        header.put("Content-Type", contentType);
        header.put("If-None-Match", ifNoneMatch);

        // hostIndex picks the Host value: for example 2 gives backupHost, 1 gives baseIp with no
        // port, and any other value gives defaultHost.
        header.put("Host", ServerAddresses.getHost(hostIndex));
        header.put("Accept", "application/xml");
        header.put("User-Agent", getUserAgent());
        header.put("x-jsif-api-verison", AppConfigDP.api);
        header.put("x-umid", getDeviceIdSignature(context));
        header.put("x-corp", getAppCode(context));
        header.put("x-channel", Setting.loadChannelID());
        header.put("x-net-type", getNetworkTypeCode(context));
        String imsiCode = getImsiSignature(context);
        // x-usid is an empty string when no IMSI can be read.
        header.put("x-usid", imsiCode);
        return header;
    }

    /**
     * Prefixes the authorization value with the scheme selected by sendType.
     *
     * @param sendType set which to send
     */
    public static String addAuthScheme(String sendType, String auth) {
        // A null or unrecognised sendType returns auth unchanged; otherwise the scheme word and
        // one space are prepended, e.g. sendType "2" with auth "abc" gives "SMS abc".
        String scheme = auth;
        if (sendType != null && sendType.equals("1")) {
            scheme = "JSIF3 " + auth;
        } else if (sendType != null && sendType.equals("2")) {
            scheme = "SMS " + auth;
        } else if (sendType != null && sendType.equals("3")) {
            scheme = "ZQPX " + auth;
        } else if (sendType != null && sendType.equals("4")) {
            scheme = "CMWAP " + auth;
        } else if (sendType != null && sendType.equals("5")) {
            scheme = "ZSIMSI " + auth;
        } else if (sendType != null && sendType.equals("6")) {
            scheme = "ZSPWD " + auth;
        } else if (sendType != null && sendType.equals("7")) {
            scheme = "JDSDK " + auth;
        }
        return scheme;
    }

    public static String getAppCode(Context ctx) {
        // Setting is initialised with this context before the stored app type is read.
        Setting.initSetting(ctx);
        int typeapp = Setting.loadAppType();
        // This default also covers any unlisted type, such as 0 or 8, and types 2 and 6 share one
        // code.
        String appname = "gaoyang";
        if (typeapp == 1) {
            appname = "gaoyang";
        } else if (typeapp == 2 || typeapp == 6) {
            appname = "zqpx";
        } else if (typeapp == 3) {
            appname = "htxl";
        } else if (typeapp == 4) {
            appname = "htxlzs";
        } else if (typeapp == 5) {
            appname = "hdm";
        } else if (typeapp == 7) {
            appname = "zqpx_feixin";
        }

        return appname;
    }

    public static String getImsiSignature(Context ctx) {
        String usid = BitmapUtils.getIMSI(ctx);
        // With no IMSI, the method returns an empty string instead of signing an empty value.
        if (usid == null || usid.equals("")) {
            return "";
        } else {
            return Signature.getIMEISignature(usid);
        }
    }

    public static String getNetworkTypeCode(Context ctx) {
        // The network type is refreshed through Setting first and then read; NONE and any type
        // other than the three listed fall through to "4".
        Setting.setNetWorkType(ctx);
        NetworkType nettype = NetworkType.NONE;
        nettype = NetworkStatus.getNetworkType();
        if (nettype.equals(NetworkType.WIFI)) {
            return "3";
        } else if (nettype.equals(NetworkType.CMNET)) {
            return "2";
        } else if (nettype.equals(NetworkType.CMWAP)) {
            return "1";
        } else {
            return "4";
        }
    }

    public static String getUserAgent() {
        String userAgent = "";
        try {
            // System.getProperty returns null when http.agent is unset, so the result can be null
            // despite the "" start.
            userAgent = System.getProperty("http.agent");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userAgent;
    }

    public static String getDeviceIdSignature(Context ctx) {
        String androidid = "";
        try {
            try {
                // getDeviceId can throw, for example a SecurityException without phone-state
                // permission; the exception is logged and the fallback below takes over.
                androidid = ((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (androidid == null || androidid.equals("")) {
                // Used only when the telephony id is null or empty; if this also yields nothing,
                // or any later step throws, the result is "".
                androidid = UUIDUtils.getUniqueId(15);
            }

            if (androidid == null || androidid.equals("")) {
                return "";
            }
            return Signature.getIMEISignature(androidid);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getMacAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // Returns an empty string when there is no connection info or no MAC; otherwise the MAC is
        // upper-cased.
        if (wifiInfo == null || TextUtils.isEmpty(wifiInfo.getMacAddress())) {
            return "";
        } else {
            return wifiInfo.getMacAddress().toUpperCase();
        }
    }

}
