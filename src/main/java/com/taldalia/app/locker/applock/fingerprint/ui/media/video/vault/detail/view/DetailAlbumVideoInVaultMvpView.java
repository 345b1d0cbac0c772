/*
 * View contract for the album screen of vault videos: toolbar title, switching between edit and
 * view screens, opening one video by index, showing the album's items, confirming bulk unlock or
 * removal, select-all feedback, back confirmation and banner loading.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.video.vault.detail.view;

import com.taldalia.app.locker.applock.fingerprint.ui.base.BaseMvpView;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaObj;

import java.util.ArrayList;

public interface DetailAlbumVideoInVaultMvpView extends BaseMvpView {

  void showTitleToolbar(String title);

  void onReturnVideoVault();

  void loadScreenEditVideos();

  void loadScreenViewVideo();

  void loadDetailVideo(int idxCurVideo, MediaAlbum currAlbumVideo);

  void displayVideoInAlbum(ArrayList<MediaObj> currAlbumVideo);

  void emptyVideoSelected();

  void confirmRemoveVideoSelected();

  void confirmUnlockVideoSeleted();

  void justSelectedAllVideos();

  void justUnSelectAllVideos();

  void confirmOnBackPressed();

  void loadBannderAds();
}
