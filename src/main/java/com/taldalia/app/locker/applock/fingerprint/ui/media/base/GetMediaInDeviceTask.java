/*
 * Loads the vault's albums off the main thread and hands them to a listener. onPreExecute
 * optionally shows a loading dialog, doInBackground maps the type string to one or both media
 * types for DeviceMediaManager, and onPostExecute dismisses the dialog and then calls the listener
 * if one is set.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.base;

import android.content.Context;
import android.os.AsyncTask;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.data.DataManager;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.locker.applock.fingerprint.utils.Utils;

import java.util.Vector;

public class GetMediaInDeviceTask extends AsyncTask<Void, Void, Vector<MediaAlbum>> {
    private static final String TAG = "GetMediaInDeviceTask";

    private Context mContext;

    private String mNameAlbumOriginal;
    private ItfMediaInDeviceListener mListener;
    private String mTypeGet;
    private DataManager mDataManager;
    private boolean isShowLoading = true;

    /**
     * showLoading only decides whether onPreExecute shows the dialog; onPostExecute dismisses the
     * progress regardless.
     */
    public GetMediaInDeviceTask(String type, Context context, boolean showLoading) {
        mContext = context;
        mTypeGet = type;
        isShowLoading = showLoading;
    }

    /**
     * Must be set before the task finishes, or the result is dropped.
     */
    public void setItfMediaInDeviceListener(ItfMediaInDeviceListener listener) {
        mListener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (isShowLoading) {
            Utils.showProgress(mContext, mContext.getString(R.string.msg_loading));
        }
    }

    @Override
    protected Vector<MediaAlbum> doInBackground(Void... params) {
        // An unrecognised type yields an empty vector rather than null.
        if ("GET_PRIVATE_PHOTO".equals(mTypeGet)) {
            return DeviceMediaManager.getMediaAlbumsInPrivateVault(".photo");
        } else if ("GET_PRIVATE_VIDEO".equals(mTypeGet)) {
            return DeviceMediaManager.getMediaAlbumsInPrivateVault(".video");
        } else if ("GET_PRIVATE_VIDEO_AND_PHOTO".equals(mTypeGet)) {
            return DeviceMediaManager.getMediaAlbumsInPrivateVault(".photo", ".video");
        }
        return new Vector<>();
    }

    @Override
    protected void onPostExecute(Vector<MediaAlbum> listDirInDevice) {
        super.onPostExecute(listDirInDevice);
        Utils.dismissProgress();

        if (mListener != null) {
            mListener.onGetComplete(listDirInDevice);
        }
    }

    public interface ItfMediaInDeviceListener {
        void onGetComplete(Vector<MediaAlbum> folders);
    }
}
