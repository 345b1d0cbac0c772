/*
 * Checks whether a package is installed by asking the package manager for its application info; an
 * empty name or any exception from the lookup gives false.
 */
package com.taldalia.app.locker.applock.fingerprint.utils;

import android.content.Context;

public class AndroidUtils {

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            if (MyTextUtils.isEmpty(packageName)) {
                return false;
            }
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

}
