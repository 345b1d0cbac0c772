/*
 * Contract for a gallery screen that a presenter drives: it asks the screen to show banner ads,
 * fill it with albums, or show the empty state.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.photo.gallery.view;

import com.taldalia.app.locker.applock.fingerprint.ui.base.BaseMvpView;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaAlbum;

import java.util.ArrayList;

public interface GalleryMediaMvpView extends BaseMvpView {

    void loadBannerAds();

    void loadGalleryAlbums(ArrayList<MediaAlbum> albums);

    void emptyGallery();

}
