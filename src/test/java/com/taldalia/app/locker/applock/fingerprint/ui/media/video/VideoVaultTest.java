/*
 * Tests the video vault through taps on its screens. The tests hide the two videos in Movies, then
 * play, share, unhide and delete them, checking the files on disk after each step. Other cases
 * cover unhiding beside a file of the same name, a folder that cannot be made again, errors in the
 * picker, and an album folder laid out by an older flow. Each tap runs the main looper for 300 ms.
 * Screens.settle returns the activity now on top, and tearDown closes them all.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.VideoView;

import com.taldalia.app.locker.applock.fingerprint.AppRunner;
import com.taldalia.app.locker.applock.fingerprint.MediaStoreStandIn;
import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.Screens;
import com.taldalia.app.locker.applock.fingerprint.ui.media.video.gallery.GalleryVideoActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.media.video.gallery.select.SelectVideosActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.media.video.vault.PrivateVideoActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.media.video.vault.detail.DetailAlbumVideoInVaultActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.media.video.vault.detail.video.DetailVideoActivity;
import com.taldalia.app.locker.applock.fingerprint.utils.MyTextUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

/**
 * The video vault. Each test starts PrivateVideoActivity with the plain intent that the
 * drawer's "private video" item sends (MainActivity.toActivityNow). Two videos are on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoVaultTest {

    /**
     * A new Screens per test instance; it follows the started activities so tearDown can close
     * them.
     */
    private final Screens screens = new Screens();
    private File movies;

    @Before
    public void setUp() throws IOException {
        // The app's AsyncTasks run at once; their results still come through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(AppRunner.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Movies is the only video album, and the vault shows it under this folder name.
        movies = new File(Environment.getExternalStorageDirectory(), "Movies");
        movies.mkdirs();
        // Different modified times order the videos: beach is newer, so it sits at position 0 in
        // the lists.
        write(new File(movies, "beach.mp4"), "beach video", 1_700_000_000_000L);
        write(new File(movies, "party.mp4"), "party video", 1_600_000_000_000L);
        MediaStoreStandIn.register();
    }

    @After
    public void tearDown() {
        // Closes every activity the test opened so none carries over to the next test.
        screens.closeAll();
    }

    @Test
    public void hideBothVideosThenPlayShareUnhideOneAndDeleteTheOther() throws IOException {
        Activity vault = screens.start(PrivateVideoActivity.class);
        assertTrue(texts(vault).contains(vault.getString(R.string.title_private_video)));

        // The gallery lists the device's video album.
        tap(vault.findViewById(R.id.btn_add));
        Activity gallery = screens.settle();
        assertEquals(GalleryVideoActivity.class, gallery.getClass());
        // One album, because both videos are in the single Movies folder.
        assertEquals(1, list(gallery, R.id.rv_gallery).getAdapter().getItemCount());
        assertTrue(texts(gallery).contains("Movies"));

        // Hide both.
        tap(item(gallery, R.id.rv_gallery, 0));
        Activity select = screens.settle();
        assertEquals(SelectVideosActivity.class, select.getClass());
        tap(item(select, R.id.rv_videos, 0));
        tap(item(select, R.id.rv_videos, 1));
        // The title counts the two picks.
        assertTrue(texts(select).contains("Movies (2)"));
        tap(select.findViewById(R.id.btn_ok));
        confirm();
        // After the move, the gallery and picker have closed and the vault is on top again.
        assertEquals(vault, screens.settle());
        // Hiding moves the files, leaving Movies empty.
        assertArrayEquals(new String[0], movies.list());
        assertTrue(texts(vault).contains("Movies"));

        tap(item(vault, R.id.rv_vault, 0));
        Activity album = screens.settle();
        assertEquals(DetailAlbumVideoInVaultActivity.class, album.getClass());
        assertEquals(2, list(album, R.id.rv_videos).getAdapter().getItemCount());
        assertTrue(texts(album).containsAll(List.of("beach.mp4", "party.mp4")));

        // Play the newest one; pause and play again.
        tap(item(album, R.id.rv_videos, 0));
        Activity player = screens.settle();
        assertEquals(DetailVideoActivity.class, player.getClass());
        assertTrue(texts(player).contains("beach.mp4"));
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.video_view));
        // The player plays the vault copy. Its path is kept to check the share and the removal
        // later.
        String beachInVault = video.getVideoPath();
        // The content is unchanged by hiding.
        assertEquals("beach video", read(new File(beachInVault)));
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // btn_pause toggles: the first tap pauses and the second resumes.
        tap(player.findViewById(R.id.btn_pause));
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        tap(player.findViewById(R.id.btn_pause));
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // Share it.
        tap(player.findViewById(R.id.img_share));
        // The chooser's EXTRA_INTENT is the actual SEND intent.
        Intent chooser = shadowOf(player).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        assertEquals(Uri.fromFile(new File(beachInVault)), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Unhide it: it goes back to its folder under its name, and the other one plays.
        tap(player.findViewById(R.id.img_unlock));
        confirm();
        assertEquals("beach video", read(new File(movies, "beach.mp4")));
        assertFalse(new File(beachInVault).exists());
        // After the unhide, the player moves on to the remaining video.
        assertTrue(texts(player).contains("party.mp4"));
        // Read again because the video view now plays the other file.
        String partyInVault = video.getVideoPath();

        // Delete the other one: the vault is empty again.
        tap(player.findViewById(R.id.img_trash));
        confirm();
        assertEquals(vault, screens.settle());
        assertFalse(new File(partyInVault).exists());
        // Delete does not return the file, so only the unhidden beach.mp4 is in Movies.
        assertArrayEquals(new String[]{"beach.mp4"}, movies.list());
        assertEquals(0, list(vault, R.id.rv_vault).getAdapter().getItemCount());
        // The empty-state text is two strings around a quoted plus sign.
        assertTrue(texts(vault).contains(vault.getString(R.string.title_no_video_yet_1) + " \"+\" "
                + vault.getString(R.string.title_no_media_yet_2)));
    }

    @Test
    public void albumEditModeAsksForASelectionAndUnhidesAllWithoutOverwritingAGalleryFile() throws IOException {
        Activity vault = screens.start(PrivateVideoActivity.class);
        hideAll(vault);
        // A new beach.mp4, written after hiding, clashes with the hidden video's name.
        write(new File(movies, "beach.mp4"), "another beach video", 1_800_000_000_000L);

        tap(item(vault, R.id.rv_vault, 0));
        Activity album = screens.settle();
        tap(album.findViewById(R.id.img_right));
        assertEquals(View.VISIBLE, album.findViewById(R.id.bottom_tabs).getVisibility());
        // Unhide with nothing chosen shows a toast instead of a dialog.
        tap(album.findViewById(R.id.img_unlock));
        assertEquals(album.getString(R.string.msg_please_choose_at_least_one), ShadowToast.getTextOfLatestToast());

        tap(album.findViewById(R.id.img_select_all));
        assertTrue(texts(album).contains("Movies (2)"));
        tap(album.findViewById(R.id.img_unlock));
        confirm();
        assertEquals(vault, screens.settle());
        // The existing file keeps its name and content, while the unhidden one gets " (1)" before
        // the extension.
        assertEquals("another beach video", read(new File(movies, "beach.mp4")));
        assertEquals("beach video", read(new File(movies, "beach (1).mp4")));
        assertEquals("party video", read(new File(movies, "party.mp4")));
        assertEquals(0, list(vault, R.id.rv_vault).getAdapter().getItemCount());
    }

    @Test
    public void aVideoWhoseFolderCannotBeMadeAgainIsUnhiddenIntoDownloads() throws IOException {
        Activity vault = screens.start(PrivateVideoActivity.class);
        hideAll(vault);
        // Movies is removed and a plain file takes its name, so the folder cannot be made again.
        assertTrue(movies.delete());
        write(movies, "a file where the folder was", 1_800_000_000_000L);

        tap(item(vault, R.id.rv_vault, 0));
        tap(item(screens.settle(), R.id.rv_videos, 0));
        Activity player = screens.settle();
        tap(player.findViewById(R.id.img_unlock));
        confirm();
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The unhidden video lands in the public Downloads folder under its own name.
        assertEquals("beach video", read(new File(downloads, "beach.mp4")));
        assertTrue(texts(player).contains("party.mp4"));
    }

    @Test
    public void pickingRefusesEmptyFilesAndAFailedMoveKeepsTheScreen() throws IOException {
        // Zero-length and the oldest time, so it sits at position 2, after beach and party.
        write(new File(movies, "broken.mp4"), "", 1_500_000_000_000L);
        Activity vault = screens.start(PrivateVideoActivity.class);
        tap(vault.findViewById(R.id.btn_add));
        tap(item(screens.settle(), R.id.rv_gallery, 0));
        Activity select = screens.settle();

        tap(select.findViewById(R.id.btn_ok));
        assertEquals(select.getString(R.string.msg_please_choose_at_least_one), ShadowToast.getTextOfLatestToast());
        // Position 2 is broken.mp4, and an empty file cannot be picked.
        tap(item(select, R.id.rv_videos, 2));
        assertEquals(select.getString(R.string.msg_alert_select_bad_file), ShadowToast.getTextOfLatestToast());
        // The title has no count, so the bad file was not added.
        assertTrue(texts(select).contains("Movies"));

        // Back with a pick asks first; "No" stays.
        tap(item(select, R.id.rv_videos, 1));
        // Back is pressed directly, and the looper runs so the dialog is shown before its button
        // is tapped.
        select.onBackPressed();
        AppRunner.idle(300);
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(select.isFinishing());

        // The picked video is gone before the move: the move fails and the screen stays.
        assertTrue(new File(movies, "party.mp4").delete());
        tap(select.findViewById(R.id.btn_ok));
        confirm();
        // The picker stays on top with a failure toast, and beach.mp4, which was never picked, is
        // untouched.
        assertEquals(select, screens.settle());
        assertEquals(select.getString(R.string.msg_move_file_to_vault_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(movies, "beach.mp4").exists());
    }

    @Test
    public void aVaultLeftByTheOldFlowIsListedAndKeptInUse() throws IOException {
        // Builds the older flow's album folder: the Movies path encoded with MyTextUtils, under
        // the app's hidden folder, ending in .video.
        File oldAlbum = new File(Environment.getExternalStorageDirectory(),
                ".com.taldalia.app.locker.applock.fingerprint/dont_remove/.vault/"
                        + MyTextUtils.encodeStringToBase64(movies.getAbsolutePath()) + "/.video");
        oldAlbum.mkdirs();
        // A file named in the older style; the vault lists it as old.mp4.
        write(new File(oldAlbum, "1500000000000_MVAULT.video_old.mp4"), "old video", 1_800_000_000_000L);

        Activity vault = screens.start(PrivateVideoActivity.class);
        assertTrue(texts(vault).contains("Movies"));
        hideAll(vault);
        // New hides go into the same old folder: one old file plus two new ones.
        assertEquals(3, oldAlbum.list().length);

        tap(item(vault, R.id.rv_vault, 0));
        Activity album = screens.settle();
        assertTrue(texts(album).containsAll(List.of("old.mp4", "beach.mp4", "party.mp4")));
        // Position 0 holds the old video, the newest by modified time, as the check below
        // confirms.
        tap(item(album, R.id.rv_videos, 0));
        Activity player = screens.settle();
        tap(player.findViewById(R.id.img_unlock));
        confirm();
        // The old video goes back into Movies under its plain name.
        assertEquals("old video", read(new File(movies, "old.mp4")));
    }

    /** Hides every video of the device's only album, from the vault screen. */
    private void hideAll(Activity vault) {
        tap(vault.findViewById(R.id.btn_add));
        tap(item(screens.settle(), R.id.rv_gallery, 0));
        Activity select = screens.settle();
        // Picks every item the picker lists; the count is read again on each pass.
        for (int i = 0; i < list(select, R.id.rv_videos).getAdapter().getItemCount(); i++) {
            tap(item(select, R.id.rv_videos, i));
        }
        tap(select.findViewById(R.id.btn_ok));
        confirm();
        assertEquals(vault, screens.settle());
    }

    /**
     * Also sets lastModified, which decides the order of the videos in the lists.
     */
    static void write(File file, String content, long lastModified) throws IOException {
        // getBytes uses the default charset, and read uses the same one, so the content
        // round-trips.
        Files.write(file.toPath(), content.getBytes());
        file.setLastModified(lastModified);
    }

    static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()));
    }

    /** A user's tap; ButterKnife ignores a second click until the main looper has run. */
    static void tap(View view) {
        view.performClick();
        AppRunner.idle(300);
    }

    /** Presses the positive button of the dialog on top. */
    static void confirm() {
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    static RecyclerView list(Activity activity, int recyclerId) {
        return activity.findViewById(recyclerId);
    }

    static View item(Activity activity, int recyclerId, int position) {
        // Only positions that are laid out have a view holder; for others,
        // findViewHolderForAdapterPosition returns null.
        return list(activity, recyclerId).findViewHolderForAdapterPosition(position).itemView;
    }

    static List<String> texts(Activity activity) {
        return AppRunner.texts(activity.getWindow().getDecorView());
    }
}
