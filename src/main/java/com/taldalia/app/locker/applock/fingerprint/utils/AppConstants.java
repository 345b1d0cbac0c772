package com.taldalia.app.locker.applock.fingerprint.utils;

/**
 * App-wide ids that are not keys or paths (those live in Constants).
 */
public class AppConstants {

    /**
     * Store id of the paid edition: this package with ".pro" appended, the same naming as the
     * AppLock pro flavor in FlavorHelper. "Get pro" only opens its store page.
     */
    public static final String PRO_VERSION_APP_ID = Constants.DEFAULT_PACKAGE_NAME + ".pro";
}
