/*
 * Shows the device's video albums in a list and opens SelectVideosActivity for the album tapped.
 * onCreate wires a GalleryVideoPresenter to this activity and to a GalleryVideoHelper, then binds
 * the views. Each onResume asks for storage permission and, once it is granted, has the presenter
 * load albums, which come back through loadGalleryAlbums or emptyGallery. A grant may also lead to
 * a prompt for SD card tree access, whose result returns through onActivityResult. A successful
 * video selection also finishes this screen, and onDestroy releases the listeners, the load and
 * the view.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.video.gallery;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.ui.base.BaseActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.EmptyRecyclerView;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.EmptyView;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.ViewToolBar;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.locker.applock.fingerprint.ui.media.video.gallery.model.GalleryVideoHelper;
import com.taldalia.app.locker.applock.fingerprint.ui.media.video.gallery.presenter.GalleryVideoPresenter;
import com.taldalia.app.locker.applock.fingerprint.ui.media.video.gallery.select.SelectVideosActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.media.video.gallery.view.GalleryVideoMvpView;
import com.taldalia.app.locker.applock.fingerprint.ui.media.video.gallery.view.adapter.GalleryVideoAdapter;
import com.taldalia.app.locker.applock.fingerprint.utils.MyAdUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.utility.DebugLog;
import com.utility.UtilsLib;
import com.utility.files.FileUtils;

import java.util.ArrayList;

/**
 * Display list of gallery video albums in device
 */

public class GalleryVideoActivity extends BaseActivity implements GalleryVideoMvpView, ViewToolBar.ItfToolbarClickListener
        , GalleryVideoAdapter.ItfGalleryVideoListener {

    /**
     * Request code for SelectVideosActivity; a RESULT_OK reply under it closes this activity too.
     */
    public static final int REQUEST_CODE_SELECT_VIDEOS = 9876;

    @BindView(R.id.view_root)
    View viewRoot;
    @BindView(R.id.view_banner_ads_bottom)
    FrameLayout viewBannerAdsBottom;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.rv_gallery)
    EmptyRecyclerView rvGallery;

    private ViewToolBar mToolbar;
    private GalleryVideoAdapter mAdapter;
    /**
     * The list handed to the adapter in initViews; it is refilled in place, never replaced.
     */
    private ArrayList<MediaAlbum> mPairAlbums;

    private GalleryVideoPresenter mGalleryPresenter;
    private GalleryVideoHelper mGalleryHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_video);

        mGalleryPresenter = new GalleryVideoPresenter();
        mGalleryPresenter.attachView(this);
        mGalleryHelper = new GalleryVideoHelper(this);
        mGalleryPresenter.setGalleryVideoHelper(mGalleryHelper);

        initViews();

        mGalleryPresenter.checkForLoadBannerAds();
    }

    @Override
    public void loadBannerAds() {
        // Posting defers the ad load to a later pass of the main thread's message queue instead of
        // running it inside the current call.
        new Handler().post(() -> {
            MyAdUtil.loadBannerTo(viewBannerAdsBottom);
        });
    }

    @SuppressLint("CheckResult")
    private void getGalleryAlbums() {
        // Runs from onResume, so the permission request and the album load repeat each time the
        // screen returns to the front. A refusal shows a toast and closes the activity, and an
        // error is only logged.
        final RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.
                request(Manifest.permission.WRITE_EXTERNAL_STORAGE).
                subscribe(aBoolean -> {
                    if (aBoolean) {
                        mGalleryPresenter.getGalleryAlbums();
                        // The SD card prompt is offered only after storage permission is granted
                        // and the album load has started.
                        grantSdcardPermission();
                    } else {
                        UtilsLib.showToast(GalleryVideoActivity.this, R.string.msg_alert_not_grant_storage_permissions);
                        finish();
                    }
                }, throwable -> DebugLog.loge(throwable.getMessage()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        getGalleryAlbums();
    }

    private void grantSdcardPermission() {
        // Skipped on API level 21 and lower, when no SD card is present, or when tree URI access
        // is already held.
        if (Build.VERSION.SDK_INT <= 21)
            return;
        if (!FileUtils.isExistSDCard(getContext()))
            return;

        if (!FileUtils.isHavePermissionWithTreeUri(GalleryVideoActivity.this)) {
            // Called before mConfirmActionDialog is reassigned, since this method can run on every
            // resume.
            dismissConfirmDialog();
            mConfirmActionDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.title_notice)
                    .setMessage(R.string.grant_access_sdcard_permission)
                    .setNegativeButton(getString(R.string.action_no_thank), (dialog, which) -> dialog.cancel())
                    .setPositiveButton(getString(R.string.action_yes), (dialog, which) -> {
                        dialog.cancel();
                        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                        // The chosen tree comes back to onActivityResult under this same request
                        // code, which passes it to FileUtils.
                        startActivityForResult(intent, 113);
                    })
                    .setCancelable(false)
                    .show();
        }
    }

    @Override
    public void loadGalleryAlbums(ArrayList<MediaAlbum> pairAlbums) {
        // Clearing and then adding keeps the same list object the adapter was given.
        mPairAlbums.clear();
        mPairAlbums.addAll(pairAlbums);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void emptyGallery() {
        mPairAlbums.clear();
        mAdapter.notifyDataSetChanged();

        loadEmptyAd();
    }

    private void loadEmptyAd() {
        new Handler().post(() -> {
            // Because this check runs inside the posted block, visibility is read when the block
            // executes, not when emptyGallery is called.
            if (emptyView.getViewCenterAd().getVisibility() != View.VISIBLE) {
                MyAdUtil.loadBannerEmptyData(emptyView.getViewCenterAd());
            }
        });
    }

    @Override
    public void onClickImgLeft() {
        onBackPressed();
    }

    @Override
    public void onClickImgRight() {

    }

    @Override
    public void onAlbumClick(MediaAlbum pairAlbum) {
        Intent intent = new Intent(this, SelectVideosActivity.class);
        // The album goes in as an extra under the key video_album, so MediaAlbum must be a type
        // putExtra accepts, such as Parcelable or Serializable.
        intent.putExtra("video_album", pairAlbum);
        startActivityForResult(intent, REQUEST_CODE_SELECT_VIDEOS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other result codes from SelectVideosActivity leave this screen open.
        if (requestCode == REQUEST_CODE_SELECT_VIDEOS && resultCode == Activity.RESULT_OK) {
            finish();
        } else if (requestCode == 113) {
            FileUtils.precessRequestTreeUriPermissionResult(GalleryVideoActivity.this, requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in onCreate and initViews: the listeners set to this
        // activity are cleared, the running load is cancelled and the view is detached.
        mAdapter.setItfGalleryVideoListener(null);
        mToolbar.setItfToolbarClickListener(null);
        mGalleryPresenter.onCancelTask();
        mGalleryPresenter.detachView();
    }

    private void initViews() {
        // Binding must come first, because every view field used below is filled by it.
        ButterKnife.bind(this);

        mToolbar = new ViewToolBar(this, viewRoot);
        mToolbar.setItfToolbarClickListener(this);
        mToolbar.showTextTitle(getString(R.string.title_gallery));

        mPairAlbums = new ArrayList<>();
        mAdapter = new GalleryVideoAdapter(this, mPairAlbums);
        mAdapter.setItfGalleryVideoListener(this);
        rvGallery.setAdapter(mAdapter);
        rvGallery.setEmptyView(emptyView);
    }
}
