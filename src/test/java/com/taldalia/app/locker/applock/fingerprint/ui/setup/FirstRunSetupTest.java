/*
 * Walks new-user setup under Robolectric, from a fresh phone to MainActivity. A launch must land
 * on SetupActivity, whose ViewPager moves from the lock page (pattern or passcode) to usage access
 * with email, then to the fingerprint page. Progress is read from the pager's current item. The
 * saved lock, its type, the email and the finished flag are read from ThemeModules and AppUtils.
 * Device flags for usage access and the fingerprint sensor change while the user is away, and
 * leaveAndReturn brings the screen back so it sees the new state.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taldalia.app.locker.applock.fingerprint.AppRunner;
import com.taldalia.app.locker.applock.fingerprint.Device;
import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.UserInput;
import com.taldalia.app.locker.applock.fingerprint.ui.main.MainActivity;
import com.taldalia.app.locker.applock.fingerprint.utils.AppUtils;
import com.taldalia.lock.themes.ThemeModules;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FirstRunSetupTest {

    /**
     * The stored form of the drawing 0,1,2,4,6,7,8. Cell index i becomes x = i % 3 and y = i / 3,
     * so 4 is (1,1) and 6 is (0,2), which traces a Z.
     */
    private static final String PATTERN_Z = "[{\"x\":0,\"y\":0},{\"x\":1,\"y\":0},{\"x\":2,\"y\":0},"
            + "{\"x\":1,\"y\":1},{\"x\":0,\"y\":2},{\"x\":1,\"y\":2},{\"x\":2,\"y\":2}]";

    @Before
    public void phone() {
        Device.freshPhone();
    }

    /**
     * Launches the app and follows the activity started within 1100 ms, failing unless it is
     * SetupActivity.
     */
    private static ActivityController<? extends Activity> launchToSetup() {
        AppRunner.launch();
        ActivityController<? extends Activity> setup = Device.follow(1100);
        assertEquals(SetupActivity.class, setup.get().getClass());
        return setup;
    }

    private static int page(Activity setup) {
        return ((ViewPager) setup.findViewById(R.id.vp_setup)).getCurrentItem();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void newUserDrawsPatternGrantsAccessGivesEmailAndReachesMainScreen() {
        Device.usageAccess(false);
        Device.fingerprintSensor(false);
        ActivityController<? extends Activity> screen = launchToSetup();
        Activity setup = screen.get();

        // The first drawing only asks for a second one; a matching second drawing moves the pager
        // from page 0 to page 1.
        UserInput.drawPattern(setup.findViewById(R.id.pv_setup_pattern), 0, 1, 2, 4, 6, 7, 8);
        assertEquals(setup.getString(R.string.draw_pattern_again), text(setup, R.id.tv_state_setup_pattern));
        UserInput.drawPattern(setup.findViewById(R.id.pv_setup_pattern), 0, 1, 2, 4, 6, 7, 8);
        assertEquals(1, page(setup));

        UserInput.tap(setup.findViewById(R.id.btn_turn_on_use_access));
        Intent settings = shadowOf(AppRunner.app()).getNextStartedActivity();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.getAction());
        // Access is granted while away. After returning, the button is disabled, so the screen has
        // checked access again.
        Device.usageAccess(true);
        Device.leaveAndReturn(screen, 5000);
        assertFalse(setup.findViewById(R.id.btn_turn_on_use_access).isEnabled());

        ((EditText) setup.findViewById(R.id.edt_email)).setText("owner@example.com");
        // With a sensor but no enrolled finger, submitting the email leads to page 2 with the
        // enable button active.
        UserInput.tap(setup.findViewById(R.id.layout_submit));
        assertEquals("a sensor without a fingerprint gets the fingerprint page", 2, page(setup));
        assertTrue(setup.findViewById(R.id.btn_enable).isEnabled());

        // Not now finishes setup. Theme type 0 here means a pattern lock, as type 1 means a
        // passcode below.
        UserInput.tap(setup.findViewById(R.id.btn_not_now));
        assertEquals(MainActivity.class, AppRunner.follow(setup, 500).getClass());
        assertTrue(AppUtils.isAppSetupFinished());
        assertEquals(PATTERN_Z, ThemeModules.getInstance().getLockedPassword(setup));
        assertEquals(0, ThemeModules.getInstance().getCurrentTypeTheme(setup));
        assertEquals("owner@example.com", ThemeModules.getInstance().getRestoreEmail(setup));
    }

    @Test
    public void patternIsKeptOnlyWhenDrawnTwiceAlikeWithAtLeastFourDots() {
        Activity setup = launchToSetup().get();
        View grid = setup.findViewById(R.id.pv_setup_pattern);

        // Three dots are refused outright. Then 0,1,2,5 followed by 0,1,2,4 is a mismatch, so
        // nothing is saved and page 0 stays.
        UserInput.drawPattern(grid, 0, 1, 2);
        assertEquals(setup.getString(R.string.warning_pattern_not_acceptable), text(setup, R.id.tv_state_setup_pattern));
        UserInput.drawPattern(grid, 0, 1, 2, 5);
        UserInput.drawPattern(grid, 0, 1, 2, 4);
        assertEquals(setup.getString(R.string.pattern_not_matched), text(setup, R.id.tv_state_setup_pattern));
        assertEquals(0, page(setup));
        assertTrue(TextUtils.isEmpty(ThemeModules.getInstance().getLockedPassword(setup)));

        // Drawing 0,1,2,5 again matches the first attempt, so a mismatch keeps the first drawing
        // rather than clearing it.
        UserInput.drawPattern(grid, 0, 1, 2, 5);
        assertEquals("each retry is compared with the first drawing", 1, page(setup));
    }

    @Test
    public void passcodeCanBeChosenInsteadOfPattern() {
        Activity setup = launchToSetup().get();
        // The label now names the other type, pattern, which means passcode entry is active.
        UserInput.tap(setup.findViewById(R.id.layout_change_pass_type));
        assertEquals(setup.getString(R.string.pattern), text(setup, R.id.tv_change_pass_type));

        // 1984 with a confirm tap sets the first entry; the following 1985 does not match, so page
        // 0 stays.
        UserInput.tapDigits(setup.getWindow().getDecorView(), 1, 9, 8, 4);
        UserInput.tap(setup.findViewById(R.id.img_passcode_view_confirm));
        UserInput.tapDigits(setup.getWindow().getDecorView(), 1, 9, 8, 5);
        assertEquals(0, page(setup));
        // Entering 1984 again matches with no confirm tap and moves on. It is stored as the list
        // text shown, with theme type 1.
        UserInput.tapDigits(setup.getWindow().getDecorView(), 1, 9, 8, 4);

        assertEquals(1, page(setup));
        assertEquals("[1, 9, 8, 4]", ThemeModules.getInstance().getLockedPassword(setup));
        assertEquals(1, ThemeModules.getInstance().getCurrentTypeTheme(setup));
    }

    @Test
    public void malformedEmailIsRefusedAndEmptyOneMovesOnWithoutSaving() {
        Activity setup = launchToSetup().get();
        UserInput.drawPattern(setup.findViewById(R.id.pv_setup_pattern), 2, 4, 6, 7);
        UserInput.drawPattern(setup.findViewById(R.id.pv_setup_pattern), 2, 4, 6, 7);
        EditText email = setup.findViewById(R.id.edt_email);

        // An address without an at sign gets a toast, and the pager stays on page 1.
        email.setText("owner.example.com");
        UserInput.tap(setup.findViewById(R.id.layout_submit));
        assertEquals(setup.getString(R.string.msg_email_incorrect_format), ShadowToast.getTextOfLatestToast());
        assertEquals(1, page(setup));

        // An empty email is allowed: the pager moves on and no restore email is saved.
        email.setText("");
        UserInput.tap(setup.findViewById(R.id.layout_submit));
        assertEquals(2, page(setup));
        assertTrue(TextUtils.isEmpty(ThemeModules.getInstance().getRestoreEmail(setup)));
        // With no sensor flag set in this test, the page only shows a note, and the enable button
        // is disabled.
        assertEquals("no sensor: the page only says so", setup.getString(R.string.your_device_not_support_finger_print),
                text(setup, R.id.tv_note));
        assertFalse(setup.findViewById(R.id.btn_enable).isEnabled());
    }

    @Test
    public void fingerprintEnrolledFromTheFingerprintPageFinishesSetupWithFingerprintOn() {
        Device.fingerprintSensor(false);
        ActivityController<? extends Activity> screen = launchToSetup();
        Activity setup = screen.get();
        UserInput.drawPattern(setup.findViewById(R.id.pv_setup_pattern), 0, 4, 8, 5);
        UserInput.drawPattern(setup.findViewById(R.id.pv_setup_pattern), 0, 4, 8, 5);
        UserInput.tap(setup.findViewById(R.id.layout_submit));
        assertEquals(2, page(setup));

        // Enable opens the system security settings.
        UserInput.tap(setup.findViewById(R.id.btn_enable));
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, shadowOf(AppRunner.app()).getNextStartedActivity().getAction());
        // A finger enrolled while away lets the return, within 20 s, finish setup with fingerprint
        // turned on.
        Device.fingerprintSensor(true);
        Device.leaveAndReturn(screen, 20000);

        assertEquals(MainActivity.class, AppRunner.follow(setup, 500).getClass());
        assertTrue(ThemeModules.getInstance().isEnableUseFingerPrint(setup));
    }
}
