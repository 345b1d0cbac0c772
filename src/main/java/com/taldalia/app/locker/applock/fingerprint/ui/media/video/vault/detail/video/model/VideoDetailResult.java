/*
 * Callbacks from DetailVideoHelper: album loaded with a focus index, and one video unlocked or
 * removed from the vault.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.video.vault.detail.video.model;

import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaObj;

public interface VideoDetailResult {
  void getVideoComplete(MediaAlbum mediaAlbum, int idFousd);

  void unlockVideoComplete(MediaObj mediaObj);

  void removeVideoComplete(MediaObj mediaObj);
}
