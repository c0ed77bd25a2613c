/*
 * Cleans up after this app's package is replaced. It resets the stored app version to "" and the
 * app code to 0, deletes the APK file at the saved path if it exists, and then clears that path.
 * Package-added broadcasts are matched, but the branch that handles them does nothing.
 */
package com.melvenia.polychrome.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.LogUtil;

import java.io.File;

/**
 * 安卓广播接收器
 */
public class PacketAddedReceiver extends BroadcastReceiver {
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String dataString = intent.getDataString();
        if ("android.intent.action.PACKAGE_ADDED".equals(action)) // 代表有应用被安装了
        {
            if (dataString.equals("package:com.melvenia.polychrome.ui")) {
            }
        } else if ("android.intent.action.PACKAGE_REPLACED".equals(action)) // 代表有应用被覆盖了
        {
            // Only a replacement of package com.melvenia.polychrome.ui triggers the cleanup;
            // replacing any other package is ignored.
            if (dataString.equals("package:com.melvenia.polychrome.ui")) {
                //init app variable
                AppSettings.setAppVersion("");
                AppSettings.setAppCode(0);
                LogUtil.log("更新覆盖APK,安装路径为:" + AppSettings.getApkPath());
                // An empty path means there is no saved file, so the delete and the path reset are
                // both skipped.
                if (!TextUtils.isEmpty(AppSettings.getApkPath())) {
                    File file = new File(AppSettings.getApkPath());
                    if (file.exists()) {
                        boolean deleteStatus = file.delete();
                        LogUtil.log("更新覆盖APK成功，删除安装文件" + (deleteStatus ? "成功" : "失败"));
                    }
                    // The saved path is cleared even when delete returned false, so a failed
                    // delete is not retried later.
                    AppSettings.setApkPath("");
                }
            }
        }
    }
}
