/*
 * Shows the media items of one vault album in a list and lets the user open an item, or switch to
 * an edit mode to select items and then move them out of the vault or delete them after
 * confirming. The activity is the view of a presenter. onCreate attaches itself to the presenter,
 * gives the presenter a helper, and asks it to load the default screen and the album named by the
 * launching intent. The presenter then calls back through methods such as displayPhotosInAlbum,
 * loadScreenEditPhotos and the confirm dialogs. Adapter selection events and toolbar clicks are
 * passed on to the presenter. Results from the photo and video detail screens either close this
 * screen or refresh the list, and the last result code is handed back to the caller on leaving.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.photo.vault.detail;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.ui.base.BaseActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.ViewToolBar;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.app.locker.applock.fingerprint.ui.media.photo.vault.detail.model.DetailAlbumPhotoInVaultHelper;
import com.taldalia.app.locker.applock.fingerprint.ui.media.photo.vault.detail.photo.DetailPhotoActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.media.photo.vault.detail.presenter.DetailAlbumPhotoInVaultPresenter;
import com.taldalia.app.locker.applock.fingerprint.ui.media.photo.vault.detail.view.DetailAlbumMediaInVaultMvpView;
import com.taldalia.app.locker.applock.fingerprint.ui.media.photo.vault.detail.view.adapter.DetailMediaInVaultAdapter;
import com.taldalia.app.locker.applock.fingerprint.ui.media.video.vault.detail.video.DetailVideoActivity;
import com.taldalia.app.locker.applock.fingerprint.utils.MyAdUtil;
import com.taldalia.app.locker.applock.fingerprint.utils.MyAnimationUtils;

import java.util.ArrayList;
import java.util.Vector;

public class DetailAlbumMediaInVaultActivity extends BaseActivity
        implements DetailAlbumMediaInVaultMvpView, ViewToolBar.ItfToolbarClickListener, DetailMediaInVaultAdapter.ItfDetailPhotoInVaultListener {

  @BindView(R.id.view_root)
  View viewRoot;

  @BindView(R.id.rv_photos)
  RecyclerView rvPhotos;

  @BindView(R.id.contaner_banner_ads)
  View contanerBannerAds;
  @BindView(R.id.view_banner_ads)
  FrameLayout viewBannerAds;
  @BindView(R.id.bottom_tabs)
  View bottomTabs;

  private ViewToolBar mToolbar;
  private DetailMediaInVaultAdapter mAdapter;

  /**
   * The same list object the adapter was built with, so it is refilled in place and never
   * reassigned.
   */
  ArrayList<MediaObj> mPhotos;

  private DetailAlbumPhotoInVaultPresenter mDetailVaultPresenter;
  private DetailAlbumPhotoInVaultHelper mDetailVaultHelper;

  /**
   * Whichever confirmation dialog is current; each confirm method dismisses a showing one first,
   * so at most one is on screen.
   */
  private AlertDialog mConfirmActionDialog;

  /**
   * Request codes that let onActivityResult tell which detail screen has returned.
   */
  public final int REQUEST_CODE_VIDEO_DETAIL = 1235;
  public final int REQUEST_CODE_PHOTO_DETAIL = 1234;

  /**
   * Result code of the last detail screen to return, 0 until one does; onReturnPhotoVault passes
   * it on through setResult.
   */
  public int mReturnActivityOnResult;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_detail_album_photo_in_vault);
    mDetailVaultPresenter = new DetailAlbumPhotoInVaultPresenter();
    mDetailVaultPresenter.attachView(this);
    mDetailVaultHelper = new DetailAlbumPhotoInVaultHelper(this);
    mDetailVaultPresenter.setDetailAlbumInVaultHelper(mDetailVaultHelper);
    // initViews runs before the presenter is asked to load, so the toolbar, adapter and bound
    // views it may call back into already exist.
    initViews();
    mDetailVaultPresenter.loadDefaultScreen();
    mDetailVaultPresenter.getPhotoAlbumInVault(getIntent());
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  private void initViews() {
    // Binding must come first, because the toolbar below is built on viewRoot.
    ButterKnife.bind(this);
    mToolbar = new ViewToolBar(this, viewRoot);
    mToolbar.setItfToolbarClickListener(this);
    mToolbar.setVisibilityImgRight(View.VISIBLE);

    mPhotos = new ArrayList<>();
    mAdapter = new DetailMediaInVaultAdapter(this, mPhotos);
    mAdapter.setItfDetailPhotoInVaultListener(this);
    rvPhotos.setAdapter(mAdapter);
  }

  @OnClick({R.id.img_trash, R.id.img_select_all, R.id.img_unlock})
  void onClick(View view) {
    view.startAnimation(MyAnimationUtils.ANIM_BTN_CLICKED);
    switch (view.getId()) {
      case R.id.img_select_all:
        mAdapter.updateAllPhotoSelect();
        break;
      case R.id.img_unlock:
        mDetailVaultPresenter.validateForUnLockAllPhotoSelected();
        break;
      case R.id.img_trash:
        mDetailVaultPresenter.validateForRemoveAllPhotoSelected();
        break;
    }
  }

  @Override
  public void onClickImgLeft() {
    onBackPressed();
  }

  @Override
  public void onClickImgRight() {
    // The right toolbar image toggles between view and edit mode. Leaving either mode clears the
    // selection and turns image caching back on, which a refresh after a detail result switched
    // off.
    mAdapter.setLoadImageWithCache(true);
    mAdapter.unSelectAllPhotos();
    mDetailVaultPresenter.updateCurrScreen();
  }

  @Override
  public void showTitleToolbar(String title) {
    mToolbar.showTextTitle(title);
  }

  @Override
  public void loadBannderAds() {
    // Posting defers the banner load until the current UI work is done; the Handler belongs to the
    // UI thread this runs on.
    new Handler().post(new Runnable() {
      @Override
      public void run() {
        MyAdUtil.loadBannerTo(viewBannerAds);
      }
    });
  }

  @Override
  public void confirmRemovePhotoSelected() {
    if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
      mConfirmActionDialog.dismiss();
      mConfirmActionDialog = null;
    }
    // Not cancelable, so the dialog closes only through its buttons; delete runs only from the
    // positive button.
    mConfirmActionDialog = new AlertDialog.Builder(this)
            .setTitle(getString(R.string.title_delete))
            .setMessage(getString(R.string.msg_confirm_delete_photo_action))
            .setPositiveButton(getString(R.string.action_delete), new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                // The dialog is closed before the presenter starts deleting.
                dialog.cancel();
                mDetailVaultPresenter.deleteAllPhotoSelected();
              }
            })
            .setNegativeButton(getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
              }
            })
            .setCancelable(false)
            .show();
  }

  @Override
  public void confirmUnlockPhotoSeleted() {
    if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
      mConfirmActionDialog.dismiss();
      mConfirmActionDialog = null;
    }
    mConfirmActionDialog = new AlertDialog.Builder(this)
            .setTitle(getString(R.string.title_move_out))
            .setMessage(getString(R.string.msg_confirm_move_out))
            .setPositiveButton(R.string.yes, (dialog, which) -> {
              dialog.cancel();
              // Moving the selected items out happens only after this positive answer.
              mDetailVaultPresenter.unLockAllPhotoSelected();
            })
            .setNegativeButton(R.string.no, (dialog, which) -> dialog.cancel())
            .setCancelable(false)
            .show();
  }

  @Override
  public void emptyPhotoSelected() {
    showToast(R.string.msg_please_choose_at_least_one);
  }

  @Override
  public void justSelectedAllPhotos() {
    mAdapter.updateFlagSelectAllPhotos(true);
  }

  @Override
  public void justUnSelectAllPhotos() {
    mAdapter.updateFlagSelectAllPhotos(false);
  }

  @Override
  public void displayPhotosInAlbum(Vector<MediaObj> photos) {
    // Clearing and refilling the shared list, rather than replacing it, keeps the adapter's
    // reference valid; notifyDataSetChanged then redraws every row.
    mPhotos.clear();
    mPhotos.addAll(photos);
    mAdapter.notifyDataSetChanged();
  }

  @Override
  public void confirmOnBackPressed() {
    if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
      mConfirmActionDialog.dismiss();
      mConfirmActionDialog = null;
    }
    // Asks whether to discard the current selection; OK leaves the screen through
    // onReturnPhotoVault and No keeps it open.
    mConfirmActionDialog = new AlertDialog.Builder(this)
            .setMessage(getString(R.string.msg_discard_selected))
            .setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                onReturnPhotoVault();
              }
            })
            .setNegativeButton(R.string.action_no, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
              }
            })
            .setCancelable(false)
            .show();
  }

  @Override
  public void onReturnPhotoVault() {
    // If no detail screen has returned yet, this passes 0, which equals RESULT_CANCELED.
    setResult(mReturnActivityOnResult);
    finish();
  }

  @Override
  public void onBackPressed() {
    // super.onBackPressed is never called, so within this class the screen closes only through
    // finish in onReturnPhotoVault or onActivityResult.
    mDetailVaultPresenter.onBackPressed();
  }

  @Override
  public void loadScreenViewPhotos() {
    // View mode shows the edit icon and the banner and hides the bottom action bar; edit mode
    // below does the reverse.
    mToolbar.setImageForImgRight(R.drawable.ic_edit_white_large);
    contanerBannerAds.setVisibility(View.VISIBLE);
    bottomTabs.setVisibility(View.GONE);
    mAdapter.hideCheckboxSelectPhotos();
  }

  @Override
  public void loadScreenEditPhotos() {
    mToolbar.setImageForImgRight(R.drawable.ic_done_white);
    contanerBannerAds.setVisibility(View.GONE);

    bottomTabs.setVisibility(View.VISIBLE);
    // The slide-up animation runs only after the bar has been made visible.
    MyAnimationUtils.showToTop(this, bottomTabs);
    mAdapter.showCheckboxSelectPhotos();
  }

  @Override
  public void onMediaSelectedAll(boolean isSelectedAll, ArrayList<MediaObj> mediaList) {
    mDetailVaultPresenter.updateAllPhotoSelected(mediaList);
  }

  @Override
  public void onMediaSelect(MediaObj mediaObj) {
    mDetailVaultPresenter.updateListPhotoSelect(mediaObj);
  }

  @Override
  public void onMediaClick(MediaObj mediaObj) {
    mDetailVaultPresenter.loadDetail(mediaObj);
  }

  @Override
  public void loadDetailMedia(int indexMediaObj, MediaAlbum mediaAlbum) {
    // The same index is sent as indexFocus, so the detail screen opens on the tapped item; an item
    // that is neither photo nor video opens nothing.
    MediaObj mediaObj = mediaAlbum.getMediaList().get(indexMediaObj);
    if (mediaObj.isPhoto()) {
      Intent intent = new Intent(this, DetailPhotoActivity.class);
      intent.putExtra("indexFocus", indexMediaObj);
      intent.putExtra("photo_album", mediaAlbum);
      startActivityForResult(intent, REQUEST_CODE_PHOTO_DETAIL);
    } else if (mediaObj.isVideo()) {
      Intent intent = new Intent(this, DetailVideoActivity.class);
      intent.putExtra("indexFocus", indexMediaObj);
      intent.putExtra("video_album", mediaAlbum);
      startActivityForResult(intent, REQUEST_CODE_VIDEO_DETAIL);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Running tasks are cancelled before the view is detached, so pending work is not delivered to
    // a destroyed screen.
    mToolbar.setItfToolbarClickListener(null);
    mDetailVaultPresenter.cancelAllTaskExisted();
    mDetailVaultPresenter.detachView();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Every result code is recorded, RESULT_CANCELED included, and replaces any earlier one.
    mReturnActivityOnResult = resultCode;
    // 2322: data changed, 2323: photo removed, 2324: video removed
    if (requestCode == REQUEST_CODE_PHOTO_DETAIL) {
      if (resultCode == RESULT_OK) {
        // A detail screen returning RESULT_OK closes this album screen as well.
        finish();
      } else if (resultCode == DetailPhotoActivity.REFRESH_PHOTOS_IN_VAULT) {
        // Cached image loading is turned off so the refreshed rows load their images again.
        mAdapter.setLoadImageWithCache(false);
        mAdapter.refreshAllPhotos();
      } else if (resultCode == DetailPhotoActivity.REMOVE_PHOTO_AND_REFRESH_IN_VAULT) {
        mAdapter.setLoadImageWithCache(false);
        // Removal results carry the removed item's uri under "REMOVE_MEDIA_URI"; the presenter
        // drops that item and refreshes the list.
        String mediaUri = data.getStringExtra("REMOVE_MEDIA_URI");
        mDetailVaultPresenter.removeMediaAndRefreshView(mediaUri);
      }
    } else if (requestCode == REQUEST_CODE_VIDEO_DETAIL) {
      if (resultCode == RESULT_OK) {
        finish();
      } else if (resultCode == DetailVideoActivity.REMOVE_VIDEO_AND_REFRESH_IN_VAULT) {
        // The video branch has no plain refresh case and leaves the image cache flag unchanged.
        String mediaUri = data.getStringExtra("REMOVE_MEDIA_URI");
        mDetailVaultPresenter.removeMediaAndRefreshView(mediaUri);
      }
    }
  }
}
