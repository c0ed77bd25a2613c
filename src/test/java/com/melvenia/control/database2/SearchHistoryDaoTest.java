package com.melvenia.control.database2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.melvenia.control.database.SearchDbHelper;
import com.melvenia.control.database.SearchRepository;

import org.junit.Before;
import org.junit.Test;
import com.melvenia.loginlib.HessianSandboxRunner;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

/** 搜索历史：如SearchBiz一样经SearchRepository存、读、改、删 */
@RunWith(HessianSandboxRunner.class)
@Config(application = Application.class)
public class SearchHistoryDaoTest {

    private SearchRepository<String> repository;

    @Before
    public void setUp() throws Exception {
        Field instance = SearchDbHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        repository = new SearchRepository<String>(new SearchHistoryDao(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void keywordIsSavedReadRefreshedAndCleared() throws Exception {
        assertTrue(repository.insert("周杰伦"));
        Thread.sleep(5);
        assertTrue(repository.insert("动漫"));
        assertEquals(Arrays.asList("动漫", "周杰伦"),
                repository.queryAllSorted(null, null, "searchtime desc limit 0,6"));

        // 再次搜索同一关键字只刷新时间，不新增一行
        Thread.sleep(5);
        assertTrue(repository.insert("周杰伦"));
        ArrayList<String> list = repository.queryAllSorted(null, null, "searchtime desc limit 0,6");
        assertEquals(Arrays.asList("周杰伦", "动漫"), list);

        assertEquals(2, repository.delete("", null));
        assertEquals(0, repository.queryAllSorted(null, null, null).size());
    }

    @Test
    public void emptyKeywordIsNotSaved() {
        assertFalse(repository.insert(""));
        assertEquals(0, repository.queryAllSorted(null, null, null).size());
    }
}
