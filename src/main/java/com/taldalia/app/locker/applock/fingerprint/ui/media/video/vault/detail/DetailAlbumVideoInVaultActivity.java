/*
 * Shows the videos of one vault album and switches between two modes. Viewing mode shows a banner
 * ad; edit mode shows checkboxes and a bottom bar for unlock, select all and delete. onCreate
 * wires a DetailAlbumVideoInVaultPresenter and its helper to this view, binds the views, then asks
 * the presenter for the default screen and for the album named by the launching intent. User
 * actions go to the presenter, which answers through this class's view methods: showing a mode,
 * filling the list, asking for confirmation in a dialog, or closing. Tapping a video opens
 * DetailVideoActivity for a result, which may close this screen or remove one video.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.video.vault.detail;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.ui.base.BaseActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.ViewToolBar;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.app.locker.applock.fingerprint.ui.media.video.vault.detail.model.DetailAlbumVideoInVaultHelper;
import com.taldalia.app.locker.applock.fingerprint.ui.media.video.vault.detail.presenter.DetailAlbumVideoInVaultPresenter;
import com.taldalia.app.locker.applock.fingerprint.ui.media.video.vault.detail.video.DetailVideoActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.media.video.vault.detail.view.DetailAlbumVideoInVaultMvpView;
import com.taldalia.app.locker.applock.fingerprint.ui.media.video.vault.detail.view.adapter.DetailVideoInVaultAdapter;
import com.taldalia.app.locker.applock.fingerprint.utils.MyAdUtil;
import com.taldalia.app.locker.applock.fingerprint.utils.MyAnimationUtils;

import java.util.ArrayList;

public class DetailAlbumVideoInVaultActivity extends BaseActivity implements DetailAlbumVideoInVaultMvpView, ViewToolBar.ItfToolbarClickListener,
        DetailVideoInVaultAdapter.ItfDetailVideoInVaultListener {

    @BindView(R.id.view_root)
    View viewRoot;
    @BindView(R.id.rv_videos)
    RecyclerView rvVideos;
    @BindView(R.id.contaner_banner_ads)
    View contanerBannerAds;
    @BindView(R.id.view_banner_ads)
    FrameLayout viewBannerAds;
    @BindView(R.id.bottom_tabs)
    View bottomTabs;

    private ViewToolBar mToolbar;
    /**
     * Shared with the adapter from initViews, so it is only cleared and refilled, never
     * reassigned.
     */
    ArrayList<MediaObj> mVideos;
    private DetailVideoInVaultAdapter mAdapter;
    /**
     * Holds at most one confirmation dialog; each confirm method dismisses a showing one before
     * building its own.
     */
    private AlertDialog mConfirmActionDialog;

    private DetailAlbumVideoInVaultPresenter mDetailVaultPresenter;
    private DetailAlbumVideoInVaultHelper mDetailVaultHelper;

    /**
     * Matched in onActivityResult to recognise results coming back from DetailVideoActivity.
     */
    public final int REQUEST_CODE_VIDEO_DETAIL = 1234;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_album_video_in_vault);
        mDetailVaultPresenter = new DetailAlbumVideoInVaultPresenter();
        mDetailVaultPresenter.attachView(this);
        mDetailVaultHelper = new DetailAlbumVideoInVaultHelper(this);
        mDetailVaultPresenter.setDetailAlbumVideoInVaultHelper(mDetailVaultHelper);
        // Views and the adapter are set up before the presenter calls, so any view callback the
        // presenter makes here finds them ready.
        initViews();
        mDetailVaultPresenter.loadDefaultScreen();
        mDetailVaultPresenter.getVideoAlbumInVault(getIntent());
    }

    @OnClick({R.id.img_unlock, R.id.img_select_all, R.id.img_trash})
    void onClick(View view) {
        // The click animation plays for all three buttons before their action.
        view.startAnimation(MyAnimationUtils.ANIM_BTN_CLICKED);

        switch (view.getId()) {
            case R.id.img_unlock:
                // Unlock and delete both go through the presenter's validation, which chooses the
                // next step, such as emptyVideoSelected or a confirm dialog.
                mDetailVaultPresenter.validateForUnLockAllVideoSelected();
                break;
            case R.id.img_select_all:
                mAdapter.updateAllVideoSelect();
                break;
            case R.id.img_trash:
                mDetailVaultPresenter.validateForRemoveAllVideoSelected();
                break;
            default:
                break;
        }
    }

    @Override
    public void confirmUnlockVideoSeleted() {
        // Dismissing a dialog that is still showing keeps two confirmations from stacking; the
        // field then points at the new one.
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }
        // The dialog is not cancelable, so back or an outside touch cannot close it; the user must
        // press one of the two buttons.
        mConfirmActionDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.title_move_out))
                .setMessage(getString(R.string.msg_confirm_move_out))
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // The dialog is cancelled first, then the presenter acts on the current
                        // selection.
                        mDetailVaultPresenter.unLockAllVideoSelected();
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void confirmOnBackPressed() {
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }

        mConfirmActionDialog = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.msg_discard_selected))
                .setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // Confirming discards the selection by leaving the screen through
                        // onReturnVideoVault, which finishes the activity.
                        onReturnVideoVault();
                    }
                })
                .setNegativeButton(R.string.action_no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAdapter.setItfDetailVideoInVaultListener(null);
        mToolbar.setItfToolbarClickListener(null);
        // The presenter's tasks are cancelled before the view is detached. The listeners are
        // cleared so the adapter and toolbar drop their reference to this activity.
        mDetailVaultPresenter.cancelAllTaskExisted();
        mDetailVaultPresenter.detachView();
    }

    @Override
    public void loadBannderAds() {
        // Posting defers the banner load until the current main-thread message is done.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                MyAdUtil.loadBannerTo(viewBannerAds);
            }
        });
    }

    @Override
    public void displayVideoInAlbum(ArrayList<MediaObj> mediaObjs) {
        // The list is replaced in place because the adapter holds the same mVideos instance.
        mVideos.clear();
        mVideos.addAll(mediaObjs);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onReturnVideoVault() {
        finish();
    }

    @Override
    public void showTitleToolbar(String albumName) {
        mToolbar.showTextTitle(albumName);
    }

    @Override
    public void onClickImgLeft() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so system back never closes the screen directly. The presenter
        // decides what happens, for example confirmOnBackPressed or onReturnVideoVault.
        mDetailVaultPresenter.onBackPressed();
    }

    @Override
    public void onClickImgRight() {
        // The right icon is the mode toggle (edit in viewing mode, done in edit mode): the
        // selection is cleared first, then the presenter updates the current screen.
        mAdapter.unSelectAllVideos();
        mDetailVaultPresenter.updateCurrScreen();
    }

    @Override
    public void loadScreenViewVideo() {
        // Mirrors loadScreenEditVideos step for step, with each setting reversed.
        mToolbar.setImageForImgRight(R.drawable.ic_edit_white_large);
        contanerBannerAds.setVisibility(View.VISIBLE);
        bottomTabs.setVisibility(View.GONE);
        mAdapter.hideCheckboxSelectVideo();
    }

    @Override
    public void emptyVideoSelected() {
        showToast(R.string.msg_please_choose_at_least_one);
    }

    @Override
    public void confirmRemoveVideoSelected() {
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }
        mConfirmActionDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.title_delete))
                .setMessage(getString(R.string.msg_confirm_delete_video_action))
                .setPositiveButton(getString(R.string.action_delete), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        mDetailVaultPresenter.deleteAllVideoSelected();
                    }
                })
                .setNegativeButton(getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void loadScreenEditVideos() {
        mToolbar.setImageForImgRight(R.drawable.ic_done_white);
        contanerBannerAds.setVisibility(View.GONE);
        bottomTabs.setVisibility(View.VISIBLE);
        MyAnimationUtils.showToTop(this, bottomTabs);
        mAdapter.showCheckboxSelectVideos();
    }

    @Override
    public void onVideoClick(MediaObj mediaObj) {
        // Taps go to the presenter, which may answer with loadDetailVideo.
        mDetailVaultPresenter.loadDetailVideo(mediaObj);
    }

    @Override
    public void onVideoSelect(MediaObj mediaObj) {
        mDetailVaultPresenter.updateListVideoSelect(mediaObj);
    }

    @Override
    public void loadDetailVideo(int focusVideo, MediaAlbum videoAlbum) {
        Intent intent = new Intent(this, DetailVideoActivity.class);
        intent.putExtra("indexFocus", focusVideo);
        intent.putExtra("video_album", videoAlbum);
        // Started for a result so that onActivityResult can react to what happened on the video
        // screen.
        startActivityForResult(intent, REQUEST_CODE_VIDEO_DETAIL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_VIDEO_DETAIL) {
            if (resultCode == RESULT_OK) {
                // RESULT_OK from the video screen closes this album screen as well.
                finish();
            } else if (resultCode == DetailVideoActivity.REMOVE_VIDEO_AND_REFRESH_IN_VAULT) {
                // The removal result code carries the removed video's uri under REMOVE_MEDIA_URI;
                // the presenter drops that video and refreshes the view.
                String uri = data.getStringExtra("REMOVE_MEDIA_URI");
                mDetailVaultPresenter.removeVideoAndRefreshView(uri);
            }
        }
    }

    @Override
    public void onVideoSelectedAll(boolean selectAll, ArrayList<MediaObj> mediaObjs) {
        mDetailVaultPresenter.updateAllVideoSelected(mediaObjs);
    }

    @Override
    public void justSelectedAllVideos() {
        // Keeps the adapter's select-all flag in step with the presenter's selection state.
        mAdapter.updateFlagSelectAllVideos(true);
    }

    @Override
    public void justUnSelectAllVideos() {
        mAdapter.updateFlagSelectAllVideos(false);
    }

    /**
     * The adapter shares mVideos, and the right icon stays visible because it toggles the
     * edit mode.
     */
    private void initViews() {
        // Binding comes first, because the toolbar and list setup below use bound fields.
        ButterKnife.bind(this);
        mToolbar = new ViewToolBar(this, viewRoot);
        mToolbar.setItfToolbarClickListener(this);
        mToolbar.setVisibilityImgRight(View.VISIBLE);
        mVideos = new ArrayList<>();
        mAdapter = new DetailVideoInVaultAdapter(this, mVideos);
        mAdapter.setItfDetailVideoInVaultListener(this);
        rvVideos.setAdapter(mAdapter);
    }
}
