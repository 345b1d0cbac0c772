/*
 * Robolectric test of the home screen: it starts MainHomeActivity in a fresh process, clicks each
 * of its five buttons in turn, and checks which screen each one leads to. The app-list button is
 * checked only by the intent it sends, while the other four are checked by the class of the
 * activity that AppRunner.next returns.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.flavor.applock_and_vault;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.taldalia.app.locker.applock.fingerprint.AppRunner;
import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.ui.media.photo.vault.PrivatePhotoActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.media.video.vault.PrivateVideoActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.theme.themestore.ThemeStoreActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainHomeActivityTest {

    @Before
    public void freshProcess() {
        AppRunner.freshProcess();
    }

    @Test
    public void eachHomeButtonOpensItsScreen() {
        Activity home = AppRunner.start(MainHomeActivity.class.getName(), new Intent());

        // The app list screen is MainActivity's; here only its start is checked.
        home.findViewById(R.id.btn_applications).performClick();
        // Runs 600 ms of queued work so that the start the click causes is recorded before the
        // intent is read.
        AppRunner.idle(600);
        assertEquals(ApplockAndVaultActivity.class.getName(),
                shadowOf(AppRunner.app()).getNextStartedActivity().getComponent().getClassName());

        // The two arrays are paired by index: buttons[i] must open screens[i], so both must keep
        // the same order and length.
        int[] buttons = {R.id.btn_private_photo, R.id.btn_private_video, R.id.btn_themes, R.id.btn_settings};
        Class<?>[] screens = {PrivatePhotoActivity.class, PrivateVideoActivity.class, ThemeStoreActivity.class,
                AppSettingsActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            AppRunner.idle(600);
            // Here the started screen itself is taken, so its class is compared rather than the
            // intent's component name.
            Activity screen = AppRunner.next();
            assertEquals(screens[i], screen.getClass());
        }
    }
}
