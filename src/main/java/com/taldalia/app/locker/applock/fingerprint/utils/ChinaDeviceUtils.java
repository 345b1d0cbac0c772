package com.taldalia.app.locker.applock.fingerprint.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.app.AlertDialog;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.data.DataManager;

import java.util.Locale;

/**
 * Phones from some Chinese makers kill background services unless the app is allowed to auto-start
 * in the maker's own security app. These helpers find that screen and open it.
 */
public class ChinaDeviceUtils {

    /**
     * Auto-start (background start) screens, as {manufacturer, package, activity}. A maker can have
     * several, depending on the system version; the first one present on the device is used.
     */
    private static final String[][] AUTO_START_SCREENS = {
            {"xiaomi", "com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"},
            {"oppo", "com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"},
            {"oppo", "com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity"},
            {"vivo", "com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"},
            {"vivo", "com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"},
            {"letv", "com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"},
            {"huawei", "com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"},
            {"huawei", "com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"},
            {"honor", "com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"},
            {"honor", "com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"},
    };

    private static String manufacturer() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ENGLISH);
    }

    /**
     * True on a phone whose maker has an auto-start setting this class knows.
     */
    public static boolean isChinaDevice() {
        String manufacturer = manufacturer();
        for (String[] screen : AUTO_START_SCREENS) {
            if (screen[0].equals(manufacturer)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the maker's auto-start screen. NEW_TASK lets a service call it. Returns false when
     * this phone has no such screen or it could not be opened.
     */
    public static boolean startEnableRestartService(Context context) {
        String manufacturer = manufacturer();
        for (String[] screen : AUTO_START_SCREENS) {
            if (!screen[0].equals(manufacturer)) {
                continue;
            }
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(screen[1], screen[2]));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                continue;
            }
            try {
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                AppLogger.d("startEnableRestartService error: " + e.getMessage());
            }
        }
        return false;
    }

    /**
     * On such a phone, asks once (the first time usage access is granted) whether to open the
     * auto-start screen now. Elsewhere, or once asked, it does nothing.
     */
    public static void checkEnableRestartService(Activity activity) {
        if (activity == null || !isChinaDevice()) {
            return;
        }
        DataManager dataManager = DataManager.getInstance(activity);
        if (dataManager.isScreenEnableBKgOpenedDialog() || dataManager.isScreenEnableBackgroundOpened()) {
            return;
        }
        dataManager.setScreenEnableBKgOpenedDialog(true);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.title_notice)
                .setMessage(R.string.msg_enable_auto_start_app_lock)
                .setPositiveButton(R.string.action_go_settings, (dialog, which) -> {
                    if (startEnableRestartService(activity)) {
                        dataManager.setScreenEnableBackgroundOpen(true);
                    }
                })
                .setNegativeButton(R.string.action_not_now, null)
                .show();
    }
}
