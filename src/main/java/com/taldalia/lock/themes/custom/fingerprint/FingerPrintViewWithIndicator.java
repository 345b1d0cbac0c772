/*
 * A fingerprint unlock screen that shows a fingerprint icon, an optional locked-app icon and
 * title, a status line and a back button, and drives a FingerPrintAuthHelper. The helper is
 * created only when Utils.isEnableUseFingerPrint allows it, and it is started and stopped by the
 * host through startAuthFinger and stopAuthFinger. The helper reports back through the
 * FingerPrintAuthCallback methods. Success is forwarded to ItfFingerPrintListener, to
 * CheckAuthenUnlockListener and as an EventBus event; failures go only to ItfFingerPrintListener.
 * Subclasses change the layout by overriding inflateRootView, which the constructor calls through
 * init.
 */
package com.taldalia.lock.themes.custom.fingerprint;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldalia.lock.themes.R;
import com.taldalia.lock.themes.custom.CheckAuthenUnlockListener;
import com.taldalia.lock.themes.utils.ModuleEvent;
import com.taldalia.lock.themes.utils.Utils;
import com.multidots.fingerprintauth.FingerPrintAuthCallback;
import com.multidots.fingerprintauth.FingerPrintAuthHelper;
import com.utility.DebugLog;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("LongLogTag")
public class FingerPrintViewWithIndicator extends RelativeLayout implements FingerPrintAuthCallback {
    private static final String TAG = FingerPrintViewWithIndicator.class.getSimpleName();
    private ItfFingerPrintListener mListener;
    /**
     * Stays null until initFingerPrintAuthHelper runs with fingerprint use enabled, so every use
     * of it checks for null first.
     */
    private FingerPrintAuthHelper mFingerPrintAuthHelper = null;
    private View viewContainer;
    private ImageView imvFingerPrint;
    private ImageView imvAppLocked;
    private TextView tvTitleLocked;
    private TextView tvStatusAuthen;
    public Button btnBack;
    private CheckAuthenUnlockListener mOnCheckAuthenUnlockListener;
    private boolean isAlwaysHideIconAndBtnForgotPass = false;
    /**
     * The pending task that clears the status line, kept so that a newer status message can cancel
     * it before it fires.
     */
    private Runnable mClearStatusRunnable;

    public interface ItfFingerPrintListener {
        void onAuthFingerPrintSuccess();

        void onBackToOtherUnLock();

        void onAuthFingerPrintFailed(int errorCode, String errString);
    }

    public void setOnPasswordCheckListener(CheckAuthenUnlockListener l) {
        mOnCheckAuthenUnlockListener = l;
    }

    /**
     * Hiding works only in one direction: passing false stores the flag but does not make the icon
     * or title visible again.
     */
    public void setAlwaysHideIconAndBtnForgotPass(boolean alwaysHideIconAndBtnForgotPass) {
        this.isAlwaysHideIconAndBtnForgotPass = alwaysHideIconAndBtnForgotPass;
        if (this.isAlwaysHideIconAndBtnForgotPass) {
            if (imvAppLocked != null) {
                imvAppLocked.setVisibility(INVISIBLE);
            }
            if (tvTitleLocked != null) {
                tvTitleLocked.setVisibility(INVISIBLE);
            }
        }
    }

    public FingerPrintViewWithIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setItfFingerPrintListener(ItfFingerPrintListener l) {
        mListener = l;
    }

    /**
     * This runs from the constructor, so an override executes before the subclass's own fields are
     * initialised and must not depend on them.
     */
    protected View inflateRootView() {
        return LayoutInflater.from(getContext()).inflate(R.layout
                .layout_fingerprint_lock, this);
    }

