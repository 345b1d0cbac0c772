/*
 * Part of the stand-in for com.firebase.jobdispatcher (no registry serves it): how long a
 * scheduled job is kept. FOREVER keeps it across reboots (a persisted JobScheduler job, which
 * needs android.permission.RECEIVE_BOOT_COMPLETED in the manifest).
 */
package com.firebase.jobdispatcher;

public final class Lifetime {

    /** Dropped when the device reboots (the default). */
    static final int UNTIL_NEXT_BOOT = 1;

    public static final int FOREVER = 2;

    private Lifetime() {
    }
}
