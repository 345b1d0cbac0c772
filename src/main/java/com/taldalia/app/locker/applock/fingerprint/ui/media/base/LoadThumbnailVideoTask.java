package com.taldalia.app.locker.applock.fingerprint.ui.media.base;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Makes a video frame thumbnail off the UI thread and puts it into an ImageView. Run it with the
 * video path as the only parameter. Vault files work too: the frame is read from the content,
 * not from the file name.
 * <p>
 * Only the newest task made for an ImageView sets its image, so a recycled list item that has
 * been bound to another video meanwhile does not get an older frame. Create and run it on the UI
 * thread.
 */
public class LoadThumbnailVideoTask extends AsyncTask<String, Void, Bitmap> {
    private static final Map<ImageView, LoadThumbnailVideoTask> LATEST_TASKS = new WeakHashMap<>();

    private final WeakReference<ImageView> mImageViewRef;
    private final boolean mIsCenterCrop;

    public LoadThumbnailVideoTask(ImageView imageView) {
        this(imageView, false);
    }

    /**
     * @param isCenterCrop true to fill the view with the frame (center crop), as in the vault
     *                     grid; otherwise the view keeps its own scale type
     */
    public LoadThumbnailVideoTask(ImageView imageView, boolean isCenterCrop) {
        mImageViewRef = new WeakReference<>(imageView);
        mIsCenterCrop = isCenterCrop;
        LATEST_TASKS.put(imageView, this);
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        if (params == null || params.length == 0 || params[0] == null) return null;
        try {
            return ThumbnailUtils.createVideoThumbnail(params[0], MediaStore.Images.Thumbnails.MINI_KIND);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        ImageView imageView = mImageViewRef.get();
        if (imageView == null || LATEST_TASKS.get(imageView) != this) return;
        LATEST_TASKS.remove(imageView);
        if (bitmap == null) return;
        if (mIsCenterCrop) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        imageView.setImageBitmap(bitmap);
    }
}
