/*
 * Runs one album query on a worker thread between a progress dialog shown in onPreExecute and a
 * dismiss in onPostExecute, then hands the albums to the listener on the UI thread. The
 * constructor fixes the request type and the context, which serves both the dialog and the device
 * query. Set the listener before execute, because onPostExecute reads it once and drops the albums
 * when it is null.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.base;

import android.content.Context;
import android.os.AsyncTask;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.locker.applock.fingerprint.utils.Utils;

import java.util.Vector;

/**
 * Loads photo albums off the UI thread, with a loading dialog: "GET_PRIVATE_PHOTO" reads the
 * vault, "GET_GALLERY_PHOTO" the device gallery, "GET_GALLERY_PHOTO_AND_VIDEO" the device gallery
 * with videos too. Any other type gives an empty result.
 */
public class GetPhotoInDeviceTask extends AsyncTask<Void, Void, Vector<MediaAlbum>> {
    private static final String TAG = "GetPhotoInDeviceTask";

    private Context mContext;
    private String mTypeGet;
    private GetPhotoInDeviceListener mListener;

    public GetPhotoInDeviceTask(String type, Context context) {
        mTypeGet = type;
        mContext = context;
    }

    public void setGetPhotoInDeviceListener(GetPhotoInDeviceListener listener) {
        mListener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The context must be able to show a dialog; it is paired with Utils.dismissProgress in
        // onPostExecute.
        Utils.showProgress(mContext, mContext.getString(R.string.msg_loading));
    }

    @Override
    protected Vector<MediaAlbum> doInBackground(Void... params) {
        if ("GET_PRIVATE_PHOTO".equals(mTypeGet)) {
            return DeviceMediaManager.getMediaAlbumsInPrivateVault(".photo");
        } else if ("GET_GALLERY_PHOTO".equals(mTypeGet)) {
            // Comparing this call with the mixed request below and the video loader's, the first
            // flag stands for photos and the second for videos.
            return DeviceMediaManager.getMediaAlbumsInDevice(mContext, true, false);
        } else if ("GET_GALLERY_PHOTO_AND_VIDEO".equals(mTypeGet)) {
            return DeviceMediaManager.getMediaAlbumsInDevice(mContext, true, true);
        }
        // A null or unknown type ends here; calling equals on the literal keeps a null type from
        // throwing.
        return new Vector<>();
    }

    @Override
    protected void onPostExecute(Vector<MediaAlbum> albums) {
        super.onPostExecute(albums);
        Utils.dismissProgress();
        if (mListener != null) {
            mListener.onGetPhotoComplete(albums);
        }
    }

    public interface GetPhotoInDeviceListener {
        void onGetPhotoComplete(Vector<MediaAlbum> albums);
    }
}
