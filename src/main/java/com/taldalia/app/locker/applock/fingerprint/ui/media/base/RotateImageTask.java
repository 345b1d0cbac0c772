/*
 * Rotates one image file on disk by a fixed number of degrees on a background thread, showing a
 * progress dialog until it finishes. It first tries to rewrite only the EXIF orientation tag. If
 * reading or saving the EXIF data throws an IOException, it falls back to decoding the pixels,
 * rotating them with a Matrix, inserting the result into MediaStore and moving that file over the
 * original path. When done, it asks the media scanner to refresh the file and calls the listener's
 * rotateAllSuccess. getBitmapRotate lazily sets mContentResolver, and rotateImage3 relies on that
 * call happening before it uses the resolver.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.base;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.app.locker.applock.fingerprint.utils.AppLogger;
import com.taldalia.app.locker.applock.fingerprint.utils.Utils;

import java.io.File;
import java.io.IOException;

public class RotateImageTask extends AsyncTask<MediaObj, MediaObj, String> {

    private static final String TAG = "RotateImageTask";
    /**
     * Null until getBitmapRotate assigns it from mContext; rotateImage3 calls getBitmapRotate
     * first, so insertImage and delete see a non-null resolver.
     */
    protected ContentResolver mContentResolver;
    private Context mContext;
    /**
     * Rotation to add, in degrees; may be negative, and is used both for the EXIF sum and for the
     * pixel Matrix.
     */
    private float mDegrees;
    private RotateImageListener mListener;

    public RotateImageTask(Context context, float degrees) {
        mContext = context;
        mDegrees = degrees;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Utils.showProgress(mContext);
    }

    @Override
    protected String doInBackground(MediaObj... mediaObjs) {
        // Only the first argument is processed; further objects are ignored, and an empty call
        // throws ArrayIndexOutOfBoundsException.
        MediaObj obj = mediaObjs[0];
        String url = obj.getUri();
        boolean result = rotateImage(obj);
        AppLogger.d("rotateImage: " + result);

        // The pixel-rotation fallback runs only when the EXIF path returned false, that is, after
        // an IOException.
        if (!result) {
            rotateImage3(obj);
        }
        // Both paths leave the result at the original path, so this same path is what
        // onPostExecute passes to the media scanner.
        return url;
    }

    @Override
    protected void onProgressUpdate(MediaObj... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(String url) {
        super.onPostExecute(url);
        Utils.dismissProgress();
        sendBroadCastRefreshGallery(new File(url));
        if (mListener != null) {
            mListener.rotateAllSuccess();
        }
    }

    public void setRotateImageListener(RotateImageListener listener) {
        mListener = listener;
    }

    /**
     * Maps the EXIF orientation string to degrees. A null or non-numeric tag (parseInt throws) and
     * the flip/transpose orientations all give 0.
     */
    private int getCurrDegressImage(String orientationTag) {
        try {
            int orientation = Integer.parseInt(orientationTag);
            switch (orientation) {
                case ExifInterface.ORIENTATION_NORMAL:
                    return 0;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
            }

        } catch (Exception e) {
            return 0;
        }
        return 0;
    }

    /**
     * Normalises into 0..359 first, so -90 becomes 270 and maps to ORIENTATION_ROTATE_270; any
     * value that is not a multiple of 90, such as 45, yields ORIENTATION_NORMAL.
     */
    private int degreesToExifOrientation(int newDegrees) {
        int result = ExifInterface.ORIENTATION_NORMAL;
        try {
            newDegrees %= 360;
            if (newDegrees < 0) {
                newDegrees += 360;
            }
            switch (newDegrees) {
                case 0:
                    return result;
                case 90:
                    return ExifInterface.ORIENTATION_ROTATE_90;
                case 180:
                    return ExifInterface.ORIENTATION_ROTATE_180;
                case 270:
                    return ExifInterface.ORIENTATION_ROTATE_270;
            }
        } catch (Exception e) {
        }
        return result;
    }

    public boolean rotateImage(MediaObj media) {
        String imageUrl = media.getUri();
        AppLogger.d("rotateImage: " + imageUrl);
        try {
            ExifInterface exifInterface = new ExifInterface(imageUrl);

            String orientationTag = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);
            // The cast applies to the sum before % 360. Tag ROTATE_270 plus mDegrees 180 gives 450
            // % 360 = 90. Tag NORMAL plus -90 stays -90 here; the next line stores 270, and
            // degreesToExifOrientation normalises the -90 itself.
            int newDegrees = (int) (getCurrDegressImage(orientationTag) + mDegrees) % 360;
            media.setRotation(newDegrees >= 0 ? newDegrees : newDegrees + 360);
            publishProgress(media);

            int newOrientation = degreesToExifOrientation(newDegrees);

            AppLogger.d("curDegreeStr: newDegrees: " + orientationTag + "|" + newDegrees + "|" + media.getRotation());
            // The tag is stored as the decimal string of the EXIF orientation constant.
            exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION, newOrientation + "");
            // Rewrites the file; an IOException here also returns false and triggers rotateImage3.
            exifInterface.saveAttributes();
            AppLogger.d("Orientation: udate: " + exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION));
            return true;
        } catch (IOException e) {
            AppLogger.d("rotateImage: ERROR: " + e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The prefix goes in front of the whole path string, so oldPath "/x/a.jpg" with 90 targets
     * "r90r/x/a.jpg". The renameTo result is not checked, only logged through exists().
     */
    public void saveNewRotateDegress(String oldPath, int curRotateDegrees) {
        String newPath = "r" + curRotateDegrees + "r" + oldPath;
        File oldFile = new File(oldPath);
        File newFile = new File(newPath);
        oldFile.renameTo(newFile);
        AppLogger.d("saveNewRotateDegress: " + newPath + newFile.exists());
    }

    /**
     * Inserts a rotated copy into MediaStore, looks up the file it was written to, then renames
     * that file over the original path. Where the rename fails (another storage location), the
     * copy is written over the original and then removed from MediaStore.
     */
    public void rotateImage3(MediaObj media) {
        String imageUrl = media.getUri();

        // Besides decoding, this call initialises mContentResolver, which insertImage below needs.
        Bitmap rotated = getBitmapRotate(imageUrl);
        if (rotated == null) {
            return;
        }
        // insertImage returns null when the insert fails, which ends the method with the file
        // untouched.
        String savedURL = MediaStore.Images.Media.insertImage(mContentResolver, rotated, "", "");

        AppLogger.d("rotate savedURL: " + savedURL);
        if (savedURL == null) {
            return;
        }
        String realPath = getRealPathFromURI(mContext, Uri.parse(savedURL));
        AppLogger.d("rotate savedURL 2: " + realPath);
        File newFile = new File(realPath);
        File oldFile = new File(imageUrl);
        if (!newFile.renameTo(oldFile)) {
            try {
                MediaHelper.copyFile(realPath, imageUrl);
                mContentResolver.delete(Uri.parse(savedURL), null, null);
            } catch (IOException e) {
                AppLogger.d("rotate: copy failed: " + e.getMessage());
            }
        }
    }

    /**
     * Reads the MediaStore DATA column of the first row. The cursor is closed in finally even when
     * a lookup throws. With no rows, moveToFirst is false and getString throws.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri,  proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Decodes the full-size image and returns a copy rotated by mDegrees with filtering. It
     * returns null when the file cannot be decoded or memory runs out.
     */
    public Bitmap getBitmapRotate(String imageUrl) {
        AppLogger.d("rotateImage2: " + imageUrl);
        if (mContentResolver == null) {
            mContentResolver = mContext.getContentResolver();
        }
        Matrix matrix = new Matrix();
        AppLogger.d("rotate: " + mDegrees);
        matrix.postRotate(mDegrees);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // False means the pixels are decoded, not just the dimensions.
        bounds.inJustDecodeBounds = false;
        try {
            Bitmap original = BitmapFactory.decodeFile(imageUrl, bounds);
            if (original == null) {
                return null;
            }
            Bitmap rotated = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
            // createBitmap can return the same instance (for example with mDegrees 0); recycling
            // it then would invalidate the returned bitmap.
            if (rotated != original) {
                original.recycle();
            }
            return rotated;
        } catch (OutOfMemoryError e) {
            AppLogger.d("rotate: out of memory: " + imageUrl);
            return null;
        }
    }

    /**
     * On KitKat and later only this one file is scanned; older versions broadcast MEDIA_MOUNTED
     * for the whole external storage root.
     */
    private void sendBroadCastRefreshGallery(File newFile) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(newFile);
            mediaScanIntent.setData(contentUri);
            mContext.sendBroadcast(mediaScanIntent);
        } else {
            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
    }

    /**
     * The task itself calls only rotateAllSuccess, from onPostExecute on the main thread.
     */
    public interface RotateImageListener {

        void rotateSuccess(MediaObj mediaObj);

        void rotateAllSuccess();

    }
}
