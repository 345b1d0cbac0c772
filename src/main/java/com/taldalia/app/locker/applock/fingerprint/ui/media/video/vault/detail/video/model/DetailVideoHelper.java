/*
 * Runs the background work for one video in the vault detail screen. It reads the album and the
 * focus index from the launching Intent, and starts a delete task or an unlock task for a single
 * video. Results go back through the VideoDetailResult set with setVideoDetailResult; if none is
 * set, tasks still run but nothing is reported. Each new task first cancels both held tasks, so
 * this helper references at most one task at a time. On completion, both tasks post a MessageEvent
 * of type UNLOCK_MEDIA_SUCCESS carrying the video to the default EventBus, then notify the result
 * receiver.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.video.vault.detail.video.model;

import android.content.Context;
import android.content.Intent;

import com.taldalia.app.locker.applock.fingerprint.ui.media.base.DeleteMediaFilesTask;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.UnlockMediaFileFromVaultTask;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.app.locker.applock.fingerprint.utils.AppLogger;
import com.taldalia.app.locker.applock.fingerprint.utils.Event;
import com.taldalia.app.locker.applock.fingerprint.utils.MessageEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class DetailVideoHelper {

  private static final String TAG = "DetailVideoHelper";
  /**
   * Context handed to every task this helper builds.
   */
  private Context mContext;
  /**
   * Kept so cancelTask can cancel it; null before the first unlock and after a cancel.
   */
  private UnlockMediaFileFromVaultTask mUnLockFileFromVaultTask;
  private DeleteMediaFilesTask mDeleteFileTask;
  /**
   * Receiver of album and task results; may be null, and every callback checks for that.
   */
  private VideoDetailResult mVideoDetailResult;

  public DetailVideoHelper(Context context) {
    mContext = context;
  }

  public void setVideoDetailResult(VideoDetailResult videoDetailResult) {
    mVideoDetailResult = videoDetailResult;
  }

  /**
   * A null intent, a missing "video_album" extra or no result receiver means nothing is reported;
   * "indexFocus" defaults to 0 when absent.
   */
  public void getAlbumAndVideoFocusFromIntent(Intent intent) {
    if (intent == null) return;
    MediaAlbum mediaAlbum = (MediaAlbum) intent.getSerializableExtra("video_album");
    int idFocus = intent.getIntExtra("indexFocus", 0);

    AppLogger.d("idFocus: " + idFocus);
    if (mediaAlbum != null && mVideoDetailResult != null) {
      mVideoDetailResult.getVideoComplete(mediaAlbum, idFocus);
    }
  }

  /**
   * Cancels with interrupt and then drops each task, so calling it again with nothing running does
   * nothing; it runs before each new task and when the caller stops work.
   */
  public void cancelTask() {
    if (mUnLockFileFromVaultTask != null) {
      mUnLockFileFromVaultTask.cancel(true);
      mUnLockFileFromVaultTask = null;
    }
    if (mDeleteFileTask != null) {
      mDeleteFileTask.cancel(true);
      mDeleteFileTask = null;
    }
  }

  /**
   * The single video is wrapped in a list because the task takes an ArrayList; the completion
   * callback posts the event before calling removeVideoComplete.
   */
  public void removeVideo(final MediaObj willRemoveVideo) {
    cancelTask();

    mDeleteFileTask = new DeleteMediaFilesTask(mContext, () -> {
      final MessageEvent messageEvent = new MessageEvent(Event.UNLOCK_MEDIA_SUCCESS);
      messageEvent.setMediaObj(willRemoveVideo);
      EventBus.getDefault().post(messageEvent);
      if (mVideoDetailResult != null) {
        mVideoDetailResult.removeVideoComplete(willRemoveVideo);
      }
    });
    ArrayList<MediaObj> removeVideo = new ArrayList<>();
    removeVideo.add(willRemoveVideo);
    mDeleteFileTask.execute(removeVideo);
  }

  public void unlockVideoFromVault(MediaObj willUnlockVideo) {
    cancelTask();

    mUnLockFileFromVaultTask = new UnlockMediaFileFromVaultTask(mContext);
    // The listener is attached before execute so that completion can reach it.
    mUnLockFileFromVaultTask.setUnlockMediaFilesFromVaultListenter(() -> {
      final MessageEvent messageEvent = new MessageEvent(Event.UNLOCK_MEDIA_SUCCESS);
      messageEvent.setMediaObj(willUnlockVideo);
      EventBus.getDefault().post(messageEvent);
      if (mVideoDetailResult != null) {
        mVideoDetailResult.unlockVideoComplete(willUnlockVideo);
      }
    });

    ArrayList<MediaObj> unlockVideos = new ArrayList<>();
    unlockVideos.add(willUnlockVideo);

    mUnLockFileFromVaultTask.execute(unlockVideos);
  }

}
