/*
 * Loads the private photo albums on a background AsyncTask and reports the outcome to a
 * GetAlbumMediaResults receiver. The receiver must be set through setGetAlbumPhotoResults before a
 * load finishes, because the completion callback calls it without a null check. Each
 * getPrivatePhotos call first cancels any task still held, so the field only ever refers to the
 * latest task.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.photo.vault.model;

import android.content.Context;
import android.os.AsyncTask;

import com.taldalia.app.locker.applock.fingerprint.ui.media.base.GetAlbumMediaResults;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.GetPhotoInDeviceTask;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaAlbum;

import java.util.Vector;

public class PrivatePhotoHelper {

    private Context                  mContext;
    private GetPhotoInDeviceTask     mGetPhotoInDeviceTask;
    private GetAlbumMediaResults mGetPrivatePhotoResults;

    public PrivatePhotoHelper(Context context) {
        mContext = context;
    }

    public void setGetAlbumPhotoResults(GetAlbumMediaResults results) {
        mGetPrivatePhotoResults = results;
    }

    public void onCancelTask() {
        if (mGetPhotoInDeviceTask != null) {
            mGetPhotoInDeviceTask.cancel(true);
            // Clearing the field makes a repeated call do nothing.
            mGetPhotoInDeviceTask = null;
        }
    }

    public void getPrivatePhotos() {
        onCancelTask();
        mGetPhotoInDeviceTask = new GetPhotoInDeviceTask("GET_PRIVATE_PHOTO", mContext);
        mGetPhotoInDeviceTask.setGetPhotoInDeviceListener(new GetPhotoInDeviceTask.GetPhotoInDeviceListener() {
            @Override
            public void onGetPhotoComplete(Vector<MediaAlbum> imageAlbums) {
                // A null or empty vector is reported as emptyAlbumMedia, so the receiver's success
                // path always gets at least one album.
                if (imageAlbums == null || imageAlbums.isEmpty()) {
                    mGetPrivatePhotoResults.emptyAlbumMedia();
                } else {
                    mGetPrivatePhotoResults.getAlbumMediaSuccess(imageAlbums);
                }
            }
        });
        mGetPhotoInDeviceTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
