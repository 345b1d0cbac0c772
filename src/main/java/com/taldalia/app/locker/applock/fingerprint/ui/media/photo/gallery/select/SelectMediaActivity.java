/*
 * Acts as the view of SelectPhotosPresenter. onCreate attaches the presenter, gives it a
 * SelectPhotosHelper, builds the views and then asks it to read the album from the intent. The
 * presenter drives the screen back through the view methods: it sets the title, fills the grid,
 * asks to confirm a move or a discard, reports an empty pick and finishes. Photo taps, the OK
 * button and Back are all forwarded to the presenter, which decides the next step. onDestroy
 * clears the listeners and detaches the presenter.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.photo.gallery.select;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.ui.base.BaseMediaActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.ViewToolBar;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.app.locker.applock.fingerprint.ui.media.photo.gallery.select.model.SelectPhotosHelper;
import com.taldalia.app.locker.applock.fingerprint.ui.media.photo.gallery.select.presenter.SelectPhotosPresenter;
import com.taldalia.app.locker.applock.fingerprint.ui.media.photo.gallery.select.view.SelectPhotosMvpView;
import com.taldalia.app.locker.applock.fingerprint.ui.media.photo.gallery.select.view.adapter.SelectMediaAdapter;
import com.taldalia.app.locker.applock.fingerprint.utils.MyAnimationUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.ToastUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.Utils;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Lets the user pick photos (and videos, for a mixed album) of the album given in the
 * "photo_album" extra and move them into the private vault. A successful move returns RESULT_OK.
 */
public class SelectMediaActivity extends BaseMediaActivity implements SelectPhotosMvpView,
        ViewToolBar.ItfToolbarClickListener, SelectMediaAdapter.ItfSelectPhotoListener {
    View viewRoot;
    RecyclerView rvPhotos;

    private ViewToolBar mToolbar;
    protected SelectMediaAdapter mAdapter;
    /**
     * The adapter's backing list. displayPhotosInAlbum refills this same object, so it must not be
     * reassigned after initViews.
     */
    private ArrayList<MediaObj> mPairPhotos;
    private SelectPhotosPresenter mSelectPhotoPresenter;
    private SelectPhotosHelper mSelectPhotosHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_photo);
        mSelectPhotoPresenter = new SelectPhotosPresenter();
        // Attached before any other presenter call, so its view callbacks have a target.
        mSelectPhotoPresenter.attachView(this);
        mSelectPhotosHelper = new SelectPhotosHelper(this);
        // The helper must be set before getPhotoInAlbums, which the presenter serves through it.
        mSelectPhotoPresenter.setSelectPhotoHelper(mSelectPhotosHelper);
        // Views first: loading the album calls showTitleToolbar and displayPhotosInAlbum.
        initViews();
        mSelectPhotoPresenter.getPhotoInAlbums(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The toolbar and adapter stop calling back into this activity once it is destroyed.
        mToolbar.setItfToolbarClickListener(null);
        mAdapter.setItfSelectPhotoListener(null);
        mSelectPhotoPresenter.detachView();
    }

    private void initViews() {
        ButterKnife.bind(this);
        // ViewToolBar reports its left and right icons to this activity through
        // ItfToolbarClickListener.
        mToolbar = new ViewToolBar(this, viewRoot);
        mToolbar.setItfToolbarClickListener(this);
        mPairPhotos = new ArrayList<>();
        mAdapter = new SelectMediaAdapter(this, mPairPhotos);
        mAdapter.setItfSelectPhotoListener(this);
        rvPhotos.setAdapter(mAdapter);
    }

    /**
     * The click animation plays for any view, but only the OK button reaches the presenter, which
     * validates the pick and picks the next step.
     */
    void onClick(View view) {
        view.startAnimation(MyAnimationUtils.ANIM_BTN_CLICKED);
        if (view.getId() == R.id.btn_ok) {
            mSelectPhotoPresenter.validateBeforeToPrivateVault();
        }
    }

    @Override
    public void onPhotoClick(MediaObj photo) {
        // The presenter keeps the picked photos; this activity stores no selection of its own.
        mSelectPhotoPresenter.updateListPhotoNeedPrivate(photo);
    }

    @Override
    public void showTitleToolbar(String albumName) {
        mToolbar.showTextTitle(albumName);
    }

    @Override
    public void displayPhotosInAlbum(Vector<MediaObj> photos) {
        // Same list instance as the adapter's: refilled in place.
        mPairPhotos.clear();
        mPairPhotos.addAll(photos);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void confirmOnBackPressed() {
        // Any confirm dialog still open is closed first, so only one is ever shown.
        dismissConfirmDialog();
        mConfirmActionDialog = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.msg_discard_selected))
                .setPositiveButton(R.string.action_ok, (dialog, which) -> {
                    dialog.cancel();
                    // Finishing without setResult leaves the caller with RESULT_CANCELED, and
                    // nothing is moved.
                    onFinish();
                })
                .setNegativeButton(R.string.action_no, (dialog, which) -> dialog.cancel())
                .setCancelable(false)
                .show();
    }

    @Override
    public void onFinish() {
        finish();
    }

    @Override
    public void confirmMovePhotosToPrivateVault() {
        dismissConfirmDialog();
        // The dialog is not cancelable, so only Yes or No closes it.
        mConfirmActionDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.title_move_in_media))
                .setMessage(getString(R.string.msg_confirm_to_move_into_private_vault))
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    dialog.cancel();
                    // The move starts only after Yes; No just closes the dialog.
                    mSelectPhotoPresenter.movePhotosToVault();
                })
                .setNegativeButton(R.string.no, (dialog, which) -> dialog.cancel())
                .setIcon(R.drawable.ic_lock)
                .setCancelable(false)
                .show();
    }

    @Override
    public void backToPrivatePhotoVault() {
        ToastUtils.show(R.string.move_to_vault_successfully);
        // The gallery screen closes itself on this result.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void emptyPhotoNeedPrivate() {
        // The application context lets the toast outlive this activity.
        Utils.showToast(getApplicationContext(), getString(R.string.msg_please_choose_at_least_one));
    }

    @Override
    public void onClickImgLeft() {
        onBackPressed();
    }

    /**
     * The right toolbar icon has no action on this screen.
     */
    @Override
    public void onClickImgRight() {
    }

    @Override
    public void onBackPressed() {
        // Leaving goes through the presenter: it asks first when something is picked.
        mSelectPhotoPresenter.onBackPressed();
    }
}
