/*
 * A contract the vault's album-detail screen implements so its presenter can drive it: showing the
 * album's media and the toolbar title, switching between viewing and editing, opening one item's
 * detail at a position, asking to confirm remove, unlock and back actions, and reflecting
 * select-all or empty-selection changes.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.photo.vault.detail.view;

import com.taldalia.app.locker.applock.fingerprint.ui.base.BaseMvpView;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaObj;

import java.util.Vector;

public interface DetailAlbumMediaInVaultMvpView extends BaseMvpView {

    void displayPhotosInAlbum(Vector<MediaObj> photos);

    void loadScreenViewPhotos();

    void loadScreenEditPhotos();

    void loadBannderAds();

    void loadDetailMedia(int positionFocus, MediaAlbum mediaAlbum);

    void showTitleToolbar(String title);

    void confirmRemovePhotoSelected();

    void confirmUnlockPhotoSeleted();

    void confirmOnBackPressed();

    void justUnSelectAllPhotos();

    void justSelectedAllPhotos();

    void emptyPhotoSelected();

    void onReturnPhotoVault();


}
