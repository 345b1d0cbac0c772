/*
 * Shows the vault's video albums as a list, with an add button that leads to the gallery picker
 * and album taps that open a detail screen. onCreate wires a PrivateVideoPresenter and a
 * PrivateVideoHelper to this view, then binds the views. Each onResume asks for storage permission
 * and, once it is granted, has the presenter load the albums; the results arrive through
 * loadPrivateAlbumVideos or emptyPrivateVideo. The album list field is the same list the adapter
 * draws, so updates change it in place and then notify the adapter. onDestroy drops the listeners
 * and cancels presenter work.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.video.vault;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.ui.base.BaseMediaActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.EmptyRecyclerView;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.EmptyView;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.ViewToolBar;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.locker.applock.fingerprint.ui.media.video.gallery.GalleryVideoActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.media.video.gallery.view.adapter.GalleryVideoAdapter;
import com.taldalia.app.locker.applock.fingerprint.ui.media.video.vault.detail.DetailAlbumVideoInVaultActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.media.video.vault.model.PrivateVideoHelper;
import com.taldalia.app.locker.applock.fingerprint.ui.media.video.vault.presenter.PrivateVideoPresenter;
import com.taldalia.app.locker.applock.fingerprint.ui.media.video.vault.view.PrivateVideoMvpView;
import com.taldalia.app.locker.applock.fingerprint.utils.MyAdUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.utility.DebugLog;
import com.utility.UtilsLib;

import java.util.ArrayList;

public class PrivateVideoActivity extends BaseMediaActivity implements PrivateVideoMvpView, ViewToolBar.ItfToolbarClickListener, GalleryVideoAdapter.ItfGalleryVideoListener {

    @BindView(R.id.activity_private_video)
    View viewRoot;
    @BindView(R.id.view_banner_ads_bottom)
    FrameLayout viewBannerAdsBottom;

    @BindView(R.id.rv_vault)
    EmptyRecyclerView rvVideoVault;
    @BindView(R.id.empty_view)
    EmptyView emptyView;

    private ViewToolBar mToolbar;
    /**
     * Created and handed to the adapter in initViews; assigning a new list here would leave the
     * adapter drawing the old one.
     */
    private ArrayList<MediaAlbum> mPairAlbums;
    private GalleryVideoAdapter mAdapter;
    private PrivateVideoPresenter mVideoPresenter;
    private PrivateVideoHelper mVideoHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_video);
        mVideoPresenter = new PrivateVideoPresenter(this);
        mVideoPresenter.attachView(this);
        mVideoHelper = new PrivateVideoHelper(this);
        mVideoPresenter.setPrivateVideoHelper(mVideoHelper);
        // The ad check runs before initViews binds viewBannerAdsBottom. loadBannerAdds posts its
        // work, so a callback made during onCreate still finds the field bound when the posted
        // code runs after onCreate returns.
        mVideoPresenter.checkForLoadBannerAds();
        initViews();
    }

    @Override
    public void onClickImgLeft() {
        onBackPressed();
    }

    @Override
    public void onClickImgRight() {

    }

    @Override
    public void loadBannerAdds() {
        // Posting to the main looper defers the load to a later message, after the current
        // lifecycle call has finished.
        new Handler().post(() -> MyAdUtil.loadBannerTo(viewBannerAdsBottom));
    }

    @Override
    public void loadPrivateAlbumVideos(ArrayList<MediaAlbum> pairAlbums) {
        mPairAlbums.clear();
        mPairAlbums.addAll(pairAlbums);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void emptyPrivateVideo() {
        // Clearing the list stops the adapter from showing albums that no longer exist.
        mPairAlbums.clear();
        mAdapter.notifyDataSetChanged();
        loadEmptyAd();
        // The hint is built from the first string, a quoted plus sign, then the second string,
        // joined by spaces.
        this.emptyView.setTextBottom(getString(R.string.title_no_video_yet_1) + " " + "\"+\"" + " " +
                getString(R.string.title_no_media_yet_2));
    }

    private void loadEmptyAd() {
        new Handler().post(() -> {
            // The center ad loads only while its view is not yet visible, so repeated empty
            // results on each resume do not load it again.
            if(emptyView.getViewCenterAd().getVisibility() != View.VISIBLE){
                MyAdUtil.loadBannerEmptyData(emptyView.getViewCenterAd());
            }
        });
    }

    @Override
    public void addNewPrivateVideos() {
        startActivityNow(GalleryVideoActivity.class);
    }

    @OnClick({R.id.btn_add})
    void onClick(View view) {
        if (view.getId() == R.id.btn_add) {
            // The presenter decides what happens next; addNewPrivateVideos is the view callback
            // that opens the gallery picker.
            mVideoPresenter.addNewPrivateVideoFromGallery();
        }
    }

    @SuppressLint("CheckResult")
    private void loadPrivateVideos() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // The request runs on every resume, so coming back from the gallery or an album reloads
        // the list. A denial shows a toast and closes the screen, and an error is only logged.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                mVideoPresenter.getPrivateVideos();
            } else {
                UtilsLib.showToast(this, R.string.msg_alert_not_grant_storage_permissions);
                finish();
            }
        }, throwable -> DebugLog.loge(throwable.getMessage()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadPrivateVideos();
    }

    @Override
    public void onAlbumClick(MediaAlbum mediaAlbum) {
        Intent intent = new Intent(this, DetailAlbumVideoInVaultActivity.class);
        intent.putExtra("video_album", mediaAlbum);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the listeners leaves the adapter and toolbar holding no reference to this
        // activity. The presenter's task is cancelled before the view is detached.
        mAdapter.setItfGalleryVideoListener(null);
        mToolbar.setItfToolbarClickListener(null);
        mVideoPresenter.onCancelTask();
        mVideoPresenter.detachView();
    }

    private void initViews() {
        // Binding must come first, because the toolbar and list setup below use bound fields.
        ButterKnife.bind(this);
        mToolbar = new ViewToolBar(this, viewRoot);
        mToolbar.setItfToolbarClickListener(this);
        mToolbar.showTextTitle(getString(R.string.title_private_video));
        // The right toolbar icon is hidden, and onClickImgRight has no action.
        mToolbar.setVisibilityImgRight(View.INVISIBLE);
        mPairAlbums = new ArrayList<>();
        mAdapter = new GalleryVideoAdapter(this, mPairAlbums);
        mAdapter.setItfGalleryVideoListener(this);
        rvVideoVault.setAdapter(mAdapter);
        rvVideoVault.setEmptyView(emptyView);
    }

}
