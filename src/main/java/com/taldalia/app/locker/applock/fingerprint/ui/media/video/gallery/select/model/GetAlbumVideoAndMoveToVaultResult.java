/*
 * Callbacks from SelectVideosHelper: the album name and then the album itself when it is read from
 * an intent, and later either success or failure of moving videos into the vault.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.video.gallery.select.model;

import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaAlbum;

public interface GetAlbumVideoAndMoveToVaultResult {
    public void getAlbumNameComplete(String nameAlbum);

    public void onSuccess(MediaAlbum mediaAlbum);

    public void moveAllVideoToVaultSuccess();

    public void moveAllVideoToVaultFailed();
}
