/*
 * Loads the image at url into the ImageView through Glide, using the application instance rather
 * than the view's own context.
 */
package com.taldalia.app.locker.applock.fingerprint.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.taldalia.app.locker.applock.fingerprint.BaseApplication;

public class ImageUtils {

    public static void displayImage(ImageView imageView, String url) {
        Glide.with(BaseApplication.getInstance()).load(url).into(imageView);
    }
}
