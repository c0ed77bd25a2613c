/*
 * Builds single sign-on URLs and fetches an SSO token. getSSOToken asks getSSOTokenUrl for a
 * signed request URL and sends it through the shared HttpRequester. It then parses the XML body
 * into an SSOToken with saxObject and stamps the token with the requested lifetime and the request
 * start time. getSSOLoginUrl wraps a token and phone number, via createSSOMessage, into a login
 * URL, and isSSOTokenUrl recognises token-request URLs by their prefix.
 */
package com.melvenia.control.biz;

import android.content.Context;
import android.text.TextUtils;

import com.melvenia.control.bean.SSOToken;
import com.melvenia.control.api2.HttpRequester;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.UTCCode;
import com.melvenia.control.util.encry.Signature;
import com.melvenia.control.util.encry.Snippet;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.net.URLEncoder;
import java.util.List;

public class PbsBiz {

    /**
     * Created once in the constructor and reused by every getSSOToken call on this instance.
     */
    HttpRequester httpRestClientUtil;
    static final String TAG = "PbsBiz";
    public static final String SSO_BASE_URL = "http://sso.example/auth";
    public static final String SSO_ACCOUNT = "YOUR_SSO_ACCOUNT";
    public static final String SSO_PASSWORD = "YOUR_SSO_PASSWORD";

    public PbsBiz(Context context) {
        httpRestClientUtil = new HttpRequester(context);
    }

    /**
     * 请求单点登录令牌，失败时返回空的 SSOToken
     */
    public SSOToken getSSOToken(int validTime) {
        SSOToken token = null;
        String tokenUrl = getSSOTokenUrl(validTime);
        try {
            long startTS = System.currentTimeMillis();
            PrintLog.i(TAG, "tokenUrl=" + tokenUrl);
            // doGet answers with a list whose first entry is the status code as text and whose
            // second is the body; only status 200 with a non-empty body is parsed.
            List<String> resultValue = httpRestClientUtil.doGet(tokenUrl, null);
            // Start from an empty token so that a failed status, an empty body or a parse error
            // still yields an object whose timing fields are set below.
            token = new SSOToken();
            if (resultValue != null && resultValue.size() > 0) {
                PrintLog.i(TAG, "resultValue==" + resultValue.toString());
                if (resultValue.get(0).equals("200")) {
                    if (resultValue.size() > 1) {
                        if (!resultValue.get(1).equals("")) {
                            PrintLog.i(TAG, "resultValue==" + resultValue.get(1).toString());
                            try {
                                token = (SSOToken) saxObject(SSOToken.class,
                                        resultValue.get(1), new SSOToken());
                            } catch (Exception e) {
                                PrintLog.i(TAG, "getSSOToken()XML解析异常");
                            }
                        }
                    }
                }
            }
            // Lifetime is stored one less than requested, e.g. validTime 3600 gives effectiveTime
            // 3599; createTime is when the request began, not when it returned.
            token.effectiveTime = validTime - 1;
            token.createTime = startTS;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including the request itself, returns a fresh token with neither timing
            // field set.
            token = new SSOToken();
        }
        return token;
    }

    /**
     * Deserialises xmlData into the given object instance, permitting only clazz and types in its
     * package; processAnnotations applies clazz's XStream annotations before parsing. A class in
     * the default package has no Package, hence the null check.
     */
    public Object saxObject(Class<?> clazz, String xmlData, Object object) {
        XStream xs = new XStream(new DomDriver());
        XStream.setupDefaultSecurity(xs);
        xs.allowTypes(new Class[]{clazz});
        if (clazz.getPackage() != null) {
            xs.allowTypesByWildcard(new String[]{clazz.getPackage().getName() + ".*"});
        }
        xs.processAnnotations(clazz);
        return xs.fromXML(xmlData, object);
    }

    /**
     * 拼接获取 SSOToken 的地址，authString 为账号、密码与时间戳的 MD5
     */
    public static final String getSSOTokenUrl(int validTime) {
        // The same timestamp string is hashed and sent in the query, so each call produces a
        // different URL, which is why isSSOTokenUrl matches by prefix.
        String timestamp = UTCCode.getCurrentUTC();
        String authString = SSO_ACCOUNT + SSO_PASSWORD + timestamp;
        authString = Snippet.md5Encode(authString);
        PrintLog.i("md5=", authString);
        return SSO_BASE_URL + "/accessAuthLogin?accountID=" + SSO_ACCOUNT
                + "&authString=" + authString + "&timestamp=" + timestamp
                + "&effectiveTime=" + validTime;
    }

    /**
     * 判断地址是否为获取 SSOToken 的地址
     */
    public static final boolean isSSOTokenUrl(String url) {
        // Null or empty URLs are never token URLs.
        if (!TextUtils.isEmpty(url)) {
            return url.startsWith(SSO_BASE_URL + "/accessAuthLogin");
        }
        return false;
    }

    /**
     * 拼接单点登录地址
     */
    public static final String getSSOLoginUrl(String token,
                                              String serviceUrl, String phoneNumber) {
        String message = createSSOMessage(token, phoneNumber);
        StringBuilder url = new StringBuilder(PbsBiz.SSO_BASE_URL);
        // An empty message is sent when no phone number was given or encryption failed; serviceUrl
        // goes through the single-argument URLEncoder.encode, which uses the platform default
        // charset.
        url.append("/login?message=").append(message != null ? message : "")
                .append("&service=").append(URLEncoder.encode(serviceUrl))
                .append("&loginType=thirdParty").append("&display=html")
                .append("&usertype=1")
                .append("&extension=platform::16_portal::09_companyID::02_accessMode::02");
        return url.toString();
    }

    private static String createSSOMessage(String token,
                                           String phoneNumber) {
        // Stays empty unless a phone number is present and cipherSSO succeeds on phoneNumber
        // followed by token; an exception is printed and swallowed.
        String message = "";
        if (!TextUtils.isEmpty(phoneNumber)) {
            try {
                message = Signature.cipherSSO("YOUR_SSO_CIPHER_KEY",
                        phoneNumber + token);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return message;
    }
}
