package com.melvenia.control.util.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** 没有SD卡时，应用保存的文件放在应用自己的文件夹里 */
@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {

    @Test
    public void withoutSdcardDataIsKeptInTheAppsOwnFolder() {
        FileManager.checkSdcard();
        FileManager.createAppFolder();

        FileUtil.saveData("http://127.0.0.1/store/test", "13800138000");
        assertEquals("13800138000", FileUtil.loadData("http://127.0.0.1/store/test"));

        String filesDir = RuntimeEnvironment.getApplication().getFilesDir().getPath();
        assertTrue(FileManager.getCachePath().startsWith(filesDir));
        assertTrue(new File(FileManager.getTempFolderPath()).isDirectory());
    }
}
