/*
 * Drives the first-run setup with simulated touches and returns the main activity it ends on. Both
 * public entry points run openSetup first, enter the password on the setup screen, and then run
 * finish. Each step throws IllegalStateException if the app lands on an unexpected screen, so a
 * broken flow fails here rather than in the test that uses it.
 */
package com.taldalia.app.locker.applock.fingerprint;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.view.ViewPager;

import com.taldalia.app.locker.applock.fingerprint.ui.main.MainActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.setup.SetupActivity;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

/**
 * The first-run setup done the way a new user does it, for tests of what comes after: launch,
 * allow drawing over other apps when setup asks, set the password, skip the e-mail and the
 * fingerprint page. Ends on the main screen.
 */
public final class FirstRun {

    private FirstRun() {
    }

    public static Activity withPattern(int... cells) {
        Activity setup = openSetup();
        // The same cells are drawn twice on one grid: the first pass enters the pattern and the
        // second repeats it.
        UserInput.drawPattern(setup.findViewById(R.id.pv_setup_pattern), cells);
        UserInput.drawPattern(setup.findViewById(R.id.pv_setup_pattern), cells);
        return finish(setup);
    }

    public static Activity withPasscode(int... digits) {
        Activity setup = openSetup();
        // Switches setup from pattern to passcode entry; the digits are then typed twice, with the
        // confirm image tapped in between.
        UserInput.tap(setup.findViewById(R.id.layout_change_pass_type));
        UserInput.tapDigits(setup.getWindow().getDecorView(), digits);
        UserInput.tap(setup.findViewById(R.id.img_passcode_view_confirm));
        UserInput.tapDigits(setup.getWindow().getDecorView(), digits);
        return finish(setup);
    }

    private static Activity openSetup() {
        AppRunner.launch();
        // 1100 ms covers the splash wait, which LaunchTest bounds between 500 and 1100 ms after
        // launch.
        ActivityController<? extends Activity> setup = Device.follow(1100);
        if (!(setup.get() instanceof SetupActivity)) {
            throw new IllegalStateException("launch did not reach setup: " + setup.get());
        }
        AppRunner.idle(600);
        // Only the next started intent is checked, so an overlay request is handled only if it is
        // the first start after setup opens.
        Intent overlay = shadowOf(AppRunner.app()).getNextStartedActivity();
        if (overlay != null && Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(overlay.getAction())) {
            ShadowSettings.setCanDrawOverlays(true);
            // The overlay permission is granted first, so setup finds it allowed when it comes
            // back from the settings screen.
            Device.leaveAndReturn(setup, 3000);
        }
        return setup.get();
    }

    private static Activity finish(Activity setup) {
        UserInput.tap(setup.findViewById(R.id.layout_submit));
        // Page index 2 of the setup pager is taken as the fingerprint page, and it is skipped only
        // when it is showing.
        if (((ViewPager) setup.findViewById(R.id.vp_setup)).getCurrentItem() == 2) {
            UserInput.tap(setup.findViewById(R.id.btn_not_now));
        }
        Activity main = AppRunner.follow(setup, 500);
        if (!(main instanceof MainActivity)) {
            throw new IllegalStateException("setup did not end on the main screen: " + main);
        }
        return main;
    }
}
