package com.taldalia.app.locker.applock.fingerprint.utils;

import android.widget.Toast;

import com.taldalia.app.locker.applock.fingerprint.BaseApplication;

/**
 * Toasts shown on the application context, so callers without an activity (services, presenters,
 * tasks) can use them too. Call on the main thread.
 */
public class ToastUtils {

    public static void show(String message) {
        Toast.makeText(BaseApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        show(BaseApplication.getInstance().getString(resId));
    }

    public static void showLong(int resId) {
        Toast.makeText(BaseApplication.getInstance(), resId, Toast.LENGTH_LONG).show();
    }
}
