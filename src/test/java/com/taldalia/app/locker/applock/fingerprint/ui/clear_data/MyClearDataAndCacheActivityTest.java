/*
 * Drives the manage-space screen under Robolectric. It first saves settings, one locked app and a
 * 2048-byte cache file, and keeps another activity open. It then opens the screen by the name the
 * application info reports. Clearing the cache is checked against the file and the cache label.
 * Clearing data is confirmed through the alert's positive button, then checked against the saved
 * settings, the data label and the other activity. The screen closes itself only after a further
 * long idle, so the idle lengths decide which finishing checks pass.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.clear_data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.taldalia.app.locker.applock.fingerprint.AppRunner;
import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.data.DataManager;
import com.taldalia.app.locker.applock.fingerprint.ui.settings.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MyClearDataAndCacheActivityTest {

    @Before
    public void freshProcess() {
        AppRunner.freshProcess();
    }

    @Test
    public void manageSpaceClearsCacheThenDataAndClosesTheApp() throws Exception {
        DataManager data = DataManager.getInstance(AppRunner.app());
        data.setAppSetupStatus(true);
        data.saveAppsLocked(Collections.singletonList("com.example.mail"));
        // This is the only file the test writes to the cache directory, and its 2048 bytes match
        // the 2 KB (2048 / 1024) that the cache label is expected to show.
        try (FileOutputStream out = new FileOutputStream(new File(AppRunner.app().getCacheDir(), "thumb.jpg"))) {
            out.write(new byte[2048]);
        }
        // Started before the manage-space screen so the test can later see it finishing when data
        // is cleared.
        Activity other = AppRunner.start(SettingsActivity.class.getName(), new Intent());

        // The system's "manage space" button starts the activity the manifest names.
        ApplicationInfo info = AppRunner.app().getApplicationInfo();
        Activity screen = AppRunner.start(info.manageSpaceActivityName, new Intent());
        TextView cache = screen.findViewById(R.id.tv_cache);
        TextView dataSize = screen.findViewById(R.id.tv_data);
        assertEquals("Cache: 2 KB", cache.getText().toString());
        assertEquals("Data: 196 KB", dataSize.getText().toString());

        screen.findViewById(R.id.lnl_clear_cache).performClick();
        // Clearing happens after the click returns, so the scheduler is advanced 300 ms before the
        // file and label are read.
        AppRunner.idle(300);
        assertFalse(new File(AppRunner.app().getCacheDir(), "thumb.jpg").exists());
        assertEquals("Cache: 0 Bytes", cache.getText().toString());

        screen.findViewById(R.id.lnl_clear_data).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRunner.idle(300);
        assertFalse(data.getAppSetupStatus());
        assertTrue(data.getAppsLocked().isEmpty());
        assertEquals("Data: 0 Bytes", dataSize.getText().toString());
        assertTrue("the app's other screens close", other.isFinishing());
        // Right after clearing, only the other screen is finishing; this one stays up until the
        // scheduler has advanced another 4500 ms.
        assertFalse(screen.isFinishing());
        AppRunner.idle(4500);
        assertTrue(screen.isFinishing());
    }
}
