package com.taldalia.app.locker.applock.fingerprint.ui.media.photo.gallery.select.model;

import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaAlbum;

/**
 * Callbacks from SelectPhotosHelper. The album name arrives before the album, and each finished
 * move reports exactly one of success or failure.
 */
public interface GetAlbumAndMoveToVaultResult {
    void getAlbumNameComplete(String nameAlbum);

    void onSuccess(MediaAlbum mediaAlbum);

    void moveAllPhotoToVaultSuccess();

    void moveAllPhotoToVaultFailed();
}
