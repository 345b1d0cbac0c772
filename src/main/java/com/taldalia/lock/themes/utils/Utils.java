package com.taldalia.lock.themes.utils;

import android.content.Context;

import com.taldalia.lock.themes.ThemeModules;

public class Utils {

    /**
     * Both must hold: the sensor is READY_FOR_USE and the user turned fingerprint unlock on.
     */
    public static boolean isEnableUseFingerPrint(Context context) {
        FingerPrintStatus status = ThemeAndroidUtils.myFingerPrintStatus(context);
        if (status == FingerPrintStatus.READY_FOR_USE) {
            return ThemeModules.getInstance().isEnableUseFingerPrint(context);
        }
        return false;
    }
}
