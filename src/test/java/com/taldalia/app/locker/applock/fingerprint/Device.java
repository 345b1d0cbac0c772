package com.taldalia.app.locker.applock.fingerprint;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Process;
import android.provider.Settings;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The phone the app runs on: its apps, its fingerprint sensor, what the user grants in Settings,
 * and the user going from one screen (or app) to another.
 */
public final class Device {

    private Device() {
    }


    /** The app's first start on a phone with a dialer and the system Settings app. */
    public static void freshPhone() {
        AppRunner.freshProcess();
        installDialer();
        installSettings();
    }

    /** A phone has a dialer ("Phone"); the app's list of apps puts it first. */
    public static void installDialer() {
        ComponentName dialer = new ComponentName("com.android.dialer", "com.android.dialer.DialtactsActivity");
        PackageInfo info = new PackageInfo();
        info.packageName = dialer.getPackageName();
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = dialer.getPackageName();
        info.applicationInfo.nonLocalizedLabel = "Phone";
        ShadowPackageManager pm = shadowOf(AppRunner.app().getPackageManager());
        pm.installPackage(info);
        pm.addActivityIfNotPresent(dialer);
        pm.addIntentFilterForActivity(dialer, new IntentFilter(Intent.ACTION_DIAL));
    }

    /** The system Settings app, with its usage-access and security pages. */
    public static void installSettings() {
        for (String action : new String[] {Settings.ACTION_USAGE_ACCESS_SETTINGS, Settings.ACTION_SECURITY_SETTINGS}) {
            ResolveInfo page = new ResolveInfo();
            page.activityInfo = new ActivityInfo();
            page.activityInfo.packageName = "com.android.settings";
            page.activityInfo.name = "com.android.settings.SubSettings";
            page.activityInfo.applicationInfo = new ApplicationInfo();
            page.activityInfo.applicationInfo.packageName = "com.android.settings";
            shadowOf(AppRunner.app().getPackageManager()).addResolveInfoForIntent(new Intent(action), page);
        }
    }

    @SuppressWarnings("deprecation")
    public static ShadowFingerprintManager fingerprint() {
        return Shadow.extract(AppRunner.app().getSystemService(FingerprintManager.class));
    }

    /** A sensor, with or without a fingerprint enrolled in the system settings. */
    public static void fingerprintSensor(boolean enrolled) {
        fingerprint().setIsHardwareDetected(true);
        fingerprint().setDefaultFingerprints(enrolled ? 1 : 0);
    }

    /** The "Usage access" switch of this app in the system settings. */
    public static void usageAccess(boolean granted) {
        AppOpsManager appOps = (AppOpsManager) AppRunner.app().getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), AppRunner.app().getPackageName(),
                granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
    }

    /**
     * Starts the activities the app asks for, one after the other, until it asks for no more;
     * returns the controller of the last one started, or null when none was asked for.
     */
    @SuppressWarnings("unchecked")
    public static ActivityController<? extends Activity> follow(long idleMillis) {
        ActivityController<? extends Activity> last = null;
        while (true) {
            AppRunner.idle(idleMillis);
            Intent intent = shadowOf(AppRunner.app()).getNextStartedActivity();
            if (intent == null || intent.getComponent() == null
                    || !intent.getComponent().getPackageName().equals(AppRunner.app().getPackageName())) {
                return last;
            }
            try {
                last = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The user leaves the screen (home button, another app, Settings) and comes back after a while. */
    public static void leaveAndReturn(ActivityController<? extends Activity> screen, long awayMillis) {
        screen.pause().stop();
        AppRunner.idle(awayMillis);
        screen.restart().start().resume();
        AppRunner.idle(100);
    }
}
