package com.melvenia.control.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import com.melvenia.loginlib.HessianSandboxRunner;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;

/** caixiang.db从旧版本升级：13及以前重建表，14至17只补新表，原有的行按代码保留 */
@RunWith(HessianSandboxRunner.class)
@Config(application = Application.class)
public class CaixiangDbHelperTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        Field instance = CaixiangDbHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        context = RuntimeEnvironment.getApplication();
    }

    /** 建一个旧版本的库：联系人一行、搜索历史一行 */
    private void oldDatabase(int version) {
        File file = context.getDatabasePath("caixiang.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE contact_info (autoid text primary key, contactnum text, contactname text)");
        db.execSQL("INSERT INTO contact_info (autoid, contactnum, contactname) VALUES ('1', '13800138000', '张三')");
        db.execSQL("CREATE TABLE search_history (keyword text not null, searchtime BIGINT)");
        db.execSQL("INSERT INTO search_history VALUES ('动漫', 1)");
        db.setVersion(version);
        db.close();
    }

    private int rows(String table) {
        Cursor c = CaixiangDbHelper.getInstance(context).query(table, null, null, null, null);
        assertNotNull(table, c);
        int n = c.getCount();
        c.close();
        return n;
    }

    @Test
    public void upgradeFrom13RebuildsTablesButKeepsSearchHistory() {
        oldDatabase(13);
        assertEquals(0, rows("contact_info"));
        assertEquals(1, rows("search_history"));
        assertEquals(0, rows("black"));
    }

    @Test
    public void upgradeFrom14AddsBlackWhiteAndIntercept() {
        oldDatabase(14);
        assertEquals(1, rows("contact_info"));
        assertEquals(0, rows("black"));
        assertEquals(0, rows("white"));
        assertEquals(0, rows("intercept"));
    }

    @Test
    public void upgradeFrom16KeepsRowsAndAddsUsedPicAndMessage() {
        oldDatabase(16);
        assertEquals(1, rows("contact_info"));
        assertEquals(1, rows("search_history"));
        assertEquals(0, rows("used_pic"));
        assertEquals(0, rows("message"));
    }
}
