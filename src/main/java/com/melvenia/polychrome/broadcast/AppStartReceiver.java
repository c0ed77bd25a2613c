/*
 * Starts background work whenever its broadcast arrives, in a fixed order. If the stored contact
 * account is 0, it starts a local contact update, then starts AppService, schedules a one-off
 * polling job through android-job, and finally launches a contact sync on a new thread. The first
 * three steps each catch their own exceptions, so a failure in one never stops the steps after it.
 */
package com.melvenia.polychrome.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.client.Setting;
import com.melvenia.polychrome.service.AppService;
import com.melvenia.polychrome.service.PolychromeContactService;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;

/**
 * 广播接收，用于后台轮询
 */
public class AppStartReceiver extends BroadcastReceiver {
    /**
     * Holds the id from this object's last schedule call. It is 0 on a fresh instance, so cancel
     * runs only if this same receiver scheduled a job earlier.
     */
    private int jobId;
    private JobManager jobManager;

    public void onReceive(Context context, Intent intent) {
        //账户为0时启动本地联系人更新
        try {
            if (Setting.loadContactAccount() == 0) {
                PolychromeContactService localContactService = new PolychromeContactService();
                localContactService.startLocalContactUpdate();
            }
        } catch (Exception e) {
        }

        //启动AppService
        try {
            Intent service = new Intent(context, AppService.class);
            context.startService(service);
        } catch (Exception e) {
        }

        //启动轮询job
        scheduleJob();

        //启动联系人同步
        refreshContacts();
    }

    private void scheduleJob() {
        try {
            // 创建轮询job
            jobManager = JobManager.instance();
            // 如果已经存在,则取消之前的
            if (jobId > 0) {
                jobManager.cancel(jobId);
            }
            JobRequest.Builder builder = new JobRequest.Builder("CaiYinTestJobTag");

            // The job runs once, 3 * 60 * 1000 = 180000 ms after scheduling; it does not repeat by
            // itself.
            builder.setExact(3 * 60 * 1000L);//3分钟
            builder.setRequiresCharging(false);
            builder.setRequiresDeviceIdle(false);

            builder.setRequiredNetworkType(JobRequest.NetworkType.ANY);

            // an exact job takes no enforced requirements (android-job refuses it): the tag's job is replaced instead
            builder.setUpdateCurrent(true);

            // 重启后保留job: android-job keeps every job across reboots itself (JobBootReceiver).

            // 保存job的ID
            jobId = builder.build().schedule();
        } catch (Exception e) {
            // Stays empty when the exception has no message, so the log line still prints.
            String msg = "";
            if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                msg = e.getMessage().toString();
            }
            PrintLog.i("job遇到问题了", msg);
        }
    }

    /**
     * 启动联系人状态同步
     */
    public void refreshContacts() {
        // The sync runs off the receiver's thread, so onReceive returns without waiting for it to
        // finish.
        new Thread(new Runnable() {

            @Override
            public void run() {
                PrintLog.i("启动客户端", "启动客户端引起联系人状态更新");
                PolychromeContactService.startSync();
            }
        }).start();
    }
}
