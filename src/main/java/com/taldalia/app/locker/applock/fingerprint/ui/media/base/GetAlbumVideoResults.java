/*
 * Callback contract for an album video query: success with the album list, no videos, or an error.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.base;

import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaAlbum;

import java.util.Vector;

public interface GetAlbumVideoResults {
    void getAlbumVideoSuccess(Vector<MediaAlbum> listDirInDevice);

    void emptyVideo();

    void getPhotosError();
}
