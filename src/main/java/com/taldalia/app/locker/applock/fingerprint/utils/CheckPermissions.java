package com.taldalia.app.locker.applock.fingerprint.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

/**
 * Special permissions the lock needs: usage access (to see the app in the foreground) and drawing
 * over other apps (for the lock screen). Kept in ApplicationModules as a single instance.
 */
public class CheckPermissions {

    private static CheckPermissions sInstance;

    public static CheckPermissions getInstant() {
        if (sInstance == null) {
            sInstance = new CheckPermissions();
        }
        return sInstance;
    }

    /**
     * Whether the user has granted usage access to this app (Settings > Usage access). When the
     * app-op is left at its default, the PACKAGE_USAGE_STATS permission decides.
     */
    public boolean isEnabledUseDataAccess(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null) {
            return false;
        }
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        if (mode == AppOpsManager.MODE_DEFAULT) {
            return context.checkCallingOrSelfPermission(Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED;
        }
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * Opens this app's "Display over other apps" settings page. Before Android 6 the permission is
     * granted at install, so there is nothing to open.
     */
    public void requestOverlayPermission(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
        } catch (Exception e) {
            AppLogger.d("requestOverlayPermission error: " + e.getMessage());
        }
    }
}
