/*
 * Loads the intruder album through IntruderMvpModel and shows it in a three-column grid whose
 * adapter reads mPhotos and the selection state straight from this activity. The selection is a
 * set of adapter positions. A tap and a long press switch between opening a photo and toggling its
 * position, and the bottom bar shows only while selecting. Save and delete turn the positions into
 * MediaObj through the model, ask for confirmation, then end the selection or reload the album.
 * Each reload resets the selection, so stored positions never outlive the list they index.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.intruder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.ui.base.BaseActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.app.locker.applock.fingerprint.ui.media.intruder.detail.ViewIntruderImageActivity;
import com.taldalia.app.locker.applock.fingerprint.utils.DialogUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.MyAdUtil;
import com.taldalia.app.locker.applock.fingerprint.utils.MyViewUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.ToastUtils;

import java.util.HashSet;
import java.util.Vector;

/**
 * Grid of the selfies taken of people who entered a wrong password. A tap opens a photo; a long
 * press starts selecting photos to save to the gallery or delete.
 */
public class IntruderManagerActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.ll_bottom_nav_container)
    LinearLayout llBottomNavContainer;
    @BindView(R.id.rl_view_root)
    RelativeLayout rlViewRoot;
    @BindView(R.id.view_ad)
    FrameLayout viewAd;

    /**
     * Looked up by id rather than bound; it is visible only when the loaded album is empty.
     */
    private View tvNoIntruder;

    /**
     * Kept whole so it can go to the viewer as a Serializable extra.
     */
    private MediaAlbum mIntruderAlbum;
    /**
     * The album's own list, so indexes match what ViewIntruderImageActivity gets.
     */
    private Vector<MediaObj> mPhotos = new Vector<>();
    /**
     * Positions into mPhotos, valid only for the list they were taken from; stopSelecting clears
     * them on every reload.
     */
    private HashSet<Integer> mSelectedPhotoIndex = new HashSet<>();
    /**
     * Decides whether a tap opens or toggles a photo, and whether item checkboxes show.
     */
    private boolean mIsSelecting;
    private IntruderAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intruder_manager);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        tvNoIntruder = findViewById(R.id.tv_no_intruder);
        toolBar.setNavigationIcon(R.drawable.ic_arrow_back);
        // Navigation goes through onBackPressed so that it ends a selection before leaving.
        toolBar.setNavigationOnClickListener(v -> onBackPressed());

        mAdapter = new IntruderAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(mAdapter);

        // Posted so the ad loads after the screen is laid out.
        new Handler().post(() -> MyAdUtil.loadBannerTo(viewAd));
    }

    /**
     * Reloaded on every resume, because a photo may have been deleted from the photo screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadIntruderPhotos();
    }

    @SuppressLint("CheckResult")
    private void loadIntruderPhotos() {
        // The callback swaps in the new list, then stopSelecting's notifyDataSetChanged redraws
        // the grid; without that call the adapter would keep showing the old items.
        IntruderMvpModel.getIntruderPhotos(album -> {
            mIntruderAlbum = album;
            mPhotos = album.getMediaList();
            stopSelecting();
            tvNoIntruder.setVisibility(mPhotos.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }

    private void startSelecting(int firstIndex) {
        mIsSelecting = true;
        mSelectedPhotoIndex.clear();
        // The long-pressed item starts the selection already checked.
        mSelectedPhotoIndex.add(firstIndex);
        llBottomNavContainer.setVisibility(View.VISIBLE);
        // Every item is redrawn so that each checkbox appears.
        mAdapter.notifyDataSetChanged();
    }

    private void stopSelecting() {
        mIsSelecting = false;
        mSelectedPhotoIndex.clear();
        llBottomNavContainer.setVisibility(View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    private void toggleSelect(int index) {
        // remove returns false when the position was not selected, so one call toggles it: tapping
        // position 4 twice adds it and then removes it.
        if (!mSelectedPhotoIndex.remove(index)) {
            mSelectedPhotoIndex.add(index);
        }
        // Only the touched item is redrawn.
        mAdapter.notifyItemChanged(index);
    }

    /**
     * Opens the photo in the album viewer, positioned on the tapped photo.
     */
    private void openPhoto(int index) {
        Intent intent = new Intent(this, ViewIntruderImageActivity.class);
        // The position is valid in the viewer because mPhotos is the album's own list.
        intent.putExtra("indexFocus", index);
        intent.putExtra("photo_album", mIntruderAlbum);
        startActivity(intent);
    }

    @OnClick({R.id.tv_save_to_gallery, R.id.tv_delete, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_save_to_gallery:
                saveSelectedToGallery();
                break;
            case R.id.tv_delete:
                deleteSelected();
                break;
            case R.id.tv_cancel:
                stopSelecting();
                break;
        }
    }

    private void saveSelectedToGallery() {
        if (mSelectedPhotoIndex.isEmpty()) {
            ToastUtils.show(R.string.msg_please_choose_at_least_one);
            return;
        }
        // The photos are resolved before the dialog opens, so they are the ones picked at the
        // moment of the press.
        Vector<MediaObj> selectedPhotos = IntruderMvpModel.getSelectedPhotos(mPhotos, mSelectedPhotoIndex);
        DialogUtils.showConfirmDialog(this, R.string.confirm_save_intruder_image_to_gallery, (dialog, which) ->
                IntruderMvpModel.copyPhotosToGallery(selectedPhotos, success -> {
                    ToastUtils.show(R.string.msg_success);
                    stopSelecting();
                }));
    }

    private void deleteSelected() {
        if (mSelectedPhotoIndex.isEmpty()) {
            ToastUtils.show(R.string.msg_please_choose_at_least_one);
            return;
        }
        Vector<MediaObj> selectedPhotos = IntruderMvpModel.getSelectedPhotos(mPhotos, mSelectedPhotoIndex);
        DialogUtils.showConfirmDialog(this, R.string.msg_confirm_delete_photo_action, (dialog, which) ->
                IntruderMvpModel.deletePhotos(this, selectedPhotos, success -> loadIntruderPhotos()));
    }

    @Override
    public void onBackPressed() {
        // Back first leaves the selection, then the screen.
        if (mIsSelecting) {
            stopSelecting();
        } else {
            super.onBackPressed();
        }
    }

    class IntruderAdapter extends RecyclerView.Adapter<IntruderAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_intruder_photo, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The position indexes mPhotos directly, the same list getItemCount measures.
            MyViewUtils.loadPhoto(IntruderManagerActivity.this, mPhotos.get(position).getUri(), holder.imvPhoto);
            holder.ckbSelect.setVisibility(mIsSelecting ? View.VISIBLE : View.GONE);
            // Setting the check state on every bind clears stale state left on recycled holders.
            holder.ckbSelect.setChecked(mSelectedPhotoIndex.contains(position));
        }

        @Override
        public int getItemCount() {
            return mPhotos.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imvPhoto;
            CheckBox ckbSelect;

            ViewHolder(View itemView) {
                super(itemView);
                imvPhoto = itemView.findViewById(R.id.imv_photo);
                ckbSelect = itemView.findViewById(R.id.ckb_select);
                itemView.setOnClickListener(v -> {
                    int index = getAdapterPosition();
                    // NO_POSITION appears while the layout is changing; the tap is dropped.
                    if (index == RecyclerView.NO_POSITION) return;
                    if (mIsSelecting) {
                        toggleSelect(index);
                    } else {
                        openPhoto(index);
                    }
                });
                itemView.setOnLongClickListener(v -> {
                    int index = getAdapterPosition();
                    // Returning false leaves the long press unhandled.
                    if (index == RecyclerView.NO_POSITION) return false;
                    if (mIsSelecting) {
                        toggleSelect(index);
                    } else {
                        startSelecting(index);
                    }
                    // Returning true consumes the long press, so no tap follows it.
                    return true;
                });
            }
        }
    }
}
