/*
 * Connects the photo viewer's actions to background tasks. Each action builds a new task, attaches
 * a listener and executes it, and results go back to the one PhotosDetailResult set through
 * setGetPhotosDetailResult. Delete and unlock are kept in fields and go through cancelTask, so at
 * most one of them is tracked at a time. Rotation tasks are never stored. Removal and unlock both
 * post the same UNLOCK_MEDIA_SUCCESS event, carrying the photo, before the viewer's own callback.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.photo.vault.detail.photo.model;

import android.content.Context;
import android.content.Intent;

import com.taldalia.app.locker.applock.fingerprint.ui.media.base.DeleteMediaFilesTask;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.RotateImageTask;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.UnlockMediaFileFromVaultTask;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.app.locker.applock.fingerprint.utils.AppLogger;
import com.taldalia.app.locker.applock.fingerprint.utils.Event;
import com.taldalia.app.locker.applock.fingerprint.utils.MessageEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Model side of the photo viewer. It reads the album from the launching intent, runs the rotate,
 * delete and unlock tasks, and reports each result through PhotosDetailResult.
 */
public class PhotoDetailHelper {
    private static final String TAG = "PhotoDetailHelper";
    /**
     * The two angles differ only in sign, and rotatePhoto passes either one to RotateImageTask
     * unchanged.
     */
    private static final float DEGREES_ROTATE_LEFT = -90;
    private static final float DEGREES_ROTATE_RIGHT = 90;

    private Context mContext;
    /**
     * Held only so cancelTask can reach the running unlock; null when none is tracked.
     */
    private UnlockMediaFileFromVaultTask mUnLockFileFromVaultTask;
    private DeleteMediaFilesTask mDeleteFileTask;
    /**
     * May be null, so every callback and listener checks it before use.
     */
    private PhotosDetailResult mPhotosDetailResult;

    public PhotoDetailHelper(Context context) {
        mContext = context;
    }

    public void setGetPhotosDetailResult(PhotosDetailResult photosDetailResult) {
        mPhotosDetailResult = photosDetailResult;
    }

    /**
     * A null intent or a missing "photo_album" extra gives no callback. "indexFocus" falls back
     * to 0.
     */
    public void getAlbumAndPhotoFocusFromIntent(Intent intent) {
        if (intent == null) return;
        MediaAlbum mediaAlbum = (MediaAlbum) intent.getSerializableExtra("photo_album");
        // The index is passed on unchanged, with no bounds check against the album's list.
        int idFocus = intent.getIntExtra("indexFocus", 0);
        AppLogger.d("idFocus: " + idFocus);
        // If the result has not been set yet, the album is read and then dropped without a
        // callback.
        if (mediaAlbum != null && mPhotosDetailResult != null) {
            mPhotosDetailResult.getPhotosComplete(mediaAlbum, idFocus);
        }
    }

    public void rotateLeftPhoto(MediaObj photo) {
        rotatePhoto(photo, DEGREES_ROTATE_LEFT);
    }

    public void rotateRightPhoto(MediaObj photo) {
        rotatePhoto(photo, DEGREES_ROTATE_RIGHT);
    }

    private void rotatePhoto(MediaObj photo, float degrees) {
        // A new task is built on each call and kept only in this local, so no later call can reach
        // it.
        RotateImageTask task = new RotateImageTask(mContext, degrees);
        task.setRotateImageListener(new RotateImageTask.RotateImageListener() {
            @Override
            public void rotateSuccess(MediaObj mediaObj) {
                if (mPhotosDetailResult != null) {
                    mPhotosDetailResult.reloadPhoto(mediaObj);
                }
            }

            @Override
            public void rotateAllSuccess() {
                if (mPhotosDetailResult != null) {
                    mPhotosDetailResult.reloadPhotos();
                }
            }
        });
        task.execute(photo);
    }

    /**
     * Cancels and drops the delete and unlock tasks. A rotation is left to finish, so a photo is
     * never left half written.
     */
    public void cancelTask() {
        if (mUnLockFileFromVaultTask != null) {
            mUnLockFileFromVaultTask.cancel(true);
            mUnLockFileFromVaultTask = null;
        }
        if (mDeleteFileTask != null) {
            mDeleteFileTask.cancel(true);
            mDeleteFileTask = null;
        }
    }

    public void removePhoto(final MediaObj willRemovePhoto) {
        // Starting a delete also cancels any pending unlock, so only the newest of the two ever
        // reports.
        cancelTask();
        // The album screen underneath drops the photo on this event.
        mDeleteFileTask = new DeleteMediaFilesTask(mContext, () -> {
            // The same event type as an unlock, so listeners treat a deleted photo as gone from
            // the album either way.
            final MessageEvent messageEvent = new MessageEvent(Event.UNLOCK_MEDIA_SUCCESS);
            messageEvent.setMediaObj(willRemovePhoto);
            EventBus.getDefault().post(messageEvent);
            if (mPhotosDetailResult != null) {
                mPhotosDetailResult.removePhotoComplete(willRemovePhoto);
            }
        });
        // The task works on lists, so the single photo is wrapped in a one-item list.
        ArrayList<MediaObj> removePhotos = new ArrayList<>();
        removePhotos.add(willRemovePhoto);
        mDeleteFileTask.execute(removePhotos);
    }

    public void unlockPhotoFromVault(final MediaObj willUnlockPhoto) {
        // Also cancels any pending delete, so only this unlock can report.
        cancelTask();
        mUnLockFileFromVaultTask = new UnlockMediaFileFromVaultTask(mContext);
        // The listener gets no arguments, so the photo it reports is the one captured from this
        // method's parameter.
        mUnLockFileFromVaultTask.setUnlockMediaFilesFromVaultListenter(() -> {
            final MessageEvent messageEvent = new MessageEvent(Event.UNLOCK_MEDIA_SUCCESS);
            messageEvent.setMediaObj(willUnlockPhoto);
            EventBus.getDefault().post(messageEvent);
            if (mPhotosDetailResult != null) {
                mPhotosDetailResult.unlockPhotoComplete(willUnlockPhoto);
            }
        });
        ArrayList<MediaObj> unlockPhotos = new ArrayList<>();
        unlockPhotos.add(willUnlockPhoto);
        mUnLockFileFromVaultTask.execute(unlockPhotos);
    }
}
