/*
 * Part of the stand-in for com.firebase.jobdispatcher (Firebase JobDispatcher, which no registry
 * serves): the scheduling back end a FirebaseJobDispatcher hands its jobs to.
 */
package com.firebase.jobdispatcher;

public interface Driver {

    /** Schedules the job; true when the back end accepted it. */
    boolean schedule(Job job);
}
