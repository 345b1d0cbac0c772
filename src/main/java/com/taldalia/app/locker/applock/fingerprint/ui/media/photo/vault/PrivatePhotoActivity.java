/*
 * Screen listing the albums held in the private photo vault. On each resume it requests storage
 * permission; when granted, the presenter loads albums and calls back loadPrivateAlbumPhotos or
 * emptyPrivatePhotos, which refill the list the adapter reads, and the SD card access prompt may
 * follow. Tapping an album opens its detail screen for a result, and a refresh result sets the
 * adapter's refresh flag for the next cover load. The add button opens the gallery screen, and
 * onDestroy drops the adapter listener, then cancels and detaches the presenter.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.photo.vault;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.ui.base.BaseMediaActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.EmptyRecyclerView;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.EmptyView;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.locker.applock.fingerprint.ui.media.photo.gallery.GalleryMediaActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.media.photo.gallery.view.adapter.GalleryMediaAdapter;
import com.taldalia.app.locker.applock.fingerprint.ui.media.photo.vault.detail.DetailAlbumMediaInVaultActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.media.photo.vault.detail.photo.DetailPhotoActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.media.photo.vault.model.PrivatePhotoHelper;
import com.taldalia.app.locker.applock.fingerprint.ui.media.photo.vault.presenter.PrivatePhotoPresenter;
import com.taldalia.app.locker.applock.fingerprint.ui.media.photo.vault.view.PrivatePhotoMvpView;
import com.taldalia.app.locker.applock.fingerprint.utils.MyAdUtil;
import com.taldalia.app.locker.applock.fingerprint.utils.MyAnimationUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.utility.DebugLog;
import com.utility.UtilsLib;
import com.utility.files.FileUtils;

import java.util.ArrayList;

public class PrivatePhotoActivity extends BaseMediaActivity implements PrivatePhotoMvpView, GalleryMediaAdapter.ItfGalleryPhotoListener {
    @BindView(R.id.tool_bar)
    Toolbar mToolbar;

    /**
     * Tells onActivityResult that a result came from the album detail screen.
     */
    public final int REQUEST_CODE_ALBUM_PHOTOS = 3456;

    @BindView(R.id.view_banner_ads_bottom)
    FrameLayout viewBannerAdsBottom;

    @BindView(R.id.activity_private_photo)
    View viewRoot;

    @BindView(R.id.rv_vault)
    EmptyRecyclerView rvPhotoVault;

    @BindView(R.id.empty_view)
    EmptyView emptyView;

    private PrivatePhotoPresenter mPhotoPresenter;
    private ArrayList<MediaAlbum> mPairAlbums;
    private GalleryMediaAdapter mAdapter;
    private PrivatePhotoHelper mPhotoHelper;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_photo);
        ButterKnife.bind(PrivatePhotoActivity.this);

        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        mToolbar.setNavigationOnClickListener(view -> onBackPressed());
        getSupportActionBar().setTitle(getString(R.string.title_private_photo));

        mPhotoPresenter = new PrivatePhotoPresenter(this);
        mPhotoPresenter.attachView(this);
        mPhotoHelper = new PrivatePhotoHelper(this);
        mPhotoPresenter.setPhotoHelper(mPhotoHelper);

        // initViews runs here in onCreate, so mPairAlbums and mAdapter exist before onResume
        // triggers the first album load.
        initViews();
        mPhotoPresenter.checkForLoadBannerAds();
    }

    @Override
    public void loadBannerAdds() {
        // Posted to this thread's message queue, so the banner loads after the current call
        // returns.
        new Handler().post(() -> {
            MyAdUtil.loadBannerTo(viewBannerAdsBottom);
        });
    }

    @SuppressLint("CheckResult")
    public void getPrivatePhotos() {
        new RxPermissions(PrivatePhotoActivity.this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    // A denial shows a toast and finishes the activity, so the vault can't be
                    // viewed without storage access; errors from the request are only logged.
                    if (granted) {
                        mPhotoPresenter.getPrivatePhotos();
                        // The SD card prompt follows the album load request; grantSdcardPermission
                        // shows a dialog only when a card exists and tree access is missing.
                        grantSdcardPermission();
                    } else {
                        UtilsLib.showToast(this,
                                R.string.msg_alert_not_grant_storage_permissions);
                        finish();
                    }
                }, throwable -> DebugLog.loge(throwable.getMessage()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the list after the user returns from the gallery screen or an
        // album's detail screen.
        getPrivatePhotos();
    }

    @OnClick({R.id.btn_add})
    void onClick(View view) {
        view.startAnimation(MyAnimationUtils.ANIM_BTN_CLICKED);
        int id = view.getId();
        if (id == R.id.btn_add) {
            PrivatePhotoActivity.this.addNewPrivatePhotos();
        }
    }

    @Override
    public void onAlbumClick( MediaAlbum item) {
        Intent intent = new Intent(PrivatePhotoActivity.this, DetailAlbumMediaInVaultActivity.class);
        intent.putExtra("photo_album", item);
        startActivityForResult(intent, REQUEST_CODE_ALBUM_PHOTOS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ALBUM_PHOTOS) {
            switch (resultCode) {
                // Both refresh codes set the adapter flag; onActivityResult runs before onResume,
                // so the reload started there picks the flag up.
                case DetailPhotoActivity.REFRESH_PHOTOS_IN_VAULT:
                case DetailPhotoActivity.REMOVE_PHOTO_AND_REFRESH_IN_VAULT:
                    mAdapter.setIsRefreshAllPhotos(true);
                    break;
                default:
                    break;
            }
        } else if (requestCode == 113) {
            // 113 is the code used to launch the document tree picker in grantSdcardPermission,
            // and FileUtils handles that result.
            FileUtils.precessRequestTreeUriPermissionResult(this,
                    requestCode, resultCode, data);
        }
    }

    // Asks for access to the SD card through the document tree picker when it is not granted yet
    private void grantSdcardPermission() {
        // Only on versions above Lollipop and only when an SD card exists; otherwise nothing
        // happens.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP
                && FileUtils.isExistSDCard(getContext())) {
            if (!FileUtils.isHavePermissionWithTreeUri(PrivatePhotoActivity.this)) {
                dismissConfirmDialog();
                // The dialog can't be cancelled, so the user must choose: No closes it, and Yes
                // opens the system folder picker, whose result returns under code 113.
                mConfirmActionDialog = new AlertDialog.Builder(PrivatePhotoActivity.this)
                        .setTitle(R.string.title_notice)
                        .setMessage(R.string.grant_access_sdcard_permission)
                        .setNegativeButton(getString(R.string.action_no_thank), (dialogInterface, i) -> {
                            dialogInterface.cancel();
                        })
                        .setPositiveButton(getString(R.string.action_yes), (dialogInterface, i) -> {
                            dialogInterface.cancel();
                            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                            startActivityForResult(intent, 113);
                        })
                        .setCancelable(false)
                        .show();
            }
        }
    }

    @Override
    public void loadPrivateAlbumPhotos( ArrayList<MediaAlbum> lstAlbums) {
        // mPairAlbums is the same list the adapter holds, so it is refilled in place rather than
        // replaced.
        mPairAlbums.clear();
        mPairAlbums.addAll(lstAlbums);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void emptyPrivatePhotos() {
        mPairAlbums.clear();
        mAdapter.notifyDataSetChanged();
        loadEmptyAd();
        // Joins two string resources around a quoted plus sign, pointing the user to the add
        // button.
        emptyView.setTextBottom(getString(R.string.title_no_photo_yet_1) + " \"+\" " + getString(R.string.title_no_media_yet_2));
    }

    private void loadEmptyAd() {
        new Handler().post(() -> {
            // The centre ad loads only when its view isn't already visible, so repeated empty
            // results don't reload it.
            if (emptyView.getViewCenterAd().getVisibility() != View.VISIBLE) {
                MyAdUtil.loadBannerEmptyData(emptyView.getViewCenterAd());
            }
        });
    }

    @Override
    public void addNewPrivatePhotos() {
        Intent intent = new Intent(this, GalleryMediaActivity.class);
        intent.putExtra("TYPE", "GET_GALLERY_PHOTO");
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is cleared first, so the adapter no longer refers to this activity once it
        // is gone.
        mAdapter.setItfGalleryPhotoListener(null);
        mPhotoPresenter.onCancelTask();
        mPhotoPresenter.detachView();
    }

    private void initViews() {
        mPairAlbums = new ArrayList<>();
        mAdapter = new GalleryMediaAdapter(this, mPairAlbums);
        mAdapter.setItfGalleryPhotoListener(this);

        rvPhotoVault.setAdapter(mAdapter);
        rvPhotoVault.setEmptyView(emptyView);
    }
}
