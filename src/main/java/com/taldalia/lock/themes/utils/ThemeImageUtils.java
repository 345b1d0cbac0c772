package com.taldalia.lock.themes.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

/**
 * Bitmap decoding at a reduced size, so large theme images and photos fit the views they fill.
 */
public class ThemeImageUtils {

    /**
     * Decodes a resource with the largest power-of-two sample size that keeps both sides at
     * least reqWidth x reqHeight.
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * Decodes a photo, given as a file path or as a content:/file: URI, sampled down so that its
     * width stays at least width, then scaled to exactly that width keeping its aspect ratio.
     * Returns null when the photo cannot be read.
     */
    public static Bitmap createBitmap(Context context, String path, int width) {
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(context, path, options);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return null;
            }
            int height = width * options.outHeight / options.outWidth;
            options.inSampleSize = calculateInSampleSize(options, width, height);
            options.inJustDecodeBounds = false;
            Bitmap bitmap = decode(context, path, options);
            if (bitmap == null) {
                return null;
            }
            return Bitmap.createScaledBitmap(bitmap, width, height, true);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Bitmap decode(Context context, String path, BitmapFactory.Options options) throws Exception {
        Uri uri = Uri.parse(path);
        if (uri.getScheme() == null) {
            return BitmapFactory.decodeFile(path, options);
        }
        InputStream inputStream = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(inputStream, null, options);
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
