/*
 * Deletes the files behind a list of MediaObj on a background thread while a progress dialog shows
 * the name of each removed item. For every file that is gone, it asks the system to rescan media.
 * The listener's onSuccess runs only if no file survived. onPreExecute creates the dialog,
 * onProgressUpdate updates it, and onPostExecute dismisses it, so all three run on the UI thread
 * around the loop.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.data.ApplicationModules;
import com.taldalia.app.locker.applock.fingerprint.data.DataManager;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.app.locker.applock.fingerprint.utils.MyTextUtils;

import java.io.File;
import java.util.ArrayList;

public class DeleteMediaFilesTask extends AsyncTask<ArrayList<? extends MediaObj>, String, Void> {
    private ProgressDialog mPrDialog;
    private Context mContext;
    private DeleteFilesListenter mListenter;
    private DataManager mDataManager;
    /**
     * Starts true and is cleared by any file that still exists after deletion. It is read in
     * onPostExecute once the loop has finished.
     */
    private boolean mAllDeleted = true;
    private static final String TAG = DeleteMediaFilesTask.class.getSimpleName();

    public DeleteMediaFilesTask(Context context, DeleteFilesListenter listenter){
        mContext = context;
        mListenter = listenter;
        mDataManager = ApplicationModules.getInstant().getDataManager();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mPrDialog = new ProgressDialog(mContext);
        mPrDialog.setMessage(mContext.getString(R.string.msg_start_delete_media));
        mPrDialog.setCanceledOnTouchOutside(false);
        mPrDialog.show();
    }

    @SafeVarargs
    @Override
    protected final Void doInBackground(ArrayList<? extends MediaObj>... lists) {
        // Only the first list argument is processed. If it is missing, nothing is deleted,
        // mAllDeleted stays true, and onSuccess still fires.
        if(lists==null || lists[0] == null) {
            return null;
        }

        for(MediaObj media : lists[0]){
            // The value from getUri is used directly as a filesystem path.
            File file = new File(media.getUri());
            // Only items whose file is gone are broadcast and reported.
            if(!file.delete() && file.exists()){
                // A surviving file blocks onSuccess, but the loop carries on with the remaining
                // items.
                mAllDeleted = false;
                continue;
            }
            sendBroadCastRefreshGallery(file);
            publishProgress(media.getName());
        }

        return null;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        // values[0] is the name published for the most recently removed file.
        mPrDialog.setMessage(MyTextUtils.format(mContext.getString(R.string.msg_deleting_item_success), values[0]));
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        mPrDialog.dismiss();
        // A null listener is allowed. If any deletion failed, no callback is made at all.
        if(mListenter!=null && mAllDeleted){
            mListenter.onSuccess();
        }
    }

    public interface DeleteFilesListenter {
        void onSuccess();
    }

    private void sendBroadCastRefreshGallery(File file) {
        /**
         * KitKat and later scan the single file; older versions get a remount broadcast
         * */
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            mContext.sendBroadcast(mediaScanIntent);
        }else {
            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,Uri.parse("file://"+ Environment.getExternalStorageDirectory())));
        }
    }
}
