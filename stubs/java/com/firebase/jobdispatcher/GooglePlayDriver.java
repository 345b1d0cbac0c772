/*
 * Stand-in for com.firebase.jobdispatcher.GooglePlayDriver, which no registry serves. Instead of
 * Google Play services it schedules on the platform android.app.job.JobScheduler: one job per
 * tag (job id = tag's hash), run in its execution window; a recurring job is scheduled again by
 * JobService after each run. The job's description travels in the JobInfo extras so that
 * JobService can do that. The JobService needs a manifest entry with
 * android:permission="android.permission.BIND_JOB_SERVICE".
 */
package com.firebase.jobdispatcher;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

public final class GooglePlayDriver implements Driver {

    private static final String KEY_SERVICE = "jobdispatcher.service";
    private static final String KEY_TAG = "jobdispatcher.tag";
    private static final String KEY_RECURRING = "jobdispatcher.recurring";
    private static final String KEY_LIFETIME = "jobdispatcher.lifetime";
    private static final String KEY_WINDOW_START = "jobdispatcher.window_start";
    private static final String KEY_WINDOW_END = "jobdispatcher.window_end";
    private static final String KEY_RETRY_POLICY = "jobdispatcher.retry_policy";
    private static final String KEY_INITIAL_BACKOFF = "jobdispatcher.initial_backoff";

    private final Context mContext;

    public GooglePlayDriver(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public boolean schedule(Job job) {
        JobScheduler scheduler = (JobScheduler) mContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        int jobId = job.getTag().hashCode();
        if (!job.shouldReplaceCurrent() && scheduler.getPendingJob(jobId) != null) {
            // Keep the job already waiting under this tag.
            return true;
        }
        PersistableBundle description = new PersistableBundle();
        description.putString(KEY_SERVICE, job.getService().getName());
        description.putString(KEY_TAG, job.getTag());
        description.putBoolean(KEY_RECURRING, job.isRecurring());
        description.putInt(KEY_LIFETIME, job.getLifetime());
        description.putInt(KEY_WINDOW_START, job.getTrigger().getWindowStart());
        description.putInt(KEY_WINDOW_END, job.getTrigger().getWindowEnd());
        description.putInt(KEY_RETRY_POLICY, job.getRetryStrategy().getPolicy());
        description.putInt(KEY_INITIAL_BACKOFF, job.getRetryStrategy().getInitialBackoff());
        return scheduler.schedule(toJobInfo(mContext, description)) == JobScheduler.RESULT_SUCCESS;
    }

    static boolean isRecurring(PersistableBundle description) {
        return description.getBoolean(KEY_RECURRING);
    }

    /** Schedules the next run of a recurring job from the description its last run carried. */
    static void scheduleNextRun(Context context, PersistableBundle description) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.schedule(toJobInfo(context, description));
    }

    private static JobInfo toJobInfo(Context context, PersistableBundle description) {
        String tag = description.getString(KEY_TAG);
        ComponentName service = new ComponentName(context.getPackageName(), description.getString(KEY_SERVICE));
        int backoffPolicy = description.getInt(KEY_RETRY_POLICY) == RetryStrategy.RETRY_POLICY_LINEAR
                ? JobInfo.BACKOFF_POLICY_LINEAR
                : JobInfo.BACKOFF_POLICY_EXPONENTIAL;
        return new JobInfo.Builder(tag.hashCode(), service)
                .setExtras(description)
                .setMinimumLatency(description.getInt(KEY_WINDOW_START) * 1000L)
                .setOverrideDeadline(description.getInt(KEY_WINDOW_END) * 1000L)
                .setPersisted(description.getInt(KEY_LIFETIME) == Lifetime.FOREVER)
                .setBackoffCriteria(description.getInt(KEY_INITIAL_BACKOFF) * 1000L, backoffPolicy)
                .build();
    }
}
