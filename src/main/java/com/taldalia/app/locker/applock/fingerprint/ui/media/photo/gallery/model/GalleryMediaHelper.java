package com.taldalia.app.locker.applock.fingerprint.ui.media.photo.gallery.model;

import android.content.Context;
import android.os.AsyncTask;

import com.taldalia.app.locker.applock.fingerprint.ui.media.base.GetAlbumMediaResults;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.GetPhotoInDeviceTask;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaAlbum;

import java.util.Vector;

/**
 * Loads the device albums of one media type ("GET_GALLERY_PHOTO",
 * "GET_GALLERY_PHOTO_AND_VIDEO") in the background and reports to one GetAlbumMediaResults.
 */
public class GalleryMediaHelper {
    private Context mContext;
    private GetPhotoInDeviceTask mGetPhotoInDeviceTask;
    private GetAlbumMediaResults mGetAlbumMediaResults;

    public GalleryMediaHelper(Context context) {
        mContext = context;
    }

    public void setGetAlbumMediaResults(GetAlbumMediaResults getAlbumMediaResults) {
        mGetAlbumMediaResults = getAlbumMediaResults;
    }

    /**
     * Does nothing when no task is running.
     */
    public void onCancelTask() {
        if (mGetPhotoInDeviceTask != null) {
            mGetPhotoInDeviceTask.cancel(true);
            mGetPhotoInDeviceTask = null;
        }
    }

    public void getGalleryAlbums(String mediaType) {
        // Only one scan at a time, so an older scan cannot report after a newer request.
        onCancelTask();
        mGetPhotoInDeviceTask = new GetPhotoInDeviceTask(mediaType, mContext);
        mGetPhotoInDeviceTask.setGetPhotoInDeviceListener(new GetPhotoInDeviceTask.GetPhotoInDeviceListener() {
            @Override
            public void onGetPhotoComplete(Vector<MediaAlbum> albums) {
                // Null and empty both count as an empty gallery.
                if (albums == null || albums.isEmpty()) {
                    mGetAlbumMediaResults.emptyAlbumMedia();
                } else {
                    mGetAlbumMediaResults.getAlbumMediaSuccess(albums);
                }
            }
        });
        mGetPhotoInDeviceTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
