/*
 * Callbacks the helper uses to report a loaded album, its name, and the end of an unlock or delete
 * of the selected videos.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.video.vault.detail.model;

import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaAlbum;

public interface GetVideoAlbumInVaultResult {
    void onSuccess(MediaAlbum mediaAlbum);
    void getAlbumNameComplete(String name);
    void unlockVideoSelectedComplete();
    void deleteVideoSelectedComplete();
}
