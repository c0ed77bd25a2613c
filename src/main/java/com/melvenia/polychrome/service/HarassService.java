/*
 * Refreshes a local fraud-number database in the background. onStartCommand starts
 * fetchHarassFile, which on a new thread asks CaiYinCommonBiz for the current archive description
 * and stores it in harassFileResult. A download starts only when the archive's createTime differs
 * from the one saved after the last import. The download task calls back onDownLoadGifSuccess,
 * which unzips the archive, reads and deletes the XML, parses it and inserts the numbers through
 * FraudBiz. On success it saves the createTime and URL, so the same archive is not fetched again.
 */
package com.melvenia.polychrome.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.melvenia.control.bean.HarassMobile;
import com.melvenia.control.bean.HarassMobilesFileResult;
import com.melvenia.control.bean.HarassMobilesResult;
import com.melvenia.control.biz.CaiYinCommonBiz;
import com.melvenia.control.biz.FraudBiz;
import com.melvenia.control.download.AsyncLoadImageTask;
import com.melvenia.control.download.Interface.IGetGifComplete;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.XmlToObject;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.client.Setting;
import com.melvenia.control.util.client.SharedPreferencesSDKUtil;
import com.melvenia.control.util.file.FileManager;
import com.melvenia.control.util.file.FileReadWrite;
import com.melvenia.polychrome.util.ZipUtil;
import com.melvenia.polychrome.ui.MyApp;
import com.melvenia.polychrome.ui.channel.StartupUpdater;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 后台服务--处理诈骗信息库更新
 *
 */
public class HarassService extends Service implements IGetGifComplete {
    String logTag = HarassService.class.getSimpleName();
    /**
     * Set by fetchHarassFile before the download starts and read by onDownLoadGifSuccess, so the
     * callback works on the archive that was requested.
     */
    HarassMobilesFileResult harassFileResult;
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDownLoadGifSuccess(InputStream downloadGif) {
        try {
            String zipName = Setting
                    .getDownloadPath(FileManager.getDownLoadImagePath(),
                            harassFileResult.fileUrl);
            // The XML base name is the text between the last '=' and the last '.' of the URL; for
            // example, id=list01.zip gives list01. If either character is missing, the name stays
            // empty.
            int beginIndex = harassFileResult.fileUrl.lastIndexOf("=");
            int endIndex = harassFileResult.fileUrl.lastIndexOf(".");
            String xmlName = "";
            if (beginIndex != -1 && endIndex != -1) {
                xmlName = harassFileResult.fileUrl.substring(beginIndex + 1,
                        endIndex);
            }

            //解压文件
            ZipUtil.unzipFile(zipName, FileManager.getDownLoadImagePath(), xmlName);
            String localXmlName = FileManager.getDownLoadImagePath() + xmlName + ".xml";
            // 读取xml信息，保存本地数据库
            FileReadWrite fileReadWrite = new FileReadWrite();
            String fileContent = fileReadWrite.readFileContent(localXmlName);
            // Empty content means the unzip produced nothing readable. Returning here skips both
            // the import and the zip deletion.
            if (TextUtils.isEmpty(fileContent)) {
                // 解压失败
                return;
            }

            File xmlFile = new File(localXmlName);
            if (xmlFile.exists()) {
                xmlFile.delete();
            }
            // 解析文件到对象进行解析
            HarassMobilesResult result_xml = (HarassMobilesResult) new XmlToObject().saxObject(
                    HarassMobilesResult.class, fileContent,
                    new HarassMobilesResult());
            // The createTime and URL are saved only for a non-empty list that insertFraudList
            // accepts. Otherwise the stored createTime keeps its old value, and the next start
            // finds it different and downloads again.
            if (result_xml != null && result_xml.mobileList != null
                    && result_xml.mobileList.mobileList != null) {
                //插入数据库
                ArrayList<HarassMobile> listData = result_xml.mobileList.mobileList;
                if (listData != null && listData.size() > 0) {
                    FraudBiz fraudBiz = new FraudBiz(MyApp.getInstance());
                    boolean insert = fraudBiz.insertFraudList(listData,
                            true);
                    if (insert) {
                        PrintLog.i(logTag, "诈骗号码库更新成功");
                        // 更新诈骗号码库后，记录文件创建时间和地址
                        SharedPreferencesSDKUtil.setFraudFileCreateTime(
                                MyApp.getInstance(), harassFileResult.createTime);
                        SharedPreferencesSDKUtil.setFraudFileUrl(
                                MyApp.getInstance(),
                                harassFileResult.fileUrl);
                    } else {
                        PrintLog.i(logTag, "诈骗号码库更新失败");
                    }
                }
            }

            // 删除当前文件
            File file = new File(zipName);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the archive check on every start. The harass types are synced only when getHarassCate
     * returns false, with the fraud-number flag reset to false first. START_NOT_STICKY means the
     * system does not recreate the service after killing it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PrintLog.i(logTag, "重启appservice服务");
        PrintLog.i(logTag, "当前有网络，可以更新基础信息");
        try {
            //获取诈骗文件信息
            fetchHarassFile();
            if (!SharedPreferencesSDKUtil.getHarassCate(HarassService.this)) {
                SharedPreferencesSDKUtil.setFraudNum(
                        HarassService.this, false);
                StartupUpdater.syncHarassTypes();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return START_NOT_STICKY;
    }



    /**
     * 获取诈骗文件信息
     */
    public void fetchHarassFile() {
        // The query runs on a new thread. A download starts only when the reply succeeds, has a
        // non-empty createTime, and that value differs from the stored one; for example, a stored
        // value equal to the reply's createTime ends the thread without downloading.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ResultUtil<HarassMobilesFileResult> result = new CaiYinCommonBiz(
                            MyApp.getInstance()).getHarassMobilesFile();
                    PrintLog.i(logTag, "请求诈骗信息库");
                    if (result == null) {
                        return;
                    }
                    if (result != null && result.isSuccessed()) {
                        harassFileResult = result.getAttachObj();
                        PrintLog.i(logTag, "obj.createTime="
                                + (harassFileResult != null ? harassFileResult.createTime
                                : "无时间记录")
                                + " ---"
                                + SharedPreferencesSDKUtil
                                .getFraudFileCreateTime(MyApp.getInstance()));
                        if (harassFileResult != null
                                && !TextUtils.isEmpty(harassFileResult.createTime)
                                && !harassFileResult.createTime
                                .equals(SharedPreferencesSDKUtil
                                        .getFraudFileCreateTime(
                                                MyApp.getInstance()))) {
                            // The task is given this service as its callback target, so a finished
                            // download arrives at onDownLoadGifSuccess. Download exceptions are
                            // printed and the thread ends.
                            AsyncLoadImageTask async = new AsyncLoadImageTask(
                                    HarassService.this);
                            try {
                                String fileUrl = harassFileResult.fileUrl;
                                async.downloadIMGFinish(fileUrl);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            PrintLog.i(logTag, "骚扰号码文件信息获取成功成功");
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
