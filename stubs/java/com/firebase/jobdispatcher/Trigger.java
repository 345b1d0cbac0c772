/*
 * Stand-in for com.firebase.jobdispatcher.Trigger, which no registry serves: makes the JobTrigger
 * for a run window.
 */
package com.firebase.jobdispatcher;

public final class Trigger {

    private Trigger() {
    }

    /** Run no sooner than windowStart and no later than windowEnd seconds from now. */
    public static JobTrigger executionWindow(int windowStart, int windowEnd) {
        return new JobTrigger(windowStart, windowEnd);
    }
}
