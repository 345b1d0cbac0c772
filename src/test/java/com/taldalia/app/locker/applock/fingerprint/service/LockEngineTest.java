/*
 * Drives the lock engine end to end. AppCheckServices follows the foreground app through usage
 * events and asks for LockViewService when a locked app comes to the front. The overlay that
 * service adds is left by the saved pattern, a fingerprint, the forgot-password button or the icon
 * guide. The tests cover a one-minute auto-lock time-out, the default one, locking until screen
 * off, switching app lock off, and the hidden launcher icon. Each test starts the engine, feeds
 * foreground changes with bringToFront, waits for start requests with awaitStarted, and runs each
 * requested service through EngineSupport, playing the system's part.
 */
package com.taldalia.app.locker.applock.fingerprint.service;

import static com.taldalia.app.locker.applock.fingerprint.service.EngineSupport.awaitStarted;
import static com.taldalia.app.locker.applock.fingerprint.service.EngineSupport.bringToFront;
import static com.taldalia.app.locker.applock.fingerprint.service.EngineSupport.data;
import static com.taldalia.app.locker.applock.fingerprint.SetUpApp.drawPattern;
import static com.taldalia.app.locker.applock.fingerprint.service.EngineSupport.overlays;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.taldalia.app.locker.applock.fingerprint.AppRunner;
import com.taldalia.app.locker.applock.fingerprint.Device;
import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.SetUpApp;
import com.taldalia.app.locker.applock.fingerprint.ui.forgot_password.ForgotPassActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.unlock_app.AuthFingerPrintActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.unlock_app.StartupActivity;
import com.taldalia.app.locker.applock.fingerprint.utils.AppUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.Constants;
import com.taldalia.lock.themes.ThemeModules;
import com.taldalia.lock.themes.custom.pattern.PatternView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.paperdb.Paper;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LockEngineTest {

    private static final String LOCKED = "com.example.bank";
    private static final String FREE = "com.example.notes";
    /**
     * Strokes that do not match SetUpApp.PATTERN; drawing them once is expected to reveal "Forgot
     * password?".
     */
    private static final int[][] WRONG = {{0, 0}, {1, 1}, {2, 2}};

    private EngineSupport engine;

    @Before
    public void setUp() {
        engine = new EngineSupport();
        // Both apps get launcher entries, but only LOCKED joins the locked list, so FREE shows
        // what happens to an app that is not locked.
        EngineSupport.install(LOCKED);
        EngineSupport.install(FREE);
        SetUpApp.savedByFirstRunSetup();
        data().addLocked(LOCKED);
    }

    @After
    public void tearDown() {
        engine.destroyAll();
    }

    /**
     * startMy queues a start request, awaitStarted with 0 takes it at once, and run creates and
     * starts the service, then idles for a second.
     */
    private void startEngine() {
        AppCheckServices.startMy(EngineSupport.app());
        engine.run(AppCheckServices.class, awaitStarted(AppCheckServices.class, 0));
    }

    @Test
    public void lockedAppIsCoveredUntilTheRightPatternThenLeftAloneWithinTheTimeOut() {
        // An auto-lock time-out of 60 000 ms, far longer than the roughly 600 ms the app is away
        // later in this test.
        Paper.book().write(Constants.KEY_AUTO_LOCK_TIME_OUT, 60_000);
        startEngine();

        bringToFront(FREE);
        // A wait of 1000 ms gives about ten polling rounds of 50 ms idle plus 50 ms sleep, time
        // for the engine's own thread to react.
        assertNull("an app that is not locked is not covered", awaitStarted(LockViewService.class, 1000));

        bringToFront(LOCKED);
        Intent lock = awaitStarted(LockViewService.class, 5000);
        assertNotNull("the locked app is covered", lock);
        LockViewService lockView = engine.run(LockViewService.class, lock);
        // Only the lock view's window is of overlay type at this point.
        assertEquals(1, overlays().size());
        View overlay = overlays().get(0);
        assertTrue(overlay.isShown());
        assertTrue("with the pattern grid of the chosen theme", EngineSupport.find(overlay, PatternView.class).isShown());
        assertEquals(Arrays.asList("Open my app lock"), AppRunner.texts(overlay));

        drawPattern(overlay, WRONG);
        assertFalse("a wrong pattern keeps the lock", shadowOf(lockView).isStoppedBySelf());
        // A wrong try adds the forgot-password text below the open-app-lock text.
        assertEquals(Arrays.asList("Open my app lock", "Forgot password?"), AppRunner.texts(overlay));

        drawPattern(overlay, SetUpApp.PATTERN);
        assertTrue("the right pattern lets the app through", shadowOf(lockView).isStoppedBySelf());
        engine.destroy(lockView);
        // Destroying the stopped service is expected to take its window off the screen.
        assertTrue(overlays().isEmpty());

        // LOCKED stays in front after the unlock, and the engine is expected to make no new
        // request.
        assertNull("not asked again while it stays in front", awaitStarted(LockViewService.class, 1000));
        bringToFront(FREE);
        // A real sleep, because the engine polls on its own thread and has to see FREE in front
        // before LOCKED returns.
        EngineSupport.sleep(600);
        bringToFront(LOCKED);
        assertNull("not asked again within the time-out", awaitStarted(LockViewService.class, 1000));
    }

    @Test
    public void withTheDefaultTimeOutItLocksAgainOnReturnAndForgotPasswordLeavesTheOverlay() {
        // No time-out is written, so the default applies, and the app is expected to lock again as
        // soon as it returns.
        startEngine();
        bringToFront(LOCKED);
        LockViewService lockView = engine.run(LockViewService.class, awaitStarted(LockViewService.class, 5000));
        drawPattern(overlays().get(0), SetUpApp.PATTERN);
        engine.destroy(lockView);

        bringToFront(FREE);
        EngineSupport.sleep(600);
        bringToFront(LOCKED);
        Intent again = awaitStarted(LockViewService.class, 5000);
        assertNotNull("time-out 0 locks again as soon as the app comes back", again);
        lockView = engine.run(LockViewService.class, again);

        drawPattern(overlays().get(0), WRONG);
        View forgot = overlays().get(0).findViewById(R.id.btn_forgot_pass);
        assertTrue(forgot.isShown());
        forgot.performClick();
        // The app's own package comes to the front, as when its reset screen opens over LOCKED.
        bringToFront(EngineSupport.app().getPackageName());
        Intent started = shadowOf(EngineSupport.app()).getNextStartedActivity();
        assertEquals(ForgotPassActivity.class.getName(), started.getComponent().getClassName());
        // The extra tells ForgotPassActivity that the lock service opened it.
        assertTrue(started.getBooleanExtra("EXTRA_OPEN_RESET_PASS_FROM_SERVICE", false));
        AppRunner.idle(600);
        assertTrue("the overlay gives way to the reset screen", shadowOf(lockView).isStoppedBySelf());
        engine.destroy(lockView);

        // With app lock switched off, a locked app coming to the front is expected to cause no
        // request.
        data().setAppLockEnable(false);
        bringToFront(LOCKED);
        assertNull("with app lock switched off nothing is covered", awaitStarted(LockViewService.class, 1000));
    }

    @Test
    public void whileTheIconIsHiddenTheLockScreenOpensTheAppAndGuidesBackToTheIcon() {
        // Both the hide setting and the disabled launcher entry are set before the engine starts,
        // so the overlay shows the guide button from the start.
        data().setIsHideAppInLauncherDevice(true);
        AppUtils.setAppIconVisibility(EngineSupport.app(), false);
        startEngine();

        bringToFront(LOCKED);
        LockViewService lockView = engine.run(LockViewService.class, awaitStarted(LockViewService.class, 5000));
        View overlay = overlays().get(0);
        assertTrue(overlay.findViewById(R.id.btn_guide_hide_app).isShown());
        overlay.findViewById(R.id.btn_open_my_app_lock).performClick();
        Intent opened = shadowOf(EngineSupport.app()).getNextStartedActivity();
        // The hidden app still opens through StartupActivity itself, not the disabled alias.
        assertEquals("the hidden app still opens", StartupActivity.class.getName(), opened.getComponent().getClassName());
        bringToFront(EngineSupport.app().getPackageName());
        AppRunner.idle(600);
        assertTrue(shadowOf(lockView).isStoppedBySelf());
        engine.destroy(lockView);

        bringToFront(LOCKED);
        lockView = engine.run(LockViewService.class, awaitStarted(LockViewService.class, 5000));
        overlay = overlays().get(0);
        overlay.findViewById(R.id.btn_guide_hide_app).performClick();
        // The guide's overlay lands at index 1, above the lock overlay at index 0, which stays in
        // place.
        GuideHideMySelfService guide = engine.run(GuideHideMySelfService.class, awaitStarted(GuideHideMySelfService.class, 0));
        View guideView = overlays().get(1);
        assertTrue(AppRunner.texts(guideView).contains(EngineSupport.app().getString(R.string.guide_hide_app_page_1)));
        // The first OK moves past page 1; then disable-hide is ticked, and the second OK closes
        // the guide, which stops itself.
        guideView.findViewById(R.id.tv_ok).performClick();
        AppRunner.idle(500);
        guideView.findViewById(R.id.tv_disable_hide).performClick();
        guideView.findViewById(R.id.tv_ok).performClick();
        assertTrue(shadowOf(guide).isStoppedBySelf());
        engine.destroy(guide);

        // The lock overlay kept under the guide is still unlocked with the pattern, and that
        // unlock applies the ticked choice.
        drawPattern(overlay, SetUpApp.PATTERN);
        // The StartupActivityAlias is enabled again, and the saved hide flag is cleared.
        assertEquals("ticked in the guide, the icon comes back on unlock", PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                EngineSupport.app().getPackageManager().getComponentEnabledSetting(
                        new ComponentName(EngineSupport.app(), "com.taldalia.app.locker.applock.fingerprint.StartupActivityAlias")));
        assertFalse(data().isHideAppInLauncherDevice());
    }

    @Test
    public void withTheTimeOutUntilScreenOffTheScreenComingOnLocksAgain() {
        // This setting keeps an unlocked app open until the screen goes off, whatever time passes.
        Paper.book().write(Constants.KEY_AUTO_LOCK_TIME_OUT, Constants.TIME_OUT_AUTO_LOCK_WHEN_SCREEN_OFF);
        startEngine();
        bringToFront(LOCKED);
        LockViewService lockView = engine.run(LockViewService.class, awaitStarted(LockViewService.class, 5000));
        drawPattern(overlays().get(0), SetUpApp.PATTERN);
        engine.destroy(lockView);

        bringToFront(FREE);
        EngineSupport.sleep(600);
        bringToFront(LOCKED);
        assertNull("unlocked until the screen goes off", awaitStarted(LockViewService.class, 1000));

        bringToFront(FREE);
        EngineSupport.sleep(600);
        // Screen-off, then screen-on; the idle lets the receivers handle both before LOCKED
        // returns.
        EngineSupport.app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        EngineSupport.app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        AppRunner.idle(100);
        bringToFront(LOCKED);
        assertNotNull("locked again after the screen was off", awaitStarted(LockViewService.class, 5000));
    }

    @Test
    public void aFingerOnTheSensorAlsoLetsTheLockedAppThrough() {
        // Fakes a sensor, and the theme's fingerprint option makes the lock use it.
        Device.fingerprintSensor(true);
        ThemeModules.getInstance().saveIsUseFingerPrint(EngineSupport.app(), true);
        startEngine();

        bringToFront(LOCKED);
        LockViewService lockView = engine.run(LockViewService.class, awaitStarted(LockViewService.class, 5000));
        // LockViewService is expected to open AuthFingerPrintActivity, which the test then starts
        // itself.
        Intent auth = shadowOf(EngineSupport.app()).getNextStartedActivity();
        assertEquals(AuthFingerPrintActivity.class.getName(), auth.getComponent().getClassName());
        Activity scan = AppRunner.start(auth.getComponent().getClassName(), auth);
        assertFalse("the scan screen stays while the finger is awaited", scan.isFinishing());

        // A failed match keeps the lock, and only the later success stops the service.
        Device.fingerprint().authenticationFails();
        AppRunner.idle(100);
        assertFalse("an unknown finger keeps the lock", shadowOf(lockView).isStoppedBySelf());
        Device.fingerprint().authenticationSucceeds();
        AppRunner.idle(100);
        assertTrue(shadowOf(lockView).isStoppedBySelf());
        // The scan screen finishes together with the lock.
        assertTrue(scan.isFinishing());
    }
}
