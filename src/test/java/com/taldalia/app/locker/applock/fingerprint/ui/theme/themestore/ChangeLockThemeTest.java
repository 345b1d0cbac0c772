/*
 * Drives a lock-theme change through the UI under Robolectric. The app starts with theme 8 and a
 * pattern, is unlocked at launch, and the theme store is opened. A built-in theme is picked, and a
 * new pattern is drawn twice on ChangePassThemeActivity. The first test carries the result from
 * the change screen back through the store, then checks that the next launch shows the chosen
 * background and accepts only the new pattern. The second test opens the store in secondary mode
 * and checks through ThemeModules that only the second password slot and its theme index change.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.theme.themestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taldalia.app.locker.applock.fingerprint.AppRunner;
import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.StandInServer;
import com.taldalia.app.locker.applock.fingerprint.SetUpApp;
import com.taldalia.app.locker.applock.fingerprint.ui.change_theme.ChangePassThemeActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.main.MainActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.unlock_app.StartupActivity;
import com.taldalia.lock.themes.ThemeModules;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChangeLockThemeTest {

    @Before
    public void setUp() {
        // Both calls run before anything launches, so each test starts from AppRunner.freshProcess
        // and StandInServer.forget rather than from what an earlier test left.
        AppRunner.freshProcess();
        StandInServer.forget();
    }

    @Test
    public void newBuiltInPatternThemeAndPatternReplaceTheOldOnes() {
        // The first argument is the theme index and the rest are pattern cells; the second test's
        // asserts show withPattern(8, 0, 1, 2, 5) storing index 8 and pattern 0-1-2-5.
        SetUpApp.withPattern(8, 0, 1, 2, 5);

        // unlock at launch with the old pattern
        Activity startup = AppRunner.launch();
        // The 2500 ms idle carries the launch screen past its start-up cover so the pattern view
        // can take input.
        AppRunner.idle(2500);
        SetUpApp.drawPattern(startup.findViewById(R.id.pv_pattern_view), 0, 1, 2, 5);
        // Reaching MainActivity shows the old pattern was accepted, which is the baseline for the
        // refusal checked at the end.
        assertTrue(SetUpApp.startedActivities().contains(MainActivity.class.getName()));

        // the drawer's themes item (MainActivity.startChangeTypeLock) opens the store
        Activity main = AppRunner.start(MainActivity.class.getName(), new Intent(AppRunner.app(), MainActivity.class));
        AppRunner.idle(500);
        main.findViewById(R.id.item_themes).performClick();
        // The click only asks for the store; the store activity is started from that request so
        // its list can be used.
        Activity store = SetUpApp.startRequested(main, ThemeStoreActivity.class);

        // the pattern tab lists the built-in themes; choose the third
        RecyclerView list = store.findViewById(R.id.recycler_view);
        AppRunner.idle(100);
        // The store's pattern grid holds 11 built-in themes, the same count ThemeStoreServerTest
        // checks with and without a server.
        assertEquals(11, list.getAdapter().getItemCount());
        // Position 2 is the third theme, whose background bg3 is checked at the next unlock.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The Intent is kept because the same object is handed back in receiveResult, which lets
        // the store match the result to its request.
        Intent forChange = SetUpApp.requested(store, ChangePassThemeActivity.class);
        Activity change = AppRunner.start(ChangePassThemeActivity.class.getName(), forChange);
        AppRunner.idle(100);

        View pattern = change.findViewById(R.id.pv_setup_pattern);
        // The first drawing is the entry and the second is the confirmation; only after the
        // matching second one does the screen finish with RESULT_OK.
        SetUpApp.drawPattern(pattern, 6, 7, 8, 5, 2);
        SetUpApp.drawPattern(pattern, 6, 7, 8, 5, 2);
        assertTrue(change.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
        // Robolectric does not pass the result back on its own, so it is delivered by hand;
        // without this step the store would not finish.
        shadowOf(store).receiveResult(forChange, Activity.RESULT_OK, null);
        assertTrue("the store passes the change up and closes", store.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(store).getResultCode());

        // next unlock: the old pattern no longer opens the app, the new one does
        startup = AppRunner.launch();
        AppRunner.idle(2500);
        // getCreatedFromResId names the drawable resource the background was built from, so the
        // theme is checked without comparing bitmaps.
        assertEquals("the unlock view shows the chosen theme", R.drawable.bg3,
                shadowOf(startup.findViewById(R.id.img_background).getBackground()).getCreatedFromResId());
        View unlockPattern = startup.findViewById(R.id.pv_pattern_view);
        SetUpApp.drawPattern(unlockPattern, 0, 1, 2, 5);
        assertFalse(SetUpApp.startedActivities().contains(MainActivity.class.getName()));
        SetUpApp.drawPattern(unlockPattern, 6, 7, 8, 5, 2);
        assertTrue(SetUpApp.startedActivities().contains(MainActivity.class.getName()));
    }

    @Test
    public void secondaryPasswordSetupSavesOnlyTheSecondSlot() {
        SetUpApp.withPattern(8, 0, 1, 2, 5);
        AppRunner.launch();
        AppRunner.idle(2500);
        SetUpApp.startedActivities();

        // as the hide-myself setting opens it
        Intent secondary = new Intent(AppRunner.app(), ThemeStoreActivity.class);
        // With this extra the store writes the new pattern to the second slot instead of the
        // primary one, as the final asserts show.
        secondary.putExtra("EXTRA_SETUP_SECONDARY_PASSWORD", true);
        Activity store = AppRunner.start(ThemeStoreActivity.class.getName(), secondary);
        RecyclerView list = store.findViewById(R.id.recycler_view);
        AppRunner.idle(100);
        // Index 4 is chosen so the second slot's stored index can be told apart from the primary
        // index 8.
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        Activity change = SetUpApp.startRequested(store, ChangePassThemeActivity.class);
        AppRunner.idle(100);
        View pattern = change.findViewById(R.id.pv_setup_pattern);
        SetUpApp.drawPattern(pattern, 2, 4, 6, 7);
        SetUpApp.drawPattern(pattern, 2, 4, 6, 7);
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());

        ThemeModules modules = ThemeModules.getInstance();
        // patternJson builds the stored form of a pattern, so the slot is compared as the exact
        // string the app saves.
        assertEquals(SetUpApp.patternJson(2, 4, 6, 7), modules.get2ndPassword(AppRunner.app()));
        assertEquals(4, modules.getCurrentThemeIndex2nd(AppRunner.app()));
        assertEquals("the primary password stays", SetUpApp.patternJson(0, 1, 2, 5),
                modules.getLockedPassword(AppRunner.app()));
        assertEquals("the primary theme stays", 8, modules.getCurrentThemeIndex(AppRunner.app()));
    }

    @After
    public void tearDown() {
        StandInServer.forget();
    }
}
