/*
 * Stand-in for com.firebase.jobdispatcher.FirebaseJobDispatcher, which no registry serves: builds
 * jobs and hands them to its Driver (GooglePlayDriver, which here schedules on the platform
 * JobScheduler).
 */
package com.firebase.jobdispatcher;

public final class FirebaseJobDispatcher {

    private final Driver mDriver;

    public FirebaseJobDispatcher(Driver driver) {
        mDriver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    /** Schedules the job or throws ScheduleFailedException. */
    public void mustSchedule(Job job) {
        if (!mDriver.schedule(job)) {
            throw new ScheduleFailedException("Failed to schedule job " + job.getTag());
        }
    }

    public static final class ScheduleFailedException extends RuntimeException {
        public ScheduleFailedException(String message) {
            super(message);
        }
    }
}
