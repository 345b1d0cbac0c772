package com.taldalia.app.locker.applock.fingerprint.ui.theme.themestore;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.taldalia.app.locker.applock.fingerprint.AppRunner;
import com.taldalia.app.locker.applock.fingerprint.data.ApplicationModules;
import com.taldalia.lock.themes.ThemeModules;
import com.taldalia.lock.themes.custom.pattern.Point;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helpers for the theme jobs: fresh theme singletons, a set-up app, drawing, the stand-in server. */
public final class ThemeTestSupport {

    private ThemeTestSupport() {
    }

    /**
     * The theme module keeps singletons that hold the preferences and Retrofit of an earlier test's
     * application; each test starts them anew. ButterKnife's click debouncing is turned back on, as
     * a click at the end of an earlier test leaves it off (its re-enabling post never ran).
     */
    public static void resetThemeSingletons() {
        String[][] fields = {
                {"com.taldalia.lock.themes.data.preference.PreferencesThemeHelper", "mInstance"},
                {"com.taldalia.lock.themes.ThemeModules", "mThemeModules"},
                {"com.taldalia.lock.themes.data.theme.ThemeHelper", "mInstance"},
                {"com.taldalia.lock.themes.ThemeSubjectHelper", "instance"},
                {"com.taldalia.lock.themes.ResourceThemeHelper", "mInstance"},
                {"com.taldalia.lock.themes.remote.core.ApiThemeBuilder", "mRetrofit"},
                {"com.taldalia.lock.themes.remote.ApiTohThemeHelper", "mApiHelper"},
        };
        try {
            for (String[] f : fields) {
                Field field = Class.forName(f[0]).getDeclaredField(f[1]);
                field.setAccessible(true);
                field.set(null, null);
            }
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The state after the first-run setup: splash seen, setup done, a built-in pattern theme and its pattern. */
    public static void setUpDoneWithPattern(int themeIndex, int... cells) {
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        android.content.pm.ResolveInfo dialer = new android.content.pm.ResolveInfo();
        dialer.activityInfo = new android.content.pm.ActivityInfo();
        dialer.activityInfo.packageName = "com.android.dialer";
        dialer.activityInfo.name = "com.android.dialer.DialtactsActivity";
        dialer.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        dialer.activityInfo.applicationInfo.packageName = "com.android.dialer";
        org.robolectric.Shadows.shadowOf(AppRunner.app().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_DIAL), dialer);
        ApplicationModules.getInstant().getDataManager().setIsSplashScreenShown(true);
        ApplicationModules.getInstant().getDataManager().setAppSetupStatus(true);
        ThemeModules modules = ThemeModules.getInstance();
        modules.setCurrentTypeTheme(AppRunner.app(), 0);
        modules.setUseThemeDefaults(AppRunner.app(), true);
        modules.setCurrentThemeIndex(AppRunner.app(), themeIndex);
        modules.setLockedPassword(AppRunner.app(), patternJson(cells));
    }

    /** A pattern as the pattern view reports it: cells 0..8 row by row, as JSON points. */
    public static String patternJson(int... cells) {
        List<Point> points = new ArrayList<>();
        for (int cell : cells) {
            points.add(new Point(cell % 3, cell / 3));
        }
        return new Gson().toJson(points);
    }

    /** Draws through the centres of the given cells (0..8 row by row) with one finger. */
    public static void drawPattern(View patternView, int... cells) {
        float cell = patternView.getWidth() / 3f;
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            float x = cell * (cells[i] % 3) + cell / 2;
            float y = cell * (cells[i] / 3) + cell / 2;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            patternView.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, action, x, y, 0));
        }
        float x = cell * (cells[cells.length - 1] % 3) + cell / 2;
        float y = cell * (cells[cells.length - 1] / 3) + cell / 2;
        patternView.dispatchTouchEvent(MotionEvent.obtain(down, down + cells.length * 10, MotionEvent.ACTION_UP, x, y, 0));
        AppRunner.idle(50);
    }

    /** The class names of the activities the app asked for since the last call. */
    public static List<String> startedActivities() {
        List<String> out = new ArrayList<>();
        Intent intent;
        while ((intent = org.robolectric.Shadows.shadowOf(AppRunner.app()).getNextStartedActivity()) != null) {
            out.add(intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction());
        }
        return out;
    }

    /** The intent with which source asked for an activity of the given class, skipping earlier requests. */
    public static Intent requested(android.app.Activity source, Class<? extends android.app.Activity> type) {
        org.robolectric.shadows.ShadowActivity.IntentForResult request;
        while ((request = org.robolectric.Shadows.shadowOf(source).getNextStartedActivityForResult()) != null) {
            if (request.intent.getComponent() != null && request.intent.getComponent().getClassName().equals(type.getName())) {
                return request.intent;
            }
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    /** Starts the activity of the given class that source asked for. */
    public static android.app.Activity startRequested(android.app.Activity source, Class<? extends android.app.Activity> type) {
        return AppRunner.start(type.getName(), requested(source, type));
    }

    /** Runs the main looper until the condition holds (background replies post to it). */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            AppRunner.idle(50);
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /** The stand-in server on a free port, with the app pointed at it. */
    public static final class StandInServer implements AutoCloseable {
        private final Process process;
        public final String url;

        public StandInServer() throws Exception {
            process = new ProcessBuilder("python3", new File("stubs/server/standin_server.py").getAbsolutePath(),
                    "--port", "0").redirectErrorStream(true).start();
            String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
            url = "http://" + line.substring(line.lastIndexOf(' ') + 1);
            System.setProperty("applock.server.url", url);
        }

        /** Stops the server; the app stays pointed at its (now closed) port. */
        @Override
        public void close() throws Exception {
            process.destroy();
            process.waitFor();
        }
    }

    public static void forgetServer() {
        System.clearProperty("applock.server.url");
    }
}
