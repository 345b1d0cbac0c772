/*
 * Shows one album's photos in a grid for the DIY theme setup and lets the user tick up to
 * Constants.NUMBER_OF_IMAGES_DIY of them. SelectPhotosPresenter loads the album from the launch
 * intent and calls back displayPhotosInAlbum, which restores the incoming selection from the
 * intent and marks matching photos by id. Taps from DiySelectPhotosAdapter add or remove photos
 * and refresh the confirm button's count. Back returns the current selection to the caller as
 * RESULT_OK. The confirm button forwards the selection with the theme index and the secondary flag
 * to DiySetupConfirmPassActivity.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.diysetup.selectphotos.select;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.ui.base.BaseMediaActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.CustomButton;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.ViewToolBar;
import com.taldalia.app.locker.applock.fingerprint.ui.diysetup.confirmpass.DiySetupConfirmPassActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.diysetup.selectphotos.select.view.DiySelectPhotosAdapter;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.app.locker.applock.fingerprint.ui.media.photo.gallery.select.model.SelectPhotosHelper;
import com.taldalia.app.locker.applock.fingerprint.ui.media.photo.gallery.select.presenter.SelectPhotosPresenter;
import com.taldalia.app.locker.applock.fingerprint.ui.media.photo.gallery.select.view.SelectPhotosMvpView;
import com.taldalia.app.locker.applock.fingerprint.utils.AppLogger;
import com.taldalia.app.locker.applock.fingerprint.utils.Constants;
import com.taldalia.app.locker.applock.fingerprint.utils.MyAnimationUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.Utils;

import java.util.ArrayList;
import java.util.Vector;

public class DiySelectPhotosActivity extends BaseMediaActivity
    implements SelectPhotosMvpView, ViewToolBar.ItfToolbarClickListener, DiySelectPhotosAdapter.ItfSelectPhotoListener {
  /**
   * ButterKnife binds these annotated views in initViews, so they are null until onCreate has
   * called it.
   */
  @BindView(R.id.view_root) public View viewRoot;
  @BindView(R.id.btn_ok) ImageView mImgSelectPhoto;
  @BindView(R.id.rv_photos) RecyclerView rvPhotos;
  protected DiySelectPhotosAdapter mAdapter;
  protected SelectPhotosPresenter mSelectPhotoPresenter;
  /**
   * Looked up with findViewById in initViews rather than through a ButterKnife annotation.
   */
  CustomButton mBtnConfirm;
  private ViewToolBar mToolbar;
  /**
   * Backs the adapter. It is created once in initViews and refilled in place, so the adapter keeps
   * seeing the same list.
   */
  private ArrayList<MediaObj> mPairPhotos;
  private AlertDialog mConfirmActionDialog;
  private SelectPhotosHelper mSelectPhotosHelper;
  /**
   * Starts empty and is replaced by the caller's list in displayPhotosInAlbum. It is the list
   * returned on back and sent to the confirm screen.
   */
  private ArrayList<MediaObj> mListGallerySelectedPhotos = new ArrayList<>();

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_select_photo);

    mSelectPhotoPresenter = new SelectPhotosPresenter();
    mSelectPhotoPresenter.attachView(this);
    mSelectPhotosHelper = new SelectPhotosHelper(this);
    // The helper must be set on the presenter before getPhotoInAlbums uses it.
    mSelectPhotoPresenter.setSelectPhotoHelper(mSelectPhotosHelper);

    // initViews runs before loading so that mPairPhotos and the adapter exist when
    // displayPhotosInAlbum fills them.
    initViews();
    mSelectPhotoPresenter.getPhotoInAlbums(getIntent());
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Clears the listeners and detaches the presenter so late callbacks do not reach this
    // activity. The receiver released here was registered in initViews.
    mToolbar.setItfToolbarClickListener(null);
    mAdapter.setItfSelectPhotoListener(null);
    mSelectPhotoPresenter.detachView();
    unregisterReceiver(broadcastReceiver);
  }

  @Override public void onClickImgLeft() {
    onBackPressed();
  }

  @Override public void onClickImgRight() {

  }

  @Override public void onPhotoClick(MediaObj selectedPhoto) {
    // Adds the photo only while fewer than the limit are selected. Example: with N already chosen,
    // the tap shows a toast and selects nothing, but the grid and button are still refreshed.
    if (mListGallerySelectedPhotos.size() < Constants.NUMBER_OF_IMAGES_DIY) {
      mListGallerySelectedPhotos.add(selectedPhoto);
      selectedPhoto.setSelected(true);
    } else {
      showToast(R.string.select_at_most_10_photos);
    }
    mAdapter.notifyDataSetChanged();
    updateConfirmButton();
  }

  @Override public void onDeleteClick(MediaObj photoObj) {
    // Removal matches by id, so a copy of a photo that arrived through the intent is removed as
    // well.
    removePhotoFromSelectedList(photoObj);
    photoObj.setSelected(false);
    mAdapter.notifyDataSetChanged();
    updateConfirmButton();
  }

  @Override public void confirmOnBackPressed() {
    // Any dialog still showing is dismissed first, so at most one confirmation dialog is open at a
    // time.
    if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
      mConfirmActionDialog.dismiss();
      mConfirmActionDialog = null;
    }

    mConfirmActionDialog = new AlertDialog.Builder(this).setMessage(getString(R.string.msg_discard_selected))
        .setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
            // Finishes without setting a result, unlike onBackPressed, which returns the
            // selection.
            onFinish();
          }
        })
        .setNegativeButton(R.string.action_no, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
          }
        })
        .setCancelable(false)
        .show();
  }

  @Override public void onFinish() {
    finish();
  }

  @Override public void backToPrivatePhotoVault() {
    new AlertDialog.Builder(this).setTitle(getString(R.string.title_operation_success_full))
        .setMessage(getString(R.string.msg_done_let_go_to_the_photo_vault))
        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            // Sets RESULT_OK with no data intent, so the caller gets no selection list from this
            // path.
            setResult(RESULT_OK);
            finish();
          }
        })
        .setCancelable(false)
        .show();
  }

  @Override public void displayPhotosInAlbum(Vector<MediaObj> listPhotosInAlbum) {
    // Reads the selection from the launch intent's EXTRA_SELECTED_PHOTOS, so the intent must carry
    // extras. The loaded album photos are then marked against it by id.
    mListGallerySelectedPhotos = (ArrayList<MediaObj>) getIntent().getExtras()
        .getSerializable("EXTRA_SELECTED_PHOTOS");
    checkSelectedPhoto(listPhotosInAlbum);
    // Refilled in place rather than reassigned, because the adapter holds this same list object.
    mPairPhotos.clear();
    mPairPhotos.addAll(listPhotosInAlbum);
    mAdapter.notifyDataSetChanged();
  }

  @Override public void emptyPhotoNeedPrivate() {
    Utils.showToast(getApplicationContext(), getString(R.string.msg_please_choose_at_least_one));
  }

  @Override public void confirmMovePhotosToPrivateVault() {
    // Same single-dialog rule as confirmOnBackPressed. Only the positive button asks the presenter
    // to move the photos.
    if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
      mConfirmActionDialog.dismiss();
      mConfirmActionDialog = null;
    }

    mConfirmActionDialog = new AlertDialog.Builder(this).setTitle(getString(R.string.title_move_in_media))
        .setMessage(getString(R.string.msg_confirm_to_move_into_private_vault))
        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
            mSelectPhotoPresenter.movePhotosToVault();
          }
        })
        .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
          }
        })
        .setIcon(R.drawable.ic_lock)
        .setCancelable(false)
        .show();
  }

  @Override public void onBackPressed() {
    // Every back press, including the toolbar's left icon, returns the current selection as
    // RESULT_OK. GalleryPhotoDiyActivity reads that result to update its own selection and count.
    Intent intent = new Intent();
    intent.putExtra("EXTRA_SELECTED_PHOTOS", mListGallerySelectedPhotos);
    setResult(RESULT_OK, intent);
    finish();
  }

  @Override public void showTitleToolbar(String text) {
    mToolbar.showTextTitle(text);
  }

  @OnClick(R.id.btn_ok) void onClick(View view) {
    // Plays the click animation, then hands validation to the presenter. Its outcome comes back
    // through this activity's SelectPhotosMvpView callbacks.
    view.startAnimation(MyAnimationUtils.ANIM_BTN_CLICKED);
    if (view.getId() == R.id.btn_ok) {
      mSelectPhotoPresenter.validateBeforeToPrivateVault();
    }
  }

  public void initViews() {
    // Binding must come first, because every step below uses viewRoot, rvPhotos or
    // mImgSelectPhoto.
    ButterKnife.bind(this);
    mToolbar = new ViewToolBar(this, viewRoot);
    mToolbar.setItfToolbarClickListener(this);
    mPairPhotos = new ArrayList<>();
    mAdapter = new DiySelectPhotosAdapter(this, mPairPhotos);
    mAdapter.setItfSelectPhotoListener(this);
    rvPhotos.setAdapter(mAdapter);
    mBtnConfirm = findViewById(R.id.btn_diy_confirm);
    mBtnConfirm.setVisibility(View.VISIBLE);
    mImgSelectPhoto.setVisibility(View.GONE);
    // The selection is still empty here, so the button starts disabled unless the limit is zero.
    // onResume recalculates it afterwards.
    if (mListGallerySelectedPhotos.size() != Constants.NUMBER_OF_IMAGES_DIY) {
      mBtnConfirm.setEnabled(false);
    }

    viewRoot.setBackgroundResource(R.drawable.gradient_pink_selector);
    initListener();
    // Registered with the same internal permission as the gallery screen, and unregistered in
    // onDestroy.
    registerReceiver(broadcastReceiver, new IntentFilter("INTENT_FILTER_FINISH_ACTIVITY"),
        Constants.PERMISSION_INTERNAL_BROADCAST, null);
    overridePendingTransition(0, 0);
  }

  private void initListener() {
    mBtnConfirm.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        gotoPasswordConfirm();
      }
    });
  }

  private void gotoPasswordConfirm() {
    Intent intent = new Intent(this, DiySetupConfirmPassActivity.class);
    intent.putExtra("EXTRA_SELECTED_PHOTOS", mListGallerySelectedPhotos);
    // The theme index is copied from the launch intent, defaulting to 0. The secondary flag is
    // passed only when present, so the presenter writes the matching slots.
    intent.putExtra("INDEX_THEME",
        getIntent().getIntExtra("INDEX_THEME", 0));
    if (getIntent().hasExtra("EXTRA_SETUP_SECONDARY_PASSWORD")) {
      intent.putExtra("EXTRA_SETUP_SECONDARY_PASSWORD", true);
    }
    AppLogger.d("INDEX_THEME: " + getIntent().getIntExtra("INDEX_THEME", 0));
    startActivityForResult(intent, Constants.REQUEST_CODE_CONFIRM_DIY_PASS);
  }

  @Override protected void onResume() {
    super.onResume();
    updateConfirmButton();
  }

  private void removePhotoFromSelectedList(MediaObj photoRemove) {
    // Walks backwards so that a removal does not shift the indices still to be visited, and it
    // removes every entry with the same id. Example: ids [4, 7, 4] with 4 removed leave [7].
    for (int count = mListGallerySelectedPhotos.size() - 1; count >= 0; count--) {
      if (mListGallerySelectedPhotos.get(count).getId() == photoRemove.getId()) {
        mListGallerySelectedPhotos.remove(count);
      }
    }
  }

  private void updateConfirmButton() {
    StringBuilder text = new StringBuilder(getResources().getString(R.string.confirm_photos));
    text.append(" (").append(mListGallerySelectedPhotos.size()).append("/")
        .append(Constants.NUMBER_OF_IMAGES_DIY).append(")");
    mBtnConfirm.setText(text.toString());
    // Enabled only on an exact match with the limit, so any smaller count keeps the button
    // disabled.
    mBtnConfirm.setEnabled(mListGallerySelectedPhotos.size() == Constants.NUMBER_OF_IMAGES_DIY);
  }

  private void checkSelectedPhoto(Vector<MediaObj> mListPhotoData) {
    // Only ever sets the flag to true, so album photos outside the selection keep whatever flag
    // they arrived with.
    for (MediaObj mediaObj : mListPhotoData) {
      boolean selected = isSelectedPhoto(mediaObj, mListGallerySelectedPhotos);
      if (selected) {
        mediaObj.setSelected(true);
      }
    }
  }

  private boolean isSelectedPhoto(MediaObj mediaObj, ArrayList<MediaObj> mListGallerySelectedPhotos) {
    // A linear search by id, so checking an album of a photos against s selections costs up to a×s
    // comparisons. A null album entry never matches.
    for (MediaObj photo : mListGallerySelectedPhotos) {
      if (mediaObj != null) {
        if (mediaObj.getId() == photo.getId()) {
          return true;
        }
      }
    }
    return false;
  }
}
