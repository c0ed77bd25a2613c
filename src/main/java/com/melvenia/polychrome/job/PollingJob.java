package com.melvenia.polychrome.job;

import android.content.Intent;

import com.evernote.android.job.Job;
import com.melvenia.control.util.PrintLog;

/**
 * 后台轮询job: restarts AppService, which refreshes the background info and its notification.
 */
public class PollingJob extends Job {

	@Override
	protected Result onRunJob(Params params) {
		PrintLog.i("PollingJob", "轮询job启动AppService");
		getContext().startService(new Intent().setClassName(getContext(), "com.melvenia.polychrome.service.AppService"));
		return Result.SUCCESS;
	}
}
