/*
 * Tests the photo vault from start to finish through its screens: the vault list, the gallery of
 * albums, the picker, an album in the vault and the single-photo pager. Each test uses Screens to
 * tap, answer dialogs and follow the activity now on top. It then checks both the texts on screen
 * and the files on disk. Hidden photos leave Pictures/Holiday for the vault folder, and unhidden
 * ones come back. Helpers at the end write small JPEGs, read item names, and find vault files by
 * decoding their names with MyTextUtils.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.photo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldalia.app.locker.applock.fingerprint.AppRunner;
import com.taldalia.app.locker.applock.fingerprint.MediaStoreStandIn;
import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.Screens;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.FileManager;
import com.taldalia.app.locker.applock.fingerprint.ui.media.photo.gallery.GalleryMediaActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.media.photo.gallery.select.SelectMediaActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.media.photo.vault.PrivatePhotoActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.media.photo.vault.detail.DetailAlbumMediaInVaultActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.media.photo.vault.detail.photo.DetailPhotoActivity;
import com.taldalia.app.locker.applock.fingerprint.utils.MyTextUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The photo vault as a user drives it, with three photos on the device in two gallery albums
 * (Pictures/Holiday: beach.jpg, sunset.jpg; DCIM/Camera: cat.jpg) that the media store
 * (MediaStoreStandIn) lists. Background tasks run when started; their results arrive on the main
 * looper.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoVaultTest {

    /**
     * Album folders on external storage. setUp fills them, and the tests check them after each
     * move.
     */
    private File holiday;
    private File camera;
    /**
     * A new Screens per test, which follows the activities the tests open and answers their
     * dialogs.
     */
    private Screens screens;

    @Before
    public void setUp() throws Exception {
        // Makes the app's background tasks finish inside each tap, so file checks can follow
        // straight after.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MediaStoreStandIn.register();
        // Granted up front so the gallery and vault can read and write external storage without a
        // request.
        shadowOf(AppRunner.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        File root = Environment.getExternalStorageDirectory();
        holiday = new File(root, "Pictures/Holiday");
        camera = new File(root, "DCIM/Camera");
        // Real JPEGs (see jpeg), so the image loader and the EXIF rotation get valid images to
        // work on.
        jpeg(new File(holiday, "beach.jpg"));
        jpeg(new File(holiday, "sunset.jpg"));
        jpeg(new File(camera, "cat.jpg"));
        screens = new Screens();
    }

    /** Drawer "private photo" -> add -> gallery albums -> pick two photos -> confirm. */
    @Test
    public void hidingTwoPhotosOfAnAlbumMovesThemIntoTheVault() {
        Activity vault = openPrivatePhotos();
        // An empty vault shows its hint text instead of a list.
        assertTrue(texts(vault).contains("No photos yet. Tap \"+\" to hide some."));

        Activity gallery = screens.tap(R.id.btn_add);
        assertEquals(GalleryMediaActivity.class, gallery.getClass());
        // Albums are named after their folders and listed with Camera before Holiday.
        assertEquals(Arrays.asList("Camera", "Holiday"), texts(gallery.findViewById(R.id.rv_gallery)));

        Activity select = screens.tapText(gallery.findViewById(R.id.rv_gallery), "Holiday");
        assertEquals(SelectMediaActivity.class, select.getClass());
        View photos = select.findViewById(R.id.rv_photos);
        screens.tapText(photos, "beach.jpg");
        screens.tapText(photos, "sunset.jpg");
        // The title counts the chosen photos: two after two taps.
        assertTrue(texts(select).contains("Holiday (2)"));

        screens.tap(R.id.btn_ok);
        // OK first asks for confirmation; nothing moves until the dialog is confirmed.
        assertTrue(Screens.dialogTexts().contains(select.getString(R.string.msg_confirm_to_move_into_private_vault)));
        // confirm returns the activity on top once the dialog is answered.
        vault = screens.confirm();

        // Select and gallery screens have closed; the vault lists the album.
        assertEquals(PrivatePhotoActivity.class, vault.getClass());
        assertEquals(Arrays.asList("Holiday"), texts(vault.findViewById(R.id.rv_vault)));
        // Hiding moves rather than copies: the source folder is empty and the Camera album is
        // untouched.
        assertEquals(0, holiday.list().length);
        assertTrue(new File(camera, "cat.jpg").exists());
        // Two files in the vault. vaultFiles skips .nomedia, so the count covers only photos.
        assertEquals(2, vaultFiles().size());

        Activity album = screens.tapText(vault.findViewById(R.id.rv_vault), "Holiday");
        assertEquals(Arrays.asList("beach.jpg", "sunset.jpg"), names(album.findViewById(R.id.rv_photos)));
    }

    /** Open a hidden photo, rotate, share, unhide it; delete the other one. */
    @Test
    public void aVaultPhotoCanBeViewedRotatedSharedUnhiddenAndTheOtherDeleted() throws Exception {
        Activity vault = hideHolidayPhotos();
        Activity album = screens.tapText(vault.findViewById(R.id.rv_vault), "Holiday");
        assertEquals(DetailAlbumMediaInVaultActivity.class, album.getClass());

        Activity photo = screens.tapText(album.findViewById(R.id.rv_photos), "beach.jpg");
        assertEquals(DetailPhotoActivity.class, photo.getClass());
        assertEquals("beach.jpg", ((TextView) photo.findViewById(R.id.tv_title)).getText().toString());
        assertNotNull("the photo is drawn", shownImage(photo));

        // Found by decoded name, because the file on disk does not carry the plain photo name.
        File hiddenBeach = vaultFile("beach");
        byte[] before = Files.readAllBytes(hiddenBeach.toPath());
        screens.tap(R.id.img_more);
        screens.tap(R.id.btn_rotate_right);
        // Rotation rewrites the hidden file in place and sets its EXIF orientation to 90 degrees.
        assertFalse(Arrays.equals(before, Files.readAllBytes(hiddenBeach.toPath())));
        assertEquals(ExifInterface.ORIENTATION_ROTATE_90, new ExifInterface(hiddenBeach.getPath())
                .getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));

        screens.tap(R.id.img_share);
        // Share opens a chooser. The SEND intent is its EXTRA_INTENT, and its stream is the hidden
        // file itself.
        Intent send = screens.takeOutside().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(hiddenBeach), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Bytes after rotation, kept to prove that unhiding brings back exactly the rotated file.
        byte[] rotated = Files.readAllBytes(hiddenBeach.toPath());
        screens.tap(R.id.img_unlock);
        screens.confirm();
        assertArrayEquals(rotated, Files.readAllBytes(new File(holiday, "beach.jpg").toPath()));
        assertFalse(hiddenBeach.exists());
        // After the unhide, the pager shows the remaining photo.
        assertEquals("sunset.jpg", ((TextView) photo.findViewById(R.id.tv_title)).getText().toString());

        screens.tap(R.id.img_trash);
        // Deleting the last photo closes the photo and album screens, so the vault is on top
        // again.
        vault = screens.confirm();
        assertTrue(vaultFiles().isEmpty());
        // Delete removes the vault file without restoring it, so only the unhidden beach.jpg is in
        // Holiday.
        assertEquals(Arrays.asList("beach.jpg"), Arrays.asList(holiday.list()));
        // The last photo gone, photo and album screens close; the vault is empty again.
        assertEquals(PrivatePhotoActivity.class, vault.getClass());
        assertEquals(0, ((RecyclerView) vault.findViewById(R.id.rv_vault)).getAdapter().getItemCount());
    }

    /** Picking: nothing chosen, an empty file, and leaving with a choice. */
    @Test
    public void confirmingWithNothingChosenMovesNothingAndLeavingAsksFirst() throws Exception {
        // A zero-length file in Holiday, so the album holds three entries.
        new File(holiday, "broken.jpg").createNewFile();
        openPrivatePhotos();
        Activity gallery = screens.tap(R.id.btn_add);
        Activity select = screens.tapText(gallery.findViewById(R.id.rv_gallery), "Holiday");

        screens.tap(R.id.btn_ok);
        assertEquals(select.getString(R.string.msg_please_choose_at_least_one), ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.dialogTexts().isEmpty());
        assertSame(select);
        // OK with nothing chosen moves nothing; all three files stay, broken.jpg included.
        assertEquals(3, holiday.list().length);

        // A zero-length file cannot be chosen.
        screens.tapText(select.findViewById(R.id.rv_photos), "broken.jpg");
        assertEquals("This file is empty and cannot be chosen", ShadowToast.getTextOfLatestToast());
        // The title shows no count, so the empty file was not added to the choice.
        assertTrue(texts(select).contains("Holiday"));

        // With a photo chosen, Back asks before dropping the choice; "No" stays.
        screens.tapText(select.findViewById(R.id.rv_photos), "beach.jpg");
        // Back with one photo chosen shows the discard question instead of leaving.
        screens.back();
        assertTrue(Screens.dialogTexts().contains(select.getString(R.string.msg_discard_selected)));
        screens.answer(DialogInterface.BUTTON_NEGATIVE);
        assertSame(select);
        screens.back();
        // The second Back, once confirmed, drops the choice and returns to the gallery without
        // moving any file.
        assertEquals(GalleryMediaActivity.class, screens.confirm().getClass());
        assertEquals(3, holiday.list().length);
        assertTrue(vaultFiles().isEmpty());
    }

    /** The album's edit mode: nothing chosen, unhide one beside a file of the same name, delete all. */
    @Test
    public void albumEditModeUnhidesAndDeletesTheChosenPhotos() throws Exception {
        Activity album = screens.tapText(hideHolidayPhotos().findViewById(R.id.rv_vault), "Holiday");
        // A new beach.jpg takes the hidden photo's old place before the unhide, so the names
        // clash.
        jpeg(new File(holiday, "beach.jpg"));
        byte[] newBeach = Files.readAllBytes(new File(holiday, "beach.jpg").toPath());
        File hiddenBeach = vaultFile("beach");

        // img_right enters edit mode, which shows the bottom tabs.
        screens.tap(R.id.img_right);
        assertTrue(album.findViewById(R.id.bottom_tabs).isShown());
        screens.tap(R.id.img_trash);
        assertEquals(album.getString(R.string.msg_please_choose_at_least_one), ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.dialogTexts().isEmpty());

        screens.tapText(album.findViewById(R.id.rv_photos), "beach.jpg");
        assertTrue(texts(album).contains("Holiday (1)"));
        screens.tap(R.id.img_unlock);
        screens.confirm();
        // The file already there keeps its name and content; the unhidden one takes the next free name.
        assertArrayEquals(newBeach, Files.readAllBytes(new File(holiday, "beach.jpg").toPath()));
        assertTrue(new File(holiday, "beach (1).jpg").exists());
        assertFalse(hiddenBeach.exists());
        assertEquals(Arrays.asList("sunset.jpg"), names(album.findViewById(R.id.rv_photos)));

        // Select all and then trash deletes sunset.jpg from the vault rather than sending it back
        // to Holiday.
        screens.tap(R.id.img_select_all);
        screens.tap(R.id.img_trash);
        Activity vault = screens.confirm();
        assertTrue(vaultFiles().isEmpty());
        assertFalse(new File(holiday, "sunset.jpg").exists());
        assertEquals(PrivatePhotoActivity.class, vault.getClass());
    }

    /**
     * Starts the vault screen and returns it as the activity Screens tracks on top.
     */
    private Activity openPrivatePhotos() {
        // What the drawer's "private photo" item starts (MainActivity.toActivityNow).
        return screens.open(new Intent(AppRunner.app(), PrivatePhotoActivity.class));
    }

    /**
     * Shared steps for tests that need both Holiday photos hidden; it returns the vault shown
     * after the move.
     */
    private Activity hideHolidayPhotos() {
        openPrivatePhotos();
        Activity gallery = screens.tap(R.id.btn_add);
        Activity select = screens.tapText(gallery.findViewById(R.id.rv_gallery), "Holiday");
        screens.tapText(select.findViewById(R.id.rv_photos), "beach.jpg");
        screens.tapText(select.findViewById(R.id.rv_photos), "sunset.jpg");
        screens.tap(R.id.btn_ok);
        return screens.confirm();
    }

    /**
     * Checks that the activity is still on top and not finishing, so the last action left the
     * screen in place.
     */
    private void assertSame(Activity activity) {
        assertEquals(activity, screens.top());
        assertFalse(activity.isFinishing());
    }

    /** The drawable of the photo page shown, once the image loader has delivered it (or null). */
    private static Object shownImage(Activity photo) throws InterruptedException {
        ViewPager pager = photo.findViewById(R.id.pager_photos);
        ImageView image = pager.getChildAt(0).findViewById(R.id.image);
        // Tries up to 50 times, each time sleeping 100 ms of real time and running the looper 100
        // ms. That gives the loader about 5 s, and work off the main thread a chance to finish.
        for (int i = 0; i < 50 && image.getDrawable() == null; i++) {
            Thread.sleep(100);
            AppRunner.idle(100);
        }
        return image.getDrawable();
    }

    private static List<String> texts(Activity activity) {
        return AppRunner.texts(activity.getWindow().getDecorView());
    }

    private static List<String> texts(View view) {
        return AppRunner.texts(view);
    }

    /** The names shown by the items of a vault album list, sorted. */
    private static List<String> names(View list) {
        List<String> names = new ArrayList<>();
        // Only the children laid out now are read, so every item must be on screen; two items are.
        ViewGroup group = (ViewGroup) list;
        for (int i = 0; i < group.getChildCount(); i++) {
            names.add(((TextView) group.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        // Sorted, so the assertions do not depend on the order the album shows.
        names.sort(null);
        return names;
    }

    private static void jpeg(File file) throws Exception {
        // Creates Pictures/Holiday or DCIM/Camera on first use.
        file.getParentFile().mkdirs();
        // A 40x30 RGB image with all pixels zero; what matters is that the file is a valid JPEG.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
    }

    /** The files held in the vault folder. */
    private static List<File> vaultFiles() {
        List<File> files = new ArrayList<>();
        // Recurses because the vault folder may hold subfolders.
        collect(new File(FileManager.pathPrivateVaultFolder()), files);
        return files;
    }

    private static void collect(File dir, List<File> out) {
        File[] children = dir.listFiles();
        // listFiles returns null for a missing folder or a plain file, so an absent vault reads as
        // empty.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, out);
            } else if (!child.getName().equals(".nomedia")) {
                out.add(child);
            }
        }
    }

    /** The vault file of a photo: its name encodes "<time>_TOHSoft.photo_<name without extension>". */
    private static File vaultFile(String nameWithoutExtension) {
        for (File file : vaultFiles()) {
            // The decoded name must end in "_" plus the name, so "beach" matches only the beach
            // file. The method returns null if no file matches.
            if (MyTextUtils.decodeBase64ToString(file.getName()).endsWith("_" + nameWithoutExtension)) {
                return file;
            }
        }
        return null;
    }
}
