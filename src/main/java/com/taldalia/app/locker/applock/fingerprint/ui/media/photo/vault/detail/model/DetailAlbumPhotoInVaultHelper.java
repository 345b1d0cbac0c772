/*
 * Reads a serialized album from an intent and runs background delete and unlock tasks over
 * selected vault media, reporting each outcome through one GetPhotoAlbumInVaultResult callback.
 * The callback has to be set before getAlbumFromIntent, or the album is dropped without notice. At
 * most one delete task and one unlock task are held at a time. Starting another of the same kind
 * cancels the previous one, and cancelAllTasks cancels both.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.photo.vault.detail.model;

import android.content.Context;
import android.content.Intent;

import com.taldalia.app.locker.applock.fingerprint.ui.media.base.DeleteMediaFilesTask;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.UnlockMediaFileFromVaultTask;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaObj;

import java.util.ArrayList;

public class DetailAlbumPhotoInVaultHelper {
    private static final String TAG = "DetailAlbumPhotoInVaultHelper";

    private Context mContext;

    /**
     * Single receiver for all results; it may be null, which the album and delete paths check.
     */
    private GetPhotoAlbumInVaultResult mGetPhotoAlbumInVaultResult;
    private DeleteMediaFilesTask mDeleteFilesTask;
    private UnlockMediaFileFromVaultTask unLockPhotosTask;

    public DetailAlbumPhotoInVaultHelper(Context context) {
        mContext = context;
    }

    public void setGetPhotoAlbumInVaultResult(GetPhotoAlbumInVaultResult getPhotoAlbumInVaultResult) {
        this.mGetPhotoAlbumInVaultResult = getPhotoAlbumInVaultResult;
    }


    /**
     * The album comes from the "photo_album" extra, and a null intent, missing extra or unset
     * callback does nothing. The album is delivered before its name.
     */
    public void getAlbumFromIntent(Intent intent) {
        if (intent != null) {
            MediaAlbum album = (MediaAlbum) intent.getSerializableExtra("photo_album");
            if (album != null && mGetPhotoAlbumInVaultResult != null) {
                mGetPhotoAlbumInVaultResult.onSuccess(album);
                mGetPhotoAlbumInVaultResult.getAlbumNameComplete(album.getName());
            }
        }
    }

    public void cancelAllTasks() {
        if (mDeleteFilesTask != null) {
            mDeleteFilesTask.cancel(true);
            mDeleteFilesTask = null;
        }
        if (unLockPhotosTask != null) {
            unLockPhotosTask.cancel(true);
            unLockPhotosTask = null;
        }
    }

    public void deletePhotos(ArrayList<MediaObj> selectedPhoto) {
        // A running delete is cancelled, with interruption allowed, before the new task replaces
        // it in the field.
        if (mDeleteFilesTask != null) {
            mDeleteFilesTask.cancel(true);
            mDeleteFilesTask = null;
        }
        mDeleteFilesTask = new DeleteMediaFilesTask(mContext, new DeleteMediaFilesTask.DeleteFilesListenter() {
            @Override
            public void onSuccess() {
                // Completion is skipped when no callback is set.
                if (mGetPhotoAlbumInVaultResult!=null)
                    mGetPhotoAlbumInVaultResult.deletePhotoSelectedComplete();
            }
        });
        // The whole selection is passed as the task's single parameter.
        mDeleteFilesTask.execute(selectedPhoto);
    }

    public void unLockPhotos(ArrayList<MediaObj> selectedPhoto) {
        if (unLockPhotosTask != null) {
            unLockPhotosTask.cancel(true);
            unLockPhotosTask = null;
        }
        unLockPhotosTask = new UnlockMediaFileFromVaultTask(mContext);
        unLockPhotosTask.setUnlockMediaFilesFromVaultListenter(new UnlockMediaFileFromVaultTask.UnlockMediaFilesFromVaultListenter() {
            @Override
            public void unlockAllPhotoSuccess() {
                mGetPhotoAlbumInVaultResult.unlockPhotoSelectedComplete();
            }
        });
        unLockPhotosTask.execute(selectedPhoto);
    }
}
