package com.taldalia.app.locker.applock.fingerprint;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.taldalia.app.locker.applock.fingerprint.data.ApplicationModules;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.FileManager;
import com.taldalia.app.locker.applock.fingerprint.ui.setup.view.fragment.setuppassword.model.SetupPasswordModel;
import com.taldalia.app.locker.applock.fingerprint.utils.Constants;
import com.taldalia.app.locker.applock.fingerprint.utils.FlavorHelper;
import com.taldalia.lock.themes.custom.pattern.PatternView;

import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Steps shared by the intruder selfie tests: a device and an app as after first-run setup. */
public final class IntruderSteps {

    /** The pattern set up: the top row, then down one on the right. */
    public static final int[][] PATTERN = {{0, 0}, {1, 0}, {2, 0}, {2, 1}};
    public static final int[][] WRONG_PATTERN = {{0, 0}, {0, 1}, {0, 2}, {1, 2}};

    private IntruderSteps() {
    }

    /**
     * A phone with a dialer and a front camera, CAMERA and storage granted, and this app set up
     * with PATTERN as SetupActivity saves it.
     */
    public static void deviceWithAppSetUp() {
        freshProcess();
        ComponentName dialer = new ComponentName("com.android.dialer", "com.android.dialer.DialtactsActivity");
        shadowOf(AppRunner.app().getPackageManager()).addActivityIfNotPresent(dialer);
        try {
            shadowOf(AppRunner.app().getPackageManager()).addIntentFilterForActivity(dialer, new IntentFilter(Intent.ACTION_DIAL));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        shadowOf(AppRunner.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        ApplicationModules.getInstant().getDataManager().setIsSplashScreenShown(true);
        SetupPasswordModel model = new SetupPasswordModel(AppRunner.app());
        model.saveThemeData(FlavorHelper.indexThemeDefault(), 0);
        model.savePassword(toJson(PATTERN));
        ApplicationModules.getInstant().getDataManager().setAppSetupStatus(true);
    }

    /**
     * The app keeps singletons (and Paper its books) in static fields for the life of its process;
     * tests share one process, so each starts with them empty, as on a fresh start of the app.
     */
    private static void freshProcess() {
        String[][] fields = {
                {"com.taldalia.app.locker.applock.fingerprint.data.DataManager", "instance"},
                {"com.taldalia.lock.themes.data.preference.PreferencesThemeHelper", "mInstance"},
                {"com.taldalia.lock.themes.data.theme.ThemeHelper", "mInstance"},
                {"com.taldalia.lock.themes.ThemeModules", "mThemeModules"},
                {"com.taldalia.app.locker.applock.fingerprint.utils.TimeOutUtils", "sLastTimeUnlockedApps"},
                {"com.taldalia.app.locker.applock.fingerprint.data.db.sqlite.SqliteInstalledAppController", "instance"},
                {"com.taldalia.app.locker.applock.fingerprint.data.db.sqlite.SqliteDataController", "instance"},
                {"com.taldalia.app.locker.applock.fingerprint.data.db.sqlite.SqliteDataController", "mDatabase"},
                {"com.taldalia.app.locker.applock.fingerprint.data.db.sqlite.AppDbHelper", "instance"},
                {"com.taldalia.app.locker.applock.fingerprint.service.AppCheckServices", "sLockView"},
                {"com.taldalia.app.locker.applock.fingerprint.service.AppCheckServices", "sLockViewLandscape"},
        };
        try {
            for (String[] f : fields) {
                Field field = Class.forName(f[0]).getDeclaredField(f[1]);
                field.setAccessible(true);
                field.set(null, null);
            }
            Field lastClick = Class.forName("com.taldalia.app.locker.applock.fingerprint.utils.MyViewUtils").getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.set(null, 0L);
            Field books = Class.forName("io.paperdb.Paper").getDeclaredField("mBookMap");
            books.setAccessible(true);
            ((Map<?, ?>) books.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ShadowCamera.clearCameraInfo();
    }

    private static String toJson(int[][] cells) {
        StringBuilder out = new StringBuilder("[");
        for (int[] cell : cells) {
            out.append(out.length() > 1 ? "," : "").append("{\"x\":").append(cell[0]).append(",\"y\":").append(cell[1]).append("}");
        }
        return out.append("]").toString();
    }

    /** Launches the app and waits out the lock screen's 2-second overlay. */
    public static Activity launchToLockScreen() {
        Activity lock = AppRunner.launch();
        AppRunner.idle(2500);
        return lock;
    }

    /** Draws a pattern with one finger on the pattern grid shown in the activity. */
    public static void drawPattern(Activity activity, int[][] cells) {
        drawPattern(activity.getWindow().getDecorView(), cells);
    }

    /** Draws a pattern with one finger on the pattern grid shown under the view. */
    public static void drawPattern(View root, int[][] cells) {
        PatternView view = find(root, PatternView.class);
        int cell = view.getWidth() / 3;
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action,
                    cells[i][0] * cell + cell / 2f, cells[i][1] * cell + cell / 2f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 0, 0, 0));
        AppRunner.idle(300);
    }

    /** Opens the main screen's drawer with the toolbar's menu button and taps one of its items. */
    public static void tapDrawerItem(Activity main, int itemId) {
        Toolbar toolbar = main.findViewById(R.id.tool_bar);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        if (!drawer.isDrawerOpen(GravityCompat.START)) {
            find(toolbar, ImageButton.class).performClick();
        }
        // The drawer slides in as frames are drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) {
            AppRunner.idle(16);
            main.getWindow().getDecorView().draw(canvas);
        }
        View item = main.findViewById(itemId);
        if (!item.isShown()) {
            throw new AssertionError("drawer item not shown: " + main.getResources().getResourceEntryName(itemId));
        }
        item.performClick();
        AppRunner.idle(500);
    }

    /** The pictures in the intruder folder, by name. */
    public static List<String> intruderPictures() {
        String[] names = new File(FileManager.pathPrivateVaultFolder(Constants.PRIVATE_INTRUDER_DIRECTORY)).list();
        List<String> out = names == null ? Collections.emptyList() : Arrays.asList(names);
        Collections.sort(out);
        return out;
    }

    /** Lets the main looper and the background threads run until the condition holds (5 s at most). */
    public static void waitFor(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            AppRunner.idle(20);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** The dialog fragment shown over the activity. */
    public static DialogFragment shownDialog(Activity activity) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog().isShowing()) {
                return (DialogFragment) fragment;
            }
        }
        throw new AssertionError("no dialog shown");
    }

    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
