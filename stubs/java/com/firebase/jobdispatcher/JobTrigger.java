/*
 * Part of the stand-in for com.firebase.jobdispatcher (no registry serves it): when a job may run,
 * as a window in seconds after it is scheduled (for a recurring job: after each run).
 */
package com.firebase.jobdispatcher;

public final class JobTrigger {

    private final int mWindowStart;
    private final int mWindowEnd;

    JobTrigger(int windowStart, int windowEnd) {
        mWindowStart = windowStart;
        mWindowEnd = windowEnd;
    }

    int getWindowStart() {
        return mWindowStart;
    }

    int getWindowEnd() {
        return mWindowEnd;
    }
}
