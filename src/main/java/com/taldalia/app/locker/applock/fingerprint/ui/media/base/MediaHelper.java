/*
 * Copies intruder photos into a public Pictures subfolder, tells the media scanner about changed
 * files, and creates the private intruder folder. copyIntruderPhotoToGallery writes each photo
 * with copyFile and then broadcasts both the source and the copy; the vault move task reuses
 * copyFile.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.taldalia.app.locker.applock.fingerprint.BaseApplication;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.app.locker.applock.fingerprint.utils.AppLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

public class MediaHelper {
    private static final String TAG = "MediaHelper";

    public static void copyIntruderPhotoToGallery(Vector<MediaObj> vt) {
        // Each item is copied on its own; a failure is logged inside the single-item call and the
        // loop goes on.
        for (int i = 0; i < vt.size(); i++) {
            copyIntruderPhotoToGallery(vt.get(i));
        }
    }

    private static boolean copyIntruderPhotoToGallery(MediaObj m) {
        // The target is Pictures/"Intruder selfie", created if missing. The copy takes the media's
        // real name, so an existing file with that name is overwritten because FileOutputStream
        // truncates it. Returns false after logging any exception.
        File extStore = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);

        String stringFile = "Intruder selfie";
        File file = new File(extStore, stringFile);
        String outputString = file.getAbsolutePath();
        File folder = new File(outputString);
        folder.mkdirs();

        String inputString = m.getUri();
        String name = m.getRealName();
        String outputPath = outputString + "/" + name;
        AppLogger.d("outPut path: " + outputPath);

        try {
            copyFile(inputString, outputPath);

            sendBroadCastRefreshGallery(new File(inputString));
            sendBroadCastRefreshGallery(new File(outputPath));
            return true;
        } catch (FileNotFoundException fi) {
            Log.e(TAG, " FileNotFoundException: " + fi.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "Exeption: " + e.getMessage());
        }

        return false;
    }

    /**
     * Copies the file byte for byte; both streams are closed even when a read or write fails.
     */
    static void copyFile(String inputPath, String outputPath) throws IOException {
        try (InputStream in = new FileInputStream(inputPath);
             OutputStream out = new FileOutputStream(outputPath)) {
            byte[] buffer = new byte[1024];
            int read;
            // Copies in 1024-byte chunks until read returns -1 at end of stream.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        }
    }

    public static void sendBroadCastRefreshGallery(File file) {
        // From KitKat on, only the given file is scanned; older versions get a MEDIA_MOUNTED
        // broadcast for the whole external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            BaseApplication.getInstance().sendBroadcast(intent);
        } else {
            BaseApplication.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
    }


    /***************************private folder***********************************************************/
    public static void createPrivateIntruderFolder() {
        // Always uses the legacy "/dont_remove/" path, whatever canUseNewFlow returns.
        new File(FileManager.pathPrivateVaultFolder("/dont_remove/.intruder/")).mkdirs();
    }

}
