package com.melvenia.control.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Environment;

import com.melvenia.control.util.file.FileManager;

import org.junit.Before;
import org.junit.Test;
import com.melvenia.loginlib.HessianSandboxRunner;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

/** 彩像设置：模式、设置对象、描述与来源存在缓存文件里，读不到时用默认值 */
@RunWith(HessianSandboxRunner.class)
@Config(application = Application.class)
public class CaiXiangSettingLogicTest {

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FileManager.checkSdcard();
        FileManager.createAppFolder();
        Field instance = CaiXiangSettingLogic.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void nothingStoredGivesTheDefaults() {
        CaiXiangSettingLogic logic = CaiXiangSettingLogic.getInstance();
        assertEquals("3", logic.getMode());
        assertEquals("所有人", logic.getDesString());
        assertEquals("0", logic.getFromwhere());
        assertEquals(new ArrayList<String>(), logic.getSettingObjectList());
    }

    @Test
    public void settingsAreReadBackFromTheFiles() {
        CaiXiangSettingLogic logic = CaiXiangSettingLogic.getInstance();
        logic.setMode("1");
        logic.setSettingObjectList(new ArrayList<String>(Arrays.asList("13800000001", "13800000002")));
        logic.setDesString("张三,李四");

        // 另一实例只从文件读
        CaiXiangSettingLogic other = new CaiXiangSettingLogic();
        assertEquals("1", other.getMode());
        assertEquals(Arrays.asList("13800000001", "13800000002"), other.getSettingObjectList());
        // 半角逗号存成全角，不与对象列表的分隔混淆
        assertEquals("张三，李四", other.getDesString());
    }

    @Test
    public void resetRestoresModeAndDescriptionAndClearsTheObjects() {
        CaiXiangSettingLogic logic = CaiXiangSettingLogic.getInstance();
        logic.setMode("2");
        logic.setSettingObjectList(new ArrayList<String>(Arrays.asList("13800000001")));
        logic.setDesString("张三");
        logic.setFromwhere("1");

        logic.reset();

        assertEquals("3", logic.getMode());
        assertEquals("所有人", logic.getDesString());
        assertEquals("0", logic.getFromwhere());
        assertNull(logic.getSettingObjectList());
    }
}
