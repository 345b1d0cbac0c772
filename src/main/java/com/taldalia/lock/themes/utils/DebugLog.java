package com.taldalia.lock.themes.utils;

import android.util.Log;

/**
 * Debug logger of the theme module. The arguments are written on one line, separated by spaces.
 */
public class DebugLog {
    private static final String TAG = "ThemeModule";

    public static void logD(Object... objects) {
        StringBuilder builder = new StringBuilder();
        for (Object object : objects) {
            if (builder.length() > 0) {
                builder.append(" ");
            }
            builder.append(object);
        }
        Log.d(TAG, builder.toString());
    }
}
