/*
 * Holds the videos shown on the detail screen and the index of the focused one, and drives
 * DetailVideoMvpView. Album data and unlock or remove results arrive through the VideoDetailResult
 * callbacks, which DetailVideoHelper calls after setDetailVideoHelper registers this presenter.
 * setDetailVideoHelper must come before removeVideo, unlockVideo, cancelAllTask or
 * getAlbumAndVideoFocus, because those call the helper directly. View calls go straight through
 * getMvpView, so they expect a view to be attached.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.video.vault.detail.video.presenter;

import android.content.Intent;

import com.taldalia.app.locker.applock.fingerprint.ui.base.BasePresenter;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.app.locker.applock.fingerprint.ui.media.video.vault.detail.video.model.DetailVideoHelper;
import com.taldalia.app.locker.applock.fingerprint.ui.media.video.vault.detail.video.model.VideoDetailResult;
import com.taldalia.app.locker.applock.fingerprint.ui.media.video.vault.detail.video.view.DetailVideoMvpView;

import java.util.Vector;

public class DetailVideoPresenter extends BasePresenter<DetailVideoMvpView> implements VideoDetailResult {

  /**
   * Only the album's video entries; cleared and rebuilt on each getVideoComplete.
   */
  private Vector<MediaObj> mVideos;
  /**
   * Index into mVideos, not into the full album list.
   */
  private int mIdCurFocus;


  public DetailVideoPresenter() {
    super();
  }

  private DetailVideoHelper mDetailVideoHelper;
  private boolean mIsShowVideoFullScreen;

  @Override
  public void getVideoComplete(MediaAlbum mediaAlbum, int idFousd) {
    final String nameVideoFocus = mediaAlbum.getMediaList().get(idFousd).getName();

    if (mVideos == null) {
      mVideos = new Vector<>();
    }

    mVideos.clear();
    for (MediaObj videoObj : mediaAlbum.getMediaList()) {
      if (videoObj.isVideo()) {
        mVideos.add(videoObj);
      }
    }

    // get video by name
    for (MediaObj videoObj : mVideos) {
      if (videoObj.getName().equals(nameVideoFocus)) {
        idFousd = mVideos.indexOf(videoObj);
        break;
      }
    }

    mIdCurFocus = idFousd;

    getMvpView().displayVideos(mVideos, mIdCurFocus);
  }

  @Override
  public void unlockVideoComplete(MediaObj mediaObj) {
    getMvpView().unlockVideoSuccess(mediaObj);
    removeVideoInAlbumAndRefreshView(mediaObj);
  }

  @Override
  public void removeVideoComplete(MediaObj mediaObj) {
    getMvpView().removeVideoSuccess(mediaObj);
    removeVideoInAlbumAndRefreshView(mediaObj);

  }

  /**
   * After removal the focus steps back one, or stays at 0, and the view is redrawn; example: 3
   * videos with focus 2, remove one, 2 left with focus 1. An empty list calls emptyVideo instead.
   */
  public void removeVideoInAlbumAndRefreshView(MediaObj mediaObj) {
    mVideos.remove(mediaObj);

    if (mVideos.isEmpty()) {
      getMvpView().emptyVideo();
    } else {
      playPrevVideo();
    }
  }

  /**
   * Stays on the last index at the end, but the view is redisplayed anyway.
   */
  public void playNextVideo() {
    if (mIdCurFocus < mVideos.size() - 1) {
      mIdCurFocus = mIdCurFocus + 1;
    }
    getMvpView().displayVideos(mVideos, mIdCurFocus);
  }

  public void playPrevVideo() {
    if (mIdCurFocus > 0) {
      mIdCurFocus = mIdCurFocus - 1;
    }
    getMvpView().displayVideos(mVideos, mIdCurFocus);
  }

  public void confirmForRemoveCurrVideo() {
    getMvpView().confirmRemoveCurrVideo();
  }

  public void confirmUnlockCurrPhoto() {
    getMvpView().confirmUnlockCurrVideo();
  }

  public void shareVideoViaSocialApps() {
    getMvpView().shareCurrVideoViaOtherApps();
  }

  public void loadDetailVideo(MediaObj mCurVideo) {
    getMvpView().loadDetailInfoVideo(mCurVideo);
  }

  /**
   * Toggles full screen; the first call turns it on, since the flag starts false.
   */
  public void showVideoFullScreen() {
    mIsShowVideoFullScreen = !mIsShowVideoFullScreen;
    getMvpView().showVideoFullScreen(mIsShowVideoFullScreen);
  }


  /**
   * Registers this presenter as the helper's result receiver, so helper callbacks land here.
   */
  public void setDetailVideoHelper(DetailVideoHelper detailVideoHelper) {
    mDetailVideoHelper = detailVideoHelper;
    mDetailVideoHelper.setVideoDetailResult(this);
  }

  public void removeVideo(MediaObj currentVideo) {
    mDetailVideoHelper.removeVideo(currentVideo);
  }

  public void unlockVideo(MediaObj currentVideo) {
    mDetailVideoHelper.unlockVideoFromVault(currentVideo);
  }

  public void cancelAllTask() {
    mDetailVideoHelper.cancelTask();
  }

  public void getAlbumAndVideoFocus(Intent intent) {
    mDetailVideoHelper.getAlbumAndVideoFocusFromIntent(intent);
  }
}
