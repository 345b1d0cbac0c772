/*
 * Part of the stand-in for com.firebase.jobdispatcher (no registry serves it): the run a
 * JobService's onStartJob/onStopJob is called for. The app reads nothing from it.
 */
package com.firebase.jobdispatcher;

public final class JobParameters {

    JobParameters() {
    }
}
