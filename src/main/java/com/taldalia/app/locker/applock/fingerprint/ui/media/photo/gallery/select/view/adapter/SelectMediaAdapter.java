/*
 * Shows media items as RecyclerView rows and lets the user toggle each one's selection by tapping
 * it. The adapter keeps the list it was given rather than a copy, so the selected flags it flips
 * are on the caller's own MediaObj objects. Each ViewHolder remembers the item it last bound. A
 * tap rejects zero-length files and flips the flag, and if a listener is set it also updates the
 * cover overlay and reports the item.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.photo.gallery.select.view.adapter;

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
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.app.locker.applock.fingerprint.utils.AppLogger;
import com.taldalia.app.locker.applock.fingerprint.utils.MyViewUtils;
import com.utility.UtilsLib;

import java.io.File;
import java.util.ArrayList;

public class SelectMediaAdapter extends RecyclerView.Adapter<SelectMediaAdapter.ViewHolder> {
    private static final String TAG = "SelectMediaAdapter";

    private Context mContext;
    private ArrayList<MediaObj> mPhotoList;

    public SelectMediaAdapter(Context context, ArrayList<MediaObj> photoList) {
        mContext = context;
        mPhotoList = photoList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_select, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.binData(mPhotoList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return mPhotoList != null ? mPhotoList.size() : 0;
    }

    /**
     * This is optional. While it is null, taps still flip the selected flag, but the overlay is
     * left as it was and nothing is reported.
     */
    private ItfSelectPhotoListener mListener;

    public void setItfSelectPhotoListener(ItfSelectPhotoListener listener) {
        mListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imv_photo)
        ImageView imgPhoto;
        @BindView(R.id.imv_cover)
        ImageView imgCover;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv_is_video)
        ImageView ivVideo;

        /**
         * binData sets this on each bind, so in a recycled row it refers to the item the row shows
         * now.
         */
        private MediaObj mCurrPhoto;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.cv_container})
        void onClick(View v) {
            switch (v.getId()) {
                case R.id.cv_container: {
                    // Zero-length files cannot be selected
                    if (new File(mCurrPhoto.getUri()).length() == 0) {
                        UtilsLib.showToast(mContext, mContext.getString(R.string.msg_alert_select_bad_file));
                        return;
                    }
                    // The flag is flipped on the shared item before the listener runs, so the
                    // presenter sees the new state.
                    mCurrPhoto.setSelected(!mCurrPhoto.isSelected());
                    if (mListener != null) {
                        imgCover.setVisibility(mCurrPhoto.isSelected() ? View.VISIBLE : View.GONE);
                        mListener.onPhotoClick(mCurrPhoto);
                    }
                }
                break;
            }
        }

        private void binData(MediaObj photoObj) {
            mCurrPhoto = photoObj;
            MyViewUtils.loadPhoto(mContext, mCurrPhoto.getUri(), imgPhoto);
            tvName.setText(mCurrPhoto.getName());
            AppLogger.d("JDOE: " + mCurrPhoto.getName() + "|" + mCurrPhoto.isSelected());
            // Visibility is set from the item's flag on every bind, so a recycled row never keeps
            // the previous item's overlay or video marker.
            imgCover.setVisibility(mCurrPhoto.isSelected() ? View.VISIBLE : View.GONE);
            ivVideo.setVisibility(mCurrPhoto.isVideo() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Called after an item's selection flag has been flipped by a tap.
     */
    public interface ItfSelectPhotoListener {
        void onPhotoClick(MediaObj photoObj);
    }
}
