package com.taldalia.app.locker.applock.fingerprint.service;

import com.taldalia.app.locker.applock.fingerprint.utils.AppLogger;
import com.taldalia.app.locker.applock.fingerprint.utils.FlavorHelper;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

/**
 * Restarts AppCheckServices when it is not running, except in the gallery vault flavor.
 */
public class MyJobService extends JobService {

    public static final String TAG = "MyJobService";

    @Override
    public boolean onStartJob(JobParameters job) {
        // got a job request
        AppLogger.d( "onStartJobH: ");
        if (!FlavorHelper.isGalleryVaultFlavor() && !AppCheckServices.isAmRunning(this)) {
            AppCheckServices.startMy(getApplicationContext());
        }
        // The work finishes synchronously, so the job ends here and is not retried.
        return false; // Answers the question: "Is there still work going on?"
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        return false; // Answers the question: "Should this job be retried?"
    }
}