    private void init() {
        inflateRootView();

        viewContainer = findViewById(R.id.view_container);
        imvAppLocked = findViewById(R.id.imv_app_locked);
        tvTitleLocked = findViewById(R.id.tv_title_locked);
        tvStatusAuthen = findViewById(R.id.tv_status_authen);
        // The status line starts hidden so that setStatusAuthenText can detect its first display
        // and animate it in.
        tvStatusAuthen.setVisibility(View.INVISIBLE);
        imvFingerPrint = findViewById(R.id.imv_fingerprint);
        // The fingerprint icon appears 50 ms after construction and fades and grows in over 250
        // ms.
        imvFingerPrint.postDelayed(new Runnable() {
            @Override
            public void run() {
                imvFingerPrint.setVisibility(View.VISIBLE);
                scaleAlphaAnimation(imvFingerPrint, true, 250);
            }
        }, 50);
        btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                backToOtherAuthenUnlock();
            }
        });
    }

    /**
     * Each successful call makes a new helper and replaces the reference to any earlier one; when
     * fingerprint use is disabled the field keeps its previous value.
     */
    public void initFingerPrintAuthHelper() {
        if (Utils.isEnableUseFingerPrint(getContext())) {
            mFingerPrintAuthHelper = FingerPrintAuthHelper.getHelper(getContext(), this);
        }

    }

    /**
     * Because the helper has just been assigned, startAuthFinger skips its own init and only
     * starts scanning.
     */
    public void initFingerPrintAndStartAuth() {
        initFingerPrintAuthHelper();
        startAuthFinger();
    }

    public void startAuthFinger() {
        try {
            // Create the helper once if needed; never recurse back into this method
            if (mFingerPrintAuthHelper == null) {
                initFingerPrintAuthHelper();
            }
            // Skipping when isScanning is true stops repeated calls from starting a second scan;
            // any exception from the helper is printed and swallowed.
            if (mFingerPrintAuthHelper != null && !mFingerPrintAuthHelper.isScanning()) {
                DebugLog.loge("startAuthFinger");
                mFingerPrintAuthHelper.startAuth();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopAuthFinger() {
        DebugLog.loge("stopAuthFinger");
        if (mFingerPrintAuthHelper != null) {
            mFingerPrintAuthHelper.stopAuth();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    @Override
    public void setBackground(Drawable background) {
        // The View constructor can apply a background attribute before init has found the
        // container, so in that case the drawable goes to this layout itself; after init it is
        // applied to the inner container.
        if (viewContainer == null) {
            super.setBackground(background);
            return;
        }
        viewContainer.setBackgroundDrawable(background);
    }

    public void setStatusAuthenTextColor(int color) {
        tvStatusAuthen.setTextColor(color);
    }

    public void setStatusAuthenTextColor(ColorStateList colorStateList) {
        tvStatusAuthen.setTextColor(colorStateList);
    }

    /**
     * Shows the message, switches the fingerprint icon to its error image and schedules a reset to
     * the empty text and default icon after delay ms. Each call first cancels the previous reset.
     * For example, with two default calls 1000 ms apart the message clears 2000 ms after the
     * second call, 3000 ms after the first.
     */
    public void setStatusAuthenText(String titleStatuAuthen, long delay) {
        tvStatusAuthen.setText(titleStatuAuthen);
        // The text is animated only when it was hidden, so back-to-back messages replace the text
        // without replaying the animation.
        if (tvStatusAuthen.getVisibility() != View.VISIBLE) {
            scaleAlphaAnimation(tvStatusAuthen, true);
        }
        tvStatusAuthen.setVisibility(View.VISIBLE);
        imvFingerPrint.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable
                .finger_default_error_small));
        tvStatusAuthen.removeCallbacks(mClearStatusRunnable);
        mClearStatusRunnable = new Runnable() {
            @Override
            public void run() {
                tvStatusAuthen.setText("");
                tvStatusAuthen.setVisibility(View.INVISIBLE);
                imvFingerPrint.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable
                        .fingerprint_default_small));
            }
        };
        tvStatusAuthen.postDelayed(mClearStatusRunnable, delay);
    }

    public void setStatusAuthenText(String titleStatuAuthen) {
        setStatusAuthenText(titleStatuAuthen, 2000);
    }

    /**
     * Showing fades from 0 to 1 and scales from 0.8 to 1, while hiding fades out and shrinks to 0.
     * The four-argument ScaleAnimation pivots at the view's top-left corner.
     */
    public void scaleAlphaAnimation(View viewApply, boolean isShow, long duration) {
        AnimationSet animationSet = new AnimationSet(true);
        if (isShow) {
            animationSet.addAnimation(new AlphaAnimation(0.0f, 1.0f));
            animationSet.addAnimation(new ScaleAnimation(.8f, 1.0f, .8f, 1.0f));
        } else {
            animationSet.addAnimation(new AlphaAnimation(1.0f, 0.0f));
            animationSet.addAnimation(new ScaleAnimation(1.0f, 0.f, 1.0f, 0.0f));
        }
        animationSet.setDuration(duration);
        viewApply.startAnimation(animationSet);
    }

    /**
     * Same as the three-argument overload with a fixed 200 ms duration.
     */
    public void scaleAlphaAnimation(View viewApply, boolean isShow) {
        AnimationSet animationSet = new AnimationSet(true);
        if (isShow) {
            animationSet.addAnimation(new AlphaAnimation(0.0f, 1.0f));
            animationSet.addAnimation(new ScaleAnimation(.8f, 1.0f, .8f, 1.0f));
        } else {
            animationSet.addAnimation(new AlphaAnimation(1.0f, 0.0f));
            animationSet.addAnimation(new ScaleAnimation(1.0f, 0.f, 1.0f, 0.0f));
        }
        animationSet.setDuration(200);
        viewApply.startAnimation(animationSet);
    }

    public TextView getTvTitleLocked() {
        return tvTitleLocked;
    }

    public void setTitleLocked(String text) {
        tvTitleLocked.setText(text);
    }

    public void setIconLocked(Drawable drawable) {
        imvAppLocked.setImageDrawable(drawable);
    }

    /**
     * Returns the same view as getImvLocked.
     */
    public View getIconAppLocked() {
        return imvAppLocked;
    }

    public ImageView getImvLocked() {
        return imvAppLocked;
    }

    public void setImageFingerPrint(Drawable drawable) {
        imvFingerPrint.setImageDrawable(drawable);
    }

    public ImageView getImvFingerPrint() {
        return imvFingerPrint;
    }

    /**
     * Returns the same view as getImvFingerPrint.
     */
    public ImageView getMF() {
        return imvFingerPrint;
    }

    public void setTextBtnBack(String text) {
        btnBack.setText(text);
    }

    public Button getBtnBack() {
        return btnBack;
    }


    @Override
    public void onNoFingerPrintHardwareFound() {
        Log.e(TAG, "onNoFingerPrintHardwareFound");
    }

    @Override
    public void onNoFingerPrintRegistered() {
        Log.e(TAG, "onNoFingerPrintRegistered");
    }

    @Override
    public void onBelowMarshmallow() {
        Log.e(TAG, "onBelowMarshmallow");
    }

    /**
     * All three notifications run in this order on every success, and the EventBus post happens
     * even when neither listener is set. Scanning is not stopped here.
     */
    @Override
    public void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject) {
        DebugLog.loge("onAuthSuccess");
        if (mListener != null) {
            mListener.onAuthFingerPrintSuccess();
        }

        if (mOnCheckAuthenUnlockListener != null) {
            mOnCheckAuthenUnlockListener.onAuthenSuccess();
        }
        EventBus.getDefault().post(ModuleEvent.FINGER_AUTH_SUCCESS);


    }

    /**
     * Only the listener hears about failures; the status line and icon are left unchanged here.
     */
    @Override
    public void onAuthFailed(int errorCode, String errorMessage) {
        DebugLog.loge("onAuthFailed - errorCode: " + errorCode);
        if (mListener != null) {
            mListener.onAuthFingerPrintFailed(errorCode, errorMessage);
        }
    }

    /**
     * Also called by the back button click set up in init.
     */
    public void backToOtherAuthenUnlock() {
        if (mListener != null) {
            mListener.onBackToOtherUnLock();
        }
    }
}
