/*
 * Connects the private-video screen to PrivateVideoHelper. The presenter registers itself as the
 * helper's results listener, forwards load and cancel requests to it, and turns its callbacks into
 * calls on the attached view. setPrivateVideoHelper must run before getPrivateVideos or
 * onCancelTask. A view must be attached before results or ad checks arrive, since each path calls
 * getMvpView directly.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.video.vault.presenter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.taldalia.app.locker.applock.fingerprint.ui.base.BasePresenter;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.GetAlbumMediaResults;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.locker.applock.fingerprint.ui.media.video.vault.model.PrivateVideoHelper;
import com.taldalia.app.locker.applock.fingerprint.ui.media.video.vault.view.PrivateVideoMvpView;
import com.taldalia.app.locker.applock.fingerprint.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.Vector;

public class PrivateVideoPresenter extends BasePresenter<PrivateVideoMvpView> implements GetAlbumMediaResults {

    private Context mContext;
    private PrivateVideoHelper mPrivateVideoHelper;

    public PrivateVideoPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void getAlbumMediaSuccess(Vector<? extends MediaAlbum> albums) {
        // The callback supplies a Vector of any MediaAlbum subtype, but the view takes an
        // ArrayList<MediaAlbum>, so the albums are copied into a new list.
        ArrayList<MediaAlbum> videoAlbums = new ArrayList<>();
        videoAlbums.addAll(albums);
        getMvpView().loadPrivateAlbumVideos(videoAlbums);
    }

    @Override
    public void getAlbumMediaError() {

    }

    @Override
    public void emptyAlbumMedia() {
        getMvpView().emptyPrivateVideo();
    }

    /**
     * Banner ads are requested only when the view's context reports an internet connection;
     * otherwise nothing happens.
     */
    public void checkForLoadBannerAds() {
        if (NetworkUtil.isConnectInternet(getMvpView().getContext())) {
            getMvpView().loadBannerAdds();
        }
    }

    public void onCancelTask() {
        mPrivateVideoHelper.onCancelTask();
    }

    public void setPrivateVideoHelper(PrivateVideoHelper privateVideoHelper) {
        this.mPrivateVideoHelper = privateVideoHelper;
        // Registering here routes helper completions back into getAlbumMediaSuccess and
        // emptyAlbumMedia.
        mPrivateVideoHelper.setGetAlbumMediaResults(this);
    }

    @SuppressLint("CheckResult")
    public void getPrivateVideos() {
        mPrivateVideoHelper.getPrivateVideos();
    }

    public void addNewPrivateVideoFromGallery() {
        getMvpView().addNewPrivateVideos();
    }
}
