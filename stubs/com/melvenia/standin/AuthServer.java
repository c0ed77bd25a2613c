/*
 * Stand-in for the sign-in side of the app's servers (written by the login part, beside the content
 * stand-in): the user-auth service the login SDK calls over Hessian
 * (POST /ClientOP/hessian/UserAuthService, IUserAuthHandler.execute(method, params) -> JSON), and the
 * MiGu SSO server the sign-in SDK stand-in calls (POST /sso/login, /sso/changePassword -> JSON), and
 * the content server's token check (GET .../crs/tokenValidate?token=: the phone an SSO token was
 * issued to, as UserTokenInfo XML; an unknown token is refused).
 * One set of accounts for both; phone numbers, e-mails and passwords arrive AES-encrypted with the
 * encryption stand-in's key (EncryptManager), as the app sends them.
 * SMS and e-mail are not sent: a verification code is printed on the console (and kept for tests).
 * Orders through it (userSubscriptionDecrease) always answer unpaid; the app check (checkApp) and the
 * QinGong activation check (miguCheckQingong) always refuse.
 * ContentServer.start() installs it on the same port.
 */
package com.melvenia.standin;

import com.caucho.hessian.server.HessianSkeleton;
import com.hisun.op.ws.auth.IUserAuthHandler;
import com.hisunflytone.encryptlib.EncryptManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class AuthServer {

    /** The stand-in's accounts: account (phone or e-mail) -> password. */
    static final Map<String, String> accounts = new LinkedHashMap<>();
    /** phone -> bound e-mail, e-mail -> bound phone */
    static final Map<String, String> bindings = new LinkedHashMap<>();
    /** phone -> the last SMS code sent to it; session id -> phone */
    static final Map<String, String> smsCodes = new LinkedHashMap<>();
    static final Map<String, String> smsSessions = new LinkedHashMap<>();
    /** SSO token -> phone */
    static final Map<String, String> tokens = new LinkedHashMap<>();
    /** activation numbers (MiGu QinGong) already used, by device */
    /** accounts not yet upgraded to MiGu accounts: resetting their password asks for the upgrade */
    static final java.util.Set<String> legacy = new java.util.HashSet<>();
    static final Random random = new Random();
    /** the last picture code handed out (it is shown only in the picture) */
    static String lastPictureCode;

    public static final String DEMO_PHONE = "13800138000";
    public static final String DEMO_EMAIL = "demo@example.com";
    public static final String DEMO_PASSWORD = "abc123";
    public static final String LEGACY_PHONE = "13700137000";

    static {
        reset();
    }

    /** The accounts the stand-in starts with. */
    public static synchronized void reset() {
        accounts.clear(); bindings.clear(); smsCodes.clear(); smsSessions.clear(); tokens.clear();
        lastPictureCode = null;
        accounts.put(DEMO_PHONE, DEMO_PASSWORD);
        accounts.put(DEMO_EMAIL, DEMO_PASSWORD);
        legacy.clear();
        accounts.put(LEGACY_PHONE, DEMO_PASSWORD);
        legacy.add(LEGACY_PHONE);
    }

    static void install(HttpServer server) throws Exception {
        // Hessian reads its serializer list through the context class loader: use the one that
        // loaded Hessian itself, so the list and the classes it names agree under any test runner.
        Thread thread = Thread.currentThread();
        ClassLoader previous = thread.getContextClassLoader();
        thread.setContextClassLoader(HessianSkeleton.class.getClassLoader());
        final HessianSkeleton skeleton;
        try {
            skeleton = new HessianSkeleton(new Handler(), IUserAuthHandler.class);
        } finally {
            thread.setContextClassLoader(previous);
        }
        server.createContext("/ClientOP/hessian/UserAuthService", ex -> {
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
        server.createContext("/sso/", AuthServer::handleSso);
        for (String base : new String[] {"/shanshow_web/", "/shanshow/"}) {
            server.createContext(base + "crs/tokenValidate", AuthServer::tokenValidate);
        }
    }

    /** The content server's token check: the SSO token's phone and an access token of its own. */
    private static void tokenValidate(HttpExchange ex) {
        try {
            String token = ContentServer.parseQuery(ex.getRequestURI().getRawQuery()).get("token");
            String phone = msisdnOfToken(token);
            ContentServer.Reply reply;
            if (phone == null) {
                reply = ContentServer.error(401, "401", "token无效");
            } else {
                StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><UserTokenInfo>");
                ContentServer.el(sb, "msisdn", phone);
                ContentServer.el(sb, "acessToken", "at" + token);
                reply = new ContentServer.Reply(200, sb.append("</UserTokenInfo>").toString());
            }
            byte[] out = reply.body.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/xml; charset=UTF-8");
            ex.sendResponseHeaders(reply.status, out.length);
            OutputStream os = ex.getResponseBody();
            os.write(out);
            os.close();
        } catch (Exception ignored) {
        } finally {
            ex.close();
        }
    }

    /** The phone number an SSO token was issued to, or null. For the content server's token check. */
    public static synchronized String msisdnOfToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** The last SMS code the stand-in "sent" to a phone. */
    public static synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The password an account has now, or null. */
    public static synchronized String passwordOf(String account) {
        return accounts.get(account);
    }

    /** The last picture code the stand-in handed out. */
    public static synchronized String lastPictureCode() {
        return lastPictureCode;
    }

    // ---------------------------------------------------------------- SSO (form POST, JSON)

    private static void handleSso(HttpExchange ex) {
        String reply;
        try {
            Map<String, String> q = ContentServer.parseQuery(ContentServer.readBody(ex.getRequestBody()));
            String path = ex.getRequestURI().getPath();
            if (path.endsWith("/login")) {
                reply = ssoLogin(q.get("msisdn"), q.get("password"));
            } else if (path.endsWith("/changePassword")) {
                reply = ssoChangePassword(q.get("msisdn"), q.get("oldPassword"), q.get("newPassword"));
            } else {
                reply = json("resultCode", 103404, "resultString", "未知请求");
            }
        } catch (Exception e) {
            reply = json("resultCode", 103500, "resultString", "服务器错误");
        }
        try {
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            ex.sendResponseHeaders(200, out.length);
            OutputStream os = ex.getResponseBody();
            os.write(out);
            os.close();
        } catch (Exception ignored) {
        } finally {
            ex.close();
        }
    }

    static synchronized String ssoLogin(String phone, String password) {
        if (phone == null || !accounts.containsKey(phone)) {
            return json("resultCode", 103301, "resultString", "账号不存在");
        }
        if (!accounts.get(phone).equals(password)) {
            return json("resultCode", 103302, "resultString", "密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, phone);
        return json("resultCode", 102000, "token", token);
    }

    static synchronized String ssoChangePassword(String phone, String oldPassword, String newPassword) {
        if (phone == null || !accounts.containsKey(phone) || !accounts.get(phone).equals(oldPassword)) {
            return json("resultCode", 103302, "resultString", "原密码错误");
        }
        if (newPassword == null || newPassword.length() < 6) {
            return json("resultCode", 103303, "resultString", "新密码不能少于6位");
        }
        accounts.put(phone, newPassword);
        return json("resultCode", 102000);
    }

    // ---------------------------------------------------------------- user-auth service (Hessian)

    public static class Handler implements IUserAuthHandler {
        @Override
        public String execute(String method, Map params) {
            synchronized (AuthServer.class) {
                try {
                    return AuthServer.execute(method, params == null ? new LinkedHashMap() : params);
                } catch (Exception e) {
                    return fail("服务器错误");
                }
            }
        }
    }

    static String execute(String method, Map p) throws Exception {
        switch (method) {
            case "getSystemTimeMillis":
                return json("res_code", 0, "current_time_millis", System.currentTimeMillis());
            case "queryWapPluginUdp":
                return json("res_code", 0, "cmwap_auto", 0, "migu_auto", 0);
            case "userLogin": {
                String user = dec(p.get("mobile_num"));
                String password = Boolean.FALSE.equals(p.get("is_encrypted")) ? str(p.get("password")) : dec(p.get("password"));
                return login(user, password);
            }
            case "userLoginFromCustomAccount":
                return login(str(p.get("account")), dec(p.get("password")));
            case "registerQuick": {
                // one-tap register: a new custom account with a password of the server's choosing
                String account;
                do {
                    account = "u" + String.format("%08d", random.nextInt(100000000));
                } while (accounts.containsKey(account));
                StringBuilder password = new StringBuilder();
                for (int i = 0; i < 8; i++) password.append("abcdefghjkmnpqrstuvwxyz23456789".charAt(random.nextInt(31)));
                accounts.put(account, password.toString());
                return json("res_code", 0, "res_msg", "注册成功", "account", account, "mobile_num", account,
                        "account_type", 14, "encry_password", enc(password.toString()), "uSessionID", UUID.randomUUID().toString());
            }
            case "autoLoginByOnlyFlag":
            case "autoLoginForWap":
            case "authCmwapUser":
                // the stand-in has no operator gateway to tell the phone number of a SIM or a connection
                return json("res_code", 1, "res_msg", "无法识别本机号码，请使用账号密码登录", "error_type", 1);
            case "miguGetMobileValidateCode":
            case "getValidCode": {
                String phone = dec(p.get("mobile_num"));
                if (!isPhone(phone)) return fail("手机号格式不正确");
                Object type = p.get("type");
                boolean register = type != null && "1".equals(type.toString());
                if (register && accounts.containsKey(phone)) return fail("该手机号已注册");
                if (!register && !accounts.containsKey(phone)) return fail("该手机号未注册");
                if ("2".equals(String.valueOf(type)) && legacy.contains(phone)) return upgradeFirst();
                String code = String.format("%06d", random.nextInt(1000000));
                String session = UUID.randomUUID().toString();
                smsCodes.put(phone, code);
                smsSessions.put(session, phone);
                System.out.println("[stand-in SMS] " + phone + " 验证码 " + code);
                return json("res_code", 0, "res_msg", "验证码已发送", "session_id", session);
            }
            case "miguMobileregister": {
                String phone = dec(p.get("mobile_num"));
                String password = dec(p.get("password"));
                String err = checkSms(phone, str(p.get("validate_code")), str(p.get("session_id")));
                if (err != null) return fail(err);
                if (accounts.containsKey(phone)) return fail("该手机号已注册");
                accounts.put(phone, password);
                return loggedIn(phone, "注册成功");
            }
            case "miguEmailregister": {
                String email = dec(p.get("email"));
                if (email == null || !email.contains("@")) return fail("邮箱格式不正确");
                if (accounts.containsKey(email)) return fail("该邮箱已注册");
                accounts.put(email, dec(p.get("password")));
                return json("res_code", 0, "res_msg", "注册成功", "tips", "注册成功，请使用邮箱" + email + "登录",
                        "account", email, "account_type", 1, "email", email);
            }
            case "getImgVerificationCode": {
                String code = String.format("%04d", random.nextInt(10000));
                lastPictureCode = code;
                return json("res_code", 0, "img", picture(code), "code", enc(code));
            }
            case "miguForgetPwd": {
                String phone = dec(p.get("mobile_num"));
                String err = checkSms(phone, str(p.get("validate_code")), str(p.get("session_id")));
                if (err != null) return fail(err);
                if (!accounts.containsKey(phone)) return fail("该手机号未注册");
                if (legacy.contains(phone)) return upgradeFirst();
                accounts.put(phone, dec(p.get("new_password")));
                return json("res_code", 0, "res_msg", "密码重置成功");
            }
            case "miguEmailForgetPwd": {
                String email = dec(p.get("email"));
                if (email == null || !accounts.containsKey(email)) return fail("该邮箱未注册");
                if (legacy.contains(email)) return upgradeFirst();
                accounts.put(email, dec(p.get("new_password")));
                return json("res_code", 0, "res_msg", "密码重置成功", "tips", "密码已重置，请使用新密码登录");
            }
            case "updatePassword": {
                String user = dec(p.get("mobile_num"));
                String old = dec(p.get("old_password"));
                if (user == null || !accounts.containsKey(user)) return fail("账号不存在");
                if (!accounts.get(user).equals(old)) return fail("原密码错误");
                accounts.put(user, dec(p.get("new_password")));
                return json("res_code", 0, "res_msg", "密码修改成功");
            }
            case "miguUpgrade": {
                String phone = dec(p.get("mobile_num"));
                String email = str(p.get("email")).isEmpty() ? "" : dec(p.get("email"));
                String password = dec(p.get("new_password"));
                if (isPhone(phone)) {
                    String code = smsCodes.get(phone);
                    if (code == null || !code.equals(str(p.get("validate_code")))) return fail("验证码错误");
                    accounts.put(phone, password);
                    legacy.remove(phone);
                }
                if (email != null && !email.isEmpty()) {
                    accounts.put(email, password);
                    if (isPhone(phone)) { bindings.put(phone, email); bindings.put(email, phone); }
                }
                return json("res_code", 0, "res_msg", "升级成功", "binding_email", email == null ? "" : email,
                        "binding_mobile", isPhone(phone) ? phone : "");
            }
            case "miguSendEmailUpgrade": {
                String email = dec(p.get("send_email"));
                if (email == null || !email.contains("@")) return fail("邮箱格式不正确");
                accounts.put(email, dec(p.get("password")));
                return json("res_code", 0, "tips", "升级成功，请使用邮箱" + email + "登录");
            }
            case "miguCheckQingong":
                // activation check (licence): the stand-in never lets a code pass; it refuses as a failed answer
                return fail("激活码无效，激活未通过");
            case "userSubscriptionDecrease":
                // billing stand-in: nothing is charged, every order answers unpaid
                return json("res_code", 2, "res_msg", "未支付");
            case "checkApp":
                return json("res_code", 1, "res_msg", "应用校验未通过");
            default: {
                String prizeAnswer = PrizeServer.execute(method, p);
                return prizeAnswer != null ? prizeAnswer : fail("不支持的请求：" + method);
            }
        }
    }

    /** res_code 2: the account must first be upgraded to a MiGu account */
    private static String upgradeFirst() {
        return json("res_code", 2, "res_msg", "该账号需先升级为咪咕账号");
    }

    private static String login(String user, String password) {
        if (user == null || !accounts.containsKey(user) || !accounts.get(user).equals(password)) {
            return json("res_code", 1, "res_msg", "账号或密码错误", "error_type", 1);
        }
        return loggedIn(user, "登录成功");
    }

    private static String loggedIn(String user, String msg) {
        boolean email = user.contains("@");
        String phone = email ? bindings.getOrDefault(user, "") : user;
        String mail = email ? user : bindings.getOrDefault(user, "");
        return json("res_code", 0, "res_msg", msg, "mobile_num", email ? user : phone, "binding_mobile", email ? phone : "",
                "email", mail, "account", user, "account_type", email ? 1 : 0,
                "encry_password", enc(accounts.get(user)), "uSessionID", UUID.randomUUID().toString(), "disable_migu", legacy.contains(user) ? 1 : 0);
    }

    private static String checkSms(String phone, String code, String session) {
        if (phone == null || !isPhone(phone)) return "手机号格式不正确";
        String expected = smsCodes.get(phone);
        if (expected == null || !expected.equals(code)) return "验证码错误";
        if (session != null && !session.isEmpty() && !phone.equals(smsSessions.get(session))) return "验证码错误";
        smsCodes.remove(phone);
        return null;
    }

    static boolean isPhone(String s) {
        return s != null && s.matches("^1[0-9]{10}$");
    }

    static String fail(String msg) {
        return json("res_code", 1, "res_msg", msg);
    }

    static String str(Object o) {
        return o == null ? "" : o.toString();
    }

    // AES/ECB/PKCS5, hex, with the encryption stand-in's key: as the app's AESUtils
    static String dec(Object hex) {
        try {
            String h = str(hex);
            byte[] b = new byte[h.length() / 2];
            for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(h.substring(2 * i, 2 * i + 2), 16);
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(EncryptManager.getUserKey().getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(c.doFinal(b), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    static String enc(String text) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(EncryptManager.getUserKey().getBytes(StandardCharsets.UTF_8), "AES"));
            StringBuilder sb = new StringBuilder();
            for (byte b : c.doFinal(text.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02X", b));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** The picture code: its digits drawn as seven-segment bars (no fonts needed), PNG in Base64. */
    static String picture(String code) {
        try {
            int[] seg = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
            BufferedImage img = new BufferedImage(20 * code.length() + 8, 32, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, img.getWidth(), img.getHeight());
            g.setColor(Color.DARK_GRAY);
            for (int i = 0; i < code.length(); i++) {
                int s = seg[code.charAt(i) - '0'], x = 6 + 20 * i;
                if ((s & 1) != 0) g.fillRect(x, 3, 10, 2);
                if ((s & 2) != 0) g.fillRect(x + 10, 4, 2, 12);
                if ((s & 4) != 0) g.fillRect(x + 10, 16, 2, 12);
                if ((s & 8) != 0) g.fillRect(x, 27, 10, 2);
                if ((s & 16) != 0) g.fillRect(x - 2, 16, 2, 12);
                if ((s & 32) != 0) g.fillRect(x - 2, 4, 2, 12);
                if ((s & 64) != 0) g.fillRect(x, 15, 10, 2);
            }
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (Exception e) {
            return "";
        }
    }

    /** A flat JSON object from key/value pairs (strings quoted, numbers as they are). */
    static String json(Object... kv) {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (i > 0) sb.append(',');
            sb.append('"').append(kv[i]).append("\":");
            Object v = kv[i + 1];
            if (v instanceof Number || v instanceof Boolean) {
                sb.append(v);
            } else {
                String s = v == null ? "" : v.toString();
                sb.append('"');
                for (char c : s.toCharArray()) {
                    if (c == '"' || c == '\\') sb.append('\\').append(c);
                    else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                    else sb.append(c);
                }
                sb.append('"');
            }
        }
        return sb.append('}').toString();
    }
}
