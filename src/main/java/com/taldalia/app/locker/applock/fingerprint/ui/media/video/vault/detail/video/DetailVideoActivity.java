/*
 * Plays the vault's videos one at a time. User actions go to a presenter, and view callbacks
 * render what comes back. onCreate wires up the presenter, its helper and the views, then passes
 * the launching intent to the presenter; displayVideos fills the list and starts playback. Delete,
 * move-out, share and info taps reach the presenter first, while confirm dialogs, sharing and the
 * info dialog are view callbacks. A removal or move-out records the video's uri for the back
 * press. A four-second CountDownTimer hides the toolbar, bottom tabs and media controller, and
 * touching the controls cancels or restarts it.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.video.vault.detail.video;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.ui.base.BaseActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.MyMediaControllerView;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.ViewToolBar;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.FileManager;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.app.locker.applock.fingerprint.ui.media.video.vault.detail.video.model.DetailVideoHelper;
import com.taldalia.app.locker.applock.fingerprint.ui.media.video.vault.detail.video.presenter.DetailVideoPresenter;
import com.taldalia.app.locker.applock.fingerprint.ui.media.video.vault.detail.video.view.DetailVideoMvpView;
import com.taldalia.app.locker.applock.fingerprint.utils.MyTextUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.MyViewUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.TimeSpan;
import com.utility.UtilsLib;

import java.util.Vector;

public class DetailVideoActivity extends BaseActivity implements DetailVideoMvpView, ViewToolBar.ItfToolbarClickListener,
        MyMediaControllerView.ItfMediaControllerListener {

    /**
     * Result code sent back when the shown video was removed or moved out; its data intent carries
     * the uri under REMOVE_MEDIA_URI so the caller can drop that entry.
     */
    public static final int REMOVE_VIDEO_AND_REFRESH_IN_VAULT = 2324;

    @BindView(R.id.video_view)
    VideoView videoView;
    @BindView(R.id.view_root)
    View viewRoot;
    @BindView(R.id.bottom_tabs)
    View viewBottomTabs;
    @BindView(R.id.media_controller)
    View mediaControllerLayout; // xml of media controller

    /**
     * One dialog reference serves the delete, move-out and info dialogs; each builder first
     * dismisses any dialog still showing, so at most one of them is open at a time.
     */
    private AlertDialog mConfirmActionDialog;
    private DetailVideoPresenter mVideoDetailPresenter;
    private DetailVideoHelper mVideoDetailHelper;

    /**
     * Set together with mReturnActivityOnResult by removeVideoSuccess and unlockVideoSuccess, and
     * read only in onBackPressed.
     */
    private Intent mBackIntent;
    /**
     * Until a removal callback runs this keeps its default 0, which equals RESULT_CANCELED.
     */
    public int mReturnActivityOnResult;

    /**
     * The album as shown; mCurrentVideo is the element that share, delete, move-out and info act
     * on.
     */
    private Vector<MediaObj> mVideos;
    private MediaObj mCurrentVideo;

    private ViewToolBar mToolbar;
    private MyMediaControllerView mVideoControllerView;
    /**
     * Pending auto-hide timer, or null when none is running; cancelTimerHideMediaController
     * restores null after cancelling.
     */
    private CountDownTimer mFullScreenDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_detail_video);
        mVideoDetailPresenter = new DetailVideoPresenter();
        mVideoDetailPresenter.attachView(this);
        mVideoDetailHelper = new DetailVideoHelper(this);
        mVideoDetailPresenter.setDetailVideoHelper(mVideoDetailHelper);
        initViews();
        // Runs after initViews because displayVideos uses mToolbar, videoView and
        // mVideoControllerView, which would still be null before it.
        mVideoDetailPresenter.getAlbumAndVideoFocus(getIntent());
    }

    @Override
    public void displayVideos(Vector<MediaObj> videos, int videoFocus) {
        if (mVideos == null) {
            mVideos = new Vector<>();
        }
        // Clearing then adding copies the elements into this activity's own Vector, so later
        // changes to the passed vector's membership do not change this list.
        mVideos.clear();
        mVideos.addAll(videos);
        // videoFocus must be a valid index: with 3 videos a focus of 2 plays the last one, while 3
        // throws ArrayIndexOutOfBoundsException.
        mCurrentVideo = mVideos.get(videoFocus);
        mToolbar.showTextTitle(mCurrentVideo.getRealName());
        playCurrentVideo();
    }

    @Override
    public void emptyVideo() {
        // Finishes directly with RESULT_OK and no data intent, without passing through
        // onBackPressed.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void removeVideoSuccess(MediaObj videoDeleted) {
        // Only records the result; the screen stays open, and the uri goes back to the caller when
        // the user leaves with back.
        mBackIntent = new Intent();
        mBackIntent.putExtra("REMOVE_MEDIA_URI", videoDeleted.getUri());
        mReturnActivityOnResult = REMOVE_VIDEO_AND_REFRESH_IN_VAULT;
    }

    @Override
    public void unlockVideoSuccess(MediaObj video) {
        // Reports the same code and extra as a deletion, so the caller handles a moved-out video
        // exactly like a removed one.
        mBackIntent = new Intent();
        mBackIntent.putExtra("REMOVE_MEDIA_URI", video.getUri());
        mReturnActivityOnResult = REMOVE_VIDEO_AND_REFRESH_IN_VAULT;
    }

    @Override
    public void shareCurrVideoViaOtherApps() {
        if (MyViewUtils.isFastDoubleClick()) {
            return;
        }
        // getUri holds a file path here (the same string is passed to setVideoPath), so it is
        // turned into a Uri before it goes into EXTRA_STREAM.
        final Uri uri = UtilsLib.getUriFromPath(getContext(), mCurrentVideo.getUri());//For URI sharing
        final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
        shareIntent.setType("video/*");//setting a file type (it can be image, video, audio, text, html, etc.)
        // For a content uri this grant lets the chosen app read the stream without its own storage
        // permission.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, this.getString(R.string.title_share)));
    }

    @Override
    public void confirmRemoveCurrVideo() {
        if ((mConfirmActionDialog != null) && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }
        // Not cancelable, so only the two buttons close it; the positive button closes the dialog
        // and then passes mCurrentVideo to the presenter for removal.
        mConfirmActionDialog = new AlertDialog
                .Builder(this)
                .setTitle(this.getString(R.string.title_delete))
                .setMessage(this.getString(R.string.msg_confirm_delete_video_action))
                .setPositiveButton(this.getString(R.string.action_delete), (dialog, i) -> {
                    dialog.cancel();
                    mVideoDetailPresenter.removeVideo(mCurrentVideo);
                })
                .setNegativeButton(this.getString(R.string.action_cancel), (dialog, i) -> dialog.cancel())
                .setCancelable(false)
                .show();
    }

    @Override
    public void confirmUnlockCurrVideo() {
        if ((mConfirmActionDialog != null) && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }
        // Same pattern as the delete dialog, but the positive button calls unlockVideo with
        // mCurrentVideo.
        mConfirmActionDialog = new AlertDialog
                .Builder(this)
                .setTitle(this.getString(R.string.title_move_out))
                .setMessage(this.getString(R.string.msg_confirm_move_out))
                .setPositiveButton(R.string.yes, (dialog, i) -> {
                    dialog.cancel();
                    mVideoDetailPresenter.unlockVideo(mCurrentVideo);
                })
                .setNegativeButton(R.string.no, (dialog, i) -> dialog.cancel())
                .setCancelable(false)
                .show();
    }

    @OnClick({
            R.id.img_trash
            , R.id.img_unlock
            , R.id.img_share
            , R.id.img_detail
            , R.id.container_video_view
    })
    void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.img_trash:
                mVideoDetailPresenter.confirmForRemoveCurrVideo();
                break;

            case R.id.img_unlock:
                mVideoDetailPresenter.confirmUnlockCurrPhoto();
                break;

            case R.id.img_share:
                mVideoDetailPresenter.shareVideoViaSocialApps();
                break;

            case R.id.img_detail:
                mVideoDetailPresenter.loadDetailVideo(mCurrentVideo);
                break;

            case R.id.container_video_view:
                mVideoDetailPresenter.showVideoFullScreen();
                break;
        }
    }

    @Override
    public void loadDetailInfoVideo(MediaObj video) {
        // Shares mConfirmActionDialog so the info dialog never stacks on a delete or move-out
        // dialog.
        if ((mConfirmActionDialog != null) && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }
        // The message joins the size label, the readable file size, a newline-prefixed date label
        // and the formatted last-modified date.
        String msg = MyTextUtils.format(getString(R.string.info_photo_detail_1),
                FileManager.readableFileSize(video.getSize()),
                "\n" + getString(R.string.info_photo_detail_2),
                TimeSpan.formatDate(video.getLastModifyDated()));

        // Cancelable by default, unlike the confirm dialogs, so back or an outside tap also closes
        // it.
        mConfirmActionDialog = new AlertDialog
                .Builder(this)
                .setTitle(video.getRealName())
                .setMessage(msg)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                })
                .show();
    }

    /**
     * Cancels any earlier timer first, so only one hide is ever pending. CountDownTimer takes
     * milliseconds, and with interval equal to duration onTick does nothing and onFinish fires
     * once after four seconds.
     */
    private void showTimerHideMediaController() {
        cancelTimerHideMediaController();
        mFullScreenDownTimer = new CountDownTimer(TimeSpan.fromSeconds(4), TimeSpan.fromSeconds(4)) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                // On expiry the hide goes through the presenter rather than changing views here.
                mVideoDetailPresenter.showVideoFullScreen();
            }
        };
        mFullScreenDownTimer.start();
    }

    @Override
    public void showVideoFullScreen(boolean isShow) {
        // isShow true hides the bottom tabs, media controller and toolbar; false shows them and
        // restarts the countdown, so shown controls vanish again after four seconds unless
        // touched.
        MyViewUtils.setVisibility(
                isShow ? View.GONE : View.VISIBLE,
                viewBottomTabs, mediaControllerLayout, mToolbar.getToolbar()
        );
        if (!isShow) {
            showTimerHideMediaController();
        } else {
            cancelTimerHideMediaController();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the toolbar listener and cancels the timer so no callback reaches this activity
        // after destruction; the presenter's tasks are cancelled before it is detached.
        mToolbar.setItfToolbarClickListener(null);
        cancelTimerHideMediaController();
        if (videoView != null && videoView.isPlaying()) {
            videoView.stopPlayback();
        }
        mVideoControllerView.removeThreadUpdateSeekBar();
        mVideoDetailPresenter.cancelAllTask();
        mVideoDetailPresenter.detachView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the position into the controller before pausing, so onResume can seek back to it.
        mVideoControllerView.setCurrentPosition(videoView.getCurrentPosition());
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null) {
            // After playCurrentVideo the stored position is 0, so a new video starts from the
            // beginning; playback restarts here even if the user had paused before leaving.
            videoView.seekTo(mVideoControllerView.getCurrentPosition());
            videoView.start();
        }
    }

    @Override
    public void onClickImgLeft() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Only a removal sends mBackIntent; otherwise the stored code goes back with no data.
        // setResult must run before super.onBackPressed, which finishes the activity.
        if (mReturnActivityOnResult == REMOVE_VIDEO_AND_REFRESH_IN_VAULT) {
            setResult(REMOVE_VIDEO_AND_REFRESH_IN_VAULT, mBackIntent);
        } else {
            setResult(mReturnActivityOnResult);
        }
        super.onBackPressed();
    }

    /**
     * The right toolbar image is made invisible in initViews, so no action is bound.
     */
    @Override
    public void onClickImgRight() {

    }

    @Override
    public void onPrevBtnClick() {
        mVideoDetailPresenter.playPrevVideo();
    }

    @Override
    public void onNextBtnClick() {
        mVideoDetailPresenter.playNextVideo();
    }

    @Override
    public void onFfwdBtnClick(int currPosition) {
        // The controller supplies the target position, and the seek is applied only while playing,
        // so fast-forward and rewind do nothing while paused.
        if (videoView != null && videoView.isPlaying()) {
            videoView.seekTo(currPosition);
        }

    }

    @Override
    public void onRewBtnClick(int currPosition) {
        if (videoView != null && videoView.isPlaying()) {
            videoView.seekTo(currPosition);
        }
    }

    @Override
    public void finishPlayingVideo() {
        // When playback finishes the controls stay visible: the timer is cancelled and all three
        // bars are shown.
        cancelTimerHideMediaController();
        MyViewUtils.setVisibility(View.VISIBLE, viewBottomTabs, mediaControllerLayout, mToolbar.getToolbar());
    }

    @Override
    public void onUserTouchInProgressBar(boolean isTouchReleased) {
        // While the seek bar is held the timer is cancelled, so the controls do not vanish
        // mid-drag; release starts a fresh four-second countdown.
        if (!isTouchReleased) {
            cancelTimerHideMediaController();
        } else {
            showTimerHideMediaController();
        }
    }

    @Override
    public void onPauseBtnClick(boolean isPlay) {
        // true starts playback and false pauses it; both branches skip a null videoView.
        if (isPlay && videoView != null) {
            videoView.start();
        } else if (!isPlay && videoView != null) {
            videoView.pause();
        }
    }

    private void cancelTimerHideMediaController() {
        // Setting the field to null lets callers invoke this unconditionally, whether or not a
        // timer exists.
        if (mFullScreenDownTimer != null) {
            mFullScreenDownTimer.cancel();
            mFullScreenDownTimer = null;
        }
    }

    private void initViews() {
        // Must run first: the toolbar and controller are built from the bound viewRoot,
        // mediaControllerLayout and videoView.
        ButterKnife.bind(this);
        mToolbar = new ViewToolBar(this, viewRoot);
        mToolbar.setBackGround(R.drawable.gradient_violet_selector);
        mToolbar.setVisibilityImgRight(View.INVISIBLE);
        mToolbar.setItfToolbarClickListener(this);
        mVideos = new Vector<>();
        mVideoControllerView = new MyMediaControllerView(this, mediaControllerLayout);
        mVideoControllerView.setItfMediaControllerListener(this);
        mVideoControllerView.anchorVideoView(videoView);
    }

    private void playCurrentVideo() {
        // Stops any running playback before switching the path, so the old and new sources never
        // play together.
        if (videoView != null && videoView.isPlaying()) {
            videoView.stopPlayback();
        }

        videoView.setVideoPath(mCurrentVideo.getUri());
        videoView.start();
        // Resetting the position to 0 makes a later onResume seek to the start of this video
        // rather than the previous video's offset.
        mVideoControllerView.setCurrentPosition(0);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Once the new source is ready, the controller is told to resume its playing
                // state.
                mVideoControllerView.resumeVideoPlaying();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mVideoControllerView.finishPlayVideo();
            }
        });
        // Each new video starts the auto-hide countdown again.
        showTimerHideMediaController();
    }
}
