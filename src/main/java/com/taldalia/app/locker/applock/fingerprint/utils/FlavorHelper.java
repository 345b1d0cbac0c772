/*
 * Picks flavor-dependent values, such as the first-setup background drawable and the default theme
 * index, by testing a fixed package name against flavor names. With the literals shown, neither
 * prefix test nor the exact-name test matches. Every branch therefore falls through to
 * getFlavorsValue, which yields its second argument.
 */
package com.taldalia.app.locker.applock.fingerprint.utils;

import com.taldalia.app.locker.applock.fingerprint.R;

public class FlavorHelper {
    /**
     * Instance field, evaluated per object to 8 because getFlavorsValue returns its second
     * argument.
     */
    int INDEX_THEME_DEFAULT_FIRTST_SETUP = getFlavorsValue(4, 8);

    public static int getFirstSetupImageBackground() {
        if (isGalleryVaultFlavor()) {
            return R.drawable.bg11;
        } else if (isAppLockAndVaultFlavor()) {
            return R.drawable.bg1;
        } else {
            return getFlavorsValue(R.drawable.bg5, R.drawable.bg_lockscreen);
        }
    }

    public static boolean isAppLockAndVaultFlavor() {
        return "com.taldalia.app.locker.applock.fingerprint".startsWith("com.taldalia.app.locker.applock.private.photo.video.vault");
    }

    public static boolean isGalleryVaultFlavor() {
        return "com.taldalia.app.locker.applock.fingerprint".startsWith("com.taldalia.app.locker.applock.gallery.vault");
    }

    public static boolean isAppLock2Flavor() {
        return "com.taldalia.app.locker.applock.fingerprint".equals("com.taldalia.app.locker.applock") || "com.taldalia.app.locker.applock.fingerprint".equals("com.taldalia.app.locker.applock" + ".pro");
    }

    public static int indexThemeDefault(){
        if (isGalleryVaultFlavor()) {
            return 10;
        } else if (isAppLockAndVaultFlavor()) {
            return 0;
        } else {
            return FlavorHelper.getFlavorsValue(4, 8);
        }
    }

    /**
     * Returns the second argument, e.g. getFlavorsValue(4, 8) is 8; the String overload behaves
     * the same way.
     */
    public static int getFlavorsValue(int bg1, int bg2) {
        return bg2;
    }

    public static String getFlavorsValue(String market, String epraise) {
        return epraise;
    }

    /**
     * False with the literals shown, as isAppLock2Flavor compares strings that differ.
     */
    public static boolean isNeedStartForeground() {
        return FlavorHelper.isAppLock2Flavor();
    }
}
