/*
 * Screen where the user picks videos from one album and moves them into the private vault. The
 * activity is the view for SelectVideosPresenter. Video clicks, the OK button and back presses are
 * forwarded to the presenter. The presenter calls back to show the album title, fill the grid,
 * show confirmation dialogs, report an empty selection, or finish with RESULT_OK. A
 * SelectVideosHelper is created here and handed to the presenter, and the album to show comes from
 * the intent that launched the activity.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.video.gallery.select;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.ui.base.BaseActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.ViewToolBar;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.app.locker.applock.fingerprint.ui.media.video.gallery.select.model.SelectVideosHelper;
import com.taldalia.app.locker.applock.fingerprint.ui.media.video.gallery.select.presenter.SelectVideosPresenter;
import com.taldalia.app.locker.applock.fingerprint.ui.media.video.gallery.select.view.SelectVideosMvpView;
import com.taldalia.app.locker.applock.fingerprint.ui.media.video.gallery.select.view.adapter.SelectVideoAdapter;
import com.taldalia.app.locker.applock.fingerprint.utils.MyAnimationUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.ToastUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.Utils;

import java.util.ArrayList;

public class SelectVideosActivity extends BaseActivity implements SelectVideosMvpView,
        ViewToolBar.ItfToolbarClickListener, SelectVideoAdapter.ItfSelectVideoListener {
    @BindView(R.id.view_root)
    View viewRoot;
    @BindView(R.id.rv_videos)
    RecyclerView rvVideos;
    private ViewToolBar mToolbar;
    protected SelectVideoAdapter mAdapter;
    /**
     * Backing list of the grid; the same instance passed to mAdapter in initViews, refilled in
     * place and never reassigned afterwards.
     */
    private ArrayList<MediaObj> mPairVideos;
    /**
     * Only one confirmation dialog is tracked at a time; showing a new one first dismisses any
     * previous one still on screen.
     */
    private AlertDialog mConfirmActionDialog;
    private SelectVideosPresenter mSelectVideoPresenter;
    private SelectVideosHelper mSelectVideosHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_videos);
        mSelectVideoPresenter = new SelectVideosPresenter();
        // The view is attached before the helper is wired and before the intent is read, so
        // presenter callbacks have this activity to reach.
        mSelectVideoPresenter.attachView(this);
        mSelectVideosHelper = new SelectVideosHelper(this);
        mSelectVideoPresenter.setGetAlbumVideoAndMoveToVaultResult(mSelectVideosHelper);
        // initViews runs before the intent is handed over so that mToolbar, mPairVideos and
        // mAdapter already exist when showTitleToolBar or displayVideosInAlbum is called.
        initViews();
        mSelectVideoPresenter.getPhotoInAlbums(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Listeners are cleared and the view detached so the toolbar, adapter and presenter keep
        // no callbacks into the destroyed activity.
        mToolbar.setItfToolbarClickListener(null);
        mAdapter.setItfSelectVideoListener(null);
        mSelectVideoPresenter.detachView();
    }

    @Override
    public void confirmOnBackPressed() {
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }
        // The dialog cannot be cancelled by touching outside it or by pressing back, so only its
        // buttons close it: OK discards the selection and finishes, No just closes it.
        mConfirmActionDialog = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.msg_discard_selected))
                .setPositiveButton(R.string.action_ok, (dialog, which) -> {
                    dialog.cancel();
                    onFinish();
                }).setNegativeButton(R.string.action_no, (dialog, which) -> dialog.cancel())
                .setCancelable(false).show();
    }

    @Override
    public void onFinish() {
        finish();
    }

    @Override
    public void onVideoClick(MediaObj pairVideo) {
        mSelectVideoPresenter.updateListVideoNeedPrivate(pairVideo);
    }

    @Override
    public void emptyVideoNeedPrivate() {
        Utils.showToast(getApplicationContext(), getString(R.string.msg_please_choose_at_least_one));
    }

    @Override
    public void backToPrivateVideoVault() {
        ToastUtils.show(R.string.move_to_vault_successfully);
        // RESULT_OK tells the calling screen that the videos were moved before this one closes.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void confirmMoveVideoToPrivateVault() {
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }
        mConfirmActionDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.title_move_in_media))
                .setMessage(getString(R.string.msg_confirm_to_move_into_private_vault))
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    dialog.cancel();
                    // The move starts only after the user confirms with Yes.
                    mSelectVideoPresenter.moveVideosToVault();
                }).setNegativeButton(R.string.no, (dialog, which) -> dialog.cancel())
                .setIcon(R.drawable.ic_lock).setCancelable(false).show();
    }

    @Override
    public void showTitleToolBar(String nameAlbum) {
        mToolbar.showTextTitle(nameAlbum);
    }

    @Override
    public void displayVideosInAlbum(ArrayList<MediaObj> videos) {
        // Clears and refills the list in place, then refreshes the whole grid.
        mPairVideos.clear();
        mPairVideos.addAll(videos);
        mAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.btn_ok})
    void onClick(View view) {
        // The button plays its click animation before the presenter validates the current
        // selection.
        view.startAnimation(MyAnimationUtils.ANIM_BTN_CLICKED);
        switch (view.getId()) {
            case R.id.btn_ok:
                mSelectVideoPresenter.validateBeforeToPrivateVault();
                break;
        }
    }

    @Override
    public void onClickImgLeft() {
        // The toolbar's left image behaves like the back key, so both go through the presenter.
        onBackPressed();
    }

    @Override
    public void onClickImgRight() {
    }

    public void initViews() {
        ButterKnife.bind(this);
        mToolbar = new ViewToolBar(this, viewRoot);
        mToolbar.setItfToolbarClickListener(this);
        mPairVideos = new ArrayList<>();
        mAdapter = new SelectVideoAdapter(this, mPairVideos);
        mAdapter.setItfSelectVideoListener(this);
        // The grid's column count comes from the span_count_gallery integer resource.
        mAdapter.setLayoutManager(new GridLayoutManager(this, getResources().getInteger(R.integer.span_count_gallery)));
        rvVideos.setAdapter(mAdapter);
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity here directly; it is handed to the presenter.
        mSelectVideoPresenter.onBackPressed();
    }
}
