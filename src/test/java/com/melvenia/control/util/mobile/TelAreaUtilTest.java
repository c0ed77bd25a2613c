package com.melvenia.control.util.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import com.melvenia.loginlib.HessianSandboxRunner;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/** 归属地：由号段文本生成索引文件，再按号码查区号 */
@RunWith(HessianSandboxRunner.class)
@Config(application = Application.class)
public class TelAreaUtilTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void areaCodeIsFoundForMobileAndLandlineNumbers() throws Exception {
        // 每行：号码(号段) ... 最后一项去掉首字符为区号
        File src = folder.newFile("tel.txt");
        FileOutputStream out = new FileOutputStream(src);
        out.write(("1380000 1380001 1380002 B010\n"
                + "1390000 A020\n"
                + "20 A020\n"
                + "755 A0755\n").getBytes("UTF-8"));
        out.close();
        String dir = folder.getRoot().getAbsolutePath() + File.separator;

        TelAreaUtil util = TelAreaUtil.getInstance();
        util.genIndexFile(dir, src.getAbsolutePath());

        assertEquals("010", util.searchTel(dir, "13800011234"));
        assertEquals("010", util.searchTel(dir, "+8613800021234"));
        assertEquals("020", util.searchTel(dir, "13900001234"));
        // 固话：0 之后先试三位，再试两位区号
        assertEquals("0755", util.searchTel(dir, "075582345678"));
        assertEquals("020", util.searchTel(dir, "02087654321"));
        assertNull(util.searchTel(dir, "13700001234"));
    }
}
