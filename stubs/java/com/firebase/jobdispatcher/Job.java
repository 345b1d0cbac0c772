/*
 * Stand-in for com.firebase.jobdispatcher.Job and Job.Builder, which no registry serves: the
 * description of a job (which JobService runs it, its tag, when, whether it recurs, how long it
 * is kept and how it is retried).
 */
package com.firebase.jobdispatcher;

public final class Job {

    private final Class<? extends JobService> mService;
    private final String mTag;
    private final boolean mRecurring;
    private final boolean mReplaceCurrent;
    private final int mLifetime;
    private final JobTrigger mTrigger;
    private final RetryStrategy mRetryStrategy;

    private Job(Builder builder) {
        mService = builder.mService;
        mTag = builder.mTag;
        mRecurring = builder.mRecurring;
        mReplaceCurrent = builder.mReplaceCurrent;
        mLifetime = builder.mLifetime;
        mTrigger = builder.mTrigger;
        mRetryStrategy = builder.mRetryStrategy;
    }

    Class<? extends JobService> getService() {
        return mService;
    }

    String getTag() {
        return mTag;
    }

    boolean isRecurring() {
        return mRecurring;
    }

    boolean shouldReplaceCurrent() {
        return mReplaceCurrent;
    }

    int getLifetime() {
        return mLifetime;
    }

    JobTrigger getTrigger() {
        return mTrigger;
    }

    RetryStrategy getRetryStrategy() {
        return mRetryStrategy;
    }

    public static final class Builder {
        private Class<? extends JobService> mService;
        private String mTag;
        private boolean mRecurring;
        private boolean mReplaceCurrent;
        private int mLifetime = Lifetime.UNTIL_NEXT_BOOT;
        // Unset: run as soon as possible.
        private JobTrigger mTrigger = new JobTrigger(0, 0);
        private RetryStrategy mRetryStrategy = RetryStrategy.DEFAULT_LINEAR;

        Builder() {
        }

        public Builder setService(Class<? extends JobService> service) {
            mService = service;
            return this;
        }

        public Builder setTag(String tag) {
            mTag = tag;
            return this;
        }

        public Builder setRecurring(boolean recurring) {
            mRecurring = recurring;
            return this;
        }

        public Builder setReplaceCurrent(boolean replaceCurrent) {
            mReplaceCurrent = replaceCurrent;
            return this;
        }

        public Builder setLifetime(int lifetime) {
            mLifetime = lifetime;
            return this;
        }

        public Builder setTrigger(JobTrigger trigger) {
            mTrigger = trigger;
            return this;
        }

        public Builder setRetryStrategy(RetryStrategy retryStrategy) {
            mRetryStrategy = retryStrategy;
            return this;
        }

        /**
         * build() checks nothing in this stub, so a job without a service or tag is built and
         * fails only when the driver schedules it; the library's builder validates the job first
         * and throws on an invalid one.
         */
        public Job build() {
            return new Job(this);
        }
    }
}
