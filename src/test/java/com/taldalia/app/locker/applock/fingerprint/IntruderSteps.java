package com.taldalia.app.locker.applock.fingerprint;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import com.taldalia.app.locker.applock.fingerprint.data.ApplicationModules;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.FileManager;
import com.taldalia.app.locker.applock.fingerprint.utils.Constants;

import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Steps shared by the intruder selfie tests: a device and an app as after first-run setup. */
public final class IntruderSteps {

    public static final int[][] WRONG_PATTERN = {{0, 0}, {0, 1}, {0, 2}, {1, 2}};

    private IntruderSteps() {
    }

    /**
     * A phone with a dialer and a front camera, CAMERA and storage granted, and this app set up
     * with SetUpApp.PATTERN as SetupActivity saves it.
     */
    public static void deviceWithAppSetUp() {
        AppRunner.freshProcess();
        ShadowCamera.clearCameraInfo();
        Device.installDialer();
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        shadowOf(AppRunner.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        ApplicationModules.getInstant().getDataManager().setIsSplashScreenShown(true);
        SetUpApp.savedByFirstRunSetup();
    }

    /** Launches the app and waits out the lock screen's 2-second overlay. */
    public static Activity launchToLockScreen() {
        Activity lock = AppRunner.launch();
        AppRunner.idle(2500);
        return lock;
    }

    /** Opens the main screen's drawer with the toolbar's menu button and taps one of its items. */
    public static void tapDrawerItem(Activity main, int itemId) {
        Toolbar toolbar = main.findViewById(R.id.tool_bar);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        if (!drawer.isDrawerOpen(GravityCompat.START)) {
            SetUpApp.shown(toolbar, ImageButton.class).performClick();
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

    /** The dialog fragment shown over the activity. */
    public static DialogFragment shownDialog(Activity activity) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog().isShowing()) {
                return (DialogFragment) fragment;
            }
        }
        throw new AssertionError("no dialog shown");
    }
}
