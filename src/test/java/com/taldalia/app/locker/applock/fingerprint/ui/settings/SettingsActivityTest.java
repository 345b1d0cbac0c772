/*
 * Exercises SettingsActivity item by item under Robolectric, starting each test from
 * AppRunner.freshProcess. Clicks go through a helper that also advances the looper 300 ms, so
 * dialogs, fragments and started intents exist before the assertions run. Saved choices are read
 * back through DataManager and ThemeModules. Screens the activity opens are taken one at a time
 * from the application's queue of started intents.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.widget.EditText;
import android.widget.TextView;

import com.taldalia.app.locker.applock.fingerprint.AppRunner;
import com.taldalia.app.locker.applock.fingerprint.Device;
import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.data.DataManager;
import com.taldalia.app.locker.applock.fingerprint.ui.theme.themestore.ThemeStoreActivity;
import com.taldalia.lock.themes.ThemeModules;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Before
    public void freshProcess() {
        AppRunner.freshProcess();
    }

    private static SettingsActivity open() {
        return (SettingsActivity) AppRunner.start(SettingsActivity.class.getName(), new Intent());
    }

    /**
     * Without the 300 ms idle after each click, a dialog or fragment shown by the click might not
     * be there yet for the following line.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppRunner.idle(300);
    }

    /**
     * Each call removes one intent from the queue, so calls must follow the clicks that started
     * them, in the same order.
     */
    private static Intent nextStarted() {
        return shadowOf(AppRunner.app()).getNextStartedActivity();
    }

    @Test
    public void settingsItemsChangeTheirSavedSettingsOrOpenTheirScreens() {
        DataManager data = DataManager.getInstance(AppRunner.app());
        data.setAppLockEnable(true);
        SettingsActivity settings = open();
        SwitchCompat enable = settings.findViewById(R.id.switch_enable);
        assertTrue(enable.isChecked());

        // The visibility toggle is checked against its current value, so the test holds whichever
        // default is stored.
        boolean visible = ThemeModules.getInstance().isPatternVisibleOnDrawing(settings);
        click(settings, R.id.btn_visible_pattern);
        assertEquals(!visible, ThemeModules.getInstance().isPatternVisibleOnDrawing(settings));

        // Turning app lock off goes through a dialog: the positive button keeps it on and the
        // negative button turns it off.
        click(settings, R.id.btn_enable_app_lock);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRunner.idle(300);
        assertTrue("keep it", data.isAppLockEnabled());
        assertTrue(enable.isChecked());
        click(settings, R.id.btn_enable_app_lock);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppRunner.idle(300);
        assertFalse(data.isAppLockEnabled());
        // While the lock is off, a click turns it back on at once, with no dialog.
        click(settings, R.id.btn_enable_app_lock);
        assertTrue(data.isAppLockEnabled());

        // The mail dialog is found by its fragment tag. Its right button saves the typed text as
        // the restore email and updates the label on the settings screen.
        click(settings, R.id.btn_change_security_mail);
        android.support.v4.app.DialogFragment mail = (android.support.v4.app.DialogFragment)
                settings.getSupportFragmentManager().findFragmentByTag("ChangeSecurityMailDialog");
        ((EditText) mail.getView().findViewById(R.id.edt_content)).setText("me@example.com");
        mail.getView().findViewById(R.id.btn_right).performClick();
        AppRunner.idle(300);
        assertEquals("me@example.com", ThemeModules.getInstance().getRestoreEmail(settings));
        assertEquals("me@example.com", ((TextView) settings.findViewById(R.id.tv_current_secu_mail)).getText().toString());

        // Change password opens the theme store rather than a lock screen.
        click(settings, R.id.btn_change_password);
        assertEquals(ThemeStoreActivity.class.getName(), nextStarted().getComponent().getClassName());

        click(settings, R.id.btn_rate_app);
        android.support.v4.app.DialogFragment rating = (android.support.v4.app.DialogFragment)
                settings.getSupportFragmentManager().findFragmentByTag("");
        // A dislike starts a chooser; the mail intent is wrapped in its EXTRA_INTENT, and the
        // feedback address is that intent's data.
        rating.getView().findViewById(R.id.btn_rating_dislike).performClick();
        Intent feedback = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("feedback@app-support.example", feedback.getData().getSchemeSpecificPart());

        // Share is also wrapped in a chooser, with ACTION_SEND inside.
        click(settings, R.id.btn_share_app);
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());

        // More apps starts a market URI directly, with no chooser.
        click(settings, R.id.btn_more_apps);
        assertEquals("market://developer?id=Sample+Studio+Dev", nextStarted().getDataString());
    }

    @Test
    public void fingerprintWithoutEnrolledFingerSendsToSecuritySettingsAndIsResetOnReturn() {
        // With the sensor flag false (a sensor without an enrolled finger), confirming the dialog
        // saves fingerprint as on and opens the system security settings.
        Device.fingerprintSensor(false);
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = controller.get();

        click(settings, R.id.btn_use_fingerprint);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRunner.idle(300);
        assertTrue(ThemeModules.getInstance().isEnableUseFingerPrint(settings));
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, nextStarted().getAction());

        // Back without enrolling a finger: the choice is turned off again.
        controller.pause().resume();
        // On resume the choice is checked again; with still no finger, both the saved flag and the
        // switch are turned back off.
        assertFalse(ThemeModules.getInstance().isEnableUseFingerPrint(settings));
        assertFalse(((SwitchCompat) settings.findViewById(R.id.switch_use_finger_print)).isChecked());
    }

    @Test
    public void hideApplockNeedsALockedAppThenAsksForASecondPassword() {
        SettingsActivity settings = open();
        click(settings, R.id.btn_hide_applock);
        // With no locked app the button shows only this toast and opens nothing.
        assertEquals(settings.getString(R.string.lock_at_least_1_app_to_enable_hide_my_self), ShadowToast.getTextOfLatestToast());

        DataManager.getInstance(AppRunner.app()).saveAppsLocked(Collections.singletonList("com.example.mail"));
        click(settings, R.id.btn_hide_applock);
        // android.R.id.button1 is the dialog's positive button. Confirming it starts the theme
        // store with the secondary-password extra set to true.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        AppRunner.idle(300);
        Intent setup = nextStarted();
        assertEquals(ThemeStoreActivity.class.getName(), setup.getComponent().getClassName());
        assertTrue(setup.getBooleanExtra("EXTRA_SETUP_SECONDARY_PASSWORD", false));
    }

    @Test
    public void adsFailWithoutNetworkAndTheScreenGoesOn() {
        ConnectivityManager cm = (ConnectivityManager) AppRunner.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        SettingsActivity settings = open();
        // Six seconds gives the ad load time to end; the comment below treats it as failed.
        AppRunner.idle(6000);

        // The gift ad failed to load: a tap does nothing.
        click(settings, R.id.btn_gift);
        AppRunner.idle(6000);
        assertEquals(android.view.View.VISIBLE, settings.findViewById(R.id.btn_gift).getVisibility());
        assertFalse(settings.isFinishing());

        // Once the active network is cleared, the gift button shows a check-connection toast.
        // Other items still work, as the pattern toggle shows.
        shadowOf(cm).setActiveNetworkInfo(null);
        SettingsActivity offline = open();
        click(offline, R.id.btn_gift);
        assertEquals(offline.getString(R.string.msg_please_check_internet_connect), ShadowToast.getTextOfLatestToast());

        boolean visible = ThemeModules.getInstance().isPatternVisibleOnDrawing(offline);
        click(offline, R.id.btn_visible_pattern);
        assertEquals(!visible, ThemeModules.getInstance().isPatternVisibleOnDrawing(offline));
    }
}
