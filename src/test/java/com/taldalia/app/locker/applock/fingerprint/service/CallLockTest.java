/*
 * Checks that a ringing phone call is covered by a lock overlay only while the incoming-call lock
 * setting is on, and that a call ringing on a dark screen is covered once the screen comes on.
 * Each test fakes the phone-state broadcasts the telephony system sends. It then waits for the app
 * to ask for LockViewPhoneCallService and runs that service through EngineSupport, so its overlay
 * window can be inspected and unlocked with the saved pattern. The EngineSupport made in setUp
 * keeps the services it ran, and tearDown destroys them.
 */
package com.taldalia.app.locker.applock.fingerprint.service;

import static com.taldalia.app.locker.applock.fingerprint.service.EngineSupport.awaitStarted;
import static com.taldalia.app.locker.applock.fingerprint.service.EngineSupport.data;
import static com.taldalia.app.locker.applock.fingerprint.service.EngineSupport.overlays;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;

import com.taldalia.app.locker.applock.fingerprint.AppRunner;
import com.taldalia.app.locker.applock.fingerprint.SetUpApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallLockTest {

    private EngineSupport engine;

    @Before
    public void setUp() {
        // Built before the setup data is saved, since its constructor resets the process through
        // AppRunner.freshProcess and allows overlay drawing.
        engine = new EngineSupport();
        SetUpApp.savedByFirstRunSetup();
        // Grants READ_PHONE_STATE, the permission Android ties to phone-state broadcasts.
        shadowOf(EngineSupport.app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        engine.destroyAll();
    }

    /**
     * Sends the call-state broadcast the system would send, then idles 600 ms so the app's
     * receivers act before the test looks for start requests.
     */
    private static void phoneState(String state) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intent.putExtra(TelephonyManager.EXTRA_STATE, state);
        intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "5550100");
        EngineSupport.app().sendBroadcast(intent);
        AppRunner.idle(600);
    }

    @Test
    public void incomingCallIsLockedOnlyWhileTheSettingIsOn() {
        data().saveIsLockIncommingCall(true);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        // With a wait of 0, awaitStarted runs its loop once: it drains the queued start requests,
        // idles 50 ms, sleeps 50 ms, and returns null if no request matched.
        Intent lock = awaitStarted(LockViewPhoneCallService.class, 0);
        assertNotNull("a ringing call is covered", lock);
        LockViewPhoneCallService callLock = engine.run(LockViewPhoneCallService.class, lock);
        View overlay = overlays().get(0);
        assertTrue(overlay.isShown());
        // The button that opens the app is hidden on the call overlay, so drawing the pattern is
        // the only way to remove it.
        assertEquals("no way out but the pattern", View.INVISIBLE,
                overlay.findViewById(com.taldalia.app.locker.applock.fingerprint.R.id.btn_open_my_app_lock).getVisibility());
        SetUpApp.drawPattern(overlay, SetUpApp.PATTERN);
        // A correct pattern makes the service stop itself, and destroy then plays the system's
        // part.
        assertTrue(shadowOf(callLock).isStoppedBySelf());
        engine.destroy(callLock);
        // Ends the call, so the next RINGING broadcast is a new call.
        phoneState(TelephonyManager.EXTRA_STATE_IDLE);

        data().saveIsLockIncommingCall(false);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        assertNull("with the setting off a call is not covered", awaitStarted(LockViewPhoneCallService.class, 0));
    }

    @Test
    public void aCallRingingWhileTheScreenIsOffIsCoveredWhenTheScreenComesOn() {
        data().saveIsLockIncommingCall(true);
        // Unlike the first test, this one runs the lock engine, and the call's cover is expected
        // to wait on the screen state.
        AppCheckServices.startMy(EngineSupport.app());
        engine.run(AppCheckServices.class, awaitStarted(AppCheckServices.class, 0));

        EngineSupport.app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        // Screen-off comes first, so the ringing call gets no start request while the screen is
        // dark.
        assertNull("nothing is drawn on a dark screen", awaitStarted(LockViewPhoneCallService.class, 0));

        EngineSupport.app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        AppRunner.idle(600);
        // After screen-on and a 600 ms idle, the pending call is expected to produce the start
        // request.
        assertNotNull(awaitStarted(LockViewPhoneCallService.class, 0));
    }
}
