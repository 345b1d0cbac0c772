/*
 * View contract for the single video detail screen: shows the list with a focus index, asks the
 * user to confirm unlock or removal, shares or shows info for the current video, toggles full
 * screen and reacts to an emptied list.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.video.vault.detail.video.view;

import com.taldalia.app.locker.applock.fingerprint.ui.base.BaseMvpView;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaObj;

import java.util.Vector;

public interface DetailVideoMvpView extends BaseMvpView {
  void unlockVideoSuccess(MediaObj mediaObj);

  void removeVideoSuccess(MediaObj mediaObj);

  void shareCurrVideoViaOtherApps();

  void loadDetailInfoVideo(MediaObj mCurVideo);

  void showVideoFullScreen(boolean mIsShowVideoFullScreen);

  void emptyVideo();

  void confirmUnlockCurrVideo();

  void confirmRemoveCurrVideo();

  void displayVideos(Vector<MediaObj> mVideos, int mIdCurFocus);
}
