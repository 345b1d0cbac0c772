package com.taldalia.app.locker.applock.fingerprint.ui.media.photo.vault.detail.photo.view;

import com.taldalia.app.locker.applock.fingerprint.ui.base.BaseMvpView;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaObj;

import java.util.Vector;

/**
 * View contract of the single-photo viewer, driven by PhotoDetailPresenter. The index given with
 * a list points into that list, which holds photos only.
 */
public interface PhotoDetailMvpView extends BaseMvpView {
    void removePhotoSuccess(MediaObj photo);

    void unlockPhotoSuccess(MediaObj photo);

    void displayPhotos(Vector<MediaObj> photos, int idFocus);

    void refreshPhotos(Vector<MediaObj> photos, int idFocus);

    void reloadPhoto(MediaObj photo, int idFocus);

    void showPhotoFullScreen(boolean isFullScreen);

    void loadDetailInfoPhoto(MediaObj photo);

    void emptyPhoto();

    void confirmRemoveCurrPhoto();

    void confirmUnlockCurrPhoto();

    void shareCurrPhotoViaOtherApps();

    void loadMoreActions();
}
