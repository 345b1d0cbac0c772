package com.taldalia.app.locker.applock.fingerprint.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.data.ApplicationModules;

/**
 * The "draw over other apps" (float window) permission, which the lock screen overlay needs.
 */
public class SystemWindowUtils {

    private static AlertDialog sAlertDialog;

    /**
     * Before Android 6 the permission is granted at install.
     */
    public static boolean isFloatWindowPermisionsEnable(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return Settings.canDrawOverlays(context);
    }

    /**
     * Does nothing when the permission is already there. Otherwise explains why it is needed and
     * opens its settings page on Yes. A dialog still showing from an earlier call is replaced, so
     * repeated checks (onCreate then onResume) show one dialog. The dialog can be dismissed; the
     * next check asks again.
     */
    public static void checkForEnableFloatWindowPermisions(Activity activity) {
        if (isFloatWindowPermisionsEnable(activity)) {
            return;
        }
        if (sAlertDialog != null && sAlertDialog.isShowing()) {
            sAlertDialog.dismiss();
        }
        sAlertDialog = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.title_notice))
                .setMessage(activity.getString(R.string.msg_enable_app_lock_for_use))
                .setPositiveButton(R.string.yes, (dialog, which) ->
                        ApplicationModules.getInstant().getCheckPermissions().requestOverlayPermission(activity))
                .setOnDismissListener(dialog -> {
                    if (sAlertDialog == dialog) {
                        sAlertDialog = null;
                    }
                })
                .show();
    }

    /**
     * Variant without the explanation: opens the permission's settings page straight away when it
     * is missing (first-run setup, where the screen itself explains it).
     */
    public static void checkForEnableFloatWindowPermisions0(Activity activity) {
        if (isFloatWindowPermisionsEnable(activity)) {
            return;
        }
        ApplicationModules.getInstant().getCheckPermissions().requestOverlayPermission(activity);
    }
}
