package com.melvenia.polychrome.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.polychrome.bean.poly.UserInfo;
import com.melvenia.polychrome.biz.defaultImpl.CaiXiangLoginBiz;
import com.melvenia.polychrome.biz.defaultImpl.LoginBiz;
import com.melvenia.polychrome.dao.httpImpl.PolyDao;
import com.melvenia.util.ApiResult;
import com.melvenia.util.ResultData;
import com.melvenia.util.ResultEntity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The older version's data layers: CaiXiangDao reads the content server's XML replies into flags
 * and beans, PolyDao the polychrome interface's JSON envelope.
 */
@RunWith(HessianSandboxRunner.class)
public class OlderDataLayersTest {

    /** Replies by request path: status and body. */
    private final Map<String, Object[]> replies = new HashMap<>();
    private HttpServer server;

    private void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", (HttpExchange ex) -> {
            Object[] r = replies.get(ex.getRequestURI().getPath());
            byte[] body = (r == null ? "" : (String) r[1]).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(r == null ? 404 : (Integer) r[0], body.length == 0 ? -1 : body.length);
            if (body.length > 0) ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + server.getAddress().getPort());
        ServerSetting.apply();
    }

    @After
    public void stop() {
        if (server != null) server.stop(0);
    }

    @Test
    public void loginSucceedsOnlyOnCodeZeroAndCarriesTheServersText() throws Exception {
        serve();
        replies.put("/shanshow_web/user/13900000031/login", new Object[] {200,
                "<LoginResult><code>0</code><text>欢迎</text></LoginResult>"});
        replies.put("/shanshow_web/user/13900000032/login", new Object[] {200,
                "<LoginResult><code>1</code><text>密码错误</text></LoginResult>"});
        replies.put("/shanshow_web/user/13900000033/login", new Object[] {403,
                "<Error><code>403</code><text>账号已停用</text></Error>"});

        ResultEntity ok = new CaiXiangLoginBiz().login("13900000031", "pw");
        ResultEntity wrong = new CaiXiangLoginBiz().login("13900000032", "pw");
        ResultEntity refused = new CaiXiangLoginBiz().login("13900000033", "pw");
        ResultEntity unknown = new CaiXiangLoginBiz().login("13900000034", "pw");

        assertTrue(ok.isSuccess());
        assertEquals("欢迎", ok.getMessage());
        assertFalse(wrong.isSuccess());
        assertEquals("密码错误", wrong.getMessage());
        assertFalse(refused.isSuccess());
        assertEquals("账号已停用", refused.getMessage());
        assertFalse(unknown.isSuccess());
    }

    @Test
    public void polyReplyIsReadByItsResultCodeAndBelongIsKept() throws Exception {
        serve();
        replies.put("/polychrome/userLogin.do", new Object[] {200,
                "{\"resultcode\":1,\"resultmsg\":\"ok\",\"userinfo\":{\"userid\":\"u7\",\"mobilenum\":\"13900000035\"}}\n"});
        ResultData<UserInfo> in = new LoginBiz().userLogin("13900000035", "pw");
        assertTrue(in.isSuccess());
        assertEquals("u7", in.getData().userid);

        replies.put("/polychrome/userLogin.do", new Object[] {200,
                "{\"resultcode\":2,\"resultmsg\":\"密码错误\"}"});
        ResultData<UserInfo> out = new LoginBiz().userLogin("13900000035", "bad");
        assertFalse(out.isSuccess());
        assertEquals("密码错误", out.getMessage());
        assertNull(out.getData());

        replies.put("/polychrome/belong.do", new Object[] {200,
                "{\"resultcode\":1,\"belongpath\":\"http://files/belong-1.zip\"}"});
        assertEquals("http://files/belong-1.zip", PolyDao.getInstance().updateBelong().getData());
        replies.put("/polychrome/belong.do", new Object[] {200,
                "{\"resultcode\":1,\"belongpath\":\"http://files/belong-2.zip\"}"});
        assertEquals("http://files/belong-1.zip", PolyDao.getInstance().updateBelong().getData());

        replies.put("/polychrome/addUserFavor.do", new Object[] {200,
                "{\"resultcode\":2,\"resultmsg\":\"已收藏\"}"});
        ApiResult<String> refused = PolyDao.getInstance().addUserFavor("u7", "p1");
        assertFalse(refused.isSuccess());
        assertEquals("已收藏", refused.getMessage());
    }
}
