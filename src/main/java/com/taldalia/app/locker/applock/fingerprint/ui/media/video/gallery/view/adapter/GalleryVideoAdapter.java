/*
 * Lists video albums in a RecyclerView, with each row showing the album's cover thumbnail and its
 * name. The thumbnail loads on a background thread. Tapping a row passes its MediaAlbum to the
 * ItfGalleryVideoListener, when one is set.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.video.gallery.view.adapter;

import android.content.Context;
import android.os.AsyncTask;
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
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.LoadThumbnailVideoTask;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaAlbum;

import java.util.ArrayList;

public class GalleryVideoAdapter extends RecyclerView.Adapter<GalleryVideoAdapter.ViewHolder> {
    private static final String TAG = "GalleryVideoAdapter";

    private Context mContext;
    /**
     * Package-visible and held by reference; a null list gives zero rows.
     */
    ArrayList<MediaAlbum> mList;
    private ItfGalleryVideoListener mListener;

    public GalleryVideoAdapter(Context context, ArrayList<MediaAlbum> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_video, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.binData(mList.get(position));
    }

    @Override
    public int getItemCount() {

        return mList != null ? mList.size() : 0;
    }

    public void setItfGalleryVideoListener(ItfGalleryVideoListener listener) {
        this.mListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imv_gallery_left)
        ImageView imgThumb;
        @BindView(R.id.tv_albums_left)
        TextView tvAlbums;

        private MediaAlbum mCurrAlbum;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Each bind starts a new thumbnail task on the shared thread pool using the album's cover
         * URI. No placeholder is set first, so the ImageView keeps whatever image it had until the
         * task sets the new one.
         */
        private void binData(MediaAlbum album) {
            this.mCurrAlbum = album;
            // set image
            LoadThumbnailVideoTask task = new LoadThumbnailVideoTask(imgThumb);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mCurrAlbum.getCoverUri());
            // set TextView
            tvAlbums.setText(mCurrAlbum.getName());

        }

        @OnClick(R.id.cv_container)
        void onClick(View view) {
            switch (view.getId()) {
                case R.id.cv_container: {
                    if (mListener != null)
                        mListener.onAlbumClick(mCurrAlbum);
                    break;
                }
            }
        }
    }

    public interface ItfGalleryVideoListener {
        void onAlbumClick(MediaAlbum album);
    }
}
