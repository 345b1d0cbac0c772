/*
 * Tests the language dialog in AppSettingsActivity: its list of languages and what choosing one
 * does. The list puts the language of the detected country right after "Auto" and "English". The
 * country comes from the SIM when one is set, else from StandInServer's country answer, else "US".
 * Choosing a different language saves it through LocaleManager, finishes settings and schedules an
 * alarm that restarts at StartupActivity, whose strings then appear in that language.
 */
package com.taldalia.app.locker.applock.fingerprint.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.taldalia.app.locker.applock.fingerprint.AppRunner;
import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.StandInServer;
import com.taldalia.app.locker.applock.fingerprint.data.DataManager;
import com.taldalia.app.locker.applock.fingerprint.ui.flavor.applock_and_vault.AppSettingsActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.unlock_app.StartupActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    @Before
    public void freshProcess() {
        AppRunner.freshProcess();
    }

    private StandInServer server;
    /**
     * JUnit builds a new instance for each test, so this holds the default Locale from before that
     * test, and tearDown puts it back.
     */
    private final Locale defaultLocale = Locale.getDefault();

    @After
    public void tearDown() throws InterruptedException {
        if (server != null) {
            server.close();
        }
        StandInServer.forget();
        Locale.setDefault(defaultLocale);
    }

    /** Starts the stand-in server answering the country look-up with the given code. */
    private void startServer(String country) throws Exception {
        server = new StandInServer("--country", country);
    }

    /** Taps "Language" in the settings and waits for the look-ups to end in the dialog. */
    private static MaterialDialog openLanguageDialog(Activity settings) throws InterruptedException {
        settings.findViewById(R.id.item_language).performClick();
        // Polls up to 100 times. Each round idles the emulated looper for 50 ms and then sleeps 50
        // ms of real time, about 10 s in all, because the look-ups finish outside the test thread.
        // It fails if no showing MaterialDialog appears.
        for (int i = 0; i < 100; i++) {
            AppRunner.idle(50);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog instanceof MaterialDialog && dialog.isShowing()) {
                return (MaterialDialog) dialog;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no language dialog");
    }

    @Test
    public void languageChosenInSettingsRestartsTheAppInIt() throws Exception {
        startServer("DE");
        // Marks the splash as shown and setup as done, as after first run, before settings open.
        DataManager.getInstance(AppRunner.app()).setIsSplashScreenShown(true);
        DataManager.getInstance(AppRunner.app()).setAppSetupStatus(true);
        Activity settings = AppRunner.start(AppSettingsActivity.class.getName(), new Intent());

        MaterialDialog dialog = openLanguageDialog(settings);
        // The server's country puts its language right after "Auto" and English.
        assertEquals(Arrays.asList("Auto", "English", "Deutsch", "Deutsch", "Español", "Français"),
                asStrings(dialog));
        // Index 2 picks the entry added for the server's country.
        dialog.setSelectedIndex(2);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // 3500 ms gives the save and the restart scheduling time to happen.
        AppRunner.idle(3500);

        assertEquals("de", LocaleManager.getLanguage(settings));
        assertTrue(settings.isFinishing());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) settings.getSystemService(Context.ALARM_SERVICE));
        // The alarm's PendingIntent holds the restart intent, and its component names the activity
        // to start.
        Intent restart = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(StartupActivity.class.getName(), restart.getComponent().getClassName());

        Activity startup = AppRunner.start(restart.getComponent().getClassName(), restart);
        // The restarted StartupActivity reads its strings in the saved language "de".
        assertEquals("Passwort vergessen", startup.getString(R.string.forgot_password));
        Activity again = AppRunner.start(AppSettingsActivity.class.getName(), new Intent());
        assertTrue(AppRunner.texts(again.getWindow().getDecorView()).containsAll(
                Arrays.asList("Sprache", "Passwort ändern", "App Lock aktivieren", "Teilen")));
    }

    @Test
    public void countryComesFromSimElseServerElseUs() throws Exception {
        startServer("FR");
        // Closing at once leaves no server to answer the country look-up.
        server.close();
        Activity settings = AppRunner.start(AppSettingsActivity.class.getName(), new Intent());

        // Server stopped and no SIM: "US", whose language English is already second.
        MaterialDialog dialog = openLanguageDialog(settings);
        assertEquals(Arrays.asList("Auto", "English", "Deutsch", "Español", "Français"), asStrings(dialog));
        // Keeping the current choice saves nothing and restarts nothing.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        AppRunner.idle(3500);
        assertFalse(settings.isFinishing());
        assertNull(shadowOf((AlarmManager) settings.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
        // Dismissing it keeps the next openLanguageDialog from returning this old dialog while it
        // is still showing.
        dialog.dismiss();

        // A SIM country takes precedence over the missing server: Español now follows English.
        shadowOf((TelephonyManager) AppRunner.app().getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("ES");
        dialog = openLanguageDialog(settings);
        assertEquals(Arrays.asList("Auto", "English", "Español", "Deutsch", "Español", "Français"), asStrings(dialog));
    }

    private static java.util.List<String> asStrings(MaterialDialog dialog) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (CharSequence item : dialog.getItems()) {
            out.add(item.toString());
        }
        return out;
    }
}
