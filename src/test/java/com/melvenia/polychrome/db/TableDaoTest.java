package com.melvenia.polychrome.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;

import com.melvenia.polychrome.bean.poly.ContactInfo;
import com.melvenia.polychrome.bean.poly.PolyInfo;
import com.melvenia.polychrome.db.table.ContactsInfoTable;
import com.melvenia.polychrome.db.table.PolyInfoDbHelper;

import org.junit.Test;
import com.melvenia.loginlib.HessianSandboxRunner;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** 彩像库的表：如ContactsBiz、PolyBiz一样经TableDao存、查、改、删 */
@RunWith(HessianSandboxRunner.class)
@Config(application = Application.class)
public class TableDaoTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private ContactInfo contact(String name, String number) {
        ContactInfo info = new ContactInfo();
        info.contactname = name;
        info.contactnum = number;
        info.setNamePinyin(name);
        info.type = "0";
        return info;
    }

    @Test
    public void contactIsSavedSearchedUpdatedAndDeleted() {
        TableDao<ContactInfo> dao = new TableDao<ContactInfo>(new ContactsInfoTable(context));
        assertTrue(dao.insert(contact("zhangsan", "13800138000")));
        assertTrue(dao.insert(contact("lisi", "13900139000")));

        String like = "%138%";
        ArrayList<ContactInfo> list = dao.queryList(
                "type=0 and ( contactname like ? or contactnum like ? or namepinyin like ?)",
                new String[] { like, like, like }, " namepinyin COLLATE LOCALIZED asc");
        assertEquals(1, list.size());
        assertEquals("zhangsan", list.get(0).contactname);
        assertEquals(2, dao.queryList("type=0", null, " namepinyin COLLATE LOCALIZED asc").size());

        ContentValues values = new ContentValues();
        values.put("statu", "2");
        assertEquals(1, dao.update(values, " contactnum=?", new String[] { "13800138000" }));
        assertEquals("2", dao.queryOne(" contactnum=?", new String[] { "13800138000" }).statu);

        assertEquals(1, dao.delete("contactnum=?", new String[] { "13800138000" }));
        assertNull(dao.queryOne(" contactnum=?", new String[] { "13800138000" }));
    }

    @Test
    public void polyInfoListsAreKeptApartByType() {
        TableDao<PolyInfo> dao = new TableDao<PolyInfo>(new PolyInfoDbHelper(context));
        PolyInfo mine = new PolyInfo();
        mine.polyid = "p1";
        mine.type = "0";
        PolyInfo collected = new PolyInfo();
        collected.polyid = "p1";
        collected.type = "1";
        dao.insert(mine);
        dao.insert(collected);

        dao.delete("polyid=? and type=?", new String[] { "p1", "0" });
        assertEquals(0, dao.query("type=0", null, "createtime desc").size());
        assertEquals("1", dao.queryFirst("polyid=?", new String[] { "p1" }).type);
    }
}
