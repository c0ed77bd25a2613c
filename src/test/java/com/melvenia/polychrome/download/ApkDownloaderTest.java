package com.melvenia.polychrome.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.standin.ContentServer;
import com.melvenia.standin.UpgradeServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** 升级包下载：从服务器分块多线程下载到本地文件，报告已下载字节数，并按版本记下每块进度以便断点续传 */
@RunWith(HessianSandboxRunner.class)
public class ApkDownloaderTest {

    @Test
    public void apkIsDownloadedInBlocksWithProgressAndResumeRecords() throws Exception {
        byte[] apk = new byte[2500];
        for (int i = 0; i < apk.length; i++) apk[i] = (byte) (i * 7);
        UpgradeServer.publish(2, "2.0", "新版本", true, "caiyin.apk", apk);
        String url = "http://127.0.0.1:" + ContentServer.start() + "/shanshow/software/download?file=caiyin.apk";
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "apk");

        ApkDownloader downloader = new ApkDownloader(RuntimeEnvironment.getApplication(), url, dir, "caiyin.apk");
        downloader.setThreadCount(3);
        downloader.setBlockSize(1000);
        downloader.setTotalSize(apk.length);
        downloader.setVersion("2.0");
        final List<Integer> progress = new ArrayList<Integer>();
        int downloaded = downloader.download(new ProgressListener() {
            @Override
            public void onProgress(int bytes) {
                progress.add(bytes);
            }
        }, new NetworkListener() {
            @Override
            public void onNetworkLost() {
                fail("network is connected");
            }
        });

        assertEquals(apk.length, downloaded);
        assertArrayEquals(apk, Files.readAllBytes(new File(dir, "caiyin.apk").toPath()));
        assertTrue(progress.contains(apk.length));
        HashMap<Integer, Integer> saved = ApkDownloadManager.getInstance().getDownloadProgress(url, "2.0");
        assertEquals(Integer.valueOf(1000), saved.get(1));
        assertEquals(Integer.valueOf(500), saved.get(3));
    }
}
