/*
 * Shows each MediaObj of a list it shares with its owner as a grid cell with thumbnail, name,
 * selection cover and video badge, and turns a tap on the cell into a listener call. Each
 * ViewHolder remembers the item it last bound, and its single click handler reads that item at tap
 * time. Binding reads only the item's own flags, so a change of the selected flag shows after the
 * cell is bound again.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.diysetup.selectphotos.select.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.app.locker.applock.fingerprint.utils.MyViewUtils;
import com.utility.UtilsLib;

import java.io.File;
import java.util.ArrayList;

/**
 * Photo grid of the DIY setup. A tap on a photo not yet picked asks to add it (onPhotoClick), a
 * tap on a picked one asks to remove it (onDeleteClick); the activity sets the selected flag
 * itself and refreshes the grid. The list is kept by reference.
 */
public class DiySelectPhotosAdapter extends RecyclerView.Adapter<DiySelectPhotosAdapter.ViewHolder> {
    private static final String TAG = "DiySelectPhotosAdapter";

    private Context mContext;
    /**
     * Not copied, so the owner's later changes appear after a notify call; a null list gives zero
     * rows, so onBindViewHolder is then never reached.
     */
    private ArrayList<MediaObj> mPhotoList;
    /**
     * Null until setItfSelectPhotoListener is called; until then every tap is ignored.
     */
    private ItfSelectPhotoListener mListener;

    public DiySelectPhotosAdapter(Context context, ArrayList<MediaObj> photoList) {
        mContext = context;
        mPhotoList = photoList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent is still
        // passed so the item layout's own layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_select, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.binData(mPhotoList.get(position));
    }

    @Override
    public int getItemCount() {
        return mPhotoList != null ? mPhotoList.size() : 0;
    }

    public void setItfSelectPhotoListener(ItfSelectPhotoListener listener) {
        mListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgPhoto;
        ImageView imgCover;
        TextView tvName;
        ImageView ivVideo;

        /**
         * Null until the first binData, so a tap on a never-bound cell does nothing; after
         * recycling it points at the item of the latest bound position.
         */
        private MediaObj mCurrPhoto;

        public ViewHolder(View itemView) {
            super(itemView);
            imgPhoto = itemView.findViewById(R.id.imv_photo);
            imgCover = itemView.findViewById(R.id.imv_cover);
            tvName = itemView.findViewById(R.id.tv_name);
            ivVideo = itemView.findViewById(R.id.iv_is_video);
            // Set once per holder, at creation; because it reads mCurrPhoto only when tapped, a
            // recycled holder needs no new listener.
            itemView.findViewById(R.id.cv_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickPhoto();
                }
            });
        }

        private void onClickPhoto() {
            if (mListener == null || mCurrPhoto == null) return;
            // A picked item goes to onDeleteClick without the file-size check, so it can be
            // removed even if its file has since become empty; File.length also returns 0 for a
            // path that does not exist.
            if (mCurrPhoto.isSelected()) {
                mListener.onDeleteClick(mCurrPhoto);
            } else if (new File(mCurrPhoto.getUri()).length() == 0) {
                // Empty or unreadable files cannot be used as lock photos.
                UtilsLib.showToast(mContext, mContext.getString(R.string.msg_alert_select_bad_file));
            } else {
                // Only an unpicked item whose file has a non-zero length reaches here.
                mListener.onPhotoClick(mCurrPhoto);
            }
        }

        private void binData(MediaObj photo) {
            mCurrPhoto = photo;
            MyViewUtils.loadPhoto(mContext, photo.getUri(), imgPhoto);
            tvName.setText(photo.getName());
            // Both views are set in each branch, so a recycled holder that last showed a picked
            // video item is reset for an unpicked photo.
            imgCover.setVisibility(photo.isSelected() ? View.VISIBLE : View.GONE);
            ivVideo.setVisibility(photo.isVideo() ? View.VISIBLE : View.GONE);
        }
    }

    public interface ItfSelectPhotoListener {
        void onPhotoClick(MediaObj photo);

        void onDeleteClick(MediaObj photo);
    }
}
