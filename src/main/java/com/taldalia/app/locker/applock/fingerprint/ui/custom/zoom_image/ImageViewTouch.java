package com.taldalia.app.locker.applock.fingerprint.ui.custom.zoom_image;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that fits its image in the view and lets the user zoom it: pinch to zoom, drag to
 * move a zoomed image, double tap to zoom in or back out. Single and double taps are also
 * reported to listeners.
 * <p>
 * While zoomed in and not at an edge, it tells a parent ViewPager that it can still scroll, so a
 * drag moves the image instead of the page.
 */
public class ImageViewTouch extends ImageView {
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    /**
     * Fits the drawable in the view, centred.
     */
    private final Matrix mBaseMatrix = new Matrix();
    /**
     * The user's zoom and move on top of mBaseMatrix.
     */
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDisplayMatrix = new Matrix();
    private final float[] mMatrixValues = new float[9];
    private final RectF mRect = new RectF();

    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleDetector;
    private OnImageViewTouchSingleTapListener mSingleTapListener;
    private OnImageViewTouchDoubleTapListener mDoubleTapListener;

    public ImageViewTouch(Context context) {
        super(context);
        init(context);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImageViewTouch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setScaleType(ScaleType.MATRIX);
        mGestureDetector = new GestureDetector(context, new GestureListener());
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
    }

    public void setSingleTapListener(OnImageViewTouchSingleTapListener listener) {
        mSingleTapListener = listener;
    }

    public void setDoubleTapListener(OnImageViewTouchDoubleTapListener listener) {
        mDoubleTapListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor sets an android:src drawable before this class's fields exist.
        if (mSuppMatrix != null) {
            resetZoom();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            resetZoom();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        return true;
    }

    /**
     * True while the zoomed image can still move that way, so a ViewPager does not take the drag.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        if (getScale() <= 1f || !getDisplayRect()) return false;
        if (direction < 0) {
            return mRect.left < -0.5f;
        }
        return mRect.right > getWidth() + 0.5f;
    }

    private float getScale() {
        mSuppMatrix.getValues(mMatrixValues);
        return mMatrixValues[Matrix.MSCALE_X];
    }

    private void resetZoom() {
        mBaseMatrix.reset();
        mSuppMatrix.reset();
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            mRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mBaseMatrix.setRectToRect(mRect, new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private void zoomTo(float scale, float focusX, float focusY) {
        float factor = scale / getScale();
        mSuppMatrix.postScale(factor, factor, focusX, focusY);
        keepImageInView();
        applyMatrix();
    }

    private void applyMatrix() {
        mDisplayMatrix.set(mBaseMatrix);
        mDisplayMatrix.postConcat(mSuppMatrix);
        setImageMatrix(mDisplayMatrix);
    }

    /**
     * mRect := the drawable's bounds as shown now. False without a drawable.
     */
    private boolean getDisplayRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) return false;
        mDisplayMatrix.set(mBaseMatrix);
        mDisplayMatrix.postConcat(mSuppMatrix);
        mRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mDisplayMatrix.mapRect(mRect);
        return true;
    }

    /**
     * Centres the image along an axis where it is smaller than the view, and keeps its edges at
     * the view's edges where it is bigger.
     */
    private void keepImageInView() {
        if (!getDisplayRect()) return;
        float width = getWidth();
        float height = getHeight();
        float dx = 0;
        float dy = 0;
        if (mRect.width() <= width) {
            dx = (width - mRect.width()) / 2 - mRect.left;
        } else if (mRect.left > 0) {
            dx = -mRect.left;
        } else if (mRect.right < width) {
            dx = width - mRect.right;
        }
        if (mRect.height() <= height) {
            dy = (height - mRect.height()) / 2 - mRect.top;
        } else if (mRect.top > 0) {
            dy = -mRect.top;
        } else if (mRect.bottom < height) {
            dy = height - mRect.bottom;
        }
        mSuppMatrix.postTranslate(dx, dy);
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (mSingleTapListener != null) {
                mSingleTapListener.onSingleTapConfirmed();
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Zooms in on the tapped point, or back to the fitted size when zoomed in.
            if (getScale() > 1f) {
                zoomTo(1f, getWidth() / 2f, getHeight() / 2f);
            } else {
                zoomTo(DOUBLE_TAP_SCALE, e.getX(), e.getY());
            }
            if (mDoubleTapListener != null) {
                mDoubleTapListener.onDoubleTap();
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (getScale() <= 1f) return false;
            mSuppMatrix.postTranslate(-distanceX, -distanceY);
            keepImageInView();
            applyMatrix();
            return true;
        }
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scale = Math.max(1f, Math.min(MAX_SCALE, getScale() * detector.getScaleFactor()));
            zoomTo(scale, detector.getFocusX(), detector.getFocusY());
            return true;
        }
    }

    public interface OnImageViewTouchSingleTapListener {
        void onSingleTapConfirmed();
    }

    public interface OnImageViewTouchDoubleTapListener {
        void onDoubleTap();
    }
}
