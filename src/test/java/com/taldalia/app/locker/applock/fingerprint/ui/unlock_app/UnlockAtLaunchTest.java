package com.taldalia.app.locker.applock.fingerprint.ui.unlock_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.taldalia.app.locker.applock.fingerprint.AppRunner;
import com.taldalia.app.locker.applock.fingerprint.Device;
import com.taldalia.app.locker.applock.fingerprint.FirstRun;
import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.UserInput;
import com.taldalia.app.locker.applock.fingerprint.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnlockAtLaunchTest {

    @Before
    public void phone() {
        Device.freshInstall();
        Device.installDialer();
        Device.installSettings();
    }

    /** The launcher icon after setup: the start screen, once its two-second cover is gone. */
    private static Activity launchLocked() {
        Activity startup = AppRunner.launch();
        assertEquals(StartupActivity.class, startup.getClass());
        AppRunner.idle(2100);
        assertFalse(startup.findViewById(R.id.splash_view).isShown());
        assertNull("nothing opens before the password", shadowOf(AppRunner.app()).getNextStartedActivity());
        return startup;
    }

    @Test
    public void nextLaunchAsksForThePatternAndOnlyTheRightOneOpensTheMainScreen() {
        FirstRun.withPattern(0, 3, 6, 7, 8);
        Activity startup = launchLocked();
        assertTrue(startup.findViewById(R.id.pv_pattern_view).isShown());
        assertFalse(startup.findViewById(R.id.pv_passcode_view).isShown());

        UserInput.drawPattern(startup.findViewById(R.id.pv_pattern_view), 0, 3, 6, 7);
        assertEquals(startup.getString(R.string.please_try_again), ShadowToast.getTextOfLatestToast());
        assertTrue(startup.findViewById(R.id.btn_forgot_pass).isShown());
        assertNull(shadowOf(AppRunner.app()).getNextStartedActivity());

        UserInput.drawPattern(startup.findViewById(R.id.pv_pattern_view), 0, 3, 6, 7, 8);
        assertEquals(MainActivity.class, AppRunner.follow(startup, 500).getClass());
    }
}
