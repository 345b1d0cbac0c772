/*
 * Moves each MediaObj in the single list passed to execute, one at a time, on a worker thread.
 * Each success is published so the dialog names that file, and a failure only clears the overall
 * flag. A move first tries a rename, then a copy checked by length followed by a delete of the
 * vault file. After the loop the dialog closes, an UNLOCK_MEDIA_SUCCESS event is posted and the
 * listener is called, whatever the Boolean result.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.app.locker.applock.fingerprint.utils.AppLogger;
import com.taldalia.app.locker.applock.fingerprint.utils.Event;
import com.utility.DebugLog;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Moves files out of the vault, back to the gallery folder they came from under their original
 * name, showing progress in a dialog. When that folder cannot be made, the file goes to the
 * device's Download folder. The listener is told once all files have been handled.
 */
public class UnlockMediaFileFromVaultTask extends AsyncTask<ArrayList<? extends MediaObj>, MediaObj, Boolean> {
    private static final String TAG = "UnlockMediaFileFromVaultTask";

    private Context mContext;
    private ProgressDialog mPrDialog;
    private UnlockMediaFilesFromVaultListenter mListener;

    public UnlockMediaFileFromVaultTask(Context context) {
        mContext = context;
    }

    public void setUnlockMediaFilesFromVaultListenter(UnlockMediaFilesFromVaultListenter listener) {
        mListener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Created here on the UI thread; onProgressUpdate and onPostExecute use it without a null
        // check.
        mPrDialog = new ProgressDialog(mContext);
        mPrDialog.setMessage(mContext.getString(R.string.msg_start_unlock_media));
        mPrDialog.setCanceledOnTouchOutside(false);
        mPrDialog.show();
    }

    @SafeVarargs
    @Override
    protected final Boolean doInBackground(ArrayList<? extends MediaObj>... lists) {
        // Only the first list is read, and any further lists passed to execute are ignored.
        if (lists == null || lists[0] == null) return false;
        boolean allSuccess = true;
        for (MediaObj media : lists[0]) {
            boolean result = moveFileOutOfVault(media);
            AppLogger.d("unlock: " + media.getName() + " result: " + result);
            if (result) {
                // Only moved files are published, so the dialog always shows the last file that
                // left the vault.
                publishProgress(media);
            } else {
                allSuccess = false;
            }
        }
        return allSuccess;
    }

    @Override
    protected void onProgressUpdate(MediaObj... values) {
        super.onProgressUpdate(values);
        mPrDialog.setMessage(mContext.getString(R.string.msg_unlock_item_success, values[0].getRealName()));
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        mPrDialog.dismiss();
        EventBus.getDefault().post(Event.UNLOCK_MEDIA_SUCCESS);
        // The Boolean result is not passed on, so the event and the listener fire even when some
        // files failed.
        if (mListener != null) {
            mListener.unlockAllPhotoSuccess();
        }
    }

    private boolean moveFileOutOfVault(MediaObj media) {
        File input = new File(media.getUri());
        // A vault file that is already gone counts as a failure and is not retried.
        if (!input.exists()) return false;

        File folder = new File(media.getOriginalFolderInGalleryPath());
        // If the original folder is not a directory and cannot be created, the file goes to the
        // Download folder instead.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            folder = new File(FileManager.pathDownloadFolderOfDevice());
            folder.mkdirs();
        }
        File output = freeFile(folder, media.getRealName());

        // renameTo works only within one file system, and the copy runs only when it fails; after
        // a successful rename the short-circuit skips the copy.
        boolean moved = input.renameTo(output) || copyAndDelete(input, output);
        if (moved) {
            // The extension kept for the encoded name is not needed any more.
            FileManager.getFileExtension(FileManager.newNameFolderInVault(media), media.getFileType(),
                    nameWithoutExtension(media.getRealName()), true);
            // The broadcast uses the new path so the gallery picks up the restored file.
            MediaHelper.sendBroadCastRefreshGallery(output);
        }
        return moved;
    }

    /**
     * The file named name in folder, or "name (1).ext", "name (2).ext"... when it is taken, so a
     * gallery file is never overwritten.
     */
    private File freeFile(File folder, String name) {
        File file = new File(folder, name);
        String base = nameWithoutExtension(name);
        // ext keeps its dot. For photo.jpg with photo.jpg and photo (1).jpg taken, base is photo,
        // ext is .jpg, and the loop returns photo (2).jpg.
        String ext = name.substring(base.length());
        for (int i = 1; file.exists(); i++) {
            file = new File(folder, base + " (" + i + ")" + ext);
        }
        return file;
    }

    private static String nameWithoutExtension(String name) {
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name with only a leading dot, such as .nomedia, whole; a name with no
        // dot has no extension.
        return dot > 0 ? name.substring(0, dot) : name;
    }

    private boolean copyAndDelete(File input, File output) {
        try {
            MediaHelper.copyFile(input.getPath(), output.getPath());
            // Equal length is the only check that the copy is complete; on a mismatch the partial
            // copy is removed and the vault file is kept.
            if (output.length() == input.length()) {
                input.delete();
                return true;
            }
            output.delete();
        } catch (Exception e) {
            DebugLog.loge(e);
            output.delete();
        }
        return false;
    }

    public interface UnlockMediaFilesFromVaultListenter {
        void unlockAllPhotoSuccess();
    }
}
