/*
 * Moves a list of media into the vault in the background while a progress dialog names each
 * finished item. For every item, doInBackground builds the album folder through FileManager and
 * first tries a rename. If that fails, it copies the file and then deletes the source. Both paths
 * check the target size against the source before counting success. The listener gets true only if
 * every item moved. The dialog is created in onPreExecute and dismissed in onPostExecute, so the
 * task must be executed from the main thread.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.data.ApplicationModules;
import com.taldalia.app.locker.applock.fingerprint.data.DataManager;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.app.locker.applock.fingerprint.utils.AppLogger;
import com.taldalia.app.locker.applock.fingerprint.utils.MyTextUtils;
import com.utility.DebugLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class MoveMediaFilesToVaultTask extends AsyncTask<ArrayList<? extends MediaObj>, MediaObj, Boolean> {
    private static final String TAG = "MoveMediaToVaultTask";
    private DataManager mDataManager;
    private ProgressDialog mPrDialog;
    private Context mContext;
    private MoveMediaFilesListener mListener;

    public MoveMediaFilesToVaultTask(Context context) {
        mContext = context;
        mDataManager = ApplicationModules.getInstant().getDataManager();
    }

    public void setMoveMediaFilesListener(MoveMediaFilesListener listener) {
        mListener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mPrDialog = new ProgressDialog(mContext);
        mPrDialog.setMessage(mContext.getString(R.string.msg_start_move_media));
        mPrDialog.setCanceledOnTouchOutside(false);
        mPrDialog.show();
    }

    @Override
    protected Boolean doInBackground(ArrayList<? extends MediaObj>... params) {
        // Only the first argument list is processed; a null list returns false without moving
        // anything.
        if (params == null || params[0] == null) return false;
        boolean allSuccess = true;
        for (MediaObj media : params[0]) {
            String folder = FileManager.pathAlbumMediaVaultFolder(
                    FileManager.newNameFolderInVault(media),
                    media.getFileType());
            boolean result = moveFileToVaultByRename(media, folder);
            if (!result) {
                // The fallback calls newNameFileInVault again, so the copied file gets a fresh
                // timestamp instead of the name the rename attempt computed.
                result = moveFileToVault(media, folder);
            }
            AppLogger.d("move: " + media.getId() + " | " + media.getName() + " result: " + result);
            if (result) {
                // Only successful items reach onProgressUpdate; a failure just clears allSuccess.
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
        // Runs on the main thread and shows the name of the item just moved.
        mPrDialog.setMessage(MyTextUtils.format(
                mContext.getString(R.string.msg_move_item_success),
                values[0].getName()));
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        mPrDialog.dismiss();
        if (mListener != null) {
            mListener.onMoveAllSuccess(result);
        }
    }

    /**
     * Copy-then-delete fallback. A null media counts as success. A zero-length source fails, after
     * deleting any leftover target with the same name.
     */
    private boolean moveFileToVault(MediaObj m, String pathToMove) {
        if (m == null) return true;
        new File(pathToMove).mkdirs();
        String inputString = m.getUri();
        String outputPath = pathToMove + FileManager.newNameFileInVault(m);

        File input = new File(inputString);
        File output = new File(outputPath);
        long tempSize = 0;
        tempSize = input.length();
        if (tempSize == 0) {
            if (output.exists()) {
                try {
                    output.delete();
                } catch (Exception e) {

                }
            }
            return false;
        }

        // Pre-creating the target is best effort only; copyFile opens it for writing either way.
        if (!output.exists()) {
            try {
                output.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        DebugLog.loge("outputPath:\n" + outputPath);
        try {
            MediaHelper.copyFile(inputString, outputPath);

            // The copy is accepted only when the target length equals the source length measured
            // before copying; on a mismatch the partial target is deleted.
            if (output.exists()
                    && (tempSize == 0 || output.length() > 0)
                    && output.length() == tempSize) {
                File inputFileDelete = new File(inputString);
                boolean deleteSucess = inputFileDelete.delete();
                // If the plain delete fails, deleteFileV21 is tried, but its outcome does not
                // affect success, so the source may remain beside the vault copy.
                if (!deleteSucess) {
                    DeviceMediaManager.deleteFileV21(mContext, inputFileDelete);
                }
                //because delete file in device fail -> anyway continue
                sendBroadCastRefreshGallery(new File(inputString));
                sendBroadCastRefreshGallery(new File(outputPath));
                return true;
            } else {
                try {
                    output.delete();
                } catch (Exception e) {

                }
            }
            return false;
        } catch (FileNotFoundException fi) {
            Log.e(TAG, " FileNotFoundException: " + fi.getMessage());
            DebugLog.loge(fi);
            return false;
        } catch (Exception e) {
            Log.e(TAG, "Exeption: " + e.getMessage());
            return false;
        }
    }

    /**
     * Fast path: File.renameTo moves the file without copying but can fail, for example across
     * file systems, and the caller then falls back to moveFileToVault. Null media and zero-length
     * sources follow the same rules as the copy path.
     */
    private boolean moveFileToVaultByRename(MediaObj m, String pathToMove) {
        if (m == null) return true;
        new File(pathToMove).mkdirs();
        String inputString = m.getUri();
        String outputPath = pathToMove + FileManager.newNameFileInVault(m);

        File input = new File(inputString);
        File output = new File(outputPath);
        long tempSize = 0;
        tempSize = input.length();
        if (tempSize == 0) {
            if (output.exists()) {
                try {
                    output.delete();
                } catch (Exception e) {

                }
            }
            return false;
        }

        if (input.renameTo(output)) {
            // After a rename the source path is gone, so the check compares against the length
            // read beforehand; a mismatch deletes the target and returns false.
            if (output.exists() && output.length() > 0 && output.length() == tempSize) {
                AppLogger.d("2 test: File is moved successful!");
                sendBroadCastRefreshGallery(new File(inputString));
                sendBroadCastRefreshGallery(new File(outputPath));
                return true;
            } else {
                try {
                    output.delete();
                } catch (Exception e) {

                }
                return false;
            }


        } else {
            AppLogger.d("2 test: File is failed to move");
            return false;
        }
    }

    /**
     * Same logic as MediaHelper.sendBroadCastRefreshGallery, but sends through the task's context
     * instead of the application instance.
     */
    private void sendBroadCastRefreshGallery(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            mContext.sendBroadcast(intent);
        } else {
            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
    }

    public interface MoveMediaFilesListener {
        void onMoveAllSuccess(boolean result);
    }
}
