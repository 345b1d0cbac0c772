/*
 * Reads the album chosen for selection from an Intent and moves selected videos into the vault on
 * a background task. It reports both through one GetAlbumVideoAndMoveToVaultResult, which must be
 * set first. Only one move task is kept, and starting a move cancels any previous one.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.video.gallery.select.model;

import android.content.Context;
import android.content.Intent;

import com.taldalia.app.locker.applock.fingerprint.ui.media.base.MoveMediaFilesToVaultTask;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaObj;

import java.util.ArrayList;

public class SelectVideosHelper {
    private static final String TAG = "SelectVideosHelper";
    private Context mContext;
    private MoveMediaFilesToVaultTask moveVideoToVaultTask;
    private GetAlbumVideoAndMoveToVaultResult mGetAlbumVideoAndMoveToVaultResult;
    /**
     * Name of the last album read from an intent; it is set before the callbacks fire.
     */
    private String mNameAlbum;

    public SelectVideosHelper(Context mContext) {
        this.mContext = mContext;
    }

    public void setGetAlbumVideoAndMoveToVaultResult(GetAlbumVideoAndMoveToVaultResult mGetAlbumVideoAndMoveToVaultResult) {
        this.mGetAlbumVideoAndMoveToVaultResult = mGetAlbumVideoAndMoveToVaultResult;
    }

    public void getAlbumFromIntent(Intent intent) {
        // A null intent, or one without a "video_album" extra, produces no callback at all, so the
        // receiver gets neither a name nor an album.
        if (intent != null) {
            MediaAlbum album = (MediaAlbum) intent.getSerializableExtra("video_album");
            if (album != null) {
                mNameAlbum = album.getName();
                // The name is reported before the album itself.
                mGetAlbumVideoAndMoveToVaultResult.getAlbumNameComplete(mNameAlbum);
                mGetAlbumVideoAndMoveToVaultResult.onSuccess(album);
            }
        }
    }

    public void onCancelTask() {
        if (moveVideoToVaultTask != null) {
            moveVideoToVaultTask.cancel(true);
            moveVideoToVaultTask = null;
        }
    }

    public void moveVideosToPrivateVault(ArrayList<MediaObj> files) {
        onCancelTask();
        moveVideoToVaultTask = new MoveMediaFilesToVaultTask(mContext);
        moveVideoToVaultTask.setMoveMediaFilesListener(success -> {
            if (success) {
                mGetAlbumVideoAndMoveToVaultResult.moveAllVideoToVaultSuccess();
            } else {
                mGetAlbumVideoAndMoveToVaultResult.moveAllVideoToVaultFailed();
            }
        });
        // The list is passed as the task's single varargs element, wrapped in a one-element array.
        // The listener is set before execute, so it is in place when the task finishes.
        moveVideoToVaultTask.execute(new ArrayList[]{files});
    }
}
