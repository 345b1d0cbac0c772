/*
 * Masks the image of a PorterImageView with a drawable shape, set from the siShape attribute or
 * later by resource id. paintMaskCanvas draws that shape as the mask for the current size. A
 * bitmap shape whose intrinsic size differs from the target is scaled uniformly and centred
 * through a reused matrix. Any other shape is stretched to fill the area. Size changes are halved
 * until both sides are at most 200 before reaching the superclass.
 */
package com.taldalia.lock.themes.custom.diy;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;

import com.github.siyamed.shapeimageview.R;
import com.github.siyamed.shapeimageview.mask.PorterImageView;

/**
 * Simple implementation of an ImageView that is shaped by a Drawable.
 */
public class MyPorterShapeImageView extends PorterImageView {

    private Drawable shape;
    /** Scales and centers the shape when its size differs from the view */
    private Matrix matrix;

    /**
     * Non-null only after configureBitmapBounds decided the bitmap needs scaling, and then it
     * refers to matrix.
     */
    private Matrix drawMatrix;

    public MyPorterShapeImageView(Context context) {
        super(context);

        setup(context, null, 0);
    }

    public MyPorterShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setup(context, attrs, 0);
    }

    public MyPorterShapeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setup(context, attrs, defStyle);
    }

    private void setup(Context context, AttributeSet attrs, int defStyle) {
        if (attrs != null) {
            final TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.ShaderImageView, defStyle, 0);

            shape = typedArray.getDrawable(R.styleable.ShaderImageView_siShape);

            typedArray.recycle();
        }

        this.matrix = new Matrix();
    }

    @Override
    protected void paintMaskCanvas(Canvas canvasTarget, Paint paint, int width, int height) {
        // Without a shape nothing is painted into the mask canvas.
        if (this.shape == null || canvasTarget == null) {
            return;
        }

        if (this.shape instanceof BitmapDrawable) {
            this.configureBitmapBounds(width, height);

            if (this.drawMatrix != null) {
                final int saveCount = canvasTarget.getSaveCount();
                // The save count restores the canvas afterwards so the scaling does not leak into
                // later drawing.
                canvasTarget.save();
                canvasTarget.concat(this.matrix);

                this.shape.draw(canvasTarget);
                canvasTarget.restoreToCount(saveCount);

                return;
            }
        }

        // Non-bitmap shapes and bitmaps that already fit are stretched over the whole width and
        // height.
        this.shape.setBounds(0, 0, width, height);
        this.shape.draw(canvasTarget);
    }

    private void configureBitmapBounds(int width, int height) {
        this.drawMatrix = null;

        final int bitmapWidth = this.shape.getIntrinsicWidth();
        final int bitmapHeight = this.shape.getIntrinsicHeight();

        // && binds tighter than ||, so a negative intrinsic width counts as fitting, and otherwise
        // both sides must match exactly.
        boolean fits = (bitmapWidth < 0) || (width == bitmapWidth) && (height == bitmapHeight);

        if (bitmapWidth > 0 && bitmapHeight > 0 && !fits) {
            this.shape.setBounds(0, 0, bitmapWidth, bitmapHeight);
            int dx = 0;
            int dy = 0;

            float scale = 1.0f;
            // The smaller ratio keeps the whole bitmap visible. A 200 by 100 bitmap in a 100 by
            // 100 area gives scale 0.5, dx = (int) (0 + 0.5) = 0 and dy = (int) ((100 - 50) * 0.5
            // + 0.5) = 25.
            float hScale = width / (float) bitmapWidth;
            float vScale = height / (float) bitmapHeight;
            scale = Math.min(hScale, vScale);
            this.matrix.setScale(scale, scale);
            dx = (int) ((width - bitmapWidth * scale) * 0.5f + 0.5f);
            dy = (int) ((height - bitmapHeight * scale) * 0.5f + 0.5f);

            this.matrix.postTranslate(dx, dy);
            this.drawMatrix = this.matrix;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        Log.d("PorterShape", "w : " + w + " h : " + h);
        // Both sizes halve together until neither exceeds 200: 500 by 300 becomes 250 by 150, then
        // 125 by 75. The old sizes are halved the same number of times.
        while (w > 200 || h > 200) {
            w = w / 2;
            h = h / 2;
            oldw = oldw / 2;
            oldh = oldh / 2;
        }
        Log.d("PorterShape", "w : " + w + " h : " + h);
        // Errors from the superclass, out-of-memory included, are printed and the view keeps
        // running.
        try {
            super.onSizeChanged(w, h, oldw, oldh);
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the field changes here; the new shape appears the next time paintMaskCanvas runs.
     */
    public void setShape(int shapeId) {
        this.shape = getResources().getDrawable(shapeId);
    }
}
