/*
 * A ViewPager adapter that pages through a Vector of MediaObj. It inflates one zoomable
 * ImageViewTouch page per position, loads the item's URI into it, and forwards single and double
 * taps to an optional ItfSlidingImageListener. It reads the Vector given to the constructor, so
 * the caller's changes appear after notifyDataSetChanged. Because getItemPosition returns
 * POSITION_NONE, every notify makes the pager destroy and re-create its pages, which is how
 * refreshAllPhotos and prevLoadRotateImage reload images. saveState returns null and restoreState
 * ignores its input, so no page state is kept.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.photo.vault.detail.photo.view.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.zoom_image.ImageViewTouch;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.app.locker.applock.fingerprint.utils.MyViewUtils;

import java.util.Vector;

public class SlidingImageAdapter extends PagerAdapter {


    /**
     * Callbacks for taps on the shown photo; each fires only if a listener has been set.
     */
    public interface ItfSlidingImageListener {
        void onTapInPhoto();

        void onDoubleTapInPhoto();
    }

    private Context mContext;
    private Vector<MediaObj> mPhotos;

    private LayoutInflater inflater;
    private ItfSlidingImageListener mListener;

    private boolean mIsRefreshAllPhotos = false;
    private int indexPrevLoadRotateImage = -1;

    /**
     * Keeps the caller's Vector reference, so later edits to it change what getCount and
     * instantiateItem see.
     */
    public SlidingImageAdapter(Context context, Vector<MediaObj> photos) {
        this.mContext = context;
        mPhotos = photos;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page layout that instantiateItem returned as the key.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of failing.
        return mPhotos != null ? mPhotos.size() : 0;
    }

    public void refreshAllPhotos() {
        mIsRefreshAllPhotos = true;
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        // The layout is not attached here because addView attaches it below.
        View imageLayout = inflater.inflate(R.layout.sliding_photo_layout, view, false);

        final ImageViewTouch imageView = imageLayout.findViewById(R.id.image);
        imageView.setSingleTapListener(new ImageViewTouch.OnImageViewTouchSingleTapListener() {
            @Override
            public void onSingleTapConfirmed() {
                // The listener is read at tap time, so one set after the pages exist still
                // receives taps, and taps made before any listener is set are dropped.
                if (mListener != null) {
                    mListener.onTapInPhoto();
                }
            }
        });

        imageView.setDoubleTapListener(new ImageViewTouch.OnImageViewTouchDoubleTapListener() {
            @Override
            public void onDoubleTap() {
                if (mListener != null) {
                    mListener.onDoubleTapInPhoto();
                }
            }
        });

        // position must be inside the Vector; an item removed without a notify can make this
        // lookup fail.
        MediaObj item = mPhotos.get(position);


        MyViewUtils.loadPhotoFitXyNoCache(mContext, item.getUri(), imageView);

        mIsRefreshAllPhotos = false;

        view.addView(imageLayout, 0);
        // The returned layout is the key that isViewFromObject matches and destroyItem removes.
        return imageLayout;
    }


    public void prevLoadRotateImage(int indexPrevLoadRotateImage) {
        this.indexPrevLoadRotateImage = indexPrevLoadRotateImage;
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's view serves as its own key, so plain identity is enough.
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    public void setItfSlidingImageListener(ItfSlidingImageListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone forces a full re-instantiate on each notify, reloading
        // images even when the list is unchanged.
        return POSITION_NONE;
    }

}
