/*
 * RecyclerView adapter that shows one row per media album, with its cover and name, and reports
 * row taps to a single registered listener. The album list is held by reference, so callers change
 * the list they passed in and then call notifyDataSetChanged. Each holder keeps the album it last
 * bound, so a tap reports that album. The refresh flag set through setIsRefreshAllPhotos is passed
 * to the cover loader during binding and then cleared.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.photo.gallery.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.locker.applock.fingerprint.utils.MyViewUtils;

import java.util.ArrayList;

public class GalleryMediaAdapter extends RecyclerView.Adapter<GalleryMediaAdapter.ViewHolder> {
    private static final String TAG = GalleryMediaAdapter.class.getSimpleName();
    ArrayList<MediaAlbum> mAlbums;
    private Context mContext;
    private boolean mIsRefreshAllPhotos;


    public GalleryMediaAdapter(Context context, ArrayList<MediaAlbum> mLstGalleryPhotos) {
        mContext = context;
        mAlbums = mLstGalleryPhotos;
    }

    /**
     * Create the view for each holder
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_gallery_photo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.binData(mAlbums.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before any albums are loaded.
        return mAlbums == null ? 0 : mAlbums.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imv_gallery)
        ImageView img;
        @BindView(R.id.tv_albums)
        TextView tvAlbum;

        private MediaAlbum mCurrAlbum;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(ViewHolder.this, view);
        }

        @OnClick({R.id.cv_container})
        void onClick(View view) {
            int id = view.getId();
            if (id == R.id.cv_container) {
                // No listener exists until setItfGalleryPhotoListener is called, and the owner may
                // set it back to null; taps are ignored in both cases.
                if (GalleryMediaAdapter.this.mListener != null) {
                    GalleryMediaAdapter.this.mListener.onAlbumClick(mCurrAlbum);
                }
            }
        }

        private void binData(MediaAlbum item) {
            mCurrAlbum = item;
            MyViewUtils.loadPhotoWithRefreshFlag(mContext, mCurrAlbum
                    .getCoverUri(), img, mIsRefreshAllPhotos);
            tvAlbum.setText(mCurrAlbum.getName());
            // Cleared after use, so later binds load covers without the refresh flag until
            // setIsRefreshAllPhotos(true) is called again.
            mIsRefreshAllPhotos = false;
        }
    }

    public interface ItfGalleryPhotoListener {
        void onAlbumClick(MediaAlbum item);
    }

    private ItfGalleryPhotoListener mListener;

    public void setItfGalleryPhotoListener(ItfGalleryPhotoListener mOnItemClick) {
        this.mListener = mOnItemClick;
    }

    public void setIsRefreshAllPhotos(boolean mIsRefreshAllPhotos) {
        this.mIsRefreshAllPhotos = mIsRefreshAllPhotos;
    }
}
