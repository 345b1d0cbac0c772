/*
 * Presenter for the single-photo detail screen. It receives the album through the
 * PhotosDetailResult callbacks of PhotoDetailHelper, keeps a photo-only list with the focused
 * index, and turns user actions (rotate, remove, unlock, cancel) into helper calls and results
 * into view updates. setPhotoDetailHelper must come first: it registers this presenter as the
 * helper's result receiver, and every helper-backed method dereferences mPhotoDetailHelper.
 * Removal and unlock completions work on the list that getPhotosComplete builds.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.photo.vault.detail.photo.presenter;

import android.content.Intent;

import com.taldalia.app.locker.applock.fingerprint.ui.base.BasePresenter;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.app.locker.applock.fingerprint.ui.media.photo.vault.detail.photo.model.PhotoDetailHelper;
import com.taldalia.app.locker.applock.fingerprint.ui.media.photo.vault.detail.photo.model.PhotosDetailResult;
import com.taldalia.app.locker.applock.fingerprint.ui.media.photo.vault.detail.photo.view.PhotoDetailMvpView;

import java.util.Vector;

public class PhotoDetailPresenter extends BasePresenter<PhotoDetailMvpView> implements PhotosDetailResult {

    /**
     * Photo-only subset of the album. It is rebuilt in place, and this same Vector instance is
     * passed to the view on every display.
     */
    private Vector<MediaObj> mPhotos;
    private PhotoDetailHelper mPhotoDetailHelper;


    /**
     * Index into mPhotos, not into the album list. The view keeps it current through
     * updateCurIdFocus, and it steps back when an item is removed.
     */
    private int mIdCurFocus;

    /**
     * Starts false and flips on each showPhotoFullScreen call.
     */
    private boolean mIsShowPhotoFullScreen;

    @Override
    public void getPhotosComplete(MediaAlbum album, int indexFocus) {
        // indexFocus arrives as a position in the full album list, which may also hold non-photos,
        // so the item's name is kept to remap it. Example: album [video A, photo B, photo C] with
        // indexFocus 2 gives name C; the filtered list is [B, C], and C is found at index 1.
        MediaObj mediaObj = album.getMediaList().get(indexFocus);
        String name = mediaObj.getName();
        // The list is created once and then cleared rather than replaced, so the view keeps the
        // same reference.
        if (mPhotos == null) {
            mPhotos = new Vector<>();
        }
        mPhotos.clear();
        // Keep only photos, then find the focused item's index among them
        for (MediaObj obj : album.getMediaList()) {
            if (obj.isPhoto()) {
                mPhotos.add(obj);
            }
        }
        // The first photo with a matching name wins. If none matches, for example when the focused
        // item was not a photo, indexFocus keeps its album-list value.
        for (MediaObj obj : mPhotos) {
            if (obj.getName().equals(name)) {
                indexFocus = mPhotos.indexOf(obj);
                break;
            }
        }
        mIdCurFocus = indexFocus;
        getMvpView().displayPhotos(mPhotos, mIdCurFocus);
    }


    /**
     * Registering this presenter as the helper's result receiver is what routes getPhotosComplete
     * and the other callbacks back here.
     */
    public void setPhotoDetailHelper(PhotoDetailHelper photoDetailHelper) {
        this.mPhotoDetailHelper = photoDetailHelper;
        mPhotoDetailHelper.setGetPhotosDetailResult(this);
    }

    @Override
    public void reloadPhotos() {
        // Re-sends the current list and focus without rebuilding them from the album.
        getMvpView().refreshPhotos(mPhotos, mIdCurFocus);
    }

    @Override
    public void reloadPhoto(MediaObj mediaObj) {
        getMvpView().reloadPhoto(mediaObj, mIdCurFocus);
    }

    @Override
    public void unlockPhotoComplete(MediaObj mediaObj) {
        // The view is told about the item first, and only then does the list shrink and redisplay.
        getMvpView().unlockPhotoSuccess(mediaObj);
        removePhotoInAlbumAndRefreshView(mediaObj);
    }

    @Override
    public void removePhotoComplete(MediaObj mediaObj) {
        getMvpView().removePhotoSuccess(mediaObj);
        removePhotoInAlbumAndRefreshView(mediaObj);
    }

    public void showPhotoFullScreen() {
        mIsShowPhotoFullScreen = !mIsShowPhotoFullScreen;
        getMvpView().showPhotoFullScreen(mIsShowPhotoFullScreen);
    }

    public void loadMorActionWithThisPhoto() {
        getMvpView().loadMoreActions();
    }

    public void rotateLeft(MediaObj curPhoto) {
        mPhotoDetailHelper.rotateLeftPhoto(curPhoto);
    }

    public void rotateRight(MediaObj curPhoto) {
        mPhotoDetailHelper.rotateRightPhoto(curPhoto);
    }

    public void loadDetailPhotoInfo(MediaObj curPhoto) {
        getMvpView().loadDetailInfoPhoto(curPhoto);
    }

    public void getAlbumAndPhotoFocus(Intent intent) {
        mPhotoDetailHelper.getAlbumAndPhotoFocusFromIntent(intent);
    }

    /**
     * Removes the item, then shows the empty state or redisplays with focus moved back one.
     * Example: [A, B, C] focused at 2 on C; removing C gives [A, B] with focus 1. A focus of 0
     * stays 0.
     */
    private void removePhotoInAlbumAndRefreshView(MediaObj mediaObj) {
        mPhotos.remove(mediaObj);

        if (mPhotos.isEmpty()) {
            getMvpView().emptyPhoto();
        } else {
            if (mIdCurFocus > 0) --mIdCurFocus;
            getMvpView().displayPhotos(mPhotos, mIdCurFocus);
        }
    }

    public void onCancelTask() {
        mPhotoDetailHelper.cancelTask();
    }

    public void confirmForRemoveCurrPhoto() {
        getMvpView().confirmRemoveCurrPhoto();
    }

    public void confirmUnlockCurrPhoto() {
        getMvpView().confirmUnlockCurrPhoto();
    }

    public void shareImageViaSocialApps() {
        getMvpView().shareCurrPhotoViaOtherApps();
    }

    public void removePhoto(MediaObj currPhoto) {
        mPhotoDetailHelper.removePhoto(currPhoto);
    }

    public void unlockPhoto(MediaObj currPhoto) {
        mPhotoDetailHelper.unlockPhotoFromVault(currPhoto);
    }

    /**
     * Called by the view when the shown page changes, so later removals step back from the right
     * index.
     */
    public void updateCurIdFocus(int curIdFocus) {
        this.mIdCurFocus = curIdFocus;
    }
}
