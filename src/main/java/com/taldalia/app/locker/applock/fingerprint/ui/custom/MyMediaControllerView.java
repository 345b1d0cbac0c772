/*
 * Controls a single VideoView through buttons and a seek bar found inside a host view. The
 * constructor binds the views, and anchorVideoView attaches the VideoView and the seek bar
 * listener. resumeVideoPlaying starts a loop that copies the playback position into the seek bar
 * until removeThreadUpdateSeekBar stops it. Button clicks update the stored position and play
 * state and pass them to ItfMediaControllerListener. This class itself seeks the video only when
 * the user drags the seek bar. The listener also hears when progress nears the end and when a drag
 * starts or ends.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.custom;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.utils.AppLogger;
import com.taldalia.app.locker.applock.fingerprint.utils.MyAnimationUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.TimeSpan;

public class MyMediaControllerView {

    private final String TAG = "MyMediaControllerView";

    /**
     * Step for rewind and fast-forward; it goes through TimeSpan.fromSeconds before being added to
     * or subtracted from mCurrentPosition.
     */
    private final int TIME_STEP_REW_FW = 15; // second
    /**
     * Delay after which updateSeekBarRunnable reposts itself while the seek bar is being
     * refreshed.
     */
    private final int CYCLE_TIME_UPDATE_SEEK_BAR = 10; // millisecond

    @BindView(R.id.btn_pause)
    ImageView btnPause;

    @BindView(R.id.btn_ffwd)
    ImageView btnFfwd;

    @BindView(R.id.btn_rew)
    ImageView btnRew;

    @BindView(R.id.btn_next_video)
    ImageView btnNext;

    @BindView(R.id.btn_prev_video)
    ImageView btnPrev;

    @BindView(R.id.time_progress)
    SeekBar mProgress;

    // get Context from host activity
    private Context mContext;

    // root view use to anchor media controller
    private View mViewRoot;

    // anchor only one VideoView
    private VideoView mVideoView;

    // media controller listener
    private ItfMediaControllerListener mListener;

    /**
     * Position held by this controller, not read live. It is refreshed from the VideoView only on
     * a pause click, and is otherwise changed by rewind, fast-forward, setCurrentPosition and
     * finishPlayVideo.
     */
    private int mCurrentPosition;

    // flag to tell weather video is playing or not
    private boolean isVideoPlaying = true;

    // true -> event ACTION_DOWN in SeekBar
    private boolean isUserTouchSeekBar;

    /**
     * Copies the VideoView position into the seek bar and reposts itself every
     * CYCLE_TIME_UPDATE_SEEK_BAR ms. The loop runs from resumeVideoPlaying until
     * removeThreadUpdateSeekBar removes it.
     */
    private Runnable updateSeekBarRunnable = new Runnable() {
        @Override
        public void run() {
            if (mProgress != null) {
                mProgress.setProgress(mVideoView.getCurrentPosition());
            }

            mProgress.postDelayed(updateSeekBarRunnable, CYCLE_TIME_UPDATE_SEEK_BAR);
        }
    };

    public MyMediaControllerView(Context context, View viewRoot) {

        mContext = context;
        mViewRoot = viewRoot;

        // Binds the annotated buttons and seek bar from viewRoot and wires onClick.
        // anchorVideoView must still be called before any method that reads mVideoView.
        ButterKnife.bind(this, mViewRoot);
    }

    @OnClick({R.id.btn_pause, R.id.btn_ffwd, R.id.btn_rew, R.id.media_controller
            , R.id.btn_next_video, R.id.btn_prev_video})
    void onClick(View view) {

        // Every listed view plays the click animation, including the controller root, whose case
        // below then does nothing more.
        view.startAnimation(MyAnimationUtils.ANIM_BTN_CLICKED);

        switch (view.getId()) {

            case R.id.btn_pause:
                // The flag is flipped first, so the icon and the listener both see the new state:
                // playing shows the pause icon and paused shows the play icon.
                isVideoPlaying = !isVideoPlaying;

                // Snapshot of the live position, which later rewind and fast-forward steps start
                // from.
                mCurrentPosition = mVideoView.getCurrentPosition();

                if (isVideoPlaying) {
                    btnPause.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_pause_white));
                } else {
                    btnPause.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_play_white));
                }

                if (mListener != null) {
                    mListener.onPauseBtnClick(isVideoPlaying);
                }

                break;

            case R.id.btn_rew:

                // Clamped at 0, so rewinding near the start, where the step is larger than the
                // position, lands at the beginning instead of at a negative time.
                mCurrentPosition -= TimeSpan.fromSeconds(TIME_STEP_REW_FW);
                if (mCurrentPosition < 0) {
                    mCurrentPosition = 0;
                }

                if (mListener != null) {
                    mListener.onRewBtnClick(mCurrentPosition);
                }

                break;

            case R.id.btn_ffwd:

                mCurrentPosition += TimeSpan.fromSeconds(TIME_STEP_REW_FW);

                AppLogger.d("getDuration: " + mVideoView.getDuration());
                // Clamped at the VideoView duration, so a step past the end reports the last
                // position.
                if (mCurrentPosition > mVideoView.getDuration()) {
                    mCurrentPosition = mVideoView.getDuration();
                }

                if (mListener != null) {
                    mListener.onFfwdBtnClick(mCurrentPosition);
                }

                break;

            case R.id.btn_next_video:

                if (mListener != null) {
                    mListener.onNextBtnClick();
                }

                break;

            case R.id.btn_prev_video:

                if (mListener != null) {
                    mListener.onPrevBtnClick();
                }

                break;

            case R.id.media_controller:
                break;

        }
    }

    public void resumeVideoPlaying() {

        isVideoPlaying = true;
        btnPause.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_pause_white));

        // The max is set to the duration, so progress values equal playback positions and can be
        // passed straight to seekTo.
        mProgress.setMax(mVideoView.getDuration());
        mProgress.setProgress(mVideoView.getCurrentPosition());
        // Starts the refresh loop; removeThreadUpdateSeekBar is what stops it.
        mProgress.post(updateSeekBarRunnable);
    }

    public void removeThreadUpdateSeekBar() {
        mProgress.removeCallbacks(updateSeekBarRunnable);
    }

    public void finishPlayVideo() {
        // Resets state for a finished video by showing the play icon and setting the stored
        // position back to 0. The seek bar loop is not stopped here.
        isVideoPlaying = false;
        btnPause.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_play_white));
        mCurrentPosition = 0;
    }

    public void setItfMediaControllerListener(ItfMediaControllerListener listener) {
        mListener = listener;
    }

    public void setCurrentPosition(int position) {
        mCurrentPosition = position;
    }

    /**
     * Must run before the playback controls are used, since clicks, resumeVideoPlaying and the
     * seek bar listener all read mVideoView.
     */
    public void anchorVideoView(VideoView videoView) {

        mVideoView = videoView;

        mProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the first progress change after a touch starts causes a seek. The flag is
                // then cleared, so later updates, such as those from the refresh loop, do not seek
                // again.
                if (isUserTouchSeekBar) {
                    mVideoView.seekTo(progress);
                    isUserTouchSeekBar = false;
                }

                // Any progress change within 300 of the max reports the end, whether it comes from
                // the loop or from a drag. For example, max 60000 and progress 59800 leave 200,
                // which fires finishPlayingVideo.
                if (mProgress.getMax() - progress < 300) {
                    if (mListener != null) {
                        mListener.finishPlayingVideo();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isUserTouchSeekBar = true;

                if (mListener != null) {
                    // false tells the listener that a touch has begun; onStopTrackingTouch reports
                    // true on release.
                    mListener.onUserTouchInProgressBar(false);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks once more to where the drag ended, since the seek in onProgressChanged
                // used only the first changed value.
                mVideoView.seekTo(seekBar.getProgress());
                if (mListener != null) {
                    mListener.onUserTouchInProgressBar(true);
                }
            }
        });
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    public interface ItfMediaControllerListener {
        void onFfwdBtnClick(int position);

        void onRewBtnClick(int position);

        void onNextBtnClick();

        void onPrevBtnClick();

        void onPauseBtnClick(boolean isPlaying);

        void finishPlayingVideo();

        void onUserTouchInProgressBar(boolean isTouchReleased);
    }

}
