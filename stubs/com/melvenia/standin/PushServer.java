/*
 * Stand-in for the push server (written by the calls part, beside the content stand-in): the push
 * service the push client calls over Hessian (POST /ClientPushws_sdk/hessian/PushService,
 * IUserAuthHandler.execute(method, params) -> JSON), and its MQTT broker (MqttBroker, on this
 * machine's loopback). Every client gets the broker's address and the one topic all clients
 * share; a message pushed to the topic reaches every connected client. Receipts and counts are
 * kept for the push records. ContentServer.start() installs it on the same port.
 */
package com.melvenia.standin;

import com.caucho.hessian.server.HessianSkeleton;
import com.hisun.op.ws.auth.IUserAuthHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

public class PushServer {

    /** The topic every client subscribes to. */
    public static final String ALL_TOPIC = "caiyin/push/all";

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
                    return "{\"res_code\":0,\"res_msg\":\"\",\"topic_list\":[{\"topic\":\"" + ALL_TOPIC + "\",\"topic_type\":0}]}";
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
