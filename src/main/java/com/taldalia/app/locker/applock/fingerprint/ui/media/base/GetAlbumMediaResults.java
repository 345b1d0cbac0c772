package com.taldalia.app.locker.applock.fingerprint.ui.media.base;

import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaAlbum;

import java.util.Vector;

/**
 * Outcome of loading media albums (gallery or vault). The helpers report a null or empty result
 * through emptyAlbumMedia, so getAlbumMediaSuccess always gets at least one album.
 */
public interface GetAlbumMediaResults {
    void getAlbumMediaSuccess(Vector<? extends MediaAlbum> mediaAlbums);

    void emptyAlbumMedia();

    void getAlbumMediaError();
}
