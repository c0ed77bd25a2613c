package com.melvenia.control.biz;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.control.bean.Box;
import com.melvenia.control.bean.BoxResult;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.standin.ContentServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** 彩盒列表：按类别列出含该类内容的专辑，分页 */
@RunWith(HessianSandboxRunner.class)
public class BoxListTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + ContentServer.start());
        ServerSetting.apply();
    }

    @Test
    public void boxesOfACategoryArePaged() {
        ResultUtil<BoxResult> first = new CaiYinMarketBiz(context).getSortBox("1", "1", "103");
        assertEquals(first.getResMsg(), 1, first.getResCode());
        assertEquals("2", first.getAttachObj().getRange());
        List<Box> boxes = first.getAttachObj().getmBoxList().getBoxList();
        assertEquals(1, boxes.size());
        assertEquals("节日祝福", boxes.get(0).getBoxName());

        ResultUtil<BoxResult> pictures = new CaiYinMarketBiz(context).getSortBox("0", "10", "102");
        assertEquals("1", pictures.getAttachObj().getRange());
        assertEquals("201", pictures.getAttachObj().getmBoxList().getBoxList().get(0).getBoxId());
    }
}
