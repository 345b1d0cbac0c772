package com.taldalia.app.locker.applock.fingerprint.ui.media.photo.vault.detail.photo.model;

import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaObj;

/**
 * Callbacks from PhotoDetailHelper. indexFocus indexes the album's full media list, which may mix
 * photos and videos.
 */
public interface PhotosDetailResult {
    void getPhotosComplete(MediaAlbum album, int indexFocus);

    /**
     * After a rotation has been written, all photos are shown again.
     */
    void reloadPhotos();

    void reloadPhoto(MediaObj mediaObj);

    void unlockPhotoComplete(MediaObj mediaObj);

    void removePhotoComplete(MediaObj mediaObj);
}
