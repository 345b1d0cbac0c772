/*
 * Holds the media the user picked for the private vault and updates the view from that list.
 * setSelectPhotoHelper must run first, because it registers this presenter for the helper's
 * callbacks. getPhotoInAlbums then asks the helper to load an album, and the helper answers
 * through onSuccess and getAlbumNameComplete. Taps in the adapter reach
 * updateListPhotoNeedPrivate, and the toolbar shows the album name with a count. movePhotosToVault
 * passes the list to the helper, which reports back by returning to the vault or by showing a
 * failure toast.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.photo.gallery.select.presenter;

import android.content.Intent;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.ui.base.BasePresenter;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.app.locker.applock.fingerprint.ui.media.photo.gallery.select.model.GetAlbumAndMoveToVaultResult;
import com.taldalia.app.locker.applock.fingerprint.ui.media.photo.gallery.select.model.SelectPhotosHelper;
import com.taldalia.app.locker.applock.fingerprint.ui.media.photo.gallery.select.view.SelectPhotosMvpView;
import com.taldalia.app.locker.applock.fingerprint.utils.ToastUtils;

import java.util.ArrayList;

public class SelectPhotosPresenter extends BasePresenter<SelectPhotosMvpView> implements GetAlbumAndMoveToVaultResult {

    private SelectPhotosHelper mHelper;
    /**
     * Holds the picked items in the order they were picked. getListSelectedPhotos hands out this
     * same object, and movePhotosToVault passes it too.
     */
    private ArrayList<MediaObj> mListPhotoNeedPrivate = new ArrayList<>();
    private String mAlbumName;

    public void setSelectPhotoHelper(SelectPhotosHelper helper) {
        mHelper = helper;
        mHelper.setGetAlbumFromIntentResult(this);
    }

    @Override
    public void onSuccess(MediaAlbum album) {
        // Items that arrive already marked as selected are added, and contains skips any that are
        // already in the list, so reloading an album adds no duplicates.
        for (MediaObj photo : album.getMediaList()) {
            if (photo.isSelected()
                    && !mListPhotoNeedPrivate.contains(photo))
                mListPhotoNeedPrivate.add(photo);
        }
        updateTitleToolbar();
        getMvpView().displayPhotosInAlbum(album.getMediaList());
    }

    public void onBackPressed() {
        if (!mListPhotoNeedPrivate.isEmpty()) {
            getMvpView().confirmOnBackPressed();
        } else {
            getMvpView().onFinish();
        }
    }

    @Override
    public void getAlbumNameComplete(String name) {
        mAlbumName = name;
        getMvpView().showTitleToolbar(name);
    }

    @Override
    public void moveAllPhotoToVaultSuccess() {
        getMvpView().backToPrivatePhotoVault();
    }

    @Override
    public void moveAllPhotoToVaultFailed() {
        ToastUtils.show(R.string.msg_move_file_to_vault_failed);
    }

    public void getPhotoInAlbums(Intent intent) {
        mHelper.getAlbumFromIntent(intent);
    }

    /**
     * The adapter flips the selected flag before this call, so the flag gives the new state. add
     * does not check for duplicates, and remove drops the first equal item.
     */
    public void updateListPhotoNeedPrivate(MediaObj photo) {
        if (photo.isSelected())
            mListPhotoNeedPrivate.add(photo);
        else
            mListPhotoNeedPrivate.remove(photo);
        updateTitleToolbar();
    }

    /**
     * Example: for album "Camera" with 3 picks the title is "Camera (3)"; with none picked it is
     * just "Camera".
     */
    private void updateTitleToolbar() {
        if (mListPhotoNeedPrivate.isEmpty()) {
            getMvpView().showTitleToolbar(mAlbumName);
        } else {
            getMvpView().showTitleToolbar(mAlbumName + " (" + mListPhotoNeedPrivate.size() + ")");
        }
    }

    public void validateBeforeToPrivateVault() {
        // Confirmation is asked only when at least one item is picked; otherwise the view shows
        // its empty-selection notice.
        if (mListPhotoNeedPrivate.isEmpty()) {
            getMvpView().emptyPhotoNeedPrivate();
        } else {
            getMvpView().confirmMovePhotosToPrivateVault();
        }
    }

    public void movePhotosToVault() {
        mHelper.movePhotosToPrivateVault(mListPhotoNeedPrivate);
    }

    /**
     * This returns the live list, not a copy, so a caller that changes it changes the presenter's
     * state.
     */
    public ArrayList<MediaObj> getListSelectedPhotos() {
        return mListPhotoNeedPrivate;
    }
}
