/*
 * Walks the DIY theme flow under Robolectric. The first test goes from the main screen's Themes
 * item to the store's DIY tab, the gallery, a ten-photo selection and the passcode confirm screen,
 * then relaunches the app and unlocks with that passcode. The second test starts the confirm
 * screen directly with the same ten photos and checks that a mismatched confirmation is refused
 * while the first passcode still confirms. Setup saves a pattern, grants storage access and
 * creates the ten camera photos. The tap helper presses digit buttons through BUTTONS and idles
 * between taps.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.diysetup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.taldalia.app.locker.applock.fingerprint.AppRunner;
import com.taldalia.app.locker.applock.fingerprint.MediaStoreStandIn;
import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.ui.diysetup.confirmpass.DiySetupConfirmPassActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.diysetup.selectphotos.GalleryPhotoDiyActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.diysetup.selectphotos.select.DiySelectPhotosActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.main.MainActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.app.locker.applock.fingerprint.ui.theme.themestore.ThemeStoreActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.theme.themestore.view.fragment.StoreDiyFragment;
import com.taldalia.app.locker.applock.fingerprint.SetUpApp;
import com.taldalia.lock.themes.ThemeModules;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DiyThemeTest {

    /**
     * Paths of the ten photos made in setUp, in the order the first test expects them serialised
     * and the second test wraps them.
     */
    private List<String> photos;

    @Before
    public void setUp() throws Exception {
        AppRunner.freshProcess();
        SetUpApp.withPattern(8, 0, 1, 2, 5);
        shadowOf(AppRunner.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        photos = MediaStoreStandIn.cameraPhotos(10);
        AppRunner.launch();
        AppRunner.idle(2500);
        // The starts recorded during launch are read once here, as after the relaunch later,
        // before any check of which activity a tap started.
        SetUpApp.startedActivities();
    }

    @Test
    public void diyThemeFromTenChosenPhotosUnlocksWithItsPasscode() {
        // launch, unlock, drawer "Themes", the store's DIY tab, its theme
        Activity main = SetUpApp.openMainScreen(0, 1, 2, 5);
        main.findViewById(R.id.item_themes).performClick();
        ThemeStoreActivity store = (ThemeStoreActivity) SetUpApp.startRequested(main, ThemeStoreActivity.class);
        // Tab index 2 is expected to be the DIY tab; the label check fails first if the tab order
        // changes.
        TabLayout.Tab diyTab = ((TabLayout) store.findViewById(R.id.sliding_tabs)).getTabAt(2);
        assertEquals(store.getString(R.string.diy), diyTab.getText());
        diyTab.select();
        AppRunner.idle(500);
        // The store holds several fragments, so the DIY one is picked by type rather than by
        // position.
        Fragment diy = store.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof StoreDiyFragment).findFirst().get();
        RecyclerView diyThemes = diy.getView().findViewById(R.id.recycler_view);
        assertEquals(1, diyThemes.getAdapter().getItemCount());
        diyThemes.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity setup = SetUpApp.startRequested(store, DiySetupActivity.class);
        assertEquals(DiySetupActivity.class, setup.getClass());
        setup.findViewById(R.id.btn_diy_select_photos).performClick();
        Activity gallery = AppRunner.next();
        assertEquals(GalleryPhotoDiyActivity.class, gallery.getClass());
        RecyclerView albums = gallery.findViewById(R.id.rv_gallery);
        // Albums load after the screen opens, so waitFor polls up to 3000 ms for the single album.
        assertTrue(SetUpApp.waitFor(() -> albums.getAdapter().getItemCount() == 1, 3000));
        AppRunner.idle(100);
        albums.findViewHolderForAdapterPosition(0).itemView.performClick();

        Activity select = SetUpApp.startRequested(gallery, DiySelectPhotosActivity.class);
        RecyclerView grid = select.findViewById(R.id.rv_photos);
        assertTrue(SetUpApp.waitFor(() -> grid.getAdapter().getItemCount() == 10, 3000));
        // Each row is scrolled into view first, because findViewHolderForAdapterPosition returns
        // null for positions that are not laid out.
        for (int i = 0; i < 10; i++) {
            AppRunner.idle(50);
            grid.scrollToPosition(i);
            AppRunner.idle(50);
            grid.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        View confirm = select.findViewById(R.id.btn_diy_confirm);
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        Activity pass = SetUpApp.startRequested(select, DiySetupConfirmPassActivity.class);

        // The code is entered twice, once to set and once to confirm; a match finishes this
        // screen.
        tap(pass, 3, 1, 4, 1);
        tap(pass, 3, 1, 4, 1);
        assertTrue(pass.isFinishing());
        AppRunner.idle(100);
        // Confirming also finishes the earlier DIY screens, and the setup screen ends with
        // RESULT_OK.
        assertTrue("the DIY setup screens close", setup.isFinishing() && gallery.isFinishing() && select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(setup).getResultCode());
        // The saved value is compared with Gson's JSON of the same paths, so the order and exact
        // path strings must match.
        assertEquals(new Gson().toJson(photos), ThemeModules.getInstance().getDiyPhoto(AppRunner.app()));

        Activity startup = AppRunner.launch();
        AppRunner.idle(2500);
        SetUpApp.startedActivities();
        // After relaunch, the lock screen shows the DIY pad; a wrong code starts nothing, and the
        // saved code starts MainActivity.
        assertTrue(startup.findViewById(R.id.pv_diy_view).isShown());
        tap(startup, 1, 2, 3, 4);
        assertFalse(SetUpApp.startedActivities().contains(MainActivity.class.getName()));
        tap(startup, 3, 1, 4, 1);
        assertTrue(SetUpApp.startedActivities().contains(MainActivity.class.getName()));
    }

    @Test
    public void confirmingADifferentDiyPasscodeIsRefused() {
        // Builds one MediaObj per photo with ids 1 to 10 and the file's parent folder, passed to
        // the confirm screen as a list extra.
        ArrayList<MediaObj> chosen = new ArrayList<>();
        for (int i = 0; i < photos.size(); i++) {
            chosen.add(new MediaObj(i + 1, photos.get(i), "photo" + i, "photo" + i, MediaObj.TYPE_PHOTO,
                    new File(photos.get(i)).getParent(), 4, 0));
        }
        Intent intent = new Intent(AppRunner.app(), DiySetupConfirmPassActivity.class);
        intent.putExtra("EXTRA_SELECTED_PHOTOS", chosen);
        Activity pass = AppRunner.start(DiySetupConfirmPassActivity.class.getName(), intent);
        // The password saved before the attempt, kept to show that a refused confirmation writes
        // nothing.
        String before = ThemeModules.getInstance().getLockedPassword(AppRunner.app());

        tap(pass, 3, 1, 4, 1);
        // The same digits in a different order count as a mismatch.
        tap(pass, 1, 3, 4, 1);
        assertFalse(pass.isFinishing());
        assertTrue(AppRunner.texts(pass.getWindow().getDecorView())
                .contains(pass.getString(R.string.diy_photos_not_match)));
        assertEquals("nothing saved", before, ThemeModules.getInstance().getLockedPassword(AppRunner.app()));
        assertEquals(0, ThemeModules.getInstance().getCurrentTypeTheme(AppRunner.app()));

        // After the mismatch, the screen still accepts the first code, so one more correct entry
        // finishes it and the theme type changes from 0 to 2.
        tap(pass, 3, 1, 4, 1);
        assertTrue("the first passcode still confirms", pass.isFinishing());
        assertEquals(2, ThemeModules.getInstance().getCurrentTypeTheme(AppRunner.app()));
    }

    /**
     * Index i holds the id of digit i's button, so tap(activity, 3) presses img_diy_3.
     */
    private static final int[] BUTTONS = {R.id.img_diy_0, R.id.img_diy_1, R.id.img_diy_2, R.id.img_diy_3,
            R.id.img_diy_4, R.id.img_diy_5, R.id.img_diy_6, R.id.img_diy_7, R.id.img_diy_8, R.id.img_diy_9};

    /**
     * Idles 50 ms after each digit and 500 ms after the last, so the pad has handled the whole
     * code before the caller checks anything.
     */
    static void tap(Activity activity, int... digits) {
        for (int digit : digits) {
            activity.findViewById(BUTTONS[digit]).performClick();
            AppRunner.idle(50);
        }
        AppRunner.idle(500);
    }
}
