/*
 * Presenter for the gallery video screen: it drives a GalleryVideoHelper and, as that helper's
 * result receiver, turns loaded albums into calls on the view. setGalleryVideoHelper must run
 * before getGalleryAlbums or onCancelTask, because both call the helper, and the helper can only
 * report back once this presenter is registered with it.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.video.gallery.presenter;

import com.taldalia.app.locker.applock.fingerprint.ui.base.BasePresenter;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.GetAlbumMediaResults;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.locker.applock.fingerprint.ui.media.video.gallery.model.GalleryVideoHelper;
import com.taldalia.app.locker.applock.fingerprint.ui.media.video.gallery.view.GalleryVideoMvpView;
import com.taldalia.app.locker.applock.fingerprint.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.Vector;

public class GalleryVideoPresenter extends BasePresenter<GalleryVideoMvpView> implements GetAlbumMediaResults {
    private GalleryVideoHelper mGalleryVideoHelper;

    /**
     * Banner ads are requested only while the device has an internet connection; otherwise nothing
     * happens.
     */
    public void checkForLoadBannerAds() {
        if (NetworkUtil.isConnectInternet(getMvpView().getContext())) {
            getMvpView().loadBannerAds();
        }
    }

    @Override
    public void getAlbumMediaSuccess(Vector<? extends MediaAlbum> mediaAlbums) {
        // The incoming Vector of albums is copied into a new ArrayList before being handed to the
        // view.
        ArrayList<MediaAlbum> mGalleryAlbums = new ArrayList<>();
        mGalleryAlbums.addAll(mediaAlbums);
        getMvpView().loadGalleryAlbums(mGalleryAlbums);
    }

    @Override
    public void getAlbumMediaError() {
        getMvpView().emptyGallery();
    }

    @Override
    public void emptyAlbumMedia() {
        getMvpView().emptyGallery();
    }

    public void setGalleryVideoHelper(GalleryVideoHelper mGalleryVideoHelper) {
        this.mGalleryVideoHelper = mGalleryVideoHelper;
        this.mGalleryVideoHelper.setGetAlbumMediaResults(this);
    }

    public void onCancelTask() {
        mGalleryVideoHelper.onCancelTask();
    }

    public void getGalleryAlbums() {
        mGalleryVideoHelper.getGalleryAlbums();
    }
}
