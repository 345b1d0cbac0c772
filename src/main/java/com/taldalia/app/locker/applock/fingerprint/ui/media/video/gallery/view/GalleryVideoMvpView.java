/*
 * Actions the video gallery screen must support: loading banner ads, showing the empty-gallery
 * state, or listing the albums it found.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.video.gallery.view;

import com.taldalia.app.locker.applock.fingerprint.ui.base.BaseMvpView;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaAlbum;

import java.util.ArrayList;

public interface GalleryVideoMvpView extends BaseMvpView {
    void loadBannerAds();

    void emptyGallery();

    void loadGalleryAlbums(ArrayList<MediaAlbum> albums);
}
