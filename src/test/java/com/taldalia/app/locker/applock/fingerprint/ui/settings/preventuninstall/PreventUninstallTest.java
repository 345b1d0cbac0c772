/*
 * Covers the prevent-uninstall path and the usage-access guide. Each test builds an EngineSupport,
 * installs the Settings package and a notes app, and applies the first-run setup; tearDown
 * destroys whatever the engine ran. The first test runs AppCheckServices, locks Settings and
 * requests device admin. It checks that the lock screen stays off the Settings admin screen right
 * away, then covers Settings once admin is active and the user has left and returned. The second
 * test opens usage-access settings and checks the guide overlay's text and its self-stop.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.settings.preventuninstall;

import static com.taldalia.app.locker.applock.fingerprint.service.EngineSupport.awaitStarted;
import static com.taldalia.app.locker.applock.fingerprint.service.EngineSupport.bringToFront;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.taldalia.app.locker.applock.fingerprint.AppRunner;
import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.SetUpApp;
import com.taldalia.app.locker.applock.fingerprint.service.AppCheckServices;
import com.taldalia.app.locker.applock.fingerprint.service.EngineSupport;
import com.taldalia.app.locker.applock.fingerprint.service.GuideEnableUsageAccessService;
import com.taldalia.app.locker.applock.fingerprint.service.LockViewService;
import com.taldalia.app.locker.applock.fingerprint.ui.base.BaseActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.settings.SettingsActivity;
import com.taldalia.app.locker.applock.fingerprint.utils.MyViewUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PreventUninstallTest {

    private static final String SETTINGS = "com.android.settings";

    /**
     * Kept in a field so tearDown can destroy the services started through run.
     */
    private EngineSupport engine;

    @Before
    public void setUp() {
        engine = new EngineSupport();
        EngineSupport.install(SETTINGS);
        EngineSupport.install("com.example.notes");
        SetUpApp.savedByFirstRunSetup();
    }

    @After
    public void tearDown() {
        engine.destroyAll();
    }

    @Test
    public void preventUninstallLocksSettingsAndAsksForDeviceAdmin() {
        AppCheckServices.startMy(AppRunner.app());
        // The start requested by startMy is picked up with awaitStarted and executed by the
        // engine, so the service watches foreground changes for the rest of the test.
        engine.run(AppCheckServices.class, awaitStarted(AppCheckServices.class, 0));
        BaseActivity screen = (BaseActivity) AppRunner.start(SettingsActivity.class.getName(), new Intent());

        // What the drawer's "Prevent uninstall" does once the user agrees to lock Settings.
        Utils.lockSettingsApp();
        screen.requestDeviceAdmin();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        AppRunner.idle(200);

        assertTrue(EngineSupport.data().getAppsLocked().contains(SETTINGS));
        // The request must carry this app's SampleDeviceAdminReceiver as EXTRA_DEVICE_ADMIN.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.intent.getAction());
        ComponentName admin = request.intent.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN);
        assertEquals(SampleDeviceAdminReceiver.class.getName(), admin.getClassName());

        bringToFront(SETTINGS);
        // Right after the request, Settings in front must not bring up LockViewService within one
        // second, so the system admin screen stays usable.
        assertNull("the system's admin screen (in Settings) is not covered", awaitStarted(LockViewService.class, 1000));
        DevicePolicyManager policy = (DevicePolicyManager) AppRunner.app().getSystemService(Context.DEVICE_POLICY_SERVICE);
        // Marking the receiver active through the shadow is what makes PolicyManager report the
        // admin as active.
        shadowOf(policy).setActiveAdmin(admin);
        assertTrue(PolicyManager.getInstance().isAdminActive(AppRunner.app()));

        // Another app is brought up and 600 ms pass before Settings returns. From then on the lock
        // screen must appear within five seconds.
        bringToFront("com.example.notes");
        EngineSupport.sleep(600);
        bringToFront(SETTINGS);
        assertNotNull("afterwards Settings is locked, so the app cannot be uninstalled freely",
                awaitStarted(LockViewService.class, 5000));
    }

    @Test
    public void withoutUsageAccessTheSettingsListOpensWithAGuideOverIt() {
        BaseActivity screen = (BaseActivity) AppRunner.start(SettingsActivity.class.getName(), new Intent());
        // The drawer's "Allow" when usage access is missing.
        MyViewUtils.startUsageAccessSettings(screen);
        // The test accepts either the usage-access screen or the general settings screen.
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertTrue(Settings.ACTION_USAGE_ACCESS_SETTINGS.equals(settings.getAction())
                || Settings.ACTION_SETTINGS.equals(settings.getAction()));

        AppRunner.idle(300);
        // The guide service started after that intent is run through the engine. Its first overlay
        // must hold exactly one text, the guide string.
        GuideEnableUsageAccessService guide = engine.run(GuideEnableUsageAccessService.class,
                awaitStarted(GuideEnableUsageAccessService.class, 0));
        assertEquals(Arrays.asList(AppRunner.app().getString(R.string.guide_enable_usage_access)),
                AppRunner.texts(EngineSupport.overlays().get(0)));
        // After five more seconds the service must have stopped itself.
        AppRunner.idle(5000);
        assertTrue("it goes by itself after a few seconds", shadowOf(guide).isStoppedBySelf());
    }
}
