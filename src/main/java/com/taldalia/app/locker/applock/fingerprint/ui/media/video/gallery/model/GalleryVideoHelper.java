/*
 * Loads the device's video albums in the background and reports the outcome to one
 * GetAlbumMediaResults receiver, which must be set with setGetAlbumMediaResults before a load
 * completes, or the listener throws NullPointerException. Each getGalleryAlbums call cancels any
 * task still running and starts a new one, so only the latest request reports back.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.video.gallery.model;

import android.content.Context;

import com.taldalia.app.locker.applock.fingerprint.ui.media.base.GetAlbumMediaResults;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.GetVideoInDeviceTask;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaAlbum;

import java.util.Vector;

public class GalleryVideoHelper {
    private GetVideoInDeviceTask mGetVideoInDeviceTask;
    private Context mContext;
    private GetAlbumMediaResults mGetAlbumMediaResults;

    public GalleryVideoHelper(Context c) {
        this.mContext = c;
    }

    public void setGetAlbumMediaResults(GetAlbumMediaResults mGetAlbumMediaResults) {
        this.mGetAlbumMediaResults = mGetAlbumMediaResults;
    }

    /**
     * Cancels with interruption allowed and drops the reference, so calling it twice, or before
     * any load, does nothing.
     */
    public void onCancelTask() {
        if (mGetVideoInDeviceTask != null) {
            mGetVideoInDeviceTask.cancel(true);
            mGetVideoInDeviceTask = null;
        }
    }

    public void getGalleryAlbums() {
        onCancelTask();
        mGetVideoInDeviceTask = new GetVideoInDeviceTask("GET_GALLERY_VIDEO", mContext);
        mGetVideoInDeviceTask.setGetVideoInDeviceListener(new GetVideoInDeviceTask.GetVideoInDeviceListener() {
            @Override
            public void onGetVideosComplete(Vector<MediaAlbum> albums) {
                // A null result and an empty one are both reported as no media.
                if (albums == null || albums.isEmpty()) {
                    mGetAlbumMediaResults.emptyAlbumMedia();
                } else {
                    mGetAlbumMediaResults.getAlbumMediaSuccess(albums);
                }
            }
        });
        mGetVideoInDeviceTask.execute();
    }
}
