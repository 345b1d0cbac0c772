/*
 * Drives the screen for picking videos from one gallery album to move into the private vault.
 * Loading starts with getPhotoInAlbums and an Intent. The helper answers through the
 * GetAlbumVideoAndMoveToVaultResult callbacks, which set the title and pass the video list to the
 * view. As the user toggles videos, mListNeedPrivate tracks the picks and the toolbar title shows
 * how many there are. The confirm check, the back press and the move all read that list.
 * setGetAlbumVideoAndMoveToVaultResult must run before getPhotoInAlbums or moveVideosToVault,
 * because both call the helper it stores.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.video.gallery.select.presenter;

import android.content.Intent;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.ui.base.BasePresenter;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.app.locker.applock.fingerprint.ui.media.video.gallery.select.model.GetAlbumVideoAndMoveToVaultResult;
import com.taldalia.app.locker.applock.fingerprint.ui.media.video.gallery.select.model.SelectVideosHelper;
import com.taldalia.app.locker.applock.fingerprint.ui.media.video.gallery.select.view.SelectVideosMvpView;
import com.taldalia.app.locker.applock.fingerprint.utils.ToastUtils;

import java.util.ArrayList;

public class SelectVideosPresenter extends BasePresenter<SelectVideosMvpView>
        implements GetAlbumVideoAndMoveToVaultResult {

    private SelectVideosHelper mSelectVideosHelper;
    /**
     * Videos the user has picked to move, in the order they were picked; it drives the title
     * count, the empty check before moving and the back-press confirmation.
     */
    private ArrayList<MediaObj> mListNeedPrivate;
    private String mAlbumName;

    public SelectVideosPresenter() {
        mListNeedPrivate = new ArrayList<>();
    }

    @Override
    public void moveAllVideoToVaultFailed() {
        ToastUtils.show(R.string.msg_move_file_to_vault_failed);
    }

    @Override
    public void moveAllVideoToVaultSuccess() {
        getMvpView().backToPrivateVideoVault();
    }

    @Override
    public void getAlbumNameComplete(String albumName) {
        this.mAlbumName = albumName;
        getMvpView().showTitleToolBar(albumName);
    }

    @Override
    public void onSuccess(MediaAlbum album) {
        ArrayList<MediaObj> list = new ArrayList<>();
        list.addAll(album.getMediaList());
        for (MediaObj video : list) {
            if (video.isSelected() && !mListNeedPrivate.contains(video)) {
                mListNeedPrivate.add(video);
            }
        }
        updateTitleToolbar();
        getMvpView().displayVideosInAlbum(list);
    }

    /**
     * Shows the bare album name when nothing is picked and appends the count otherwise; for
     * example, album "Camera" with 3 picks gives "Camera (3)".
     */
    private void updateTitleToolbar() {
        if (mListNeedPrivate.isEmpty()) {
            getMvpView().showTitleToolBar(mAlbumName);
        } else {
            getMvpView().showTitleToolBar(mAlbumName + " (" + mListNeedPrivate.size() + ")");
        }
    }

    /**
     * Stores the helper and registers this presenter as its listener, so the helper's load and
     * move results come back through the callbacks above.
     */
    public void setGetAlbumVideoAndMoveToVaultResult(SelectVideosHelper selectVideosHelper) {
        this.mSelectVideosHelper = selectVideosHelper;
        this.mSelectVideosHelper.setGetAlbumVideoAndMoveToVaultResult(this);
    }

    public void getPhotoInAlbums(Intent intent) {
        mSelectVideosHelper.getAlbumFromIntent(intent);
    }

    /**
     * Expects the video's selected flag to be already toggled: a selected video is appended and an
     * unselected one removed, then the title count is refreshed.
     */
    public void updateListVideoNeedPrivate(MediaObj video) {
        if (video.isSelected()) {
            mListNeedPrivate.add(video);
        } else {
            mListNeedPrivate.remove(video);
        }

        updateTitleToolbar();
    }

    /**
     * Only chooses between the empty-selection warning and the confirmation prompt; the move
     * itself happens through moveVideosToVault.
     */
    public void validateBeforeToPrivateVault() {
        if (mListNeedPrivate.isEmpty()) {
            getMvpView().emptyVideoNeedPrivate();
        } else {
            getMvpView().confirmMoveVideoToPrivateVault();
        }
    }

    /**
     * Leaving with picks pending asks the view to confirm first, so a back press does not drop
     * them silently.
     */
    public void onBackPressed() {
        if (!mListNeedPrivate.isEmpty()) {
            getMvpView().confirmOnBackPressed();
        } else {
            getMvpView().onFinish();
        }
    }

    /**
     * Hands the live selection list to the helper rather than a copy; the result comes back
     * through moveAllVideoToVaultSuccess or moveAllVideoToVaultFailed.
     */
    public void moveVideosToVault() {
        mSelectVideosHelper.moveVideosToPrivateVault(mListNeedPrivate);
    }
}
