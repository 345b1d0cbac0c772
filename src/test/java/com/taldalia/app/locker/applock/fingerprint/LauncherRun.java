package com.taldalia.app.locker.applock.fingerprint;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: launches the app from its launcher intent, follows the screens it
 * opens for a few seconds and prints where it ends and what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherRun {

    @Test
    public void run() {
        Activity shown = AppRunner.follow(AppRunner.launch(), 1500);
        System.out.println("Screen: " + shown.getClass().getName());
        for (String text : AppRunner.texts(shown.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
