package com.taldalia.app.locker.applock.fingerprint.ui.forgot_password;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.taldalia.app.locker.applock.fingerprint.AppRunner;
import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.data.ApplicationModules;
import com.taldalia.lock.themes.ThemeModules;
import com.taldalia.lock.themes.custom.pattern.Point;

import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helpers for the forgot-password, recovery-mail and more-apps jobs. */
public final class ForgotTestSupport {

    private ForgotTestSupport() {
    }

    /**
     * Singletons that keep the preferences or the server of an earlier test's application; each
     * test starts them anew.
     */
    public static void resetSingletons() {
        String[][] fields = {
                {"com.taldalia.lock.themes.data.preference.PreferencesThemeHelper", "mInstance"},
                {"com.taldalia.lock.themes.ThemeModules", "mThemeModules"},
                {"com.taldalia.lock.themes.data.theme.ThemeHelper", "mInstance"},
                {"com.taldalia.app.locker.applock.fingerprint.data.DataManager", "instance"},
                {"com.taldalia.app.locker.applock.fingerprint.data.network.ApiHelper", "mApiHelper"},
                {"com.taldalia.app.locker.applock.fingerprint.data.network.ApiLinkToAppHelper", "mApiHelper"},
        };
        try {
            for (String[] f : fields) {
                Field field = Class.forName(f[0]).getDeclaredField(f[1]);
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The state after first-run setup: splash seen, setup done, the default pattern theme and this pattern. */
    public static void setUpDoneWithPattern(int... cells) {
        ShadowSettings.setCanDrawOverlays(true);
        ApplicationModules.getInstant().getDataManager().setIsSplashScreenShown(true);
        ApplicationModules.getInstant().getDataManager().setAppSetupStatus(true);
        ThemeModules modules = ThemeModules.getInstance();
        modules.setCurrentTypeTheme(AppRunner.app(), 0);
        modules.setUseThemeDefaults(AppRunner.app(), true);
        modules.setCurrentThemeIndex(AppRunner.app(), 8);
        modules.setLockedPassword(AppRunner.app(), patternJson(cells));
    }

    /** Unlocks the set-up app from the launcher with its pattern; returns the main screen. */
    public static Activity openMainScreen(int... cells) {
        installDialer();
        Activity startup = AppRunner.launch();
        AppRunner.idle(2500);
        drawPattern(startup.findViewById(R.id.pv_pattern_view), cells);
        Activity main = AppRunner.next();
        AppRunner.idle(1000);
        return main;
    }

    /** A phone app, as every device has one (the main screen lists it among the sensitive apps). */
    private static void installDialer() {
        ComponentName dialer = new ComponentName("com.android.dialer", "com.android.dialer.DialtactsActivity");
        PackageInfo info = new PackageInfo();
        info.packageName = dialer.getPackageName();
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = dialer.getPackageName();
        info.applicationInfo.name = "Phone";
        ShadowPackageManager pm = shadowOf(AppRunner.app().getPackageManager());
        pm.installPackage(info);
        pm.addActivityIfNotPresent(dialer);
        pm.addIntentFilterForActivity(dialer, new IntentFilter(Intent.ACTION_DIAL));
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
        for (int i = 0; i <= cells.length; i++) {
            int c = cells[Math.min(i, cells.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            patternView.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10L, action,
                    cell * (c % 3) + cell / 2, cell * (c / 3) + cell / 2, 0));
        }
        AppRunner.idle(50);
    }

    /** Runs the main looper until the condition holds (the server's replies are posted to it). */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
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

    /** The stand-in server on a free port with its own outbox; the app is pointed at it. */
    public static final class StandinServer implements AutoCloseable {
        private final Process process;
        public final File outbox;

        public StandinServer() throws IOException {
            outbox = Files.createTempDirectory("outbox").toFile();
            process = new ProcessBuilder("python3", new File("stubs/server/standin_server.py").getAbsolutePath(),
                    "--port", "0", "--outbox", outbox.getPath()).redirectErrorStream(true).start();
            String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
            System.setProperty("applock.server.url", "http://" + line.substring(line.lastIndexOf(' ') + 1));
        }

        /** The mails written so far, oldest first, each as its text. */
        public List<String> mails() {
            File[] files = outbox.listFiles((dir, name) -> name.endsWith(".txt"));
            List<String> out = new ArrayList<>();
            if (files != null) {
                Arrays.sort(files);
                for (File file : files) {
                    try {
                        out.add(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                }
            }
            return out;
        }

        /** Stops the server; the app stays pointed at its (now closed) port. */
        public void stop() throws InterruptedException {
            process.destroy();
            process.waitFor();
        }

        /** Stops the server and lets the app's API helpers be built anew on their own servers. */
        @Override
        public void close() throws InterruptedException {
            stop();
            System.clearProperty("applock.server.url");
            resetSingletons();
        }
    }
}
