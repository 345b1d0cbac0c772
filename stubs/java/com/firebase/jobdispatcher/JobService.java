/*
 * Stand-in for com.firebase.jobdispatcher.JobService, which no registry serves. It is a platform
 * android.app.job.JobService, started by JobScheduler for the jobs GooglePlayDriver schedules, and
 * passes each run on to the subclass's onStartJob/onStopJob. Manifest entry a subclass needs:
 *   <service android:name=".service.MyJobService"
 *            android:permission="android.permission.BIND_JOB_SERVICE" android:exported="false"/>
 */
package com.firebase.jobdispatcher;

import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;

public abstract class JobService extends android.app.job.JobService {

    /** Returns true while work is still going on after this call. */
    public abstract boolean onStartJob(JobParameters job);

    /** Returns true when the job should be retried (by its RetryStrategy). */
    public abstract boolean onStopJob(JobParameters job);

    @Override
    public final boolean onStartJob(android.app.job.JobParameters params) {
        final PersistableBundle description = params.getExtras();
        boolean moreWork = onStartJob(new JobParameters());
        if (!moreWork && GooglePlayDriver.isRecurring(description)) {
            // Posted so that JobScheduler first takes this run as finished: scheduling the same
            // job id while it still counts as running would stop it.
            new Handler(Looper.getMainLooper()).post(
                    () -> GooglePlayDriver.scheduleNextRun(getApplicationContext(), description));
        }
        return moreWork;
    }

    @Override
    public final boolean onStopJob(android.app.job.JobParameters params) {
        boolean retry = onStopJob(new JobParameters());
        // A recurring job stopped by the system is run again (after its back-off) to keep recurring.
        return retry || GooglePlayDriver.isRecurring(params.getExtras());
    }
}
