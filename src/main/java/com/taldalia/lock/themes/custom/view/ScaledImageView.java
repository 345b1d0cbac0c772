/*
 * Wraps one ImageView that shows a drawable resource resized to a percentage of its pixel size.
 * The XML constructor reads the drawable from a custom srcIcon attribute, falling back to
 * android:src, and a scaleRatio percentage, then inflates the layout and scales the image. The
 * code-only constructor reads no attributes, so no image is set.
 */
package com.taldalia.lock.themes.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.taldalia.lock.themes.R;

public class ScaledImageView extends RelativeLayout {
    ImageView mImageView;

    private int mDrawableId;
    private int mScaleRatio;

    public ScaledImageView(Context context) {
        super(context);
        init();
    }

    public ScaledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ScaledImageView, 0, 0);
        try {
            //drawable style
            mDrawableId = typedArray.getResourceId(R.styleable.ScaledImageView_srcIcon, -1);
            // The fallback reads the standard src attribute straight from the raw attribute set,
            // because the styled array covers only this view's custom attributes.
            if (mDrawableId == -1)
                mDrawableId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", -1);

            //scale style
            mScaleRatio = typedArray.getInt(R.styleable.ScaledImageView_scaleRatio, 90);
        } finally {
            // In finally, so the array is recycled even if reading an attribute throws.
            typedArray.recycle();
        }

        init();
    }

    public void setDrawableIcon(Drawable drawableIcon) {
        // A null drawable falls back to the app icon resource; unlike the XML path, neither image
        // is scaled.
        if (drawableIcon != null)
            mImageView.setImageDrawable(drawableIcon);
        else mImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon));
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_scaled_imageview, this);
        mImageView = findViewById(R.id.img_scaled_image_view);

        // 0 is the field default when the code-only constructor ran, and -1 means neither
        // attribute was given.
        if (mDrawableId == -1 || mDrawableId == 0)
            return;

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), mDrawableId);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Multiplying before dividing keeps precision: a 75x40 bitmap at ratio 90 becomes 67x36,
        // since 6750/100 and 3600/100 truncate.
        Bitmap dest = Bitmap.createScaledBitmap(bitmap, w * mScaleRatio / 100, h * mScaleRatio / 100, true);
        mImageView.setImageBitmap(dest);
    }

    public void setColorFilter(int colorFilter) {
        mImageView.setColorFilter(colorFilter);
    }
}
