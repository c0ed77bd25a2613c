package com.melvenia.control.database2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.melvenia.control.bean.BlackWhite;
import com.melvenia.control.database.CaixiangDbHelper;
import com.melvenia.control.database.DaoProxy;

import org.junit.Before;
import org.junit.Test;
import com.melvenia.loginlib.HessianSandboxRunner;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** 黑白名单：经DaoProxy存、读、按号码再存即更新、删 */
@RunWith(HessianSandboxRunner.class)
@Config(application = Application.class)
public class BlackWhiteDaoTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        Field instance = CaixiangDbHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        context = RuntimeEnvironment.getApplication();
    }

    private BlackWhite entry(String mobile, String name) {
        BlackWhite entry = new BlackWhite();
        entry.setMobile(mobile);
        entry.setName(name);
        return entry;
    }

    @Test
    public void blackEntryIsSavedReadUpdatedAndDeleted() {
        DaoProxy<BlackWhite> black = new DaoProxy<BlackWhite>(new BlackWhiteDao(context));
        BlackWhite entry = entry("13800138000", "推销");
        entry.setInterceptCount(3);
        assertTrue(black.save(entry));

        BlackWhite read = black.queryOne("mobile=?", new String[] { "13800138000" });
        assertEquals("推销", read.getName());
        assertEquals(3, read.getInterceptCount());

        // 同一号码再存只改名字，拦截次数不变，不多一行
        assertTrue(black.save(entry("13800138000", "骚扰")));
        ArrayList<BlackWhite> list = black.queryOrdered(null, null, "addtime desc");
        assertEquals(1, list.size());
        assertEquals("骚扰", list.get(0).getName());
        assertEquals(3, list.get(0).getInterceptCount());

        assertEquals(1, black.delete("mobile=?", new String[] { "13800138000" }));
        assertNull(black.queryOne("mobile=?", new String[] { "13800138000" }));
    }

    @Test
    public void whiteListIsApartFromBlackList() {
        DaoProxy<BlackWhite> white = new DaoProxy<BlackWhite>(new WhiteListDao(context));
        assertTrue(white.save(entry("13900139000", "家人")));
        assertTrue(white.save(entry("13900139000", "妈妈")));
        assertEquals("妈妈", white.queryOne("mobile=?", new String[] { "13900139000" }).getName());
        assertEquals(1, white.queryAll(null, null).size());
        assertEquals(0, new DaoProxy<BlackWhite>(new BlackWhiteDao(context)).queryAll(null, null).size());
    }
}
