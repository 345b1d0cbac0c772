/*
 * Shows an album's videos in a RecyclerView grid, where a tap toggles a video's selection. Binding
 * a row records its MediaObj, resets the thumbnail to a placeholder, starts an asynchronous
 * thumbnail load and shows the cover overlay for a selected video. A tap flips the selected flag
 * on the MediaObj in place, which is the same object held in the list given to the constructor. It
 * then reports the video through ItfSelectVideoListener, so the listener receives the new state.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.video.gallery.select.view.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.GridLayoutManager;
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
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.utility.UtilsLib;

import java.io.File;
import java.util.ArrayList;

public class SelectVideoAdapter extends RecyclerView.Adapter<SelectVideoAdapter.ViewHolder> {
    private static final String TAG = "SelectVideoAdapter";

    private Context mContext;
    /**
     * Held by reference, not copied; a caller that changes this list must notify the adapter as
     * RecyclerView requires.
     */
    private ArrayList<MediaObj> mVideoList;
    private GridLayoutManager layoutManager;
    private ItfSelectVideoListener mListener;

    public SelectVideoAdapter(Context context, ArrayList<MediaObj> list) {
        this.mContext = context;
        this.mVideoList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_select, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.binData(mVideoList.get(position), position);
    }

    @Override
    public int getItemCount() {

        // A null list shows no rows instead of throwing.
        return mVideoList != null ? mVideoList.size() : 0;
    }

    public void setItfSelectVideoListener(ItfSelectVideoListener listener) {
        this.mListener = listener;
    }

    public void setLayoutManager(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imv_video_left)
        ImageView imgVideoLeft;
        @BindView(R.id.imv_cover_left)
        ImageView imgCoverLeft;
        @BindView(R.id.tv_name_video_left)
        TextView tvNameVideoLeft;
        private MediaObj mCurVideo;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The placeholder is set before the load starts, so a recycled row does not show the
         * previous video's thumbnail while the new one loads. Any exception during binding is
         * printed, and the row may be left partly filled.
         */
        private void binData(MediaObj video, int position) {
            try {
                mCurVideo = video;
                imgVideoLeft.setImageDrawable(mContext.getResources().getDrawable(R.drawable.bg_image));
                imgVideoLeft.setTag(position);
                loadThumbnailVideo(imgVideoLeft, mCurVideo, position);
                tvNameVideoLeft.setText(mCurVideo.getName());
                imgCoverLeft.setVisibility(mCurVideo.isSelected() ? View.VISIBLE : View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @OnClick(R.id.cv_container)
        void onClick(View view) {
            switch (view.getId()) {
                case R.id.cv_container: {
                    File file = new File(mCurVideo.getUri());
                    if (file.length() == 0) {
                        UtilsLib.showToast(mContext, mContext.getString(R.string.msg_alert_select_bad_file));
                        return;
                    }
                    mCurVideo.setSelected(!mCurVideo.isSelected());
                    if (mListener != null) {
                        imgCoverLeft.setVisibility(mCurVideo.isSelected() ? View.VISIBLE : View.GONE);
                        mListener.onVideoClick(mCurVideo);
                    }
                    break;
                }
            }
        }

        /**
         * Each bind starts a new task on AsyncTask's shared thread pool, so thumbnails for several
         * rows can load in parallel.
         */
        private void loadThumbnailVideo(ImageView imgView, MediaObj media, int pos) {
            LoadThumbnailVideoTask thumbnailVideoTask = new LoadThumbnailVideoTask(imgView);
            thumbnailVideoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, media.getUri());
        }
    }

    /**
     * Receives the tapped video after its selected flag has been flipped.
     */
    public interface ItfSelectVideoListener {
        void onVideoClick(MediaObj video);
    }
}
