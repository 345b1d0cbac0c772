/*
 * Builds a picture tile by stacking two inflated children: a shape-masked image view that shows a
 * photo or drawable, with a separate mask image drawn on top. Margins read from layout attributes
 * are applied to the shaped view once inflation finishes. Callers then supply the shape, the
 * picture and the mask. A picture comes either from a drawable resource or from a file path that
 * Glide decodes into the shaped view.
 */
package com.taldalia.lock.themes.custom.diy;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.taldalia.lock.themes.R;

public class CustomShapeImageView extends RelativeLayout {
    MyPorterShapeImageView mImgBackGround;
    ImageView mImgMask;

    public CustomShapeImageView(Context context) {
        super(context);
        init();
    }

    /**
     * margin is the fallback for every side read in init(AttributeSet). Only that method
     * overwrites the side fields, so with the context-only constructor setupMargin passes their
     * initial -1 values.
     */
    private int margin = 0;
    private int marginBottom = -1;
    private int marginLeft = -1;
    private int marginRight = -1;
    private int marginTop = -1;

    public CustomShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_custom_shape_image_view, this);
        mImgBackGround = findViewById(R.id.img_custom_shape_view_background);
        setupMargin();
        mImgMask = findViewById(R.id.img_custom_shape_mask);
    }

    private void setupMargin() {
        // The cast only succeeds when the shaped view's parent in the inflated layout is a
        // RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) mImgBackGround.getLayoutParams();
        layoutParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        mImgBackGround.setLayoutParams(layoutParams);
    }

    private void init(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.CustomShapeImageView, 0, 0);
        try {
            // getDimension returns pixels as a float and the cast truncates them. Each side falls
            // back to the converted margin, so diyMargin 4dp with diyMarginTop 8dp gives an 8dp
            // top and 4dp on the other three sides.
            margin = (int) typedArray.getDimension(R.styleable.CustomShapeImageView_diyMargin, 0);
            marginBottom = (int) typedArray
                    .getDimension(R.styleable.CustomShapeImageView_diyMarginBottom, margin);
            marginTop = (int) typedArray
                    .getDimension(R.styleable.CustomShapeImageView_diyMarginTop, margin);
            marginLeft = (int) typedArray
                    .getDimension(R.styleable.CustomShapeImageView_diyMarginLeft, margin);
            marginRight = (int) typedArray
                    .getDimension(R.styleable.CustomShapeImageView_diyMarginRight, margin);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            typedArray.recycle();
        }

        // Inflation runs only after the attributes are read, so setupMargin sees the parsed sides.
        init();
    }

    public void setShape(int resId) {
        mImgBackGround.setShape(resId);
    }

    public void setPhoto(String path) {
        // The path is turned into a file URI. RESULT caching stores the transformed image Glide
        // produces, not the source file.
        Glide.with(getContext()).fromMediaStore().load(Uri.parse("file:" + path))
                .diskCacheStrategy(DiskCacheStrategy.RESULT).into(mImgBackGround);
    }

    public void setMask(int resId) {
        mImgMask.setImageDrawable(getResources().getDrawable(resId));
    }

    public void setBackgroundDrawable(int resId) {
        mImgBackGround.setImageDrawable(getResources().getDrawable(resId));
    }

}
