/*
 * Stand-in for com.utility.SharedPreference, which no registry serves: the app only chooses the
 * preference store the library works on (BaseApplication: MODE_DEFAULT, the app's default
 * shared preferences). This keeps that store open for the process.
 */
package com.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class SharedPreference {

    public enum PreferenceMode {
        MODE_DEFAULT
    }

    private static PreferenceMode sMode = PreferenceMode.MODE_DEFAULT;
    private static SharedPreferences sPreferences;

    private SharedPreference() {
    }

    @SuppressWarnings("deprecation")
    public static void setPreferenceMode(Context context, PreferenceMode mode) {
        sMode = mode;
        switch (mode) {
            case MODE_DEFAULT:
            default:
                sPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
                break;
        }
    }
}
