package com.melvenia.control.util.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.melvenia.loginlib.HessianSandboxRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;

/** 应用保存的文件放在SD卡上的应用文件夹里，读回原值 */
@RunWith(HessianSandboxRunner.class)
public class FileUtilTest {

    @Test
    public void dataIsKeptInTheAppsFolderOnTheCard() {
        FileManager.checkSdcard();
        FileManager.createAppFolder();

        FileUtil.saveData("http://127.0.0.1/store/test", "13800138000");
        assertEquals("13800138000", FileUtil.loadData("http://127.0.0.1/store/test"));

        String card = Environment.getExternalStorageDirectory().getPath();
        assertTrue(FileManager.getCachePath().startsWith(card));
        assertTrue(new File(FileManager.getTempFolderPath()).isDirectory());
    }
}
