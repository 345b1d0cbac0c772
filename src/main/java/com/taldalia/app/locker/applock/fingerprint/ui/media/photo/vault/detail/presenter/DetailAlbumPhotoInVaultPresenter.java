package com.taldalia.app.locker.applock.fingerprint.ui.media.photo.vault.detail.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.taldalia.app.locker.applock.fingerprint.ui.base.BasePresenter;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.app.locker.applock.fingerprint.ui.media.photo.vault.detail.model.DetailAlbumPhotoInVaultHelper;
import com.taldalia.app.locker.applock.fingerprint.ui.media.photo.vault.detail.model.GetPhotoAlbumInVaultResult;
import com.taldalia.app.locker.applock.fingerprint.ui.media.photo.vault.detail.view.DetailAlbumMediaInVaultMvpView;
import com.taldalia.app.locker.applock.fingerprint.utils.AppLogger;
import com.taldalia.app.locker.applock.fingerprint.utils.Event;
import com.taldalia.app.locker.applock.fingerprint.utils.MessageEvent;
import com.utility.UtilsLib;

import java.util.ArrayList;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Drives the vault album screen (photos, and videos of a mixed album). It switches between view
 * and edit modes, tracks the selected items and keeps the album's list in step with unlock,
 * delete and event results.
 */
