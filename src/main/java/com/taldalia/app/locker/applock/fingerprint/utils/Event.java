/*
 * Kinds of app-wide notice carried inside MessageEvent instances.
 */
package com.taldalia.app.locker.applock.fingerprint.utils;

public enum Event {
    OFF_PREVENT_UNINSTALL_APP,
    APPS_LOCKED_CHANGED,
    UNLOCK_MEDIA_SUCCESS
}
