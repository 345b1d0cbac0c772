package com.taldalia.app.locker.applock.fingerprint.ui.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Process;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldalia.app.locker.applock.fingerprint.AppRunner;
import com.taldalia.app.locker.applock.fingerprint.BaseApplication;
import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.SetUpApp;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** A phone with a few apps, this app set up with a pattern, and steps on its main screen. */
public final class MainScreenSteps {

    public static final int[] PATTERN = {0, 1, 2, 5};

    private MainScreenSteps() {
    }

    /**
     * The app as after first-run setup on a phone with a dialer, Settings (a system app) and the
     * given user apps (label, package); usage access granted.
     */
    public static void phoneWithApps(String... labelsAndPackages) {
        freshProcess();
        SetUpApp.withPattern(8, PATTERN);
        installApp("Phone", "com.android.dialer", true, Intent.ACTION_DIAL);
        installApp("Settings", "com.android.settings", true, null);
        for (int i = 0; i < labelsAndPackages.length; i += 2) {
            installApp(labelsAndPackages[i], labelsAndPackages[i + 1], false, null);
        }
        AppOpsManager appOps = (AppOpsManager) AppRunner.app().getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                AppRunner.app().getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    /** An app with a launcher entry, as a user installs it (or the maker ships it, for system apps). */
    public static void installApp(String label, String packageName, boolean system, String extraAction) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        ShadowPackageManager pm = shadowOf(AppRunner.app().getPackageManager());
        pm.installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".MainActivity");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
        if (extraAction != null) {
            pm.addIntentFilterForActivity(main, new IntentFilter(extraAction));
        }
    }

    /** Each test starts as a fresh start of the app; screens of earlier tests are still subscribed. */
    private static void freshProcess() {
        AppRunner.freshProcess();
        try {
            Field bus = Class.forName("org.greenrobot.eventbus.EventBus").getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Unlocks from the launcher with the pattern and waits for the main screen's app list. */
    public static Activity openMainScreen() {
        Activity main = unlockToMainScreen().get();
        waitFor(() -> !names(main, 0).isEmpty());
        return main;
    }

    /** Unlocks from the launcher with the pattern; the main screen is just created and shown. */
    public static ActivityController<MainActivity> unlockToMainScreen() {
        Activity startup = AppRunner.launch();
        AppRunner.idle(2500);
        SetUpApp.drawPattern(startup.findViewById(R.id.pv_pattern_view), PATTERN);
        Intent intent = shadowOf(AppRunner.app()).getNextStartedActivity();
        if (!MainActivity.class.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("opened " + intent.getComponent());
        }
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /**
     * A new start of the app's process: its singletons and the application's app groups are
     * empty again; what it saved stays.
     */
    public static void restartProcess() {
        freshProcess();
        BaseApplication app = (BaseApplication) AppRunner.app();
        app.mSensitiveApps.clear();
        app.mUserAddApps.clear();
        app.mSystemApps.clear();
    }

    /** The page of a tab (0 all apps, 1 locked apps, 2 vault). */
    public static View page(Activity main, int tab) {
        return ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_main + ":" + tab).getView();
    }

    /** The list of a tab (0 all apps, 1 locked apps). */
    public static RecyclerView list(Activity main, int tab) {
        return page(main, tab).findViewById(R.id.rv_all_apps);
    }

    /** The app names shown in a tab's list, in order (section headers left out). */
    public static List<String> names(Activity main, int tab) {
        RecyclerView list = list(main, tab);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> out = new ArrayList<>();
        if (list.getVisibility() != View.VISIBLE) {
            return out;
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null) {
                out.add(name.getText().toString());
            }
        }
        return out;
    }

    /** Taps the row of the app with this name in a tab. */
    public static void tapApp(Activity main, int tab, String name) {
        RecyclerView list = list(main, tab);
        names(main, tab);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_name);
            if (text != null && name.equals(text.getText().toString())) {
                list.getChildAt(i).performClick();
                AppRunner.idle(300);
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Presses a button of the dialog on screen. */
    public static void answer(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        }
        AppRunner.idle(500);
    }

    /** The texts that the dialog on screen shows, or none. */
    public static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing()
                ? new ArrayList<>() : AppRunner.texts(dialog.getWindow().getDecorView());
    }

    /** Draws frames until the drawer has finished sliding (in or out). */
    public static void letDrawerSlide(Activity main) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) {
            AppRunner.idle(16);
            main.getWindow().getDecorView().draw(canvas);
        }
    }

    /** The view under root that shows this text. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void waitFor(BooleanSupplier condition) {
        if (!SetUpApp.waitFor(condition)) {
            throw new AssertionError("timed out");
        }
    }
}
