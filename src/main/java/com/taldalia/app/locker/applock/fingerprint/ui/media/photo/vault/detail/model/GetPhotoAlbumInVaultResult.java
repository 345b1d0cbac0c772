/*
 * Callback for the vault album helper: the album and its name read from an intent, then completion
 * of selected-photo delete and unlock.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.photo.vault.detail.model;

import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaAlbum;

public interface GetPhotoAlbumInVaultResult {

    void onSuccess(MediaAlbum album);

    void getAlbumNameComplete(String name);

    void deletePhotoSelectedComplete();

    void unlockPhotoSelectedComplete();
}
