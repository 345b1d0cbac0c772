/*
 * Loads the device media for a load type on a background task and reports the outcome to a
 * GetAlbumMediaResults callback. getPrivateMedia starts the work and onCancelTask stops it. The
 * callback must be set through setGetAlbumMediaResults before a task finishes, because the
 * listener calls it without a null check.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media;

import android.content.Context;
import android.os.AsyncTask;

import com.taldalia.app.locker.applock.fingerprint.ui.media.base.GetAlbumMediaResults;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.GetMediaInDeviceTask;

public class PrivateMediaHelper {
    private Context mContext;
    private GetAlbumMediaResults mGetMediaResults;
    private GetMediaInDeviceTask mGetMediaTask;

    public PrivateMediaHelper(Context context){
        mContext = context;
    }

    public void setGetAlbumMediaResults(GetAlbumMediaResults results){
        mGetMediaResults = results;
    }

    public void onCancelTask(){
        if(mGetMediaTask !=null){
            mGetMediaTask.cancel(true);
            mGetMediaTask = null;
        }
    }

    public void getPrivateMedia(String loadType, boolean showLoading){
        // Cancelling first keeps at most one task per helper, so an older load stops before a
        // newer one is created.
        onCancelTask();
        mGetMediaTask = new GetMediaInDeviceTask(loadType, mContext, showLoading);
        mGetMediaTask.setItfMediaInDeviceListener(mMediaList -> {
            // A null list and an empty list are both reported as emptyAlbumMedia.
            if(mMediaList != null && !mMediaList.isEmpty()){
                mGetMediaResults.getAlbumMediaSuccess(mMediaList);
            }else {
                mGetMediaResults.emptyAlbumMedia();
            }
        });
        mGetMediaTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

}
