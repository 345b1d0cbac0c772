package com.taldalia.app.locker.applock.fingerprint.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.taldalia.app.locker.applock.fingerprint.AppRunner;
import com.taldalia.app.locker.applock.fingerprint.SetUpApp;
import com.taldalia.app.locker.applock.fingerprint.data.DataManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The device and the user around the lock engine: installed apps, a finished setup with a pattern,
 * the foreground app as UsageStatsManager reports it, services that the system starts when the app
 * asks, the overlay windows and touches on the pattern.
 */
public final class EngineSupport {

    private final List<ServiceController<?>> services = new ArrayList<>();

    public EngineSupport() {
        AppRunner.freshProcess();
        ShadowSettings.setCanDrawOverlays(true);
        SetUpApp.copyAppListDatabase();
    }

    public static Application app() {
        return AppRunner.app();
    }

    public static DataManager data() {
        return DataManager.getInstance(app());
    }

    /** Installs an app that the launcher can open. */
    public static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.name = packageName;
        info.applicationInfo.nonLocalizedLabel = packageName.substring(packageName.lastIndexOf('.') + 1);
        shadowOf(app().getPackageManager()).installPackage(info);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = new ActivityInfo();
        resolve.activityInfo.packageName = packageName;
        resolve.activityInfo.name = packageName + ".MainActivity";
        resolve.activityInfo.applicationInfo = info.applicationInfo;
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(launcher, resolve);
    }

    /** The system reports that an activity of the app came to the front. */
    public static void bringToFront(String packageName) {
        UsageStatsManager usage = (UsageStatsManager) app().getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usage).addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent()
                .setPackage(packageName)
                .setClass(packageName + ".MainActivity")
                .setTimeStamp(System.currentTimeMillis())
                .setEventType(UsageEvents.Event.ACTIVITY_RESUMED)
                .build());
    }

    /** Runs a service the app asked the system to start, as the system would. */
    public <T extends Service> T run(Class<T> type, Intent intent) {
        ServiceController<T> controller = Robolectric.buildService(type, intent).create().startCommand(0, 1);
        services.add(controller);
        AppRunner.idle(1000);
        return controller.get();
    }

    /** The system destroys a service that stopped itself (or that the app stopped). */
    public void destroy(Service service) {
        for (ServiceController<?> controller : services) {
            if (controller.get() == service) {
                services.remove(controller);
                controller.destroy();
                AppRunner.idle(100);
                return;
            }
        }
    }

    public void destroyAll() {
        for (int i = services.size() - 1; i >= 0; i--) {
            services.get(i).destroy();
        }
        services.clear();
    }

    /**
     * The next start request for a service of the given type, waiting up to the given time for the
     * lock engine's timer thread to make one; null when none came. Other start requests are dropped.
     */
    public static Intent awaitStarted(Class<? extends Service> type, long millis) {
        long end = System.nanoTime() + millis * 1_000_000L;
        do {
            Intent intent;
            while ((intent = shadowOf(app()).getNextStartedService()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                    return intent;
                }
            }
            AppRunner.idle(50);
            sleep(50);
        } while (System.nanoTime() < end);
        return null;
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The windows that services added over other apps (activities' windows left out). */
    public static List<View> overlays() {
        WindowManager windowManager = (WindowManager) app().getSystemService(Context.WINDOW_SERVICE);
        List<View> overlays = new ArrayList<>();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                overlays.add(view);
            }
        }
        return overlays;
    }

    public static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Starts the activity that the caller started for a result. */
    public static Activity startForResult(Activity caller) {
        Intent intent = shadowOf(caller).peekNextStartedActivityForResult().intent;
        return AppRunner.start(intent.getComponent().getClassName(), intent);
    }

    /** Hands the result of a finished activity back to the one that started it. */
    public static void returnResult(Activity caller, Activity finished) {
        Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        AppRunner.idle(500);
    }

    /** Taps the positive button of the dialog on screen. */
    public static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        AppRunner.idle(500);
    }
}
