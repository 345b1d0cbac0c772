/*
 * Lists device albums of the requested media type and opens SelectMediaActivity for the album
 * tapped. onCreate attaches a GalleryMediaPresenter backed by a GalleryMediaHelper and binds the
 * views. Each onResume requests storage permission again and, when it is granted, asks the
 * presenter for albums. Results arrive through loadGalleryAlbums or emptyGallery and update the
 * list the adapter shows. A successful selection result closes this screen too, and devices with
 * an SD card may be asked for tree access, answered under request code 113.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.photo.gallery;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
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
import com.taldalia.app.locker.applock.fingerprint.ui.base.BaseMediaActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.EmptyRecyclerView;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.EmptyView;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.ViewToolBar;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.locker.applock.fingerprint.ui.media.photo.gallery.model.GalleryMediaHelper;
import com.taldalia.app.locker.applock.fingerprint.ui.media.photo.gallery.presenter.GalleryMediaPresenter;
import com.taldalia.app.locker.applock.fingerprint.ui.media.photo.gallery.select.SelectMediaActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.media.photo.gallery.view.GalleryMediaMvpView;
import com.taldalia.app.locker.applock.fingerprint.ui.media.photo.gallery.view.adapter.GalleryMediaAdapter;
import com.taldalia.app.locker.applock.fingerprint.utils.MyAdUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.utility.DebugLog;
import com.utility.UtilsLib;
import com.utility.files.FileUtils;

import java.util.ArrayList;

public class GalleryMediaActivity extends BaseMediaActivity implements GalleryMediaMvpView, ViewToolBar.ItfToolbarClickListener, GalleryMediaAdapter.ItfGalleryPhotoListener {
    /**
     * Used in onAlbumClick and onActivityResult.
     */
    public static final int REQUEST_CODE_SELECT_PHOTOS = 9999;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    private GalleryMediaAdapter mAdapter;
    private GalleryMediaHelper mGalleryHelper;
    private GalleryMediaPresenter mGalleryPresenter;
    /**
     * Read from the "TYPE" intent extra and passed unchanged to the presenter; it is null when the
     * extra is absent.
     */
    String mMediaType;
    /**
     * Created once in initViews and given to the adapter; later updates change its contents in
     * place and then notify the adapter.
     */
    private ArrayList<MediaAlbum> mPairAlbums;
    private ViewToolBar mToolbar;
    @BindView(R.id.rv_gallery)
    EmptyRecyclerView rvGallery;
    @BindView(R.id.view_banner_ads_bottom)
    FrameLayout viewBannerAdsBottom;
    @BindView(R.id.view_root)
    public View viewRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_photo);
        // The presenter gets its helper and initViews binds the views before checkForLoadBannerAds
        // runs.
        this.mGalleryPresenter = new GalleryMediaPresenter();
        this.mGalleryPresenter.attachView(this);
        this.mGalleryHelper = new GalleryMediaHelper(this);
        this.mGalleryPresenter.setGalleryHelper(this.mGalleryHelper);
        this.mMediaType = getIntent().getStringExtra("TYPE");
        initViews();
        this.mGalleryPresenter.checkForLoadBannerAds();
    }

    @Override
    public void loadBannerAds() {
        new Handler().post(() -> MyAdUtil.loadBannerTo(this.viewBannerAdsBottom));
    }

    @SuppressLint({"CheckResult"})
    public void getGalleryAlbums() {
        // Runs from onResume, so permission is checked on every return to this screen; a denial
        // shows a toast and closes the activity, and an error from the request is only logged.
        new RxPermissions(this).request(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}).subscribe(aBoolean -> {
            if (aBoolean) {
                this.mGalleryPresenter.getGalleryAlbums(this.mMediaType);
                grantSdcardPermission();
                return;
            }
            UtilsLib.showToast(GalleryMediaActivity.this, R.string.msg_alert_not_grant_storage_permissions);
            finish();
        }, throwable -> DebugLog.loge(throwable.getMessage()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        getGalleryAlbums();
    }

    // Asks the user to grant write access to the SD card through the document tree picker (request code 113).
    @TargetApi(21)
    private void grantSdcardPermission() {
        // The check is strictly greater than 21, so API 21 never shows the prompt; it appears only
        // when an SD card exists and no tree URI permission is held.
        if (Build.VERSION.SDK_INT > 21 && FileUtils.isExistSDCard(this) && !FileUtils.isHavePermissionWithTreeUri(this)) {
            // dismissConfirmDialog runs before mConfirmActionDialog is replaced, and
            // setCancelable(false) forces a choice between the two buttons.
            dismissConfirmDialog();
            this.mConfirmActionDialog = new AlertDialog.Builder(this).setTitle(R.string.title_notice).setMessage(R.string.grant_access_sdcard_permission).setNegativeButton(getString(R.string.action_no_thank), (dialog, id) -> dialog.cancel()).setPositiveButton(getString(R.string.action_yes), (dialog, which) -> {
                dialog.cancel();
                startActivityForResult(new Intent("android.intent.action.OPEN_DOCUMENT_TREE"), 113);
            }).setCancelable(false).show();
        }
    }

    @Override
    public void emptyGallery() {
        // Clearing the shared list removes albums from any earlier load before the empty-state ad
        // is requested.
        this.mPairAlbums.clear();
        this.mAdapter.notifyDataSetChanged();
        loadEmptyAd();
    }

    private void loadEmptyAd() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // The ad is requested only while the center ad view is not VISIBLE.
                if (emptyView.getViewCenterAd().getVisibility() != View.VISIBLE) {
                    MyAdUtil.loadBannerEmptyData(emptyView.getViewCenterAd());
                }
            }
        });
    }

    @Override
    public void loadGalleryAlbums(ArrayList<MediaAlbum> albums) {
        // The items are copied into the adapter's list rather than replacing that list.
        this.mPairAlbums.clear();
        this.mPairAlbums.addAll(albums);
        this.mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClickImgLeft() {
        onBackPressed();
    }

    @Override
    public void onClickImgRight() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null to both setters and detaching the presenter unhooks this activity from the
        // adapter, toolbar and presenter.
        this.mAdapter.setItfGalleryPhotoListener(null);
        this.mToolbar.setItfToolbarClickListener(null);
        this.mGalleryPresenter.detachView();
    }

    @Override
    public void onAlbumClick(MediaAlbum album) {
        Intent intent = new Intent(this, SelectMediaActivity.class);
        intent.putExtra("photo_album", album);
        startActivityForResult(intent, REQUEST_CODE_SELECT_PHOTOS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from album selection closes the gallery as well, while a cancel leaves it
        // open; request 113 comes from the tree picker, and its result is passed on whatever the
        // result code.
        if (requestCode == REQUEST_CODE_SELECT_PHOTOS && resultCode == RESULT_OK) {
            finish();
        } else if (requestCode == 113) {
            FileUtils.precessRequestTreeUriPermissionResult(this, requestCode, resultCode, data);
        }
    }

    private void initViews() {
        // Binding comes first because the toolbar needs viewRoot and the adapter setup needs
        // rvGallery and emptyView.
        ButterKnife.bind(this);
        this.mToolbar = new ViewToolBar(this, this.viewRoot);
        this.mToolbar.setItfToolbarClickListener(this);
        this.mToolbar.showTextTitle(getString(R.string.title_gallery));
        this.mPairAlbums = new ArrayList<>();
        this.mAdapter = new GalleryMediaAdapter(this, this.mPairAlbums);
        this.mAdapter.setItfGalleryPhotoListener(this);
        this.rvGallery.setAdapter(this.mAdapter);
        this.rvGallery.setEmptyView(this.emptyView);
    }
}
