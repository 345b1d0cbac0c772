/*
 * Bridges a video-album detail screen to background work: it reads the album passed in an Intent
 * and runs unlock and delete tasks over selected videos. Each outcome is reported to one
 * GetVideoAlbumInVaultResult listener. At most one unlock task and one delete task are held, and
 * starting a new one cancels the previous one of the same kind. The listener must be set before
 * getAlbumFromIntent, or the album is dropped silently.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.video.vault.detail.model;

import android.content.Context;
import android.content.Intent;

import com.taldalia.app.locker.applock.fingerprint.ui.media.base.DeleteMediaFilesTask;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.UnlockMediaFileFromVaultTask;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaObj;

import java.util.ArrayList;

public class DetailAlbumVideoInVaultHelper {
    private static final String TAG = "DetailAlbumVideoInVaultHelper";
    private Context mContext;
    private GetVideoAlbumInVaultResult mGetVideoAlbumInVaultResult;
    private UnlockMediaFileFromVaultTask unLockMediaFileTask;
    private DeleteMediaFilesTask mDeleteFilesTask;

    public DetailAlbumVideoInVaultHelper(Context context){
        mContext = context;
    }

    public void setGetVideoAlbumInVaultResult(GetVideoAlbumInVaultResult vaultResult){
        mGetVideoAlbumInVaultResult = vaultResult;
    }

    /**
     * Both callbacks fire only when the extra holds a MediaAlbum and a listener is set. onSuccess
     * comes first so the album is stored before its name is shown.
     */
    public void getAlbumFromIntent(Intent intent){
        if(intent != null){
            MediaAlbum mediaAlbum = (MediaAlbum) intent.getSerializableExtra("video_album");
            if(mediaAlbum != null && mGetVideoAlbumInVaultResult != null){
                mGetVideoAlbumInVaultResult.onSuccess(mediaAlbum);
                mGetVideoAlbumInVaultResult.getAlbumNameComplete(mediaAlbum.getName());
            }

        }
    }

    /**
     * Cancels with interruption allowed and clears the fields, so a later unlock or delete starts
     * fresh.
     */
    public void cancelAllTasks(){
        if(mDeleteFilesTask != null){
            mDeleteFilesTask.cancel(true);
            mDeleteFilesTask = null;
        }

        if(unLockMediaFileTask != null){
            unLockMediaFileTask.cancel(true);
            unLockMediaFileTask = null;
        }
    }


    /**
     * Cancelling the previous task first keeps two unlock runs from working on the same selection
     * at once.
     */
    public void unLockVideos(final ArrayList<MediaObj> videoNeedUnlock){
        if(unLockMediaFileTask != null){
            unLockMediaFileTask.cancel(true);
            unLockMediaFileTask = null;
        }

        unLockMediaFileTask = new UnlockMediaFileFromVaultTask(mContext);
        unLockMediaFileTask.setUnlockMediaFilesFromVaultListenter(new UnlockMediaFileFromVaultTask.UnlockMediaFilesFromVaultListenter() {
            @Override
            public void unlockAllPhotoSuccess() {
                mGetVideoAlbumInVaultResult.unlockVideoSelectedComplete();
            }
        });

        unLockMediaFileTask.execute(videoNeedUnlock);
    }

    public void deleteVideos(final ArrayList<MediaObj> videoNeedDelete){
        if(mDeleteFilesTask != null){
            mDeleteFilesTask.cancel(true);
            mDeleteFilesTask = null;
        }

        // The success callback is dropped if no listener was set.
        mDeleteFilesTask = new DeleteMediaFilesTask(mContext, new DeleteMediaFilesTask.DeleteFilesListenter() {
            @Override
            public void onSuccess() {
                if(mGetVideoAlbumInVaultResult != null){
                    mGetVideoAlbumInVaultResult.deleteVideoSelectedComplete();
                }
            }
        });

        mDeleteFilesTask.execute(videoNeedDelete);
    }
}
