package com.melvenia.polychrome.job;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;
import com.evernote.android.job.v21.PlatformJobService;

import org.junit.Test;
import com.melvenia.loginlib.HessianSandboxRunner;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** 后台轮询job：经android-job排定并由它执行，执行时重启AppService */
@RunWith(HessianSandboxRunner.class)
public class AppJobCreatorTest {

    @Test
    public void pollingJobRunsThroughAndroidJobAndStartsAppService() {
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedService() != null) { }
        int jobId = new JobRequest.Builder("CaiYinTestJobTag").setExact(3 * 60 * 1000L).build().schedule();

        // what the platform job service does when the system runs the job
        JobProxy.Common common = new JobProxy.Common(Robolectric.buildService(PlatformJobService.class).create().get(),
                new JobCat("AppJobCreatorTest"), jobId);
        JobRequest request = common.getPendingRequest(true, true);
        assertEquals(Job.Result.SUCCESS, common.executeJobRequest(request, null));

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("com.melvenia.polychrome.service.AppService", started.getComponent().getClassName());
    }
}
