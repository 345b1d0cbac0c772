package com.taldalia.app.locker.applock.fingerprint;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.taldalia.app.locker.applock.fingerprint.data.ApplicationModules;
import com.taldalia.app.locker.applock.fingerprint.ui.setup.view.fragment.setuppassword.model.SetupPasswordModel;
import com.taldalia.app.locker.applock.fingerprint.utils.FlavorHelper;
import com.taldalia.lock.themes.ThemeModules;
import com.taldalia.lock.themes.custom.pattern.PatternView;
import com.taldalia.lock.themes.custom.pattern.Point;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The app as first-run setup leaves it, written directly, and what the tests of such an app
 * share: drawing its pattern, the screens it asks for, waiting for background replies.
 */
public final class SetUpApp {

    private SetUpApp() {
    }

    /**
     * The state after first-run setup on a phone with a dialer: the app-list database the first
     * start copied, splash seen, setup done, a built-in pattern theme and this pattern (cells 0..8
     * row by row).
     */
    public static void withPattern(int themeIndex, int... cells) {
        ShadowSettings.setCanDrawOverlays(true);
        Device.installDialer();
        copyAppListDatabase();
        ApplicationModules.getInstant().getDataManager().setIsSplashScreenShown(true);
        ApplicationModules.getInstant().getDataManager().setAppSetupStatus(true);
        ThemeModules modules = ThemeModules.getInstance();
        modules.setCurrentTypeTheme(AppRunner.app(), 0);
        modules.setUseThemeDefaults(AppRunner.app(), true);
        modules.setCurrentThemeIndex(AppRunner.app(), themeIndex);
        modules.setLockedPassword(AppRunner.app(), patternJson(cells));
    }

    /**
     * The asset database as the app's first start leaves it, for tests that begin after that start.
     */
    public static void copyAppListDatabase() {
        File target = AppRunner.app().getDatabasePath("cache_list_app.sqlite");
        target.getParentFile().mkdirs();
        try (InputStream in = AppRunner.app().getAssets().open("cache_list_app.sqlite")) {
            Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The pattern that savedByFirstRunSetup() saves, as {x, y} cells: the top row, then down one on the right. */
    public static final int[][] PATTERN = {{0, 0}, {1, 0}, {2, 0}, {2, 1}};

    /** What first-run setup saves when it ends with PATTERN: the default pattern theme, the pattern, setup done. */
    public static void savedByFirstRunSetup() {
        SetupPasswordModel model = new SetupPasswordModel(AppRunner.app());
        model.saveThemeData(FlavorHelper.indexThemeDefault(), 0);
        model.savePassword(patternJson(PATTERN));
        ApplicationModules.getInstant().getDataManager().setAppSetupStatus(true);
    }

    /** A pattern as the pattern view reports it: cells 0..8 row by row, as JSON points. */
    public static String patternJson(int... cells) {
        List<Point> points = new ArrayList<>();
        for (int cell : cells) {
            points.add(new Point(cell % 3, cell / 3));
        }
        return new Gson().toJson(points);
    }

    /** The same for {x, y} cells. */
    public static String patternJson(int[][] cells) {
        List<Point> points = new ArrayList<>();
        for (int[] cell : cells) {
            points.add(new Point(cell[0], cell[1]));
        }
        return new Gson().toJson(points);
    }

    /** Draws through the centres of the given cells (0..8 row by row) with one finger. */
    public static void drawPattern(View patternView, int... cells) {
        float cell = patternView.getWidth() / 3f;
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= cells.length; i++) {
            int c = cells[Math.min(i, cells.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            patternView.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10L, action,
                    cell * (c % 3) + cell / 2, cell * (c / 3) + cell / 2, 0));
        }
        AppRunner.idle(50);
    }

    /** Draws the {x, y} cells with one finger on the pattern grid shown in the activity. */
    public static void drawPattern(Activity activity, int[][] cells) {
        drawPattern(activity.getWindow().getDecorView(), cells);
    }

    /** Draws the {x, y} cells with one finger on the first pattern grid shown under the view, finger down to finger up. */
    public static void drawPattern(View root, int[][] cells) {
        PatternView grid = shown(root, PatternView.class);
        float cell = grid.getWidth() / 3f;
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            grid.dispatchTouchEvent(MotionEvent.obtain(time, time, action,
                    cells[i][0] * cell + cell / 2, cells[i][1] * cell + cell / 2, 0));
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 0, 0, 0));
        AppRunner.idle(500);
    }

    /** The first shown view of the type under the view, or null. */
    public static <T extends View> T shown(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = shown(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Unlocks the set-up app from the launcher with its pattern; returns the main screen. */
    public static Activity openMainScreen(int... cells) {
        Activity startup = AppRunner.launch();
        AppRunner.idle(2500);
        drawPattern(startup.findViewById(R.id.pv_pattern_view), cells);
        Activity main = AppRunner.next();
        AppRunner.idle(1000);
        return main;
    }

    /** Runs the main looper until the condition holds (the server's replies are posted to it), 10 s at most. */
    public static boolean waitFor(BooleanSupplier condition) {
        return waitFor(condition, 10_000);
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

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The class names of the activities the app asked for since the last call. */
    public static List<String> startedActivities() {
        List<String> out = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(AppRunner.app()).getNextStartedActivity()) != null) {
            out.add(intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction());
        }
        return out;
    }

    /** The intent with which source asked for an activity of the given class, skipping earlier requests. */
    public static Intent requested(Activity source, Class<? extends Activity> type) {
        ShadowActivity.IntentForResult request;
        while ((request = shadowOf(source).getNextStartedActivityForResult()) != null) {
            if (request.intent.getComponent() != null && request.intent.getComponent().getClassName().equals(type.getName())) {
                return request.intent;
            }
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    /** Starts the activity of the given class that source asked for. */
    public static Activity startRequested(Activity source, Class<? extends Activity> type) {
        return AppRunner.start(type.getName(), requested(source, type));
    }
}
