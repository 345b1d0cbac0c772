/*
 * Stand-in for com.linchaolong.android.floatingpermissioncompat.FloatingPermissionCompat, which no
 * registry serves: tells whether this device has a user-grantable "draw over other apps"
 * permission (Settings.canDrawOverlays / Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Android 6+).
 * Older versions grant the overlay at install, so there is nothing to ask for there.
 */
package com.linchaolong.android.floatingpermissioncompat;

import android.os.Build;

public final class FloatingPermissionCompat {

    private static final FloatingPermissionCompat INSTANCE = new FloatingPermissionCompat();

    private FloatingPermissionCompat() {
    }

    public static FloatingPermissionCompat get() {
        return INSTANCE;
    }

    public boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
