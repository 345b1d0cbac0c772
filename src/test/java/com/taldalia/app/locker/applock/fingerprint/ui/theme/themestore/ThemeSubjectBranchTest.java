/*
 * Opens the theme store with a StandInServer running, so the server's Galaxy subject is loaded,
 * then follows both branches of showAllThemeInSubject. With the flag false, the subject lists the
 * server's single theme, and picking it leads through a dialog to a market view of the theme
 * package. With the flag true, the test first registers a package whose resources resolve
 * theme-package drawable names; picking its second theme sets it as the lock theme together with a
 * new pattern. tearDown stops the server and removes the package resources so later tests do not
 * see them.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.theme.themestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.taldalia.app.locker.applock.fingerprint.AppRunner;
import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.StandInServer;
import com.taldalia.app.locker.applock.fingerprint.SetUpApp;
import com.taldalia.app.locker.applock.fingerprint.ui.change_theme.ChangePassThemeActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.main.MainActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.theme.AllThemeInSubjectActivity;
import com.taldalia.lock.themes.object.ThemeSubject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.HashMap;
import java.util.Map;

/** A theme subject from the server: not installed it offers its store page, installed its package themes apply. */
@RunWith(RobolectricTestRunner.class)
public class ThemeSubjectBranchTest {

    /**
     * One package name serves as the subject's app id, the registered package and the key for its
     * resources.
     */
    private static final String GALAXY = "com.taldalia.lock.theme.galaxy";
    /**
     * Kept in a field so tearDown can close the server that setUp opened.
     */
    private StandInServer server;
    private ThemeStoreActivity store;
    private ThemeSubject galaxy;

    @Before
    public void setUp() throws Exception {
        AppRunner.freshProcess();
        server = new StandInServer();
        SetUpApp.withPattern(8, 0, 1, 2, 5);
        AppRunner.launch();
        AppRunner.idle(2500);
        SetUpApp.startedActivities();
        store = (ThemeStoreActivity) AppRunner.start(ThemeStoreActivity.class.getName(),
                new Intent(AppRunner.app(), ThemeStoreActivity.class));
        // Waits up to 5000 ms for the default plus the server subject; index 1 is then Galaxy.
        assertTrue(SetUpApp.waitFor(() -> store.getAllPatterns().size() == 2, 5000));
        galaxy = store.getAllPatterns().get(1);
    }

    @Test
    public void themeNotInstalledOffersItsStorePage() {
        // The false flag takes the branch for a theme app that is not installed.
        store.showAllThemeInSubject(galaxy, false);
        Activity themes = SetUpApp.startRequested(store, AllThemeInSubjectActivity.class);
        RecyclerView list = themes.findViewById(R.id.rv_themes);
        AppRunner.idle(100);
        // The list shows only the server's entries for the subject, here one.
        assertEquals("the server's themes of the subject", 1, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Confirming the dialog is what starts the ACTION_VIEW intent checked below.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // getNextStartedActivity also takes the intent off Robolectric's queue, so it returns the
        // intent the dialog started.
        Intent market = shadowOf(AppRunner.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The market URI carries the subject's app id, so the page of that exact package opens.
        assertEquals("market://details?id=" + GALAXY, market.getDataString());
    }

    @Test
    public void installedThemePackageIsAppliedFromItsResources() {
        installThemePackage();
        // The true flag, together with the registered package, makes the themes come from that
        // package's resources.
        store.showAllThemeInSubject(galaxy, true);
        Activity themes = SetUpApp.startRequested(store, AllThemeInSubjectActivity.class);
        RecyclerView list = themes.findViewById(R.id.rv_themes);
        AppRunner.idle(100);
        // Two items, matching the two drawable sets numbered 1 and 2 in installThemePackage.
        assertEquals("the package's two pattern themes", 2, list.getAdapter().getItemCount());

        // Position 1 is the second theme, whose pattern_bg2 maps to bg6, the background checked at
        // the next unlock.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity change = SetUpApp.startRequested(themes, ChangePassThemeActivity.class);
        AppRunner.idle(100);
        View pattern = change.findViewById(R.id.pv_setup_pattern);
        SetUpApp.drawPattern(pattern, 6, 7, 8, 5);
        SetUpApp.drawPattern(pattern, 6, 7, 8, 5);
        assertTrue(change.isFinishing());

        Activity startup = AppRunner.launch();
        AppRunner.idle(2500);
        SetUpApp.startedActivities();
        assertEquals("the unlock view shows the package's second background", R.drawable.bg6,
                shadowOf(startup.findViewById(R.id.img_background).getBackground()).getCreatedFromResId());
        // The old pattern must be refused and the new one accepted, just as with a built-in theme.
        SetUpApp.drawPattern(startup.findViewById(R.id.pv_pattern_view), 0, 1, 2, 5);
        assertFalse(SetUpApp.startedActivities().contains(MainActivity.class.getName()));
        SetUpApp.drawPattern(startup.findViewById(R.id.pv_pattern_view), 6, 7, 8, 5);
        assertTrue(SetUpApp.startedActivities().contains(MainActivity.class.getName()));
    }

    /** An installed theme app whose drawables are named as theme packages name them (two pattern themes). */
    private static void installThemePackage() {
        PackageInfo info = new PackageInfo();
        info.packageName = GALAXY;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = GALAXY;
        // Registering the PackageInfo makes the package appear installed to the PackageManager.
        shadowOf(AppRunner.app().getPackageManager()).installPackage(info);

        // Each theme-package name maps to one of this app's own drawables so Robolectric can load
        // it. For example, pattern_bg2 yields R.drawable.bg6.
        Map<String, Integer> drawables = new HashMap<>();
        drawables.put("pattern_bg1", R.drawable.bg5);
        drawables.put("pattern_bg2", R.drawable.bg6);
        drawables.put("pattern_preview1", R.drawable.pattern_preview5);
        drawables.put("pattern_preview2", R.drawable.pattern_preview6);
        // n runs over the two themes and k over the nine grid cells, giving names such as
        // pattern_icon2_8 and pattern_icon_active1_0.
        for (int n = 1; n <= 2; n++) {
            for (int k = 0; k < 9; k++) {
                drawables.put("pattern_icon" + n + "_" + k, R.drawable.pattern_dot);
                drawables.put("pattern_icon_active" + n + "_" + k, R.drawable.pattern_dot_active);
            }
        }
        Resources own = AppRunner.app().getResources();
        // ShadowPackageManager.resources is a static map keyed by package name that Robolectric
        // consults for that package's Resources; being static, it outlives the test, so tearDown
        // removes the entry.
        ShadowPackageManager.resources.put(GALAXY,
                new Resources(own.getAssets(), own.getDisplayMetrics(), own.getConfiguration()) {
                    @Override
                    public int getIdentifier(String name, String defType, String defPackage) {
                        // Only drawable lookups for GALAXY are answered. Any other type or
                        // package, or an unknown name, gives 0, which is what getIdentifier
                        // returns when nothing is found.
                        Integer id = GALAXY.equals(defPackage) && "drawable".equals(defType) ? drawables.get(name) : null;
                        return id != null ? id : 0;
                    }
                });
    }

    @After
    public void tearDown() throws Exception {
        server.close();
        StandInServer.forget();
        ShadowPackageManager.resources.remove(GALAXY);
    }
}
