/*
 * Checks where the theme store's subject lists come from. With no StandInServer running, the store
 * shows only the built-in subjects. With one running, it shows the built-in default followed by
 * the server's subjects for this app. After the server stops again, those server subjects still
 * appear. setUp leaves the app set up with a pattern and already launched, so every store opening
 * sees a configured app.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.theme.themestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.taldalia.app.locker.applock.fingerprint.AppRunner;
import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.StandInServer;
import com.taldalia.app.locker.applock.fingerprint.SetUpApp;
import com.taldalia.lock.themes.object.ThemeSubject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ThemeStoreServerTest {

    @Before
    public void setUp() {
        AppRunner.freshProcess();
        StandInServer.forget();
        SetUpApp.withPattern(8, 0, 1, 2, 5);
        AppRunner.launch();
        AppRunner.idle(2500);
    }

    @Test
    public void storeListsTheServerThemesOfThisAppAndTheBuiltInOnesWithoutServer() throws Exception {
        // server stopped: the built-in themes and subjects
        new StandInServer().close();
        ThemeStoreActivity store = openStore();
        AppRunner.idle(1000);
        // The grid stays at the 11 built-in themes whether or not subjects came from a server.
        assertEquals(11, ((RecyclerView) store.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // Six built-in subjects, with the default first and in this order.
        assertEquals(Arrays.asList(text(R.string.theme_default), text(R.string.theme_abstract),
                text(R.string.theme_entertainment), text(R.string.theme_holidays), text(R.string.theme_nature),
                text(R.string.theme_sociallife)), names(store.getAllPatterns()));

        // server running: the subjects of themes.json for this app id, after the built-in default
        try (StandInServer server = new StandInServer()) {
            // A fresh process inside the try makes the next store opening run with the server up
            // from its start.
            AppRunner.freshProcess();
            final ThemeStoreActivity online = openStore();
            // Loading from the server does not finish at once, so the test polls for up to 5000 ms
            // until the default and one server subject are present.
            assertTrue(SetUpApp.waitFor(() -> online.getAllPatterns().size() == 2, 5000));
            assertEquals(Arrays.asList(text(R.string.theme_default), "Galaxy"), names(online.getAllPatterns()));
            assertEquals(Arrays.asList(text(R.string.theme_default), "Ocean"), names(online.getAllPasscodes()));
            // The Galaxy subject carries its theme app's id, the same package name
            // ThemeSubjectBranchTest registers and sends to the market.
            assertEquals("com.taldalia.lock.theme.galaxy", online.getAllPatterns().get(1).getAppId());
        }

        // stopped again: the cached server subjects, the built-in default first, and the built-in grid
        ThemeStoreActivity offline = openStore();
        AppRunner.idle(1000);
        assertEquals(Arrays.asList(text(R.string.theme_default), "Galaxy"), names(offline.getAllPatterns()));
        assertEquals(11, ((RecyclerView) offline.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    private static ThemeStoreActivity openStore() {
        return (ThemeStoreActivity) AppRunner.start(ThemeStoreActivity.class.getName(),
                new Intent(AppRunner.app(), ThemeStoreActivity.class));
    }

    private static String text(int id) {
        return AppRunner.app().getString(id);
    }

    /**
     * Reduces subjects to their names so lists compare with assertEquals in order.
     */
    private static List<String> names(List<ThemeSubject> subjects) {
        List<String> out = new ArrayList<>();
        for (ThemeSubject subject : subjects) {
            out.add(subject.getName());
        }
        return out;
    }

    @After
    public void tearDown() {
        StandInServer.forget();
    }
}
