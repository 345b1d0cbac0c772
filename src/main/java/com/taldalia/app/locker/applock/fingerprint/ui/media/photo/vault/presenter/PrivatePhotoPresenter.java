/*
 * Connects the private photo screen to PrivatePhotoHelper. It registers itself as the helper's
 * result receiver, starts and cancels loads through the helper, and turns each result into a call
 * on the attached PrivatePhotoMvpView. setPhotoHelper must run before getPrivatePhotos. A view
 * must be attached before any result or banner check arrives, because getMvpView() is used without
 * a check.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.photo.vault.presenter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.taldalia.app.locker.applock.fingerprint.ui.base.BasePresenter;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.GetAlbumMediaResults;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.locker.applock.fingerprint.ui.media.photo.vault.model.PrivatePhotoHelper;
import com.taldalia.app.locker.applock.fingerprint.ui.media.photo.vault.view.PrivatePhotoMvpView;
import com.taldalia.app.locker.applock.fingerprint.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.Vector;

public class PrivatePhotoPresenter extends BasePresenter<PrivatePhotoMvpView> implements GetAlbumMediaResults {
    private Context mContext;
    private PrivatePhotoHelper mPhotoHelper;

    public PrivatePhotoPresenter(Context context) {
        mContext = context;
    }

    @SuppressLint("CheckResult")
    public void getPrivatePhotos() {
        mPhotoHelper.getPrivatePhotos();
    }

    public void setPhotoHelper(PrivatePhotoHelper privatePhotoHelper) {
        mPhotoHelper = privatePhotoHelper;
        // Registering this presenter sends the helper's results to the callbacks below.
        mPhotoHelper.setGetAlbumPhotoResults(PrivatePhotoPresenter.this);
    }

    public void onCancelTask() {
        if (mPhotoHelper != null) {
            mPhotoHelper.onCancelTask();
        }
    }

    public void checkForLoadBannerAds() {
        if (NetworkUtil.isConnectInternet(getMvpView().getContext()))
            getMvpView().loadBannerAdds();
    }

    @Override
    public void getAlbumMediaSuccess(Vector<? extends MediaAlbum> imageAlbums) {
        // Copies the albums into a new ArrayList, the type the view interface takes, so the view
        // gets a list separate from the helper's vector.
        ArrayList<MediaAlbum> imageAlbumsList = new ArrayList<>();
        imageAlbumsList.addAll(imageAlbums);
        getMvpView().loadPrivateAlbumPhotos(imageAlbumsList);
    }

    @Override
    public void emptyAlbumMedia() {
        getMvpView().emptyPrivatePhotos();
    }

    /**
     * A load error is shown the same way as an empty result.
     */
    @Override
    public void getAlbumMediaError() {
        getMvpView().emptyPrivatePhotos();
    }
}
