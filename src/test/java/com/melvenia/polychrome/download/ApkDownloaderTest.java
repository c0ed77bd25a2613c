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
import java.util.Arrays;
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

    @Test
    public void downloadResumedWithItsShortLastBlockDoneEnds() throws Exception {
        byte[] apk = new byte[2500];
        for (int i = 0; i < apk.length; i++) apk[i] = (byte) (i * 11);
        UpgradeServer.publish(2, "2.0", "新版本", true, "caiyin.apk", apk);
        String url = "http://127.0.0.1:" + ContentServer.start() + "/shanshow/software/download?file=caiyin.apk";
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "apk");
        dir.mkdirs();
        // an earlier download stopped with the first and the (short) last block done and 300 bytes of the second
        final File file = new File(dir, "resume.apk");
        byte[] part = apk.clone();
        Arrays.fill(part, 1300, 2000, (byte) 0);
        Files.write(file.toPath(), part);
        ApkDownloadManager records = ApkDownloadManager.getInstance();
        records.saveProgress(1, 1000, url, "2.1");
        records.saveProgress(2, 300, url, "2.1");
        records.saveProgress(3, 500, url, "2.1");

        final ApkDownloader downloader = new ApkDownloader(RuntimeEnvironment.getApplication(), url, dir, "resume.apk");
        downloader.setThreadCount(3);
        downloader.setBlockSize(1000);
        downloader.setTotalSize(apk.length);
        downloader.setVersion("2.1");
        downloader.setProgressMap(records.getDownloadProgress(url, "2.1"));
        downloader.setDownloaded(1800);
        final int[] downloaded = { -1 };
        Thread resume = new Thread() {
            @Override
            public void run() {
                try {
                    downloaded[0] = downloader.download(null, new NetworkListener() {
                        @Override
                        public void onNetworkLost() {
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        resume.start();
        resume.join(10000);
        if (resume.isAlive()) {
            file.delete(); // ends the download loop
            resume.join();
            fail("the resumed download never ends");
        }
        assertEquals(apk.length, downloaded[0]);
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }
}
