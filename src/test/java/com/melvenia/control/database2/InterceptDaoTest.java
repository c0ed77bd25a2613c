package com.melvenia.control.database2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;

import com.melvenia.control.bean.HarassMobile;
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

/** 拦截记录：如InterceptRecordBiz一样经DaoProxy存、读、改、删 */
@RunWith(HessianSandboxRunner.class)
@Config(application = Application.class)
public class InterceptDaoTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        Field instance = CaixiangDbHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        context = RuntimeEnvironment.getApplication();
    }

    private DaoProxy<HarassMobile> proxy() {
        return new DaoProxy<HarassMobile>(new InterceptDao(context));
    }

    @Test
    public void interceptRecordIsSavedReadUpdatedAndDeleted() {
        HarassMobile record = new HarassMobile();
        record.mobile = "13800138000";
        record.mobileDes = "北京 移动";
        record.typeName = "骚扰电话";
        record.setDate("2024-06-01 10:00:00");
        assertTrue(proxy().save(record));

        ArrayList<HarassMobile> list = proxy().queryOrdered(null, null, "date desc");
        assertEquals(1, list.size());
        assertEquals("13800138000", list.get(0).mobile);
        assertEquals("北京 移动", list.get(0).mobileDes);
        assertEquals("骚扰电话", list.get(0).typeName);
        assertEquals("2024-06-01 10:00:00", list.get(0).getDate());

        ContentValues values = new ContentValues();
        values.put("harassname", "诈骗电话");
        assertEquals(1, proxy().update(values, "mobile=?", new String[] { "13800138000" }));
        assertEquals("诈骗电话", proxy().queryOne("mobile=?", new String[] { "13800138000" }).typeName);

        assertEquals(1, proxy().delete("mobile=?", new String[] { "13800138000" }));
        assertEquals(0, proxy().queryAll(null, null).size());
    }

    @Test
    public void recordWithoutLocationIsRefused() {
        HarassMobile record = new HarassMobile();
        record.mobile = "13800138000";
        assertEquals(false, proxy().save(record));
        assertEquals(0, proxy().queryAll(null, null).size());
    }
}
