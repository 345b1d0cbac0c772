/*
 * Screen callbacks for the private photo vault: the presenter uses them to show loaded albums,
 * show the empty state and load a banner ad.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.photo.vault.view;

import com.taldalia.app.locker.applock.fingerprint.ui.base.BaseMvpView;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaAlbum;

import java.util.ArrayList;

public interface PrivatePhotoMvpView extends BaseMvpView {

    void loadPrivateAlbumPhotos(ArrayList<MediaAlbum> mImageAlbums);

    void emptyPrivatePhotos();

    void addNewPrivatePhotos();

    void loadBannerAdds();
}