public class DetailAlbumPhotoInVaultPresenter extends BasePresenter<DetailAlbumMediaInVaultMvpView>
        implements GetPhotoAlbumInVaultResult {
    private MediaAlbum mMediaAlbum;
    private DetailAlbumPhotoInVaultHelper mDetailAlbumPhotoInVaultHelper;
    private ArrayList<MediaObj> mListPhotoSelected = new ArrayList<>();
    private boolean mScreenViewPhotosIsShowing;
    private String mAlbumName;

    public DetailAlbumPhotoInVaultPresenter() {
        // Registered for the presenter's lifetime; detachView unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void detachView() {
        super.detachView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSuccess(MediaAlbum album) {
        mMediaAlbum = album;
        refreshAndDisplayPhotos();
    }

    @Override
    public void getAlbumNameComplete(String name) {
        mAlbumName = name;
        getMvpView().showTitleToolbar(name);
    }

    /**
     * When an item of this album is unlocked or deleted from its detail screen, it is dropped
     * here too, matched by uri.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event.getEvent() == Event.UNLOCK_MEDIA_SUCCESS) {
            if (mMediaAlbum != null && !UtilsLib.isEmptyList(mMediaAlbum.getMediaList())) {
                if (event.getMediaObj() == null) return;

                for (MediaObj mediaObj : mMediaAlbum.getMediaList()) {
                    if (TextUtils.equals(mediaObj.getUri(), event.getMediaObj().getUri())) {
                        mMediaAlbum.getMediaList().remove(mediaObj);
                        refreshAndDisplayPhotos();
                        // Stop at once: going on over the changed list would throw.
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void deletePhotoSelectedComplete() {
        removePhotoSelectedGetOutAlbumAndUpdateView();
    }

    @Override
    public void unlockPhotoSelectedComplete() {
        removePhotoSelectedGetOutAlbumAndUpdateView();
    }

    private void removePhotoSelectedGetOutAlbumAndUpdateView() {
        for (MediaObj photo : mListPhotoSelected) {
            mMediaAlbum.getMediaList().remove(photo);
        }
        // Cleared before updateTitleBar, so the title drops its count.
        mListPhotoSelected.clear();
        updateTitleBar();
        refreshAndDisplayPhotos();
    }

    private void updateTitleBar() {
        if (mListPhotoSelected.isEmpty()) {
            getMvpView().showTitleToolbar(mAlbumName);
        } else {
            // e.g. "Camera (3)"
            getMvpView().showTitleToolbar(mAlbumName + " (" + mListPhotoSelected.size() + ")");
        }
    }

    /**
     * Must run before getPhotoAlbumInVault, so the helper reports here.
     */
    public void setDetailAlbumInVaultHelper(DetailAlbumPhotoInVaultHelper helper) {
        mDetailAlbumPhotoInVaultHelper = helper;
        mDetailAlbumPhotoInVaultHelper.setGetPhotoAlbumInVaultResult(this);
    }

    public void loadDefaultScreen() {
        getMvpView().loadBannderAds();
        // The screen starts in view mode; updateCurrScreen toggles from here.
        mScreenViewPhotosIsShowing = true;
        getMvpView().loadScreenViewPhotos();
    }

    public void getPhotoAlbumInVault(Intent intent) {
        mDetailAlbumPhotoInVaultHelper.getAlbumFromIntent(intent);
    }

    public void updateCurrScreen() {
        mScreenViewPhotosIsShowing = !mScreenViewPhotosIsShowing;
        if (mScreenViewPhotosIsShowing) {
            getMvpView().loadScreenViewPhotos();
        } else {
            getMvpView().loadScreenEditPhotos();
        }
    }

    /**
     * Drops the item with this uri (reported back by a detail screen); an unknown uri changes
     * nothing.
     */
    public void removeMediaAndRefreshView(String uri) {
        AppLogger.d("removeMediaAndRefreshView: " + uri);
        int index = -1;
        for (int i = 0; i < mMediaAlbum.getMediaList().size(); i++) {
            if (mMediaAlbum.getMediaList().get(i).getUri().equals(uri)) {
                index = i;
                break;
            }
        }

        if (index >= 0) {
            mMediaAlbum.getMediaList().remove(index);
            refreshAndDisplayPhotos();
        }
    }

    /**
     * The view gets a copy of the album's list. An empty album sends the user back to the vault.
     */
    private void refreshAndDisplayPhotos() {
        Vector<MediaObj> list = new Vector<>(mMediaAlbum.getMediaList());
        if (!list.isEmpty()) {
            getMvpView().displayPhotosInAlbum(list);
        } else {
            getMvpView().onReturnPhotoVault();
        }
    }

    /**
     * Opens the item's detail screen with its index in the album's list.
     */
    public void loadDetail(MediaObj mediaObj) {
        if (mediaObj != null) {
            for (int i = 0; i < mMediaAlbum.getMediaList().size(); i++) {
                if (mediaObj.getUri().equals(mMediaAlbum.getMediaList().get(i).getUri())) {
                    getMvpView().loadDetailMedia(i, mMediaAlbum);
                    break;
                }
            }
        }
    }

    /**
     * Expects the item's selected flag to be set already.
     */
    public void updateListPhotoSelect(MediaObj mediaObj) {
        if (mediaObj != null) {
            if (mediaObj.isSelected()) {
                mListPhotoSelected.add(mediaObj);
            } else {
                mListPhotoSelected.remove(mediaObj);
            }

            if (mListPhotoSelected.isEmpty()) {
                getMvpView().justUnSelectAllPhotos();
            } else if (mListPhotoSelected.size() == mMediaAlbum.getMediaList().size()) {
                getMvpView().justSelectedAllPhotos();
            }

            updateTitleBar();
        }
    }

    public void onBackPressed() {
        // With a selection, leaving asks first.
        if (!mListPhotoSelected.isEmpty()) {
            getMvpView().confirmOnBackPressed();
        } else {
            getMvpView().onReturnPhotoVault();
        }
    }

    /**
     * The selection is rebuilt from each item's own selected flag.
     */
    public void updateAllPhotoSelected(ArrayList<MediaObj> photos) {
        mListPhotoSelected.clear();
        for (MediaObj photo : photos) {
            updateListPhotoSelect(photo);
        }
    }

    public void validateForRemoveAllPhotoSelected() {
        if (mListPhotoSelected.isEmpty()) {
            getMvpView().emptyPhotoSelected();
        } else {
            getMvpView().confirmRemovePhotoSelected();
        }
    }

    public void validateForUnLockAllPhotoSelected() {
        if (mListPhotoSelected.isEmpty()) {
            getMvpView().emptyPhotoSelected();
        } else {
            getMvpView().confirmUnlockPhotoSeleted();
        }
    }

    public void cancelAllTaskExisted() {
        mDetailAlbumPhotoInVaultHelper.cancelAllTasks();
    }

    /**
     * Hands over the live selection; it is emptied when the task reports back.
     */
    public void unLockAllPhotoSelected() {
        mDetailAlbumPhotoInVaultHelper.unLockPhotos(mListPhotoSelected);
    }

    public void deleteAllPhotoSelected() {
        mDetailAlbumPhotoInVaultHelper.deletePhotos(mListPhotoSelected);
    }
}
