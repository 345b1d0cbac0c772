/*
 * Reuses the gallery album list to pick photos for the DIY theme setup. Tapping an album opens
 * DiySelectPhotosActivity with the current selection, the theme index and the secondary-password
 * flag. That screen's returned list replaces the selection, and onResume then refreshes the
 * confirm button's count. The confirm button is enabled only when exactly
 * Constants.NUMBER_OF_IMAGES_DIY photos are chosen, and it forwards the selection to
 * DiySetupConfirmPassActivity. The inherited broadcastReceiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.diysetup.selectphotos;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.CustomButton;
import com.taldalia.app.locker.applock.fingerprint.ui.diysetup.confirmpass.DiySetupConfirmPassActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.diysetup.selectphotos.select.DiySelectPhotosActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.app.locker.applock.fingerprint.ui.media.photo.gallery.GalleryMediaActivity;
import com.taldalia.app.locker.applock.fingerprint.utils.Constants;
import com.taldalia.app.locker.applock.fingerprint.utils.DialogUtils;

import java.util.ArrayList;

public class GalleryPhotoDiyActivity extends GalleryMediaActivity {
  @BindView(R.id.btn_diy_confirm) CustomButton mBtnConfirm;
  /**
   * The running selection is replaced as a whole by the list returned from the album screen, not
   * merged with it.
   */
  ArrayList<MediaObj> mListGallerySelectedPhotos = new ArrayList<>();
  private int mDiyIndexTheme;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mBtnConfirm.setVisibility(View.VISIBLE);
    // Falls back to theme index 0 when the caller passed none.
    mDiyIndexTheme = getIntent().getIntExtra("INDEX_THEME", 0);
    initListener();
    overridePendingTransition(0, 0);
    // The permission argument limits delivery to senders holding
    // Constants.PERMISSION_INTERNAL_BROADCAST. This registration is paired with the unregister in
    // onDestroy.
    registerReceiver(broadcastReceiver,
        new IntentFilter("INTENT_FILTER_FINISH_ACTIVITY"), Constants.PERMISSION_INTERNAL_BROADCAST, null);
  }

  private void initListener() {
    mBtnConfirm.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        gotoPasswordConfirm();
      }
    });
  }

  @Override protected void onResume() {
    super.onResume();
    updateConfirmButton();
  }

  @Override protected void onDestroy() {
    unregisterReceiver(broadcastReceiver);
    super.onDestroy();
  }

  @Override public void onAlbumClick(MediaAlbum album) {
    Intent intent = new Intent(GalleryPhotoDiyActivity.this, DiySelectPhotosActivity.class);
    intent.putExtra("photo_album", album);
    intent.putExtra("EXTRA_SELECTED_PHOTOS", mListGallerySelectedPhotos);
    intent.putExtra("INDEX_THEME", mDiyIndexTheme);
    // The flag is forwarded only when present, so every later screen writes the same primary or
    // secondary slots.
    if (getIntent().hasExtra("EXTRA_SETUP_SECONDARY_PASSWORD")) {
      intent.putExtra("EXTRA_SETUP_SECONDARY_PASSWORD", true);
    }
    startActivityForResult(intent, REQUEST_CODE_SELECT_PHOTOS);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A result without extras leaves the previous selection in place. The result code is not
    // examined, so any returned list is taken.
    if (requestCode == REQUEST_CODE_SELECT_PHOTOS && data != null && data.getExtras() != null) {
      mListGallerySelectedPhotos = (ArrayList<MediaObj>) data.getExtras()
          .getSerializable("EXTRA_SELECTED_PHOTOS");
    }
  }

  private void updateConfirmButton() {
    // Example: with 3 photos chosen, the label is the confirm_photos text followed by " (3/N)",
    // where N is Constants.NUMBER_OF_IMAGES_DIY. The button stays disabled until the count equals
    // N.
    StringBuilder text = new StringBuilder(getResources().getString(R.string.confirm_photos));
    text.append(" (").append(mListGallerySelectedPhotos.size()).append("/")
        .append(Constants.NUMBER_OF_IMAGES_DIY).append(")");
    mBtnConfirm.setText(text.toString());
    mBtnConfirm.setEnabled(mListGallerySelectedPhotos.size() == Constants.NUMBER_OF_IMAGES_DIY);
  }

  private void gotoPasswordConfirm() {
    Intent intent = new Intent(this, DiySetupConfirmPassActivity.class);
    intent.putExtra("EXTRA_SELECTED_PHOTOS", mListGallerySelectedPhotos);
    intent.putExtra("INDEX_THEME", mDiyIndexTheme);
    if (getIntent().hasExtra("EXTRA_SETUP_SECONDARY_PASSWORD")) {
      intent.putExtra("EXTRA_SETUP_SECONDARY_PASSWORD", true);
    }
    startActivity(intent);
  }

  @Override public void onBackPressed() {
    // Asks before leaving only when something is selected. The dialog's positive action calls the
    // superclass back handling directly, so this check is not repeated.
    if (!mListGallerySelectedPhotos.isEmpty()) {
      DialogUtils.showConfirmDialog(this, R.string.confirm_exit_setup_diy, new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialog, int which) {
          GalleryPhotoDiyActivity.super.onBackPressed();
        }
      }, null);
    } else {
      super.onBackPressed();
    }
  }
}
