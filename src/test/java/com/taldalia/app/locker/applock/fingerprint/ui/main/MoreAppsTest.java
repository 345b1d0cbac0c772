/*
 * Checks the drawer's "more apps" item on the main screen. With a StandInServer open, the item
 * opens a VIEW intent for the link the server supplies. With the server closed before the screen
 * opens, the item opens a fixed fallback store link and opens that same link again on the next
 * tap. Each test resets the process and sets up a pattern before it unlocks into the main screen.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.main;

import static com.taldalia.app.locker.applock.fingerprint.SetUpApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.taldalia.app.locker.applock.fingerprint.AppRunner;
import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.StandInServer;
import com.taldalia.app.locker.applock.fingerprint.SetUpApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The drawer's "more apps" opens the store link that the links server names. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {

    /**
     * Holds the intent caught by tapMoreApps. It is a field because the waitFor lambda assigns it,
     * and a lambda cannot assign a local variable.
     */
    private Intent opened;

    @Before
    public void setUp() {
        // Runs before each test: the process is reset first, then the pattern is set up, in that
        // order.
        AppRunner.freshProcess();
        SetUpApp.withPattern(8, 0, 1, 2, 5);
    }

    /** Taps "more apps" in the drawer and waits for the store page it opens. */
    private Intent tapMoreApps(Activity main) {
        opened = null;
        main.findViewById(R.id.item_more_app).performClick();
        // Polls until the app starts an activity. getNextStartedActivity removes the intent it
        // returns, so the caught intent is kept in opened rather than read a second time.
        waitFor(() -> (opened = shadowOf(AppRunner.app()).getNextStartedActivity()) != null);
        return opened;
    }

    @Test
    public void drawerOpensTheLinkOfTheDataFile() throws Exception {
        // try-with-resources keeps the server open while the tap fetches its link, and closes it
        // even if an assertion fails.
        try (StandInServer server = new StandInServer()) {
            Activity main = SetUpApp.openMainScreen(0, 1, 2, 5);
            Intent store = tapMoreApps(main);
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://developer?id=Sample+Studio+Dev", store.getDataString());
        }
    }

    @Test
    public void withoutTheServerTheFallbackLinkOpensAndIsKeptForLater() throws Exception {
        StandInServer server = new StandInServer();
        // Closed before the main screen opens, so no link can be fetched and the app must use its
        // fallback.
        server.close();
        try {
            Activity main = SetUpApp.openMainScreen(0, 1, 2, 5);
            assertEquals("market://details?id=com.taldalia.call.autocallrecorder", tapMoreApps(main).getDataString());
            // The second tap needs no waitFor: the kept link opens during performClick itself.
            main.findViewById(R.id.item_more_app).performClick();
            assertEquals("the kept link opens at once", "market://details?id=com.taldalia.call.autocallrecorder",
                    shadowOf(AppRunner.app()).getNextStartedActivity().getDataString());
            // Each tap started exactly one activity, so nothing else is left in the queue.
            assertNull(shadowOf(AppRunner.app()).getNextStartedActivity());
        } finally {
            server.close();
        }
    }
}
