/*
 * Callback receiving the package and class name of a starting activity.
 */
package com.taldalia.app.locker.applock.fingerprint.service;

public interface ActivityStartingListener {
    void onActivityStarting(String pkg, String className);
}
