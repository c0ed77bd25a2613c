package com.melvenia.control.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.control.bean.Content;
import com.melvenia.control.bean.DIYTextResult;
import com.melvenia.control.bean.TextDiy;
import com.melvenia.control.service.SettingManager;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.standin.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

/** 文字 DIY：提交的文字成为可设置显示的内容，列在“我的DIY文字”里，可删除；空文字被拒 */
@RunWith(HessianSandboxRunner.class)
public class DiyTextTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + ContentServer.start());
        ServerSetting.apply();
        new SettingManager(context).saveClientLogin(1, "13900000081", "pw", "1", "cid", "ckey");
    }

    /** The sign-in is kept in a store that outlives the test; sign out for the next one. */
    @After
    public void signOut() {
        new SettingManager(context).setSavelogin("0");
    }

    private ArrayList<String> list(String value) {
        return new ArrayList<String>(Collections.singletonList(value));
    }

    @Test
    public void submittedTextCanBeShownListedAndDeleted() {
        ResultUtil<DIYTextResult> submitted = new CaiYinMarketBiz(context).getContentDiySuggestion("开会中，稍后回电");
        assertTrue(submitted.getResMsg(), submitted.isSuccessed());
        assertEquals("0", submitted.getAttachObj().getResultCode());
        Content content = submitted.getAttachObj().getTextDiy().getContent();
        assertEquals("开会中，稍后回电", content.getContentText());
        assertTrue(new CaiYinSettingBiz(context).postSetupContent(content.getContentId(), list("13900000082"),
                content.getContentText(), "", "1").isSuccessed());

        CaiYinCommonBiz common = new CaiYinCommonBiz(context);
        TextDiy mine = common.getContentDiySelect("0", "10", "", "").getAttachObj().diyList.diyList.get(0);
        assertEquals(content.getContentId(), mine.diyTextId);

        assertTrue(common.putContentDIYDelete(list(mine.diyTextId)).isSuccessed());
        assertNull(common.getContentDiySelect("0", "10", "", "").getAttachObj().diyList.diyList);
    }

    @Test
    public void blankTextIsRefused() {
        ResultUtil<DIYTextResult> submitted = new CaiYinMarketBiz(context).getContentDiySuggestion("   ");
        assertEquals("1", submitted.getAttachObj().getResultCode());
        assertEquals("内容不能为空", submitted.getResMsg());
    }
}
