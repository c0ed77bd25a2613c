/*
 * Holds the push service endpoint and the names of its remote methods, and builds the HashMap
 * argument sets sent with them. Every build method starts from client_id. buildClientParams also
 * adds the AES-encrypted IMSI and IMEI and an email-shaped user id, but only when their
 * concatenation differs from the connection parameters saved in PushPrefs.
 */
package com.melvenia.request.config;

import android.content.Context;
import android.util.Log;

import com.melvenia.loginsdk.util.AESUtils;
import com.melvenia.help.DeviceInfo;
import com.melvenia.help.PushPrefs;
import com.melvenia.utils.StringUtils2;
import com.hisunflytone.encryptlib.EncryptManager;

import java.util.HashMap;

/**
 * PushRequestParams.java <br>
 * 推送平台请求参数的建立以及url汇总 <br>
 * <ul>
 * <strong>Attentions:</strong>
 * <li>对于<strong>IMSI</strong>和<strong>IMEI</strong>码加密后上传。</li>
 * </ul>
 */
public final class PushRequestParams {
    /**
     * 推送服务器地址
     */
    public static String URL = "http://203.0.113.34:1880/ClientPushws_sdk/hessian/PushService";
    /**
     * 获取平台时间方法
     */
    public static String systemTimeMethod = "getSystemTimeMillis";
    /**
     * 获取参数配置方法
     */
    public static String queryConfigMethod = "queryPushConfig";
    /**
     * 获取主题列表方法
     */
    public static String queryTopicsMethod = "queryTopicList";
    /**
     * 推送消息反馈上报
     */
    public static String pushStatusMethod = "pushStatusSubmit";

    /**
     * 推送消息接收计数上报
     */
    public static String pushCountMethod = "pushCountSubmit";

    public static HashMap buildClientParams(String clientId, Context context) {
        HashMap params = new HashMap();
        params.put("client_id", clientId);

        // Both device ids are encrypted with the same EncryptManager user key before they are
        // compared or sent, so the saved string holds encrypted values too.
        String imsi = AESUtils.encrypt(EncryptManager.getUserKey(),
                DeviceInfo.getInstance(context).getSubscriberId());
        String imei = AESUtils.encrypt(EncryptManager.getUserKey(),
                DeviceInfo.getInstance(context).getImei());

        String params_old = PushPrefs.getSdkConnectParams();

        // The stored user id is used only if it passes the email check; otherwise an empty string
        // goes into both the map and the comparison key.
        String email = StringUtils2.isEmail(PushPrefs.getUserId()) ? PushPrefs.getUserId() : "";
        // The key is a plain concatenation: client "c1", no email, imsi "A" and imei "B" give
        // "c1AB". This method only reads the saved value and never updates it.
        String params_new = clientId + email + imsi + imei;
        // 与保存的连接参数不同时，才附带email、imsi、imei
        if (!params_new.equals(params_old)) {
            params.put("email", email);
            params.put("imsi", imsi);
            params.put("imei", imei);
        }

        Log.d("!!!", "..tempStr..." + params_new);
        return params;
    }

    /**
     * 上传客户端id公用参数
     */
    public static HashMap buildClientIdParams(String clientId) {
        HashMap params = new HashMap();
        params.put("client_id", clientId);
        return params;
    }

    /**
     * 订阅消息的共有参数
     */
    public static HashMap buildTopicParams(String clientId, String topic) {
        HashMap params = new HashMap();
        params.put("client_id", clientId);
        params.put("topic", topic);
        return params;
    }

    /**
     * 推送消息接收计数参数，infoId为空时按0上报
     */
    public static HashMap buildCountParams(String clientId, String infoId) {
        HashMap params = new HashMap();
        params.put("client_id", clientId);
        // A null or empty infoId is sent as the Integer 0, and any other value as a Long. A
        // non-numeric id makes Long.parseLong throw NumberFormatException, which is not caught
        // here.
        params.put("info_id", infoId == null || "".equals(infoId) ? 0 : Long.parseLong(infoId));
        params.put("count_typ", 1);
        return params;
    }
}
