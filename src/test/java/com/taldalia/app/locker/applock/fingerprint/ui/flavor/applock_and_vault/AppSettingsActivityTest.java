/*
 * Exercises the standalone settings screen under Robolectric, using the item ids the main screen's
 * drawer also uses. Helpers open the screen, click an item and idle 300 ms, read a
 * NavigationItem's checked state, and pick a choice in a tagged chooser fragment. Other helpers
 * pull started intents from the application shadow and unwrap choosers. One test changes every
 * switch and chooser and reads the result back from DataManager, ThemeModules, Paper or the theme
 * preferences. Another checks the rate, share, report and more-apps intents while a StandInServer
 * runs, and the last checks the pro-version item.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.flavor.applock_and_vault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RadioGroup;

import com.taldalia.app.locker.applock.fingerprint.AppRunner;
import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.StandInServer;
import com.taldalia.app.locker.applock.fingerprint.data.DataManager;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.navigationdrawer.NavigationItem;
import com.taldalia.app.locker.applock.fingerprint.ui.media.intruder.IntruderManagerActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.theme.themestore.ThemeStoreActivity;
import com.taldalia.app.locker.applock.fingerprint.utils.Constants;
import com.taldalia.lock.themes.ThemeModules;
import com.taldalia.lock.themes.data.preference.PreferencesThemeHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import io.paperdb.Paper;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsActivityTest {

    @Before
    public void freshProcess() {
        AppRunner.freshProcess();
    }

    private static Activity open() {
        return AppRunner.start(AppSettingsActivity.class.getName(), new Intent());
    }

    /**
     * The 300 ms idle after each click lets posted work and dialog fragments settle before the
     * caller looks.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppRunner.idle(300);
    }

    private static boolean checked(Activity activity, int id) {
        return ((NavigationItem) activity.findViewById(id)).isChecked();
    }

    /** Picks the choice at index in a chooser dialog fragment that the screen showed. */
    private static void choose(Activity activity, String tag, int index) {
        // The fragment must already be added under this tag; otherwise the lookup returns null and
        // the next call fails.
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
        RadioGroup choices = dialog.getView().findViewById(R.id.rg_choices);
        choices.getChildAt(index).performClick();
        AppRunner.idle(300);
    }

    @Test
    public void eachSwitchChangesItsSavedSetting() {
        // Granted before the screen opens, so each switch below that uses these permissions can be
        // checked after a single click.
        shadowOf(AppRunner.app()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DataManager data = DataManager.getInstance(AppRunner.app());
        Activity settings = open();

        // Read first, because only the flip is checked, not the default.
        boolean ask = data.isAskLockingNewApp();
        click(settings, R.id.item_ask_locking_new_app);
        assertEquals(!ask, data.isAskLockingNewApp());
        assertEquals(!ask, checked(settings, R.id.item_ask_locking_new_app));

        click(settings, R.id.item_lock_incomming_call);
        assertTrue(data.isLockIncommingCall());
        assertTrue(checked(settings, R.id.item_lock_incomming_call));
        click(settings, R.id.item_lock_incomming_call);
        assertFalse(data.isLockIncommingCall());

        boolean visible = ThemeModules.getInstance().isPatternVisibleOnDrawing(settings);
        click(settings, R.id.item_visible_pattern);
        assertEquals(!visible, ThemeModules.getInstance().isPatternVisibleOnDrawing(settings));

        click(settings, R.id.item_auto_lock_time_out);
        // Index 2 in the time-out chooser is expected to be five minutes, read back from Paper as
        // 5 × 60 × 1000 = 300000 ms.
        choose(settings, "AutoLockTimeOutChooserDialogFragment", 2);
        assertEquals(5 * 60 * 1000, (int) Paper.book().read(Constants.KEY_AUTO_LOCK_TIME_OUT, 0));

        assertEquals(View.GONE, settings.findViewById(R.id.item_intruder_manager).getVisibility());
        click(settings, R.id.item_intruder_selfie);
        PreferencesThemeHelper prefs = PreferencesThemeHelper.getInstance(settings);
        assertTrue(prefs.getBoolean("ENABLE_CAPTURE_SELFIE_ON_INCORRECT_PASSWORD", false));
        // Turning the selfie switch on shows a count chooser under an empty tag; choice 0 saves a
        // count of 1, read with a default of 3.
        choose(settings, "", 0);
        assertEquals(1, prefs.getInt(PreferencesThemeHelper.KEY_COUNT_TO_CAPTURE_SELFIE_ON_INCORRECT_PASSWORD, 3));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.item_intruder_manager).getVisibility());
        click(settings, R.id.item_intruder_manager);
        assertEquals(IntruderManagerActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // App lock is forced on first, so the next click takes the turn-off path, which asks
        // through an alert.
        data.setAppLockEnable(true);
        click(settings, R.id.item_enable_applock);
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        // In this alert the negative button is the one that turns app lock off.
        warning.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppRunner.idle(300);
        assertFalse(data.isAppLockEnabled());
        click(settings, R.id.item_enable_applock);
        assertTrue(data.isAppLockEnabled());

        click(settings, R.id.item_change_email);
        DialogFragment mail = (DialogFragment) ((FragmentActivity) settings).getSupportFragmentManager()
                .findFragmentByTag("ChangeSecurityMailDialog");
        ((android.widget.EditText) mail.getView().findViewById(R.id.edt_content)).setText("me@example.com");
        mail.getView().findViewById(R.id.btn_right).performClick();
        AppRunner.idle(300);
        assertEquals("me@example.com", ThemeModules.getInstance().getRestoreEmail(settings));

        click(settings, R.id.item_change_pass);
        assertEquals(ThemeStoreActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    private static Intent nextStarted() {
        return shadowOf(AppRunner.app()).getNextStartedActivity();
    }

    /** The intent inside a chooser that the screen started. */
    private static Intent chosen() {
        // Pops the next start and fails unless it is a chooser.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void rateShareReportAndMoreAppsSendTheirIntents() throws Exception {
        // The server is closed and forgotten in the finally block even when an assertion fails.
        StandInServer server = new StandInServer();
        try {
            Activity settings = open();

            click(settings, R.id.item_rate);
            // The rating dialog fragment is added under an empty tag, so it is found by that tag.
            DialogFragment rating = (DialogFragment) ((FragmentActivity) settings).getSupportFragmentManager().findFragmentByTag("");
            rating.getView().findViewById(R.id.btn_rating_rate).performClick();
            Intent store = nextStarted();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://details?id=com.taldalia.app.locker.applock.fingerprint", store.getDataString());

            click(settings, R.id.item_rate);
            rating = (DialogFragment) ((FragmentActivity) settings).getSupportFragmentManager().findFragmentByTag("");
            rating.getView().findViewById(R.id.btn_rating_dislike).performClick();
            Intent feedback = chosen();
            assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
            assertEquals("mailto", feedback.getData().getScheme());
            assertEquals("support@feedback.example", feedback.getData().getSchemeSpecificPart());

            click(settings, R.id.item_share);
            Intent share = chosen();
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(
                    "https://play.google.com/store/apps/details?id=com.taldalia.app.locker.applock.fingerprint"));

            click(settings, R.id.item_report);
            Intent report = chosen();
            assertEquals("support@app-feedback.example", report.getData().getSchemeSpecificPart());
            assertTrue(report.getStringExtra(Intent.EXTRA_SUBJECT).endsWith(" v2.51"));
            assertTrue(report.getStringExtra(Intent.EXTRA_TEXT).contains("android_version:"));

            click(settings, R.id.item_more_app);
            Intent more = null;
            // The more-apps start is polled up to 100 times, sleeping and idling 50 ms each, so
            // the loop waits about 5 s of real time for the server's answer.
            for (int i = 0; i < 100 && more == null; i++) {
                Thread.sleep(50);
                AppRunner.idle(50);
                more = nextStarted();
            }
            assertEquals(Intent.ACTION_VIEW, more.getAction());
            // The expected link is read from the JSON file, keyed by this app's package, and the
            // start must carry it behind the market scheme.
            String link = new org.json.JSONObject(new String(java.nio.file.Files.readAllBytes(
                    java.nio.file.Paths.get("stubs/server/moreapps.json")), "UTF-8"))
                    .getString("com.taldalia.app.locker.applock.fingerprint");
            assertEquals("the server's link", "market://" + link, more.getDataString());
        } finally {
            server.close();
            StandInServer.forget();
        }
    }

    @Test
    public void getProOpensItsStorePageWhileTheBannerFailsQuietly() {
        Activity settings = open();
        // Idles 5 s first so the banner's load ends before the click; the screen must still be
        // open afterwards.
        AppRunner.idle(5000);
        click(settings, R.id.item_get_pro_version);
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + com.taldalia.app.locker.applock.fingerprint.utils.AppConstants.PRO_VERSION_APP_ID,
                store.getDataString());
        assertFalse(settings.isFinishing());
    }
}
