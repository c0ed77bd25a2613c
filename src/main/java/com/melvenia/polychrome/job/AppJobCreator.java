package com.melvenia.polychrome.job;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

/**
 * Creates the jobs that AppStartReceiver schedules, by their tag.
 */
public class AppJobCreator implements JobCreator {

	public static final String POLLING_JOB_TAG = "CaiYinTestJobTag";

	@Override
	public Job create(String tag) {
		if (POLLING_JOB_TAG.equals(tag)) {
			return new PollingJob();
		}
		return null;
	}
}
