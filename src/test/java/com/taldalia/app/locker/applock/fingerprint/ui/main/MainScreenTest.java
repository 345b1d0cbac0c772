package com.taldalia.app.locker.applock.fingerprint.ui.main;

import static com.taldalia.app.locker.applock.fingerprint.ui.main.MainScreenSteps.names;
import static com.taldalia.app.locker.applock.fingerprint.ui.main.MainScreenSteps.tapApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.taldalia.app.locker.applock.fingerprint.AppRunner;
import com.taldalia.app.locker.applock.fingerprint.IntruderSteps;
import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.data.ApplicationModules;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Job 3: locking and unlocking apps from the main screen's lists, and searching them. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private static final String[] APPS = {"Maps", "com.example.maps", "Bank", "com.example.bank", "Chat", "com.example.chat"};

    @Test
    public void lockingTwoAppsPutsBothInTheLockedTabAndUnlockingOneTakesItOut() {
        MainScreenSteps.phoneWithApps(APPS);
        Activity main = MainScreenSteps.openMainScreen();
        // Sensitive apps first (Settings is locked from the start), then the others by name.
        assertEquals(Arrays.asList("Settings", "Phone", "Bank", "Chat", "Maps"), names(main, 0));
        assertEquals(Arrays.asList("Settings"), names(main, 1));

        tapApp(main, 0, "Maps");
        tapApp(main, 0, "Bank");
        assertEquals(Arrays.asList("Settings", "Bank", "Maps"), names(main, 1));
        assertEquals(Arrays.asList("com.android.settings", "com.example.maps", "com.example.bank"),
                ApplicationModules.getInstant().getDataManager().getAppsLocked());
        TabLayout tabs = main.findViewById(R.id.sliding_tabs);
        assertEquals("Locked (3)", tabs.getTabAt(1).getText().toString());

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
        IntruderSteps.find(toolbar, ActionMenuItemView.class).performClick();
        EditText query = main.findViewById(R.id.edt_search);
        assertTrue(query.isShown());

        query.setText("BA");
        assertEquals(Arrays.asList("Bank"), names(main, 0));
        query.setText("zzz");
        assertEquals(Arrays.asList(), names(main, 0));
        View page = MainScreenSteps.page(main, 0);
        assertTrue(page.findViewById(R.id.empty_view).isShown());
        assertEquals(Arrays.asList("No results found"), AppRunner.texts(page));

        main.findViewById(R.id.img_dimmis).performClick();
        AppRunner.idle(300);
        main.findViewById(R.id.img_dimmis).performClick();
        AppRunner.idle(300);
        assertFalse(query.isShown());
        assertEquals(Arrays.asList("Settings", "Phone", "Bank", "Chat", "Maps"), names(main, 0));
    }
}
