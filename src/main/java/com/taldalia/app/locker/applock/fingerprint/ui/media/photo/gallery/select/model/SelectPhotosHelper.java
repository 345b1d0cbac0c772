package com.taldalia.app.locker.applock.fingerprint.ui.media.photo.gallery.select.model;

import android.content.Context;
import android.content.Intent;

import com.taldalia.app.locker.applock.fingerprint.ui.media.base.MoveMediaFilesToVaultTask;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaObj;

import java.util.ArrayList;

/**
 * Model of the photo picking screens: reads the album from the launching intent and moves the
 * picked photos into the vault.
 */
public class SelectPhotosHelper {
    private static final String TAG = "SelectPhotosHelper";
    private Context mContext;
    private MoveMediaFilesToVaultTask mMovePhotosToVaultTask;
    private GetAlbumAndMoveToVaultResult mGetAlbumAndMoveToVaultResult;

    public SelectPhotosHelper(Context context) {
        mContext = context;
    }

    public void setGetAlbumFromIntentResult(GetAlbumAndMoveToVaultResult result) {
        mGetAlbumAndMoveToVaultResult = result;
    }

    /**
     * Nothing is reported when the intent or its "photo_album" extra is missing.
     */
    public void getAlbumFromIntent(Intent intent) {
        if (intent != null) {
            MediaAlbum album = (MediaAlbum) intent.getSerializableExtra("photo_album");
            if (album != null) {
                mGetAlbumAndMoveToVaultResult.getAlbumNameComplete(album.getName());
                mGetAlbumAndMoveToVaultResult.onSuccess(album);
            }
        }
    }

    public void onCancelTask() {
        if (mMovePhotosToVaultTask != null) {
            mMovePhotosToVaultTask.cancel(true);
            mMovePhotosToVaultTask = null;
        }
    }

    public void movePhotosToPrivateVault(ArrayList<MediaObj> photos) {
        // An earlier move is cancelled, so only one runs and only its outcome is reported.
        onCancelTask();
        mMovePhotosToVaultTask = new MoveMediaFilesToVaultTask(mContext);
        // One flag covers the whole batch: a partial move counts as a failure.
        mMovePhotosToVaultTask.setMoveMediaFilesListener(success -> {
            if (success) {
                mGetAlbumAndMoveToVaultResult.moveAllPhotoToVaultSuccess();
            } else {
                mGetAlbumAndMoveToVaultResult.moveAllPhotoToVaultFailed();
            }
        });
        mMovePhotosToVaultTask.execute(new ArrayList[]{photos});
    }
}
