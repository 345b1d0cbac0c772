/*
 * Checks the intruder-selfie drawer switch under Robolectric. With camera and storage denied, a
 * tap asks for both, and a refusal leaves the switch off with the manager item hidden. Once both
 * are granted, a tap turns it on and shows the manager item. A further tap turns it off, hides the
 * item and leaves the saved preference false. The refusal is delivered by calling the request
 * fragment's result method directly.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.custom.navigationdrawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.view.View;

import java.util.Arrays;

import com.taldalia.app.locker.applock.fingerprint.AppRunner;
import com.taldalia.app.locker.applock.fingerprint.IntruderSteps;
import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.SetUpApp;
import com.taldalia.lock.themes.data.preference.PreferencesThemeHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IntruderSelfieSwitchTest {

    @Test
    public void switchNeedsCameraAndStorageAndShowsTheManagerOnlyWhileOn() {
        IntruderSteps.deviceWithAppSetUp();
        // Both permissions start denied, so the first tap has to ask for them.
        shadowOf(AppRunner.app()).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SetUpApp.drawPattern(IntruderSteps.launchToLockScreen(), SetUpApp.PATTERN);
        Activity main = AppRunner.next();
        AppRunner.idle(1000);
        NavigationItem selfie = main.findViewById(R.id.item_intruder_selfie);
        View manager = main.findViewById(R.id.item_intruder_manager);
        assertEquals(View.GONE, manager.getVisibility());

        // Asked for both; the user refuses.
        IntruderSteps.tapDrawerItem(main, R.id.item_intruder_selfie);
        // The system's permission screen, started for the stand-in's headless fragment.
        String[] asked = shadowOf(main).getNextStartedActivityForResult().intent
                .getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // Both permissions are asked for in one request, in this order.
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA), Arrays.asList(asked));
        Fragment asker = main.getFragmentManager().findFragmentByTag("RxPermissionsFragment");
        // The refusal reaches the app by calling the tagged fragment's result method with both
        // entries denied.
        asker.onRequestPermissionsResult(1, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AppRunner.idle(500);
        // After a refusal, a toast explains that the permissions were not granted, and the switch
        // and manager item stay as they were.
        assertEquals(main.getString(R.string.msg_alert_not_grant_permissions), ShadowToast.getTextOfLatestToast());
        assertFalse(selfie.isChecked());
        assertEquals(View.GONE, manager.getVisibility());

        // With both granted, the next tap turns the switch on without another request.
        shadowOf(AppRunner.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        IntruderSteps.tapDrawerItem(main, R.id.item_intruder_selfie);
        assertTrue(selfie.isChecked());
        assertEquals(View.VISIBLE, manager.getVisibility());
        // Turning it on also shows a dialog, which is dismissed with back before the switch is
        // tapped again.
        IntruderSteps.shownDialog(main).getDialog().onBackPressed();
        AppRunner.idle(300);

        IntruderSteps.tapDrawerItem(main, R.id.item_intruder_selfie);
        assertFalse(selfie.isChecked());
        assertEquals(View.GONE, manager.getVisibility());
        // The default is false, so this passes when the preference is false or absent.
        assertFalse(PreferencesThemeHelper.getInstance(main).getBoolean("ENABLE_CAPTURE_SELFIE_ON_INCORRECT_PASSWORD", false));
    }
}
