/*
 * Checks the fresh-install launch chain from StartupActivity through SplashActivity to
 * SetupActivity, including when the splash hands over.
 */
package com.taldalia.app.locker.applock.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.taldalia.app.locker.applock.fingerprint.ui.setup.SetupActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.setup.splash.SplashActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.unlock_app.StartupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void freshInstallGoesFromLauncherThroughSplashToPatternSetup() {
        Activity startup = AppRunner.launch();
        assertEquals(StartupActivity.class, startup.getClass());

        Activity splash = AppRunner.next();
        assertEquals(SplashActivity.class, splash.getClass());
        AppRunner.idle(500);
        // At 500 ms no next screen has started yet.
        assertNull("the splash waits a second", AppRunner.next());

        // After 600 ms more (1100 ms in all), the setup screen has started, so the splash's delay
        // falls between 500 and 1100 ms.
        AppRunner.idle(600);
        Activity setup = AppRunner.next();
        assertEquals(SetupActivity.class, setup.getClass());
        // The visible pattern grid shows that setup opens on pattern entry.
        assertTrue(setup.findViewById(R.id.pv_setup_pattern).isShown());
    }
}
