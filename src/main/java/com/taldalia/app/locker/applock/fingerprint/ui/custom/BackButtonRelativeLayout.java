/*
 * RelativeLayout that reports the Back key to a listener, at most once per 200 ms. Other keys, and
 * Back when no listener is set, go through normal dispatch.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.custom;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

public class BackButtonRelativeLayout extends RelativeLayout {

    @Nullable
    private BackButtonListener mListener;
    /**
     * Starts at construction time, so a Back press within 200 ms of creation is consumed without
     * being reported.
     */
    private long time = System.currentTimeMillis();

    public BackButtonRelativeLayout(Context context) {
        super(context);
    }

    public BackButtonRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackButtonRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBackButtonListener(@Nullable BackButtonListener listener) {
        mListener = listener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK && mListener != null) {
            long currentTime = System.currentTimeMillis();
            // One press sends a down event and an up event; if the up arrives within 200 ms of the
            // down, only the down is reported.
            if (currentTime - time > 200) {
                time = currentTime;
                mListener.onBackButtonPressed();
            }
            // Back is consumed even when throttled, so it never reaches children or the default
            // handling.
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    public interface BackButtonListener {
        void onBackButtonPressed();
    }
}
