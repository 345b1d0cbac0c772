package com.taldalia.lock.themes.utils;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

/**
 * Device checks used by the lock views.
 */
public class ThemeAndroidUtils {

    /**
     * Failed fingerprint attempts allowed before the lock screen goes back to the other unlock
     * method.
     */
    public static final int MAX_RETRY_AUTH_FINGER = 3;

    /**
     * NOT_SUPPORT below Android 6.0 or without a sensor, NO_FINGERPRINT_REGISTERED when nothing is
     * enrolled, READY_FOR_USE otherwise.
     */
    public static FingerPrintStatus myFingerPrintStatus(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return FingerPrintStatus.NOT_SUPPORT;
        }
        FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        if (fingerprintManager == null || !fingerprintManager.isHardwareDetected()) {
            return FingerPrintStatus.NOT_SUPPORT;
        }
        if (!fingerprintManager.hasEnrolledFingerprints()) {
            return FingerPrintStatus.NO_FINGERPRINT_REGISTERED;
        }
        return FingerPrintStatus.READY_FOR_USE;
    }
}
