/*
 * Draws a theme picture cut to the theme's shape, with the theme's mask bitmap centred on top.
 * Each size change decodes the shape and mask synchronously at the new size. It then starts an
 * AsyncTask that builds the scaled photo or theme image off the main thread. Back on the main
 * thread the task composites that image through the shape into a shared bitmap and redraws.
 * Position, scale and photo path are read only during these decodes, so setters called afterwards
 * take effect at the next size change.
 */
package com.taldalia.lock.themes.custom.diy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;

import com.taldalia.lock.themes.data.entity.DiyTheme;
import com.taldalia.lock.themes.data.theme.ThemeHelper;
import com.taldalia.lock.themes.utils.ThemeImageUtils;

public class CustomShapeView extends View {
    private DiyTheme mTheme;
    private Bitmap mShape;
    private Bitmap mMask;
    private Drawable mImage;
    private Bitmap imageBm;
    private Bitmap bitmap;

    private int shapeWidth, shapeHeight;
    private Bitmap scaledBm;
    /**
     * onMeasure uses this height-to-width ratio. It stays 1 until a decode sets it to shapeHeight
     * / shapeWidth.
     */
    float mAspectRatio = 1;
    private int mWidth = -1;
    private int mHeight = -1;

    private Paint mMaskPaint = new Paint();
    private int position;
    /**
     * This factor multiplies the decoded shape size, so 0.5 on a 300 by 200 shape gives a 150 by
     * 100 drawing area.
     */
    private float scale = 1;
    private boolean isDecodeFinished = false;
    private String mPhotoPath;
    private DecodePhotoTask mDecodeTask;

    public CustomShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTheme();
    }

    /**
     * The shape and mask are both sampled against the current view size. The mask is then
     * stretched to the scaled shape size so that it lines up with the composited image.
     */
    private void init() {
        mShape = ThemeImageUtils.decodeSampledBitmapFromResource(getContext().getResources(),
                mTheme.getShapeId(), mWidth, mHeight);
        shapeWidth = (int) (mShape.getWidth() * scale);
        shapeHeight = (int) (mShape.getHeight() * scale);

        mMask = ThemeImageUtils.decodeSampledBitmapFromResource(getContext().getResources(),
                mTheme.getMaskId(), mWidth, mHeight);
        mMask = Bitmap.createScaledBitmap(mMask, shapeWidth, shapeHeight, true);
    }

    private void initTheme() {
        mTheme = ThemeHelper.getInstance(getContext()).getDiyThemeSelect(getContext());

    }

    private void decodeResource() {
        // For a 200 wide, 300 high shape the ratio is 1.5, which later doubles as the measured
        // height factor.
        mAspectRatio = (float) shapeHeight / shapeWidth;
        mShape = Bitmap.createScaledBitmap(mShape, shapeWidth, shapeHeight,
                true);

        if (mPhotoPath != null) {
            // A photo path takes priority; otherwise the theme's built-in image at position is
            // used.
            imageBm = ThemeImageUtils.createBitmap(getContext(), mPhotoPath, mWidth);
        } else {
            imageBm = ThemeImageUtils.decodeSampledBitmapFromResource(getResources(),
                    mTheme.imgIds[position], mWidth, mHeight);
        }

        // The image is fitted to the shape width while keeping its proportions: 400 by 600 into
        // width 200 gives height 200 * 600 / 400 = 300.
        int scaleImageHeight = shapeWidth * imageBm.getHeight() / imageBm.getWidth();
        scaledBm = Bitmap.createScaledBitmap(imageBm,
                shapeWidth, scaleImageHeight, true);

        // Compositing happens later on the main thread; this only allocates the transparent target
        // and wraps it in the drawable onDraw paints.
        bitmap = Bitmap.createBitmap(shapeWidth, shapeHeight, Bitmap.Config.ARGB_8888);
        mImage = new BitmapDrawable(getResources(), bitmap);
    }

    private void drawCanvas() {
        Canvas c = new Canvas(bitmap);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        // draw the source image
        c.drawBitmap(scaledBm, 0, 0, null);
        // keep only the part covered by the shape
        c.drawBitmap(mShape, 0, 0, p);
        p.setXfermode(null);

        setImageBounds();

        scaledBm.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isDecodeFinished()) {
            mImage.draw(canvas);
        }

        // the mask is drawn only once the size is known
        if (mWidth != -1) {
            // Integer halving centres the mask: a 401 wide view with a 201 wide shape gives 200 -
            // 100 = 100 as the left edge.
            canvas.drawBitmap(mMask, mWidth / 2 - shapeWidth / 2, mHeight / 2 - shapeHeight / 2, mMaskPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced to width times the aspect ratio with the width's own mode. A 400
        // pixel width and a ratio of 1.5 therefore request a height of 600.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                (int) (MeasureSpec.getSize(widthMeasureSpec) * mAspectRatio), MeasureSpec.getMode(widthMeasureSpec)));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The size is stored first because init and the decode task both decode at this size.
        // Every size change starts a new decode; the earlier one is cancelled so that only the
        // latest task draws into the shared bitmaps.
        this.mWidth = w;
        this.mHeight = h;
        init();
        if (mDecodeTask != null) {
            mDecodeTask.cancel(false);
        }
        mDecodeTask = new DecodePhotoTask();
        mDecodeTask.execute();
    }

    /**
     * doInBackground runs off the main thread and only fills fields. For a task cancelled with
     * cancel(false), AsyncTask calls onCancelled instead of onPostExecute, so a superseded decode
     * never composites or redraws.
     */
    private class DecodePhotoTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            decodeResource();
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            setDecodeFinished(true);
            drawCanvas();
            invalidate();
        }
    }

    public void setPosition(int pos) {
        position = pos;
    }

    private void setImageBounds() {
        // The bounds span twice each half size, so an odd shape width such as 201 gives a 200
        // pixel wide drawable centred like the mask.
        mImage.setBounds(mWidth / 2 - shapeWidth / 2, mHeight / 2 - shapeHeight / 2,
                mWidth / 2 + shapeWidth / 2, mHeight / 2 + shapeHeight / 2);
    }

    public void setScaledSize(float scaledSize) {
        this.scale = scaledSize;
    }

    public void setPhotoPath(String photopath) {
        mPhotoPath = photopath;
    }

    public boolean isDecodeFinished() {
        return isDecodeFinished;
    }

    public void setDecodeFinished(boolean isDecodeFinished) {
        this.isDecodeFinished = isDecodeFinished;
    }
}
