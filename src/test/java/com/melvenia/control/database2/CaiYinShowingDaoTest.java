package com.melvenia.control.database2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import com.melvenia.control.bean.CaiYinShowingObject;
import com.melvenia.control.database.ShowingDbHelper;
import com.melvenia.control.database.ShowingRepository;
import com.melvenia.control.util.encry.SecretUtils;

import org.junit.Before;
import org.junit.Test;
import com.melvenia.loginlib.HessianSandboxRunner;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** 分时段展示设置：如CaiYinService2一样经ShowingRepository存、按号码读、删旧存新、删除 */
@RunWith(HessianSandboxRunner.class)
@Config(application = Application.class)
public class CaiYinShowingDaoTest {

    private static final String WHERE = " missdn=? and uid=?";

    private ShowingRepository<CaiYinShowingObject> repository;

    @Before
    public void setUp() throws Exception {
        Field instance = ShowingDbHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        repository = new ShowingRepository<CaiYinShowingObject>(new CaiYinShowingDao(RuntimeEnvironment.getApplication()));
    }

    private String[] args() {
        return new String[] { SecretUtils.encryptMode("13900001111"), SecretUtils.encryptMode("13800138000") };
    }

    private CaiYinShowingObject setting(String cid, String greeting) {
        CaiYinShowingObject object = new CaiYinShowingObject();
        object.setUid("13800138000");
        object.setMissdn("13900001111");
        object.setCid(cid);
        object.setGreeting(greeting);
        object.setUrl("http://127.0.0.1/crs/" + cid + ".mp4");
        object.setPosterUrl("http://127.0.0.1/crs/" + cid + ".jpg");
        return object;
    }

    @Test
    public void settingIsSavedReadReplacedAndDeleted() {
        assertTrue(repository.insert(setting("1001", "早上好")));

        ArrayList<CaiYinShowingObject> list = repository.query(WHERE, args(), " priority desc ");
        assertEquals(1, list.size());
        assertEquals("1001", list.get(0).getCid());
        assertEquals("早上好", list.get(0).getGreeting());
        assertEquals("13800138000", list.get(0).getUid());

        // 重新设置：先删旧的再存新的
        assertEquals(1, repository.delete(WHERE, args()));
        assertTrue(repository.insert(setting("1002", "晚上好")));
        list = repository.query(WHERE, args(), " priority desc ");
        assertEquals(1, list.size());
        assertEquals("1002", list.get(0).getCid());

        assertEquals(1, repository.delete(WHERE, args()));
        assertEquals(0, repository.query(WHERE, args(), null).size());
    }

    @Test
    public void numbersAndGreetingAreStoredEncrypted() {
        repository.insert(setting("1001", "早上好"));
        Cursor c = ShowingDbHelper.getInstance(RuntimeEnvironment.getApplication())
                .query("caiyin_showing", new String[] { "missdn", "greeting" }, null, null, null);
        assertNotEquals("13900001111", c.getString(0));
        assertEquals("早上好", SecretUtils.decryptMode(c.getString(1)));
        c.close();
    }
}
