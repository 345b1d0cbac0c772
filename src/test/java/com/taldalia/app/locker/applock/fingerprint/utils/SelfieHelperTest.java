/*
 * Tests intruder selfies taken on wrong patterns. Cases: selfies switched on from the drawer with
 * a count of two, selfies off, only a back camera, and the LockViewService overlay for another
 * app. Pictures are read back through IntruderSteps.intruderPictures. Their names must be digits,
 * an underscore, the locked app's package name and ".jpg". Settings are either chosen in the
 * drawer dialog or written straight into PreferencesThemeHelper.
 */
package com.taldalia.app.locker.applock.fingerprint.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.taldalia.app.locker.applock.fingerprint.AppRunner;
import com.taldalia.app.locker.applock.fingerprint.IntruderSteps;
import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.SetUpApp;
import com.taldalia.app.locker.applock.fingerprint.data.DataManager;
import com.taldalia.app.locker.applock.fingerprint.service.LockViewService;
import com.taldalia.app.locker.applock.fingerprint.ui.main.MainActivity;
import com.taldalia.lock.themes.data.preference.PreferencesThemeHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelfieHelperTest {

    @Test
    public void selfieSwitchedOnInTheDrawerWithCountTwoTakesAPictureOnTheSecondWrongPattern() {
        IntruderSteps.deviceWithAppSetUp();
        // Unlocks with the right pattern to reach MainActivity, where the drawer holds the selfie
        // item.
        SetUpApp.drawPattern(IntruderSteps.launchToLockScreen(), SetUpApp.PATTERN);
        Activity main = AppRunner.next();
        assertEquals(MainActivity.class, main.getClass());
        AppRunner.idle(1000);

        IntruderSteps.tapDrawerItem(main, R.id.item_intruder_selfie);
        RadioGroup choices = IntruderSteps.shownDialog(main).getDialog().findViewById(R.id.rg_choices);
        // The option is found by its label; if no label matches, nothing is clicked and the
        // picture count fails later.
        for (int i = 0; i < choices.getChildCount(); i++) {
            RadioButton choice = (RadioButton) choices.getChildAt(i);
            if (choice.getText().toString().equals("After 2 wrong attempts")) {
                choice.performClick();
            }
        }
        // The idle lets the chosen count be saved before the next launch.
        AppRunner.idle(300);

        Activity lock = IntruderSteps.launchToLockScreen();
        SetUpApp.drawPattern(lock, IntruderSteps.WRONG_PATTERN);
        // With a count of two, the first wrong pattern takes no picture.
        assertEquals(0, IntruderSteps.intruderPictures().size());
        AppRunner.idle(1000);
        SetUpApp.drawPattern(lock, IntruderSteps.WRONG_PATTERN);
        List<String> pictures = IntruderSteps.intruderPictures();
        assertEquals(1, pictures.size());
        // The name carries this app's own package, since the app itself is what was locked; the
        // name is also the failure message.
        assertTrue(pictures.get(0), pictures.get(0).matches("\\d+_" + main.getPackageName() + "\\.jpg"));
    }

    @Test
    public void noPictureWhileSelfiesAreOffOrWithoutAFrontCamera() {
        IntruderSteps.deviceWithAppSetUp();
        Activity lock = IntruderSteps.launchToLockScreen();
        // Four wrong patterns with nothing switched on take no picture.
        for (int i = 0; i < 4; i++) {
            SetUpApp.drawPattern(lock, IntruderSteps.WRONG_PATTERN);
        }
        assertEquals(0, IntruderSteps.intruderPictures().size());

        PreferencesThemeHelper prefs = PreferencesThemeHelper.getInstance(lock);
        prefs.saveBoolean("ENABLE_CAPTURE_SELFIE_ON_INCORRECT_PASSWORD", true);
        prefs.saveInt(PreferencesThemeHelper.KEY_COUNT_TO_CAPTURE_SELFIE_ON_INCORRECT_PASSWORD, 1);
        // Only a back camera is left, so even with selfies on and a count of one, a wrong pattern
        // saves nothing.
        ShadowCamera.clearCameraInfo();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        SetUpApp.drawPattern(lock, IntruderSteps.WRONG_PATTERN);
        assertEquals(0, IntruderSteps.intruderPictures().size());

        // After the failed tries, the right pattern still opens the main screen.
        SetUpApp.drawPattern(lock, SetUpApp.PATTERN);
        assertEquals(MainActivity.class, AppRunner.next().getClass());
    }

    @Test
    public void lockServicePictureIsNamedAfterTheLockedApp() {
        IntruderSteps.deviceWithAppSetUp();
        PreferencesThemeHelper prefs = PreferencesThemeHelper.getInstance(AppRunner.app());
        prefs.saveBoolean("ENABLE_CAPTURE_SELFIE_ON_INCORRECT_PASSWORD", true);
        prefs.saveInt(PreferencesThemeHelper.KEY_COUNT_TO_CAPTURE_SELFIE_ON_INCORRECT_PASSWORD, 1);
        // What AppCheckServices.showLockView records before it starts the lock overlay.
        DataManager.getInstance(AppRunner.app()).setAppIdAppNeedLock("com.android.dialer");
        // startCommand with flags 0 and start id 1 runs the service as if it had been started, so
        // it adds its lock view.
        LockViewService service = Robolectric.buildService(LockViewService.class, new Intent()).create().startCommand(0, 1).get();
        AppRunner.idle(500);
        // The first view added to the window manager is the lock overlay, and patterns are drawn
        // on it directly.
        View overlay = ((ShadowWindowManagerImpl) Shadow.extract(service.getSystemService(WindowManager.class))).getViews().get(0);
        SetUpApp.drawPattern(overlay, IntruderSteps.WRONG_PATTERN);
        List<String> pictures = IntruderSteps.intruderPictures();
        assertEquals(1, pictures.size());
        // The picture is named after the recorded dialer package, not this app's package.
        assertTrue(pictures.get(0), pictures.get(0).matches("\\d+_com\\.android\\.dialer\\.jpg"));
    }
}
