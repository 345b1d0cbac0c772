package com.taldalia.app.locker.applock.fingerprint.ui.media.photo.gallery.presenter;

import com.taldalia.app.locker.applock.fingerprint.ui.base.BasePresenter;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.GetAlbumMediaResults;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.locker.applock.fingerprint.ui.media.photo.gallery.model.GalleryMediaHelper;
import com.taldalia.app.locker.applock.fingerprint.ui.media.photo.gallery.view.GalleryMediaMvpView;
import com.taldalia.app.locker.applock.fingerprint.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Presenter of the gallery album list: asks the helper for the device albums of a media type and
 * shows them, or the empty state.
 */
public class GalleryMediaPresenter extends BasePresenter<GalleryMediaMvpView> implements GetAlbumMediaResults {
    private GalleryMediaHelper mGalleryHelper;

    /**
     * Banner ads are requested only while the device is online.
     */
    public void checkForLoadBannerAds() {
        if (NetworkUtil.isConnectInternet(getMvpView().getContext())) {
            getMvpView().loadBannerAds();
        }
    }

    /**
     * Also registers this presenter as the helper's listener; call it before getGalleryAlbums.
     */
    public void setGalleryHelper(GalleryMediaHelper galleryHelper) {
        mGalleryHelper = galleryHelper;
        mGalleryHelper.setGetAlbumMediaResults(this);
    }

    public void getGalleryAlbums(String mediaType) {
        mGalleryHelper.getGalleryAlbums(mediaType);
    }

    /**
     * A scan still running is cancelled, so it cannot report to a detached view.
     */
    @Override
    public void detachView() {
        super.detachView();
        if (mGalleryHelper != null) {
            mGalleryHelper.onCancelTask();
        }
    }

    @Override
    public void getAlbumMediaSuccess(Vector<? extends MediaAlbum> mediaAlbums) {
        ArrayList<MediaAlbum> albums = new ArrayList<>();
        albums.addAll(mediaAlbums);
        getMvpView().loadGalleryAlbums(albums);
    }

    @Override
    public void emptyAlbumMedia() {
        getMvpView().emptyGallery();
    }

    @Override
    public void getAlbumMediaError() {
        getMvpView().emptyGallery();
    }
}
