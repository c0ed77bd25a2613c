/*
 * Stand-in for the push server (written by the calls part, beside the content stand-in): the push
 * service the push client calls over Hessian (POST /ClientPushws_sdk/hessian/PushService,
 * IUserAuthHandler.execute(method, params) -> JSON), and its MQTT broker (MqttBroker, on this
 * machine's loopback). Every client gets the broker's address and the one topic all clients
 * share; a message pushed to the topic reaches every connected client. A client whose id carries
 * its user (the push client's id: appId_{the number in hex, or its hash}*{end of the Android id})
 * also gets that user's topics (caiyin/user/{that part}/+): the system messages the server sends
 * the user (channel 16, 消息通知, as the app's PushInfoReceiver reads them: push_type, content.mobile
 * the text, opus_id) each go on a topic of their own there, since the client keeps one message a
 * topic a day. The content server sends one when a user's DIY work passes review. Receipts and
 * counts are kept for the push records. ContentServer.start() installs it on the same port.
 */
package com.melvenia.standin;

import com.caucho.hessian.server.HessianSkeleton;
import com.hisun.op.ws.auth.IUserAuthHandler;
import com.sun.net.httpserver.HttpServer;

import org.codehaus.jackson.map.ObjectMapper;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class PushServer {

    /** The topic every client subscribes to. */
    public static final String ALL_TOPIC = "caiyin/push/all";
    /** Where a user's system messages go: USER_TOPIC + the user's part of the client id + "/" + the message's id. */
    static final String USER_TOPIC = "caiyin/user/";

    private static final AtomicLong nextInfoId = new AtomicLong(9001);

    private static MqttBroker broker;
    /** info_id -> how many times clients counted it */
    static final Map<Long, Integer> counts = new LinkedHashMap<>();
    /** topic -> how many clients reported receiving a message on it */
    static final Map<String, Integer> receipts = new LinkedHashMap<>();

    static synchronized MqttBroker broker() throws Exception {
        if (broker == null) {
            broker = new MqttBroker();
        }
        return broker;
    }

    static void install(HttpServer server) throws Exception {
        broker();
        final HessianSkeleton skeleton = new HessianSkeleton(new Handler(), IUserAuthHandler.class);
        server.createContext("/ClientPushws_sdk/hessian/PushService", ex -> {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                skeleton.invoke(ex.getRequestBody(), out);
                ex.getResponseHeaders().set("Content-Type", "x-application/hessian");
                ex.sendResponseHeaders(200, out.size());
                OutputStream os = ex.getResponseBody();
                out.writeTo(os);
                os.close();
            } catch (Exception e) {
                ex.sendResponseHeaders(500, -1);
            } finally {
                ex.close();
            }
        });
    }

    /** Pushes a message (the push message JSON) to every client on the topic. */
    public static void push(String topic, String message) throws Exception {
        broker().publish(topic, message);
    }

    /** The user as the push client's id carries it: an 11-digit mobile number in hex, any other its hash. */
    static String userPart(String userId) {
        return userId.matches("^1[3458][0-9]\\d{8}$") ? Long.toHexString(Long.parseLong(userId)) : String.valueOf(userId.hashCode());
    }

    /**
     * A system message (channel 16) to the user's clients: push_type 1 a picture, 2 a video (the
     * message's link opens opus_id), any other none.
     */
    public static void message(String userId, String pushType, String opusId, String text) throws Exception {
        Map<String, Object> unique = new LinkedHashMap<>();
        unique.put("channel_id", "16");
        unique.put("push_type", pushType);
        unique.put("opus_id", opusId);
        unique.put("content", java.util.Collections.singletonMap("mobile", text));
        Map<String, Object> item = new LinkedHashMap<>();
        String infoId = String.valueOf(nextInfoId.getAndIncrement());
        item.put("info_id", infoId);
        item.put("title", "系统消息");
        item.put("info", text);
        item.put("handle_type", 0);
        item.put("unique_map", unique);
        push(USER_TOPIC + userPart(userId) + "/" + infoId, new ObjectMapper().writeValueAsString(item));
    }

    /** A DIY work (DiyHandlers' work) that passed review: its uploader is told. */
    static void reviewPassed(Map<String, String> work) {
        try {
            message(work.get("uid"), "1".equals(work.get("crstype")) ? "2" : "1", work.get("id"),
                    "您的DIY作品《" + work.get("name") + "》已通过审核，可以设置为彩印了");
        } catch (Exception e) {
            // no broker: nobody to tell
        }
    }

    /** How many clients hold a subscription to the topic now. */
    public static int subscribers(String topic) throws Exception {
        return broker().subscriberCount(topic);
    }

    public static synchronized int countOf(long infoId) {
        Integer n = counts.get(infoId);
        return n == null ? 0 : n;
    }

    public static synchronized int receiptsOf(String topic) {
        Integer n = receipts.get(topic);
        return n == null ? 0 : n;
    }

    static class Handler implements IUserAuthHandler {
        @Override
        public String execute(String method, Map params) {
            try {
                if ("getSystemTimeMillis".equals(method)) {
                    return "{\"res_code\":0,\"res_msg\":\"\",\"current_time_millis\":" + System.currentTimeMillis() + "}";
                }
                if (params == null || params.get("client_id") == null) {
                    return "{\"res_code\":1,\"res_msg\":\"缺少client_id\"}";
                }
                if ("queryPushConfig".equals(method)) {
                    return "{\"res_code\":0,\"res_msg\":\"\",\"push_address\":\"" + broker().hostPort()
                            + "\",\"user_name\":\"" + params.get("client_id") + "\",\"password\":\"standin\","
                            + "\"keep_alive\":60,\"push_qos\":0,\"need_connect\":1,\"need_subscribe\":1}";
                }
                if ("queryTopicList".equals(method)) {
                    String client = String.valueOf(params.get("client_id"));
                    int star = client.indexOf('*');
                    String user = star > 0 ? ",{\"topic\":\"" + USER_TOPIC + client.substring(client.lastIndexOf('_', star) + 1, star)
                            + "/+\",\"topic_type\":1}" : "";
                    return "{\"res_code\":0,\"res_msg\":\"\",\"topic_list\":[{\"topic\":\"" + ALL_TOPIC + "\",\"topic_type\":0}" + user + "]}";
                }
                if ("pushStatusSubmit".equals(method)) {
                    synchronized (PushServer.class) {
                        String topic = String.valueOf(params.get("topic"));
                        receipts.put(topic, receiptsOf(topic) + 1);
                    }
                    return "{\"res_code\":0,\"res_msg\":\"\"}";
                }
                if ("pushCountSubmit".equals(method)) {
                    long infoId = ((Number) params.get("info_id")).longValue();
                    synchronized (PushServer.class) {
                        counts.put(infoId, countOf(infoId) + 1);
                    }
                    return "{\"res_code\":0,\"res_msg\":\"\"}";
                }
                return "{\"res_code\":1,\"res_msg\":\"未知方法: " + method + "\"}";
            } catch (Exception e) {
                return "{\"res_code\":1,\"res_msg\":\"服务器错误\"}";
            }
        }
    }
}
