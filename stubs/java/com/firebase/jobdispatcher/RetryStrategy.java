/*
 * Part of the stand-in for com.firebase.jobdispatcher (no registry serves it): how a job that asks
 * to be retried is delayed. DEFAULT_LINEAR waits 30 s, then 60 s, 90 s ... (JobScheduler's linear
 * back-off).
 */
package com.firebase.jobdispatcher;

public final class RetryStrategy {

    static final int RETRY_POLICY_LINEAR = 2;

    public static final RetryStrategy DEFAULT_LINEAR = new RetryStrategy(RETRY_POLICY_LINEAR, 30);

    private final int mPolicy;
    private final int mInitialBackoffSeconds;

    private RetryStrategy(int policy, int initialBackoffSeconds) {
        mPolicy = policy;
        mInitialBackoffSeconds = initialBackoffSeconds;
    }

    int getPolicy() {
        return mPolicy;
    }

    int getInitialBackoff() {
        return mInitialBackoffSeconds;
    }
}
