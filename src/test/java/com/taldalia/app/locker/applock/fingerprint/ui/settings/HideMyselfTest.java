/*
 * Drives the hide-icon flow end to end under Robolectric. A click on the hide button in
 * SettingsActivity and a confirmed dialog lead to ThemeStoreActivity. A theme tap there leads to
 * ChangePassThemeActivity, where the same pattern is drawn twice; this sets a second password and
 * disables the launcher alias. A second click on the button then opens Confirm2ndPassActivity,
 * which finishes only for that second pattern, and the alias is enabled again. Results are handed
 * back by hand through EngineSupport.returnResult, always from the innermost screen outward.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;

import com.taldalia.app.locker.applock.fingerprint.AppRunner;
import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.SetUpApp;
import com.taldalia.app.locker.applock.fingerprint.service.EngineSupport;
import com.taldalia.app.locker.applock.fingerprint.ui.change_theme.ChangePassThemeActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.theme.themestore.ThemeStoreActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.unlock_app.Confirm2ndPassActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HideMyselfTest {

    /**
     * Four grid cells for the second password, different from SetUpApp.PATTERN so the confirm
     * screen can tell them apart. Four cells is also the shortest pattern the first-run setup
     * accepts.
     */
    private static final int[][] SECOND = {{0, 0}, {0, 1}, {0, 2}, {1, 2}};

    @Before
    public void setUp() {
        new EngineSupport();
        EngineSupport.install("com.example.bank");
        SetUpApp.savedByFirstRunSetup();
        // Hiding needs at least one locked app; without one the button only shows a toast, as the
        // settings test checks.
        EngineSupport.data().addLocked("com.example.bank");
    }

    /**
     * Reads the enabled state of the launcher alias component, so the test can compare it with the
     * explicit DISABLED and ENABLED states.
     */
    private static int launcherIcon() {
        return AppRunner.app().getPackageManager().getComponentEnabledSetting(
                new ComponentName(AppRunner.app(), "com.taldalia.app.locker.applock.fingerprint.StartupActivityAlias"));
    }

    @Test
    public void hidingTheIconSetsASecondPasswordAndShowingItAgainAsksForIt() {
        Activity settings = AppRunner.start(SettingsActivity.class.getName(), new Intent());
        settings.findViewById(R.id.btn_hide_applock).performClick();
        EngineSupport.confirmDialog();

        Activity store = EngineSupport.startForResult(settings);
        assertEquals(ThemeStoreActivity.class, store.getClass());
        EngineSupport.find(store.getWindow().getDecorView(), RecyclerView.class).getChildAt(0).performClick();
        // Advances the looper 500 ms after the theme tap, so the screen that tap starts can be
        // fetched next.
        AppRunner.idle(500);
        Activity change = EngineSupport.startForResult(store);
        assertEquals(ChangePassThemeActivity.class, change.getClass());
        // The change screen asks for the pattern a second time and finishes only once both
        // drawings match.
        SetUpApp.drawPattern(change.getWindow().getDecorView(), SECOND);
        SetUpApp.drawPattern(change.getWindow().getDecorView(), SECOND);
        assertTrue(change.isFinishing());
        // Results go back in stack order, change to store and then store to settings; the icon
        // check below depends on both having been delivered.
        EngineSupport.returnResult(store, change);
        EngineSupport.returnResult(settings, store);
        assertEquals("the launcher icon is gone", PackageManager.COMPONENT_ENABLED_STATE_DISABLED, launcherIcon());

        settings.findViewById(R.id.btn_hide_applock).performClick();
        Activity confirm = EngineSupport.startForResult(settings);
        assertEquals(Confirm2ndPassActivity.class, confirm.getClass());
        // The main pattern is tried first to show that the confirm screen stays open for any
        // pattern but the second one.
        SetUpApp.drawPattern(confirm.getWindow().getDecorView(), SetUpApp.PATTERN);
        assertFalse("the main pattern is not the second password", confirm.isFinishing());
        SetUpApp.drawPattern(confirm.getWindow().getDecorView(), SECOND);
        assertTrue(confirm.isFinishing());
        EngineSupport.returnResult(settings, confirm);
        assertEquals("the launcher icon is back", PackageManager.COMPONENT_ENABLED_STATE_ENABLED, launcherIcon());
    }
}
