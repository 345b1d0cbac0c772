/*
 * Stand-in for com.multidots.fingerprintauth.FingerPrintUtils, which no registry serves: opens the
 * system security settings, where the user enrolls a fingerprint.
 */
package com.multidots.fingerprintauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public final class FingerPrintUtils {

    private FingerPrintUtils() {
    }

    public static void openSecuritySettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
