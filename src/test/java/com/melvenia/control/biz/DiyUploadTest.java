package com.melvenia.control.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.control.bean.MyDIYCRS;
import com.melvenia.control.bean.MyDiyVideo;
import com.melvenia.control.service.SettingManager;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.standin.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

/** DIY 上传：先提交作品名称，再上传文件；作品出现在“我的DIY”里（待审核），可删除；未提交的作品不能上传文件 */
@RunWith(HessianSandboxRunner.class)
public class DiyUploadTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + ContentServer.start());
        ServerSetting.apply();
        new SettingManager(context).saveClientLogin(1, "13900000071", "pw", "1", "cid", "ckey");
    }

    /** The sign-in is kept in a store that outlives the test; sign out for the next one. */
    @After
    public void signOut() {
        new SettingManager(context).setSavelogin("0");
    }

    private String file(String name) throws Exception {
        File f = new File(context.getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(f);
        out.write(new byte[] {1, 2, 3, 4});
        out.close();
        return f.getPath();
    }

    private ArrayList<String> list(String value) {
        return new ArrayList<String>(Collections.singletonList(value));
    }

    @Test
    public void uploadedVideoIsListedUntilDeleted() throws Exception {
        CaiYinMarketBiz biz = new CaiYinMarketBiz(context);
        assertTrue(biz.diyData("1", "task-v1", "我的来电秀", "1").isSuccessed());
        ResultEntity upload = biz.diyContent("1", "task-v1", file("DIY_RECORD.mp4"));
        assertTrue(upload.getResMsg(), upload.isSuccessed());

        CaiYinCommonBiz common = new CaiYinCommonBiz(context);
        MyDiyVideo video = common.getVideoDIY("0", "10", "", "").getAttachObj().diyVideoList.myDiyVideo.get(0);
        assertEquals("我的来电秀", video.videoInfo.crsName);
        assertEquals("3", video.verifyState);

        assertTrue(common.deleteDIYVideo(list(video.contentId)).isSuccessed());
        assertNull(common.getVideoDIY("0", "10", "", "").getAttachObj().diyVideoList.myDiyVideo);
    }

    @Test
    public void uploadedPictureIsListedUntilDeleted() throws Exception {
        CaiYinMarketBiz biz = new CaiYinMarketBiz(context);
        assertTrue(biz.diyData("0", "task-p1", "海边", "1").isSuccessed());
        assertTrue(biz.diyContent("0", "task-p1", file("diy.png")).isSuccessed());

        CaiYinCommonBiz common = new CaiYinCommonBiz(context);
        MyDIYCRS picture = common.getUpDIYPicCaiYin(0, 20, "", "").getAttachObj().myDIYCRSList.get(0);
        assertEquals("海边", picture.crsProfile.getCrsName());

        assertTrue(common.deleteUpDiyPicCaiYin(list(picture.contentId)).isSuccessed());
        assertNull(common.getUpDIYPicCaiYin(0, 20, "", "").getAttachObj().myDIYCRSList);
    }

    @Test
    public void fileOfAnUnannouncedWorkIsRefused() throws Exception {
        ResultEntity upload = new CaiYinMarketBiz(context).diyContent("1", "task-none", file("DIY_RECORD.mp4"));
        assertEquals(0, upload.getResCode());
        assertEquals("作品不存在，请重新提交", upload.getResMsg());
    }
}
