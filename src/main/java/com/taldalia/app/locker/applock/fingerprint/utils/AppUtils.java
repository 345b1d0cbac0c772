/*
 * Reads and writes the setup and splash flags through the shared data manager, chooses a
 * description string for an app entry, and enables or disables an activity alias component.
 * description walks a fixed chain of package-name checks. Several groups return an empty string, a
 * few packages map to specific message resources, and any other package falls back to a system or
 * third-party label chosen by app type. setAppIconVisibility changes only the enabled state of the
 * component named DEFAULT_PACKAGE_NAME plus ".StartupActivityAlias".
 */
package com.taldalia.app.locker.applock.fingerprint.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.data.ApplicationModules;
import com.taldalia.app.locker.applock.fingerprint.data.PriorityPackageApps;
import com.taldalia.app.locker.applock.fingerprint.data.model.AppEntity;

public class AppUtils {

    private static final String TAG = "AppUtils";

    /**
     * xác nhận App đã được setup app Locker
     */
    public static boolean isAppSetupFinished() {
        return ApplicationModules.getInstant().getDataManager()
                .getAppSetupStatus();
    }

    /**
     * Persists the flag that isAppSetupFinished reads back.
     */
    public static void setIsAppSetupFinished(boolean finished) {
        ApplicationModules.getInstant().getDataManager()
                .setAppSetupStatus(finished);
    }

    public static boolean isSplashScreenShown() {
        return ApplicationModules.getInstant().getDataManager()
                .getSplashScreenStatus();
    }


    public static String description(Context context, AppEntity appEntity) {
        // A null package name would throw at the first equals call, so entities must carry a name.
        final String packageName = appEntity.getPackageName();
        if (packageName.equals("com.facebook.katana")
                || packageName.equals("com.facebook.lite")
                || packageName.equals("com.twitter.android")
                || packageName.equals("com.zing.zalo")
                || packageName.equals("com.whatsapp")
                || packageName.equals("com.skype.raider")
                || packageName.equals("com.viber.voip")
                || packageName.equals("jp.naver.line.android")
                || packageName.equals("com.snapchat.android")) {
            // The first three branches all return an empty string, so these packages get no
            // description; the groups differ only in which constants they compare against.
            return "";
        } else if (packageName.equals(PriorityPackageApps.call)) {
            return "";
        } else if (packageName.equals("com.facebook.orca")
                || packageName.equals(PriorityPackageApps.sms)
                || packageName.equals("com.facebook.mlite")) {
            return "";
        } else if (packageName.equals("com.google.android.gm")) {
            return context.getString(R.string.msg_gmail_advance);
        } else if (packageName.equals("com.android.vending")) {
            return context.getString(R.string.msg_chplay_advance);
        } else if (packageName.equals(PriorityPackageApps.gallery)
                || packageName.equals("com.instagram.android")) {
            return context.getString(R.string.msg_photos_advance);
        } else if (packageName.equals("com.android.settings")) {
            return context.getString(R.string.msg_settings_advance);
        } else {
            // app type 2 marks a system app
            if (appEntity.getAppType() == 2) {
                return context.getString(R.string.system_app);
            }
            // Any app type other than 2 gets the third-party label; for example, type 1 gives
            // third_party_app.
            return context.getString(R.string.third_party_app);
        }
    }

    public static void setAppIconVisibility(Context context, boolean isShowHide) {
        try {
            PackageManager pm = context.getPackageManager();
            ComponentName cName = new ComponentName(context,
                    Constants.DEFAULT_PACKAGE_NAME + ".StartupActivityAlias");
            Log.i(TAG, "setAppIconVisibility: " + Constants.DEFAULT_PACKAGE_NAME + ".StartupActivityAlias");
            // The final argument 1 is PackageManager.DONT_KILL_APP, so changing the component
            // state does not kill the app's process.
            pm.setComponentEnabledSetting(cName,
                    (isShowHide ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED), 1);
        } catch (Exception e) {
            // Any failure is logged and swallowed, so callers get no sign that the state did not
            // change.
            Log.i(TAG, "setAppIconVisibility: " + e.getMessage());
            e.printStackTrace();
        }
    }


}
