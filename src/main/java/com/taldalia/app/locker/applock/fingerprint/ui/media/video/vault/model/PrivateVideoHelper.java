/*
 * Runs a background device-video query and passes its outcome to one GetAlbumMediaResults
 * listener. The task's completion callback sends a null or empty result to emptyAlbumMedia and
 * anything else to getAlbumMediaSuccess. setGetAlbumMediaResults must be called before a query
 * completes, because the callback uses that listener directly.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.video.vault.model;

import android.content.Context;
import android.os.AsyncTask;

import com.taldalia.app.locker.applock.fingerprint.ui.media.base.GetAlbumMediaResults;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.GetVideoInDeviceTask;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaAlbum;

import java.util.Vector;

public class PrivateVideoHelper {
    private static final String TAG = PrivateVideoHelper.class.getSimpleName();

    private Context mContext;
    private GetAlbumMediaResults mGetAlbumMediaResults;
    /**
     * Holds only the latest query and is nulled on cancel, so a repeated cancel does nothing.
     */
    private GetVideoInDeviceTask mGetVideoInDeviceTask;

    public PrivateVideoHelper(Context context) {
        mContext = context;
    }

    public void setGetAlbumMediaResults(GetAlbumMediaResults getAlbumMediaResults) {
        this.mGetAlbumMediaResults = getAlbumMediaResults;
    }

    public void onCancelTask() {
        if (mGetVideoInDeviceTask != null) {
            mGetVideoInDeviceTask.cancel(true);
            mGetVideoInDeviceTask = null;
        }
    }

    public void getPrivateVideos() {
        // Cancels any running query first, so only one is tracked at a time.
        onCancelTask();
        mGetVideoInDeviceTask = new GetVideoInDeviceTask("GET_PRIVATE_VIDEO", mContext);
        mGetVideoInDeviceTask.setGetVideoInDeviceListener(new GetVideoInDeviceTask.GetVideoInDeviceListener() {
            @Override
            public void onGetVideosComplete(Vector<MediaAlbum> mediaAlbums) {
                if(mediaAlbums == null || mediaAlbums.isEmpty()) {
                    mGetAlbumMediaResults.emptyAlbumMedia();
                } else {
                    mGetAlbumMediaResults.getAlbumMediaSuccess(mediaAlbums);
                }
            }
        });
        // The thread pool executor lets this query run alongside other AsyncTasks instead of
        // waiting behind them on the default serial executor.
        mGetVideoInDeviceTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
