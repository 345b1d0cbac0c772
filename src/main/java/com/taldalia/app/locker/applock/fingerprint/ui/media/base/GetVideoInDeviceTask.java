/*
 * Mirrors the photo loader for videos. It shows a progress dialog, runs one vault or gallery query
 * chosen by the type string on a worker thread, then dismisses the dialog and passes the albums to
 * the listener on the UI thread. Set the listener before execute, or the result is dropped.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.base;

import android.content.Context;
import android.os.AsyncTask;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.locker.applock.fingerprint.utils.Utils;

import java.util.Vector;

/**
 * Loads video albums off the UI thread, with a loading dialog: "GET_PRIVATE_VIDEO" reads the
 * vault, "GET_GALLERY_VIDEO" the device gallery. Any other type gives an empty result.
 */
public class GetVideoInDeviceTask extends AsyncTask<Void, Void, Vector<MediaAlbum>> {
    private static final String TAG = "GetVideoInDeviceTask";

    private Context mContext;
    private String mTypeGet;
    private GetVideoInDeviceListener mListener;

    public GetVideoInDeviceTask(String type, Context context) {
        mTypeGet = type;
        mContext = context;
    }

    public void setGetVideoInDeviceListener(GetVideoInDeviceListener listener) {
        mListener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Utils.showProgress(mContext, mContext.getString(R.string.msg_loading));
    }

    @Override
    protected Vector<MediaAlbum> doInBackground(Void... params) {
        if ("GET_PRIVATE_VIDEO".equals(mTypeGet)) {
            // The vault query takes the media type suffix; the photo loader passes .photo to the
            // same method.
            return DeviceMediaManager.getMediaAlbumsInPrivateVault(".video");
        } else if ("GET_GALLERY_VIDEO".equals(mTypeGet)) {
            // false, true asks for videos without photos, the reverse of the photo loader's
            // photo-only request.
            return DeviceMediaManager.getMediaAlbumsInDevice(mContext, false, true);
        }
        // A null or unknown type gets an empty Vector, so this method never hands null to the
        // listener.
        return new Vector<>();
    }

    @Override
    protected void onPostExecute(Vector<MediaAlbum> albums) {
        super.onPostExecute(albums);
        Utils.dismissProgress();
        if (mListener != null) {
            mListener.onGetVideosComplete(albums);
        }
    }

    public interface GetVideoInDeviceListener {
        void onGetVideosComplete(Vector<MediaAlbum> albums);
    }
}
