/*
 * Drives the intruder-selfie flow from start to finish. Capture is turned on and set to fire after
 * one wrong attempt. Two wrong patterns on the lock screen then leave two intruder pictures, and
 * the correct pattern leads to the main screen. From the drawer the test opens
 * IntruderManagerActivity and deletes one picture through long-press selection. It saves the other
 * picture to the public Pictures "Intruder selfie" folder, then opens it in
 * ViewIntruderImageActivity and saves it again from there. Each step waits on a visible result
 * (item count, hidden bottom bar, a toast) before it checks the files on disk.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.intruder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taldalia.app.locker.applock.fingerprint.AppRunner;
import com.taldalia.app.locker.applock.fingerprint.IntruderSteps;
import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.SetUpApp;
import com.taldalia.app.locker.applock.fingerprint.ui.media.intruder.detail.ViewIntruderImageActivity;
import com.taldalia.lock.themes.data.preference.PreferencesThemeHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IntruderManagerActivityTest {

    @Test
    public void managerListsTwoPicturesDeletesOneSavesTheOtherAndOpensItInTheViewer() {
        IntruderSteps.deviceWithAppSetUp();
        // Selfies on, one wrong attempt, as the drawer switch and the count chooser save them.
        PreferencesThemeHelper prefs = PreferencesThemeHelper.getInstance(AppRunner.app());
        prefs.saveBoolean("ENABLE_CAPTURE_SELFIE_ON_INCORRECT_PASSWORD", true);
        prefs.saveInt(PreferencesThemeHelper.KEY_COUNT_TO_CAPTURE_SELFIE_ON_INCORRECT_PASSWORD, 1);
        Activity lock = IntruderSteps.launchToLockScreen();
        SetUpApp.drawPattern(lock, IntruderSteps.WRONG_PATTERN);
        // The looper runs for 1000 ms between the two wrong draws. The assert below expects each
        // draw to have produced its own picture.
        AppRunner.idle(1000);
        SetUpApp.drawPattern(lock, IntruderSteps.WRONG_PATTERN);
        List<String> taken = IntruderSteps.intruderPictures();
        // Two pictures, one per wrong draw, because the capture count was set to 1.
        assertEquals(2, taken.size());
        SetUpApp.drawPattern(lock, SetUpApp.PATTERN);
        // The correct pattern leads on to the next activity, whose drawer is used below.
        Activity main = AppRunner.next();
        AppRunner.idle(1000);

        IntruderSteps.tapDrawerItem(main, R.id.item_intruder_manager);
        Activity manager = AppRunner.next();
        assertEquals(IntruderManagerActivity.class, manager.getClass());
        RecyclerView grid = manager.findViewById(R.id.recycler_view);
        // The grid fills asynchronously, so the test polls up to 5000 ms for both pictures.
        assertTrue(SetUpApp.waitFor(() -> grid.getAdapter().getItemCount() == 2, 5000));

        // A long click enters selection mode with item 0 chosen, and the bottom bar's delete then
        // acts on it.
        grid.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        manager.findViewById(R.id.tv_delete).performClick();
        confirm();
        assertTrue(SetUpApp.waitFor(() -> grid.getAdapter().getItemCount() == 1, 5000));
        // Both the adapter and the folder drop to one, so the delete removed the file and not just
        // the row.
        assertEquals(1, IntruderSteps.intruderPictures().size());
        // This name is used below as the gallery file name and as text the viewer must show.
        String kept = IntruderSteps.intruderPictures().get(0);

        // Lets the looper run 100 ms before the view holder at position 0 is fetched again.
        AppRunner.idle(100);
        grid.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        manager.findViewById(R.id.tv_save_to_gallery).performClick();
        confirm();
        File gallery = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Intruder selfie");
        View bottomBar = manager.findViewById(R.id.ll_bottom_nav_container);
        // The bottom bar hiding marks the end of the save, so the file check comes after this
        // wait.
        assertTrue(SetUpApp.waitFor(() -> bottomBar.getVisibility() == View.GONE, 5000));
        assertTrue(new File(gallery, kept).exists());

        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity viewer = AppRunner.next();
        assertEquals(ViewIntruderImageActivity.class, viewer.getClass());
        assertTrue(AppRunner.texts(viewer.getWindow().getDecorView()).contains(kept));
        // Removing the gallery copy first makes the final exists check prove the viewer's save,
        // not the manager's earlier one.
        new File(gallery, kept).delete();
        // Clears earlier toasts so the Success wait can only match a toast from the viewer's save.
        ShadowToast.reset();
        viewer.findViewById(R.id.tv_save_to_gallery).performClick();
        confirm();
        assertTrue(SetUpApp.waitFor(() -> "Success".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(new File(gallery, kept).exists());
    }

    /**
     * Taps the positive button of the newest AlertDialog, then runs the looper 100 ms so the work
     * it starts can go on.
     */
    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.idle(100);
    }
}
