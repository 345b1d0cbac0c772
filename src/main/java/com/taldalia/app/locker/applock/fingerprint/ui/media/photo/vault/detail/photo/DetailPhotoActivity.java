/*
 * Shows a vault album's photos in a swipeable pager and lets the user delete, unlock, share,
 * rotate and inspect the current one. Clicks and taps go to PhotoDetailPresenter, which works
 * through PhotoDetailHelper and answers by calling the PhotoDetailMvpView methods here. The
 * presenter is created, attached and given its helper before initViews and the intent read,
 * because the pager listener and those callbacks use it. mPhotos is the same Vector the adapter
 * displays, so it is refilled in place. mReturnActivityOnResult and mBackIntent collect what
 * changed until onBackPressed hands them to the caller.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.photo.vault.detail.photo;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.ui.base.BaseActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.ViewToolBar;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.FileManager;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.app.locker.applock.fingerprint.ui.media.photo.vault.detail.photo.model.PhotoDetailHelper;
import com.taldalia.app.locker.applock.fingerprint.ui.media.photo.vault.detail.photo.presenter.PhotoDetailPresenter;
import com.taldalia.app.locker.applock.fingerprint.ui.media.photo.vault.detail.photo.view.PhotoDetailMvpView;
import com.taldalia.app.locker.applock.fingerprint.ui.media.photo.vault.detail.photo.view.adapter.SlidingImageAdapter;
import com.taldalia.app.locker.applock.fingerprint.utils.AppLogger;
import com.taldalia.app.locker.applock.fingerprint.utils.MyAnimationUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.MyTextUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.MyViewUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.TimeSpan;
import com.utility.UtilsLib;

import java.util.Vector;

public class DetailPhotoActivity extends BaseActivity implements PhotoDetailMvpView,
        ViewToolBar.ItfToolbarClickListener, SlidingImageAdapter.ItfSlidingImageListener {
    @BindView(R.id.pager_photos)
    ViewPager pagerPhotos;
    @BindView(R.id.view_root)
    View viewRoot;
    @BindView(R.id.lnl_more_actions)
    View viewMoreActions;
    @BindView(R.id.bottom_tabs)
    View bottomTabs;

    private PhotoDetailPresenter mPhotoDetailPresenter;
    private PhotoDetailHelper mPhotoDetailHelper;

    protected ViewToolBar mToolbar;
    private AlertDialog mConfirmActionDialog;
    private SlidingImageAdapter mAdapter;

    /**
     * Same instance the SlidingImageAdapter renders, so replace its contents, not the reference,
     * or the pager shows stale data.
     */
    private Vector<MediaObj> mPhotos;
    /**
     * Photo under the pager's current page; every action button and the toolbar title read it.
     */
    protected MediaObj mCurrentPhoto;

    /**
     * Result code returned on back; it stays 0, the value of RESULT_CANCELED, until a removal,
     * unlock or refresh sets it.
     */
    public int mReturnActivityOnResult;
    private Intent mBackIntent;

    /**
     * Result codes for the calling screen: a plain refresh, or a refresh plus removal of the URI
     * carried in mBackIntent.
     */
    public static final int REFRESH_PHOTOS_IN_VAULT = 2322;
    public static final int REMOVE_PHOTO_AND_REFRESH_IN_VAULT = 2323;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews binds views with ButterKnife.
        this.setContentView(getLayoutResourceId());
        mPhotoDetailPresenter = new PhotoDetailPresenter();
        mPhotoDetailPresenter.attachView(this);

        mPhotoDetailHelper = new PhotoDetailHelper(this);
        mPhotoDetailPresenter.setPhotoDetailHelper(mPhotoDetailHelper);

        initViews();
        // Asks the presenter to read the album and focused photo from the launching intent.
        mPhotoDetailPresenter.getAlbumAndPhotoFocus(getIntent());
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
        // Listeners are dropped and presenter work cancelled before detachView, so the toolbar and
        // adapter no longer hold this activity as their listener.
        mToolbar.setItfToolbarClickListener(null);
        mAdapter.setItfSlidingImageListener(null);
        mPhotoDetailPresenter.onCancelTask();
        mPhotoDetailPresenter.detachView();
    }

    @Override
    public void removePhotoSuccess(MediaObj photo) {
        // A fresh intent is made each time, so after two removals only the second photo's URI
        // under "REMOVE_MEDIA_URI" is returned.
        mBackIntent = new Intent();
        mBackIntent.putExtra("REMOVE_MEDIA_URI", photo.getUri());
        mReturnActivityOnResult = REMOVE_PHOTO_AND_REFRESH_IN_VAULT;
    }

    @Override
    public void unlockPhotoSuccess(MediaObj photo) {
        // An unlocked photo also leaves the vault, so the caller gets the same removal result as
        // for a delete.
        mBackIntent = new Intent();
        mBackIntent.putExtra("REMOVE_MEDIA_URI", photo.getUri());
        mReturnActivityOnResult = REMOVE_PHOTO_AND_REFRESH_IN_VAULT;
    }

    @Override
    public void displayPhotos(Vector<MediaObj> listPhotos, int showIdFocus) {
        // Refilled in place because the adapter holds this Vector. showIdFocus must index into
        // listPhotos: with 3 photos only 0 to 2 work, and any other value makes get throw.
        if (mPhotos == null) mPhotos = new Vector<>();
        mPhotos.clear();
        mPhotos.addAll(listPhotos);
        mCurrentPhoto = mPhotos.get(showIdFocus);
        // The adapter is notified before setCurrentItem so the pager knows the new item count when
        // it moves to the focus.
        mAdapter.notifyDataSetChanged();
        pagerPhotos.setCurrentItem(showIdFocus);
        mToolbar.showTextTitle(mCurrentPhoto.getRealName());
    }

    @Override
    public void refreshPhotos(Vector<MediaObj> listPhotos, int showIdFocus) {
        AppLogger.d("idFocuse show: " + showIdFocus);
        // Unlike displayPhotos, this expects mPhotos to exist already and redraws through the
        // adapter's refreshAllPhotos.
        mPhotos.clear();
        mPhotos.addAll(listPhotos);
        mCurrentPhoto = mPhotos.get(showIdFocus);
        mAdapter.refreshAllPhotos();
        pagerPhotos.setCurrentItem(showIdFocus);
        mToolbar.showTextTitle(mCurrentPhoto.getRealName());
        // Sets the refresh result, replacing whatever code an earlier removal or unlock left.
        mReturnActivityOnResult = REFRESH_PHOTOS_IN_VAULT;
    }

    @Override
    public void reloadPhoto(MediaObj mediaObj, int id) {

    }

    @Override
    public void showPhotoFullScreen(boolean isFullScreen) {
        // Entering full screen also hides the more-actions panel. Leaving restores only the
        // toolbar and bottom tabs, so the panel stays closed until img_more opens it.
        if (isFullScreen) {
            MyViewUtils.setVisibility(View.GONE,
                    viewMoreActions, bottomTabs,
                    mToolbar.getToolbar());

        } else {
            MyViewUtils.setVisibility(View.VISIBLE, bottomTabs,
                    mToolbar.getToolbar());
        }
    }

    @Override
    public void onTapInPhoto() {
        // Single and double taps both go to the same presenter call.
        mPhotoDetailPresenter.showPhotoFullScreen();
    }

    @Override
    public void onDoubleTapInPhoto() {
        mPhotoDetailPresenter.showPhotoFullScreen();
    }

    @Override
    public void loadDetailInfoPhoto(MediaObj currentPhoto) {
        // Closes the panel and any open dialog, so mConfirmActionDialog refers to at most one
        // dialog.
        viewMoreActions.setVisibility(View.GONE);

        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }

        // The message combines the photo size, made human-readable by FileManager, and its last
        // modified date from TimeSpan, with line breaks before each label.
        String strMsg = MyTextUtils.format("\n\t" + getString(R.string.info_photo_detail_1),
                FileManager.readableFileSize(currentPhoto.getSize()),
                "\n\n" + getString(R.string.info_photo_detail_2),
                TimeSpan.formatDate(currentPhoto.getLastModifyDated()));

        mConfirmActionDialog = new AlertDialog.Builder(this)
                .setTitle(currentPhoto.getRealName())
                .setMessage(strMsg)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }).show();
    }

    @Override
    public void emptyPhoto() {
        // Finishes directly without going through onBackPressed, so the caller sees RESULT_OK
        // instead of any removal or refresh code.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Only the removal result carries the removed photo's URI back to the caller
        if (mReturnActivityOnResult == REMOVE_PHOTO_AND_REFRESH_IN_VAULT) {
            setResult(DetailPhotoActivity.REMOVE_PHOTO_AND_REFRESH_IN_VAULT, mBackIntent);
        } else {
            // No data intent here: for the refresh code or the default 0, only the code is sent.
            setResult(mReturnActivityOnResult);
        }
        // The result must be set before super finishes the activity.
        super.onBackPressed();
    }

    @Override
    public void confirmRemoveCurrPhoto() {
        // Any visible dialog is dismissed first so only the new confirmation shows.
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }

        // Back and outside touches cannot cancel it, so the user must pick Delete or Cancel.
        // Delete removes whatever mCurrentPhoto is at click time.
        mConfirmActionDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.title_delete))
                .setMessage(getString(R.string.msg_confirm_delete_photo_action))
                .setPositiveButton(getString(R.string.action_delete), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        mPhotoDetailPresenter.removePhoto(mCurrentPhoto);
                    }
                })
                .setNegativeButton(getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void confirmUnlockCurrPhoto() {
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }

        // Same pattern as the delete confirmation, but Yes moves the current photo out through the
        // presenter's unlockPhoto.
        mConfirmActionDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.title_move_out))
                .setMessage(getString(R.string.msg_confirm_move_out))
                .setPositiveButton(R.string.yes, (dialog, id) -> {
                    dialog.cancel();
                    mPhotoDetailPresenter.unlockPhoto(mCurrentPhoto);
                })
                .setNegativeButton(R.string.no, (dialog, id) -> dialog.cancel())
                .setCancelable(false)
                .show();

    }

    @Override
    public void shareCurrPhotoViaOtherApps() {
        // Ignores a share tap that comes too soon after the previous click.
        if (MyViewUtils.isFastDoubleClick()) return;

        // The stored path is turned into a Uri for EXTRA_STREAM, and the read grant lets the
        // chosen app open it.
        Uri photoUri = UtilsLib.getUriFromPath(getContext(), mCurrentPhoto.getUri());

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_STREAM, photoUri);
        sharingIntent.setType("image/*");
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(sharingIntent, getString(R.string.title_share)));
    }

    @OnClick({R.id.btn_rotate_right,
            R.id.btn_rotate_left,
            R.id.btn_detail,
            R.id.img_more,
            R.id.img_unlock,
            R.id.img_share,
            R.id.img_trash})
    void onClick(View view) {
        // Every bound button plays the click animation before its action.
        view.startAnimation(MyAnimationUtils.ANIM_BTN_CLICKED);

        switch (view.getId()) {
            case R.id.img_trash:
                // When the more-actions panel is open, the first tap on trash, unlock or share
                // only closes it, and a second tap performs the action.
                if (!isViewMoreActionShowing())
                    mPhotoDetailPresenter.confirmForRemoveCurrPhoto();
                break;
            case R.id.img_unlock:
                if (!isViewMoreActionShowing())
                    mPhotoDetailPresenter.confirmUnlockCurrPhoto();
                break;
            case R.id.img_share:
                if (!isViewMoreActionShowing())
                    mPhotoDetailPresenter.shareImageViaSocialApps();
                break;
            case R.id.img_more:
                mPhotoDetailPresenter.loadMorActionWithThisPhoto();
                break;
            case R.id.btn_detail: {
                mPhotoDetailPresenter.loadDetailPhotoInfo(mCurrentPhoto);
            }
            break;
            case R.id.btn_rotate_left: {
                viewMoreActions.setVisibility(View.GONE);
                // Rotation needs a non-empty file; a size of 0 shows a not-available toast
                // instead.
                if (mCurrentPhoto.getSize() > 0)
                    mPhotoDetailPresenter.rotateLeft(mCurrentPhoto);
                else
                    showToast(R.string.feature_not_avaiable);
            }
            break;
            case R.id.btn_rotate_right:
                viewMoreActions.setVisibility(View.GONE);
                // Same size check as rotate left.
                if (mCurrentPhoto.getSize() > 0)
                    mPhotoDetailPresenter.rotateRight(mCurrentPhoto);
                else
                    showToast(R.string.feature_not_avaiable);
                break;
            default:
                break;

        }
    }

    @Override
    public void loadMoreActions() {
        // Toggles the panel: visibility is set first, then the slide animation runs in the
        // matching direction.
        if (viewMoreActions.getVisibility() == View.VISIBLE) {
            viewMoreActions.setVisibility(View.GONE);
            MyAnimationUtils.hideToBottomFrom50Percent(this, viewMoreActions);
        } else {
            viewMoreActions.setVisibility(View.VISIBLE);
            MyAnimationUtils.showToTop(this, viewMoreActions);
        }
    }

    /**
     * Returns true when the panel was visible and, as a side effect, hides it with the slide-down
     * animation.
     */
    private boolean isViewMoreActionShowing() {
        if (viewMoreActions.getVisibility() == View.VISIBLE) {
            viewMoreActions.setVisibility(View.GONE);
            MyAnimationUtils.hideToBottomFrom50Percent(this, viewMoreActions);
            return true;
        }
        return false;
    }

    public void initViews() {
        // Needs setContentView to have run, since binding looks up views in the current layout.
        ButterKnife.bind(this);
        // The toolbar wraps viewRoot, and its right image is set invisible, matching the empty
        // onClickImgRight.
        mToolbar = new ViewToolBar(this, viewRoot);
        mToolbar.setVisibilityImgRight(View.INVISIBLE);
        mToolbar.setItfToolbarClickListener(this);
        mToolbar.setBackGround(R.drawable.gradient_violet_selector);

        // This Vector is handed to the adapter and later refilled in place by displayPhotos and
        // refreshPhotos.
        mPhotos = new Vector<>();
        mAdapter = new SlidingImageAdapter(this, mPhotos);
        mAdapter.setItfSlidingImageListener(this);
        pagerPhotos.setAdapter(mAdapter);

        pagerPhotos.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Each page change keeps the presenter's focus index, mCurrentPhoto and the title
                // in step, and closes the panel.
                mPhotoDetailPresenter.updateCurIdFocus(i);
                mCurrentPhoto = mPhotos.get(i);
                mToolbar.showTextTitle(mCurrentPhoto.getRealName());
                viewMoreActions.setVisibility(View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    /**
     * Overridable, so a subclass can supply a different layout with the same view ids.
     */
    protected int getLayoutResourceId() {
        return R.layout.activity_photo_detail;
    }

}
