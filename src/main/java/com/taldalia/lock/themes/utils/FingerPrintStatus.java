package com.taldalia.lock.themes.utils;

/**
 * State of the device's fingerprint sensor, as ThemeAndroidUtils.myFingerPrintStatus reports it.
 */
public enum FingerPrintStatus {
    /** Below Android 6.0 or no sensor. */
    NOT_SUPPORT,
    /** A sensor is there but no fingerprint is enrolled yet. */
    NO_FINGERPRINT_REGISTERED,
    /** A sensor with at least one enrolled fingerprint. */
    READY_FOR_USE
}
