/*
 * Checks the receiver that offers to lock a newly installed app.
 * Utils.checkAndRegisterReceiverNewAppInstalled registers it, and while the ask setting is on,
 * each ACTION_PACKAGE_ADDED shows a dialog naming the app, whose positive button locks it. Updates
 * marked EXTRA_REPLACING, apps already locked and a second registration must not lead to an extra
 * dialog. installed() plays the system's part: it installs an app the launcher can open and sends
 * the broadcast.
 */
package com.taldalia.app.locker.applock.fingerprint.service;

import static com.taldalia.app.locker.applock.fingerprint.service.EngineSupport.data;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.taldalia.app.locker.applock.fingerprint.AppRunner;
import com.taldalia.app.locker.applock.fingerprint.SetUpApp;
import com.taldalia.app.locker.applock.fingerprint.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NewAppInstalledReceiverTest {

    @Before
    public void setUp() {
        // Built only for its constructor's setup; no services run in these tests, so there is no
        // tearDown.
        new EngineSupport();
        SetUpApp.savedByFirstRunSetup();
    }

    /** The system's broadcast after an app is installed. */
    private static void installed(String packageName) {
        EngineSupport.install(packageName);
        // The package: URI is how the broadcast carries the package name.
        AppRunner.app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", packageName, null)));
        AppRunner.idle(500);
    }

    @Test
    public void newlyInstalledAppIsOfferedForLockingWhileTheSettingIsOn() {
        // The drawer's switch saves the setting and registers the receiver.
        data().setIsAskLockingNewApp(true);
        Utils.checkAndRegisterReceiverNewAppInstalled(AppRunner.app());

        installed("com.example.chat");
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // The label is the last dotted segment of the package name, so "com.example.chat" gives
        // "chat" in the question, the second text of the dialog.
        assertEquals("chat was just installed. Do you want to lock it?", AppRunner.texts(ask.getWindow().getDecorView()).get(1));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.idle(100);
        assertTrue(data().getAppsLocked().contains("com.example.chat"));

        data().setIsAskLockingNewApp(false);
        // Clears the shown dialogs, so a null latest dialog below means none was shown for game.
        ShadowDialog.reset();
        installed("com.example.game");
        // The receiver registered above is not removed, so the saved setting alone is expected to
        // keep the question away.
        assertNull("with the setting off nothing is asked", ShadowDialog.getLatestDialog());
        assertFalse(data().getAppsLocked().contains("com.example.game"));
    }

    @Test
    public void updatesAndAppsAlreadyLockedAreNotAskedAndTwoRegistrationsAskOnce() {
        data().setIsAskLockingNewApp(true);
        Utils.checkAndRegisterReceiverNewAppInstalled(AppRunner.app());
        // Switched off and on again in the drawer: the second registration replaces the first.
        Utils.checkAndRegisterReceiverNewAppInstalled(AppRunner.app());
        // Two registrations still leave a single receiver matching the package-added intent.
        assertEquals(1, shadowOf(AppRunner.app()).getReceiversForIntent(
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", "com.example.maps", null))).size());

        EngineSupport.install("com.example.maps");
        Intent update = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", "com.example.maps", null));
        // EXTRA_REPLACING set to true marks a reinstall over an existing app.
        update.putExtra(Intent.EXTRA_REPLACING, true);
        AppRunner.app().sendBroadcast(update);
        AppRunner.idle(500);
        assertNull("an update is not a new app", ShadowDialog.getLatestDialog());

        data().addLocked("com.example.bank");
        // The app is locked before its install broadcast arrives.
        installed("com.example.bank");
        assertNull("an app already locked is not asked about", ShadowDialog.getLatestDialog());

        installed("com.example.chat");
        // The shown dialogs count every dialog in this test, and only chat's question is expected.
        assertEquals("one question however many receivers", 1, ShadowDialog.getShownDialogs().size());
    }
}
