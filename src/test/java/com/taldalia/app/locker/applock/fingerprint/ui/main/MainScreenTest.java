/*
 * Robolectric tests of the main screen's app lists. Each test sets up a phone with Phone, Settings
 * and the three APPS through MainScreenSteps, unlocks to MainActivity, and taps rows in the
 * all-apps tab (0) and the locked tab (1). After the taps it compares the names shown with
 * DataManager's list of locked packages, which keeps the order in which apps were locked. Other
 * tests cover search and the vault tab, the list kept from the last scan after a process restart,
 * missing usage access, App Lock switched off, folding sections, and the warning before unlocking
 * the last app while the launcher icon is hidden.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.main;

import static com.taldalia.app.locker.applock.fingerprint.ui.main.MainScreenSteps.names;
import static com.taldalia.app.locker.applock.fingerprint.ui.main.MainScreenSteps.tapApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.taldalia.app.locker.applock.fingerprint.AppRunner;
import com.taldalia.app.locker.applock.fingerprint.SetUpApp;
import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.data.ApplicationModules;
import com.taldalia.app.locker.applock.fingerprint.data.DataManager;
import com.taldalia.app.locker.applock.fingerprint.data.db.sqlite.SqliteInstalledAppController;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.navigationdrawer.NavigationItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** Locking and unlocking apps from the main screen's lists, and searching them. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Pairs of label and package name, which phoneWithApps reads two at a time; an odd length
     * would overrun the array at i + 1.
     */
    private static final String[] APPS = {"Maps", "com.example.maps", "Bank", "com.example.bank", "Chat", "com.example.chat"};

    @Test
    public void lockingTwoAppsPutsBothInTheLockedTabAndUnlockingOneTakesItOut() {
        MainScreenSteps.phoneWithApps(APPS);
        Activity main = MainScreenSteps.openMainScreen();
        // Sensitive apps first (Settings is locked from the start), then the others by name.
        assertEquals(Arrays.asList("Settings", "Phone", "Bank", "Chat", "Maps"), names(main, 0));
        // Settings is the only app locked at the start.
        assertEquals(Arrays.asList("Settings"), names(main, 1));

        tapApp(main, 0, "Maps");
        tapApp(main, 0, "Bank");
        // The locked tab shows Settings first and then the other apps by name (Bank before Maps),
        // while the data list keeps the lock order, Maps then Bank.
        assertEquals(Arrays.asList("Settings", "Bank", "Maps"), names(main, 1));
        assertEquals(Arrays.asList("com.android.settings", "com.example.maps", "com.example.bank"),
                ApplicationModules.getInstant().getDataManager().getAppsLocked());
        TabLayout tabs = main.findViewById(R.id.sliding_tabs);
        // The tab title counts the locked apps: three, for Settings, Maps and Bank.
        assertEquals("Locked (3)", tabs.getTabAt(1).getText().toString());

        // Tapping a row in the locked tab unlocks that app, so it leaves both the list and the
        // count.
        tapApp(main, 1, "Bank");
        assertEquals(Arrays.asList("Settings", "Maps"), names(main, 1));
        assertEquals(Arrays.asList("com.android.settings", "com.example.maps"),
                ApplicationModules.getInstant().getDataManager().getAppsLocked());
        assertEquals("Locked (2)", tabs.getTabAt(1).getText().toString());
    }

    @Test
    public void searchFiltersByNameAndShowsTheEmptyViewWhenNothingMatches() {
        MainScreenSteps.phoneWithApps(APPS);
        Activity main = MainScreenSteps.openMainScreen();
        Toolbar toolbar = main.findViewById(R.id.tool_bar);
        // The toolbar's shown action item opens the search field.
        SetUpApp.shown(toolbar, ActionMenuItemView.class).performClick();
        EditText query = main.findViewById(R.id.edt_search);
        assertTrue(query.isShown());

        // "BA" matches only "Bank", so matching ignores case; none of Maps, Chat, Phone or
        // Settings contains "ba".
        query.setText("BA");
        assertEquals(Arrays.asList("Bank"), names(main, 0));
        query.setText("zzz");
        assertEquals(Arrays.asList(), names(main, 0));
        View page = MainScreenSteps.page(main, 0);
        assertTrue(page.findViewById(R.id.empty_view).isShown());
        // With nothing matching, the page's only text is the empty view's.
        assertEquals(Arrays.asList("No results found"), AppRunner.texts(page));

        // img_dimmis is pressed twice; after both presses the field is hidden and the full list is
        // back.
        main.findViewById(R.id.img_dimmis).performClick();
        AppRunner.idle(300);
        main.findViewById(R.id.img_dimmis).performClick();
        AppRunner.idle(300);
        assertFalse(query.isShown());
        assertEquals(Arrays.asList("Settings", "Phone", "Bank", "Chat", "Maps"), names(main, 0));

        // The vault tab has no search: going there closes it and offers the add button instead.
        SetUpApp.shown(toolbar, ActionMenuItemView.class).performClick();
        // Text is left in the field, so the tab switch has to close the search even while a query
        // is active.
        query.setText("zzz");
        ((TabLayout) main.findViewById(R.id.sliding_tabs)).getTabAt(2).select();
        AppRunner.idle(500);
        assertFalse(query.isShown());
        assertTrue(main.findViewById(R.id.btn_add).isShown());
    }

    @Test
    public void aNewStartShowsTheAppsOfTheLastScanAtOnce() {
        MainScreenSteps.phoneWithApps(APPS);
        MainScreenSteps.openMainScreen();
        // The scan's list is kept in the installed_apps table of the copied database.
        SqliteInstalledAppController table = SqliteInstalledAppController.getInstance(AppRunner.app());
        // Waits until the scan has stored all five apps (Phone, Settings and the three APPS)
        // before the restart.
        MainScreenSteps.waitFor(() -> table.getInstalledApps().size() == 5);

        // The restart empties the singletons and the application's app groups but keeps saved
        // data, so the names shown below can only come from the table.
        MainScreenSteps.restartProcess();
        MainActivity main = MainScreenSteps.unlockToMainScreen().get();
        assertFalse("no loading text", main.findViewById(R.id.tv_loading).isShown());
        assertTrue(names(main, 0).containsAll(Arrays.asList("Bank", "Chat", "Maps")));
    }

    @Test
    public void withoutUsageAccessATapWaitsUntilAccessIsGranted() {
        MainScreenSteps.phoneWithApps(APPS);
        AppOpsManager appOps = (AppOpsManager) AppRunner.app().getSystemService(Context.APP_OPS_SERVICE);
        // Usage access, which phoneWithApps granted, is revoked before the screen opens.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), AppRunner.app().getPackageName(),
                AppOpsManager.MODE_IGNORED);
        ActivityController<MainActivity> screen = MainScreenSteps.unlockToMainScreen();
        MainActivity main = screen.get();
        MainScreenSteps.waitFor(() -> !names(main, 0).isEmpty());
        DataManager data = ApplicationModules.getInstant().getDataManager();

        tapApp(main, 0, "Bank");
        assertTrue(MainScreenSteps.dialogTexts().contains(main.getString(R.string.msg_confirm_enable_use_access_data)));
        // The first tap is declined, so Bank must not be locked later.
        MainScreenSteps.answer(DialogInterface.BUTTON_NEGATIVE);
        tapApp(main, 0, "Maps");
        MainScreenSteps.answer(DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(AppRunner.app()).getNextStartedActivity();
        // Either the usage-access settings screen or the general settings screen is accepted as
        // the target.
        assertTrue(settings.getAction(), Arrays.asList(Settings.ACTION_USAGE_ACCESS_SETTINGS, Settings.ACTION_SETTINGS)
                .contains(settings.getAction()));
        // Nothing new is locked while access is still missing.
        assertEquals(Arrays.asList("com.android.settings"), data.getAppsLocked());

        // The user grants access in Settings and comes back: only the tap after "Allow" applies.
        screen.pause().stop();
        // Access is granted while the screen is stopped, as when the user is away in Settings.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), AppRunner.app().getPackageName(),
                AppOpsManager.MODE_ALLOWED);
        // Restarting and resuming the screen applies the pending tap on Maps.
        screen.restart().resume();
        AppRunner.idle(300);
        assertEquals(Arrays.asList("com.android.settings", "com.example.maps"), data.getAppsLocked());
        assertEquals(Arrays.asList("Settings", "Maps"), names(main, 1));
    }

    @Test
    public void whileAppLockIsOffATapOffersToSwitchItOn() {
        MainScreenSteps.phoneWithApps(APPS);
        DataManager data = ApplicationModules.getInstant().getDataManager();
        data.setAppLockEnable(false);
        Activity main = MainScreenSteps.openMainScreen();
        // With App Lock off, the locked tab shows no apps.
        assertEquals(Arrays.asList(), names(main, 1));

        tapApp(main, 0, "Chat");
        assertTrue(MainScreenSteps.dialogTexts().contains(main.getString(R.string.msg_enable_app_lock_for_use)));
        // Accepting turns App Lock on, locks the tapped app, and checks the drawer's switch item.
        MainScreenSteps.answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(data.isAppLockEnabled());
        assertTrue(data.getAppsLocked().contains("com.example.chat"));
        assertTrue(((NavigationItem) main.findViewById(R.id.item_enable_applock)).isChecked());
        assertTrue(names(main, 1).contains("Chat"));
    }

    @Test
    public void sectionsFoldOnTheirHeaderAndSystemAppsNamedLikePackagesAreLeftOut() {
        MainScreenSteps.phoneWithApps(APPS);
        MainScreenSteps.installApp("Calculator", "com.android.calculator2", true, null);
        // This system app's label equals its package name; it is expected to be missing from the
        // list below, while Calculator shows.
        MainScreenSteps.installApp("com.android.stk", "com.android.stk", true, null);
        Activity main = MainScreenSteps.openMainScreen();
        // Calculator comes after the user apps, in a section of its own.
        assertEquals(Arrays.asList("Settings", "Phone", "Bank", "Chat", "Maps", "Calculator"), names(main, 0));
        tapApp(main, 0, "Maps");

        // The third-party header counts Bank, Chat and Maps whether they are locked or not, so it
        // reads (3) even after Maps is locked.
        View header = MainScreenSteps.withText(MainScreenSteps.list(main, 0), main.getString(R.string.third_party_app) + " (3)");
        ((View) header.getParent()).performClick();
        // Clicking the header's parent folds only that section; the rows of the other sections
        // stay.
        assertEquals(Arrays.asList("Settings", "Phone", "Calculator"), names(main, 0));
        assertEquals("the locked tab keeps its own sections", Arrays.asList("Settings", "Maps"), names(main, 1));
        ((View) header.getParent()).performClick();
        // A second click unfolds the section again, in the same order.
        assertEquals(Arrays.asList("Settings", "Phone", "Bank", "Chat", "Maps", "Calculator"), names(main, 0));
    }

    @Test
    public void withTheIconHiddenTheLastLockedAppUnlocksOnlyAfterAWarningAndTheIconComesBack() {
        MainScreenSteps.phoneWithApps(APPS);
        DataManager data = ApplicationModules.getInstant().getDataManager();
        data.saveBoolean("KEY_APP_ICON_IS_HIDED", true);
        ComponentName icon = new ComponentName(AppRunner.app(), AppRunner.app().getPackageName() + ".StartupActivityAlias");
        Activity main = MainScreenSteps.openMainScreen();
        // The alias is disabled after the screen opens, so the icon is hidden when the taps below
        // start.
        AppRunner.app().getPackageManager().setComponentEnabledSetting(icon, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);

        // Locking and unlocking while another app stays locked asks nothing.
        tapApp(main, 0, "Bank");
        tapApp(main, 1, "Bank");
        // No dialog appears while another app, Settings, stays locked.
        assertEquals(Arrays.asList(), MainScreenSteps.dialogTexts());
        assertEquals(Arrays.asList("com.android.settings"), data.getAppsLocked());

        tapApp(main, 1, "Settings");
        // Settings is now the last locked app, so unlocking it asks first.
        assertTrue(MainScreenSteps.dialogTexts().contains(main.getString(R.string.msg_unlock_last_app_shows_icon)));
        // Declining keeps Settings locked.
        MainScreenSteps.answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("com.android.settings"), data.getAppsLocked());

        tapApp(main, 1, "Settings");
        MainScreenSteps.answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList(), data.getAppsLocked());
        // The default passed here is true, so the key must be stored as false for this to pass.
        assertFalse(data.getBoolean("KEY_APP_ICON_IS_HIDED", true));
        // Unlocking the last app also re-enables the launcher alias.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                AppRunner.app().getPackageManager().getComponentEnabledSetting(icon));
    }
}
