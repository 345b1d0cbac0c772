/*
 * Tests the screen shown at launch once setup is done. It covers pattern, passcode and fingerprint
 * unlocks, the auto-lock time-out on return, and the count of wrong passwords before an intruder
 * selfie. Each test starts from Device.freshPhone and sets up the app with FirstRun. It then goes
 * through launchLocked, which checks that StartupActivity is shown, its splash is hidden and
 * nothing has been started. Input goes through UserInput and Device, and a success is judged by
 * the activity that follows.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.unlock_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;

import com.taldalia.app.locker.applock.fingerprint.AppRunner;
import com.taldalia.app.locker.applock.fingerprint.Device;
import com.taldalia.app.locker.applock.fingerprint.FirstRun;
import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.UserInput;
import com.taldalia.app.locker.applock.fingerprint.ui.main.MainActivity;
import com.taldalia.app.locker.applock.fingerprint.utils.Constants;
import com.taldalia.lock.themes.data.preference.PreferencesThemeHelper;

import io.paperdb.Paper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's own classes are instrumented so that their System.currentTimeMillis() follows the
 * emulated clock, which AppRunner.idle moves on: the auto-lock time-out compares such times.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.taldalia.app.locker.applock.fingerprint")
public class UnlockAtLaunchTest {

    @Before
    public void phone() {
        Device.freshPhone();
    }

    /** The launcher icon after setup: the start screen, once its two-second cover is gone. */
    private static Activity launchLocked() {
        Activity startup = AppRunner.launch();
        assertEquals(StartupActivity.class, startup.getClass());
        // 2100 ms just passes the two-second cover, so the splash is gone when it is checked.
        AppRunner.idle(2100);
        assertFalse(startup.findViewById(R.id.splash_view).isShown());
        // getNextStartedActivity takes the intent off Robolectric's queue, so later null checks
        // see only what was started after this point.
        assertNull("nothing opens before the password", shadowOf(AppRunner.app()).getNextStartedActivity());
        return startup;
    }

    @Test
    public void nextLaunchAsksForThePatternAndOnlyTheRightOneOpensTheMainScreen() {
        FirstRun.withPattern(0, 3, 6, 7, 8);
        Activity startup = launchLocked();
        // For a pattern theme, only the pattern view is shown and the passcode view stays hidden.
        assertTrue(startup.findViewById(R.id.pv_pattern_view).isShown());
        assertFalse(startup.findViewById(R.id.pv_passcode_view).isShown());

        // 0-3-6-7 lacks the saved pattern's last cell 8, so it is refused with a toast and the
        // forgot-password button appears.
        UserInput.drawPattern(startup.findViewById(R.id.pv_pattern_view), 0, 3, 6, 7);
        assertEquals(startup.getString(R.string.please_try_again), ShadowToast.getTextOfLatestToast());
        assertTrue(startup.findViewById(R.id.btn_forgot_pass).isShown());
        assertNull(shadowOf(AppRunner.app()).getNextStartedActivity());

        // A stroke cut off by the system leaves no cell behind for the next one.
        UserInput.cancelledStroke(startup.findViewById(R.id.pv_pattern_view), 8);
        UserInput.drawPattern(startup.findViewById(R.id.pv_pattern_view), 0, 3, 6, 7, 8);
        // follow waits 500 ms and returns the activity that was started, which must be the main
        // screen.
        assertEquals(MainActivity.class, AppRunner.follow(startup, 500).getClass());
    }

    @Test
    public void passcodeThemeAsksForThePasscode() {
        FirstRun.withPasscode(2, 5, 8, 0);
        Activity startup = launchLocked();
        assertTrue(startup.findViewById(R.id.pv_passcode_view).isShown());
        assertFalse(startup.findViewById(R.id.pv_pattern_view).isShown());

        // Only the last digit differs from the saved 2-5-8-0, and that is enough to refuse it.
        UserInput.tapDigits(startup.findViewById(R.id.pv_passcode_view), 2, 5, 8, 1);
        assertEquals(startup.getString(R.string.please_try_again), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(AppRunner.app()).getNextStartedActivity());

        UserInput.tapDigits(startup.findViewById(R.id.pv_passcode_view), 2, 5, 8, 0);
        assertEquals(MainActivity.class, AppRunner.follow(startup, 500).getClass());
    }

    @Test
    public void enrolledFingerprintUnlocksAndAWrongFingerIsRefused() {
        Device.fingerprintSensor(true);
        FirstRun.withPattern(2, 4, 6, 7);
        Activity startup = launchLocked();
        // With a sensor present, the fingerprint view is shown in place of the pattern view, even
        // though a pattern was set.
        assertTrue(startup.findViewById(R.id.finger_print_view).isShown());
        assertFalse(startup.findViewById(R.id.pv_pattern_view).isShown());

        Device.fingerprint().authenticationFails();
        // The idle lets the failure callback post its toast before it is read.
        AppRunner.idle(100);
        assertEquals(startup.getString(R.string.finger_not_match), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(AppRunner.app()).getNextStartedActivity());

        Device.fingerprint().authenticationSucceeds();
        assertEquals(MainActivity.class, AppRunner.follow(startup, 500).getClass());
    }

    @Test
    public void afterTheAutoLockTimeTheAppAsksAgainOnReturn() {
        FirstRun.withPattern(0, 1, 2, 5);
        // The time-out is written straight into Paper's default book under the key the app reads:
        // 60 000 ms.
        Paper.book().write(Constants.KEY_AUTO_LOCK_TIME_OUT, 60_000);
        Activity startup = launchLocked();
        UserInput.drawPattern(startup.findViewById(R.id.pv_pattern_view), 0, 1, 2, 5);
        ActivityController<? extends Activity> main = Device.follow(500);
        assertEquals(MainActivity.class, main.get().getClass());

        // 30 000 ms away is under the 60 000 ms time-out, so returning starts no lock screen.
        Device.leaveAndReturn(main, 30_000);
        assertNull("back within the time: no password", shadowOf(AppRunner.app()).getNextStartedActivity());

        // 90 000 ms is over the time-out, so UnlockAppOnResume2Activity starts, and the right
        // pattern finishes it.
        Device.leaveAndReturn(main, 90_000);
        ActivityController<? extends Activity> lock = Device.follow(100);
        assertEquals(UnlockAppOnResume2Activity.class, lock.get().getClass());
        UserInput.drawPattern(lock.get().findViewById(R.id.pv_pattern_view), 0, 1, 2, 5);
        assertTrue(lock.get().isFinishing());
    }

    @Test
    public void wrongPasswordsAreCountedUntilTheIntruderSelfieThreshold() {
        FirstRun.withPattern(0, 4, 8, 7);
        // Only the switch is set; with no count saved, the capture comes on the third wrong
        // pattern.
        PreferencesThemeHelper.getInstance(AppRunner.app()).saveBoolean("ENABLE_CAPTURE_SELFIE_ON_INCORRECT_PASSWORD", true);
        Activity startup = launchLocked();
        View grid = startup.findViewById(R.id.pv_pattern_view);

        UserInput.drawPattern(grid, 0, 1, 2, 5);
        UserInput.drawPattern(grid, 0, 1, 2, 5);
        // Before a capture the preview surface is still an uninflated ViewStub.
        assertTrue("two wrong: no capture yet", startup.findViewById(R.id.view_stub_surface) instanceof ViewStub);
        UserInput.drawPattern(grid, 0, 1, 2, 5);
        assertNull("the third asks for the selfie, whose preview surface replaces the stub",
                startup.findViewById(R.id.view_stub_surface));
    }
}

