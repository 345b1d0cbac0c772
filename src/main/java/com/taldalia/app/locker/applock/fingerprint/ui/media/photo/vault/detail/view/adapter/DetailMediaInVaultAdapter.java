/*
 * A RecyclerView adapter for an album's media grid in the vault, with one card per MediaObj
 * showing a thumbnail, the real name, a selection checkbox and a video marker. It has two modes
 * set by mIsEnableSelectPhotos. In normal mode, a card tap or the menu's open item reports
 * onMediaClick. In select mode, a card tap toggles the checkbox and the item's selected flag and
 * reports onMediaSelect. Selection is stored on each MediaObj, so binData restores the checkbox
 * after views are recycled. Select-all writes the flag into every item and reports the whole list.
 * Every state change refreshes with notifyDataSetChanged.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.photo.vault.detail.view.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.app.locker.applock.fingerprint.utils.MyViewUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.NetworkUtil;

import java.util.ArrayList;

public class DetailMediaInVaultAdapter extends RecyclerView.Adapter<DetailMediaInVaultAdapter.ViewHolder> {

    private static final String TAG = "DetailMediaInVaultAdapter";

    /**
     * The caller's list is used directly, so changes to it show on the next refresh.
     */
    ArrayList<MediaObj> mPhotoList;
    private Context mContext;

    private boolean mIsLoadImageWithCache;

    private ItfDetailPhotoInVaultListener mListener;

    /**
     * When true, cards show the checkbox and hide the more button, and taps select instead of
     * open.
     */
    private boolean mIsEnableSelectPhotos;
    /**
     * Whether the last select-all action selected everything; it decides the next toggle's
     * direction.
     */
    private boolean mIsAllSelectPhotos;

    public DetailMediaInVaultAdapter(Context context, ArrayList<MediaObj> photoList) {
        this.mContext = context;
        this.mPhotoList = photoList;

        mIsEnableSelectPhotos = false;
        mIsAllSelectPhotos = false;

        mIsLoadImageWithCache = false;
    }


    @Override
    public DetailMediaInVaultAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_in_private_vault_2, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final DetailMediaInVaultAdapter.ViewHolder holder, int position) {
        // Binding is done by the holder, which also records the item it now shows.
        holder.binData(position);
    }

    public void setItfDetailPhotoInVaultListener(ItfDetailPhotoInVaultListener listener) {
        this.mListener = listener;
    }

    public void setLoadImageWithCache(boolean isLoadImageWithCache) {
        this.mIsLoadImageWithCache = isLoadImageWithCache;
    }

    public void hideCheckboxSelectPhotos() {
        mIsEnableSelectPhotos = false;
        // A full rebind is needed so that every visible card hides its checkbox.
        notifyDataSetChanged();
    }

    public void updateFlagSelectAllPhotos(boolean isSelectAllPhotos) {
        // Sets only the flag; items and views are left unchanged and no callback fires.
        this.mIsAllSelectPhotos = isSelectAllPhotos;
    }

    public void updateAllPhotoSelect() {
        // Example: false becomes true and every item is selected; calling again deselects them
        // all.
        mIsAllSelectPhotos = !mIsAllSelectPhotos;
        refreshAllPhotoSelectStatus();
    }

    public void unSelectAllPhotos() {
        mIsAllSelectPhotos = false;
        refreshAllPhotoSelectStatus();
    }

    public void refreshAllPhotos() {
        notifyDataSetChanged();
    }

    /**
     * Call only after setItfDetailPhotoInVaultListener, because the listener is invoked without a
     * null check after the flag is written to each item and the views are rebound.
     */
    private void refreshAllPhotoSelectStatus() {
        for (MediaObj photo : mPhotoList) {
            photo.setSelected(mIsAllSelectPhotos);
        }
        notifyDataSetChanged();

        mListener.onMediaSelectedAll(mIsAllSelectPhotos, mPhotoList);
    }

    public void showCheckboxSelectPhotos() {
        mIsEnableSelectPhotos = true;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return mPhotoList != null ? mPhotoList.size() : 0;
    }

    public interface ItfDetailPhotoInVaultListener {
        void onMediaClick(MediaObj mediaObj);

        void onMediaSelect(MediaObj mediaObj);

        void onMediaSelectedAll(boolean isSelectedAll, ArrayList<MediaObj> mediaList);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imv_photo)
        ImageView imvPhoto;

        @BindView(R.id.tv_name)
        TextView tvName;

        @BindView(R.id.ckb_select)
        AppCompatCheckBox ckbSelect;

        @BindView(R.id.iv_video)
        ImageView ivVideo;

        @BindView(R.id.open_more)
        ImageButton btnOpenMore;

        /**
         * The item last bound to this holder; the click handlers read it so they act on whatever
         * the recycled view shows now.
         */
        private MediaObj mCurrPhoto;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.cv_container)
        void onClick(View view) {
            // With no listener, taps are ignored entirely, and even in select mode the checkbox is
            // not toggled.
            if (mListener == null) {
                return;
            }
            int id = view.getId();
            switch (id) {
                case R.id.cv_container:
                    if (mIsEnableSelectPhotos) {
                        // The checkbox is flipped first and its new state is copied into the item,
                        // so binData restores the same state when the view is reused.
                        ckbSelect.setChecked(!ckbSelect.isChecked());
                        mCurrPhoto.setSelected(ckbSelect.isChecked());
                        mListener.onMediaSelect(mCurrPhoto);
                    } else {
                        mListener.onMediaClick(mCurrPhoto);
                    }
                    break;
            }
        }

        @OnClick(R.id.open_more)
        void openMore() {
            // The popup is anchored to the more button of this card.
            PopupMenu popupMenu = new PopupMenu(mContext, btnOpenMore);
            MenuInflater inflater = popupMenu.getMenuInflater();
            inflater.inflate(R.menu.option_open_media_menu, popupMenu.getMenu());

            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.open:
                            if (mListener != null) {
                                mListener.onMediaClick(mCurrPhoto);
                            }
                            break;
                        case R.id.open_with:
                            // Handing the file to another app does not depend on the listener, so
                            // it works even when none is set.
                            MyViewUtils.openWithMediaFile(mContext, mCurrPhoto);
                            break;
                    }
                    // Returning true marks every menu click as handled, including ids not matched
                    // above.
                    return true;
                }
            });
            popupMenu.show();
        }

        private void binData(int position) {
            // position must be valid for mPhotoList.
            mCurrPhoto = mPhotoList.get(position);
            if (mCurrPhoto.isPhoto()) {
                MyViewUtils.loadPhotoFitXyNoCache(mContext, mCurrPhoto.getUri(), imvPhoto);
            } else {
                MyViewUtils.loadPhotoFitXyNoCache(mContext, mCurrPhoto.getUri(), imvPhoto);
            }
            tvName.setText(mCurrPhoto.getRealName());
            // Set on every bind because recycled holders keep the previous item's checked state.
            ckbSelect.setChecked(mCurrPhoto.isSelected());

            // The checkbox and the more button are never visible together.
            if (mIsEnableSelectPhotos) {
                MyViewUtils.setVisibility(View.VISIBLE, ckbSelect);
                MyViewUtils.setVisibility(View.GONE, btnOpenMore);
            } else {
                MyViewUtils.setVisibility(View.GONE, ckbSelect);
                MyViewUtils.setVisibility(View.VISIBLE, btnOpenMore);
            }

            ivVideo.setVisibility(mCurrPhoto.isVideo() ? View.VISIBLE : View.GONE);
        }

        private boolean isNeedShowBannerAdd(int position) {
            // Returns false when offline. With a single item it returns true. Otherwise it returns
            // true for odd positions: position 1 gives 0 % 2 == 0, which is true, while position 0
            // gives -1 % 2 == -1, which is false.
            if (!NetworkUtil.isConnectInternet(mContext)) return false;

            if (mPhotoList.size() == 1) return true;
            return (position - 1) % 2 == 0;
        }
    }
}
