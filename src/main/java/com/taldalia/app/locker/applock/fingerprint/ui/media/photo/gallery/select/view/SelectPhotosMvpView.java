/*
 * Lists the screen actions the select-photos presenter calls: toolbar titles, showing an album's
 * items, back and move confirmations, finishing, returning to the vault, and the empty-selection
 * notice.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.photo.gallery.select.view;

import com.taldalia.app.locker.applock.fingerprint.ui.base.BaseMvpView;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaObj;

import java.util.Vector;

public interface SelectPhotosMvpView extends BaseMvpView {
    void showTitleToolbar(String albumName);

    void displayPhotosInAlbum(Vector<MediaObj> photos);

    void confirmOnBackPressed();

    void onFinish();

    void confirmMovePhotosToPrivateVault();

    void backToPrivatePhotoVault();

    void emptyPhotoNeedPrivate();
}
