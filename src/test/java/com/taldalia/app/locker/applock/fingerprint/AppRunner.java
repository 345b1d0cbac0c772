package com.taldalia.app.locker.applock.fingerprint;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Drives the app as the system would: the launcher intent, then each activity that the app starts. */
public final class AppRunner {

    private AppRunner() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Robolectric gives each test a new application, but the static fields of the app (its
     * singletons with an earlier test's preferences, database, server clients and dialogs), of
     * Paper (its books, tied to that application's files folder) and of ButterKnife (clicks stay
     * ignored when a click's posted re-enable never ran) outlive it within one test class. Each is
     * set as a new process starts.
     */
    public static void freshProcess() {
        String[][] singletons = {
                {"com.taldalia.app.locker.applock.fingerprint.data.DataManager", "instance"},
                {"com.taldalia.app.locker.applock.fingerprint.data.db.sqlite.AppDbHelper", "instance"},
                {"com.taldalia.app.locker.applock.fingerprint.data.db.sqlite.SqliteInstalledAppController", "instance"},
                {"com.taldalia.app.locker.applock.fingerprint.data.db.sqlite.SqliteDataController", "instance"},
                {"com.taldalia.app.locker.applock.fingerprint.data.db.sqlite.SqliteDataController", "mDatabase"},
                {"com.taldalia.app.locker.applock.fingerprint.data.network.ApiHelper", "mApiHelper"},
                {"com.taldalia.app.locker.applock.fingerprint.data.network.ApiLinkToAppHelper", "mApiHelper"},
                {"com.taldalia.app.locker.applock.fingerprint.service.AppCheckServices", "sLockView"},
                {"com.taldalia.app.locker.applock.fingerprint.service.AppCheckServices", "sLockViewLandscape"},
                {"com.taldalia.app.locker.applock.fingerprint.service.NewAppInstalledReceiver", "sAskingPackage"},
                {"com.taldalia.app.locker.applock.fingerprint.ui.settings.preventuninstall.PolicyManager", "instance"},
                {"com.taldalia.app.locker.applock.fingerprint.utils.TimeOutUtils", "sLastTimeUnlockedApps"},
                {"com.taldalia.app.locker.applock.fingerprint.utils.SystemWindowUtils", "sAlertDialog"},
                {"com.taldalia.app.locker.applock.fingerprint.utils.Utils", "progressDialog"},
                {"com.taldalia.app.locker.applock.fingerprint.utils.Utils", "mMaterialDialog"},
                {"com.taldalia.lock.themes.ThemeModules", "mThemeModules"},
                {"com.taldalia.lock.themes.ThemeSubjectHelper", "instance"},
                {"com.taldalia.lock.themes.ResourceThemeHelper", "mInstance"},
                {"com.taldalia.lock.themes.data.preference.PreferencesThemeHelper", "mInstance"},
                {"com.taldalia.lock.themes.data.theme.ThemeHelper", "mInstance"},
                {"com.taldalia.lock.themes.data.theme.PatternThemeHelper", "mInstance"},
                {"com.taldalia.lock.themes.data.theme.PasscodeThemeHelper", "mInstance"},
                {"com.taldalia.lock.themes.remote.core.ApiThemeBuilder", "mRetrofit"},
                {"com.taldalia.lock.themes.remote.ApiTohThemeHelper", "mApiHelper"},
        };
        for (String[] singleton : singletons) {
            setStatic(singleton[0], singleton[1], null);
        }
        setStatic("com.taldalia.app.locker.applock.fingerprint.service.PhoneCallReceiver", "lastState", 0);
        setStatic("com.taldalia.app.locker.applock.fingerprint.service.CallReceiver", "isIncomingCallRing", false);
        setStatic("com.taldalia.app.locker.applock.fingerprint.service.CallReceiver", "screenCurrentOff", false);
        setStatic("com.taldalia.app.locker.applock.fingerprint.utils.MyViewUtils", "lastClickTime", 0L);
        setStatic("butterknife.internal.DebouncingOnClickListener", "enabled", true);
        ((Map<?, ?>) getStatic("io.paperdb.Paper", "mBookMap")).clear();
    }

    private static Field staticField(String className, String fieldName) throws ReflectiveOperationException {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        return field;
    }

    private static void setStatic(String className, String fieldName, Object value) {
        try {
            staticField(className, fieldName).set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object getStatic(String className, String fieldName) {
        try {
            return staticField(className, fieldName).get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the activity that the manifest's launcher intent resolves to (the alias' target). */
    public static Activity launch() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
        String target = info.activityInfo.targetActivity != null ? info.activityInfo.targetActivity : info.activityInfo.name;
        return start(target, intent);
    }

    /** Lets the main looper run for the given time. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the next activity that the app asked for, or returns null when it asked for none. */
    public static Activity next() {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        return start(intent.getComponent().getClassName(), intent);
    }

    /** Follows started activities until the app starts no more; returns the last one. */
    public static Activity follow(Activity current, long idleMillis) {
        while (true) {
            idle(idleMillis);
            Activity next = next();
            if (next == null) {
                return current;
            }
            current = next;
        }
    }

    public static Activity start(String className, Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(className);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts of the shown TextViews (buttons included) under a view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
