/*
 * A passcode keypad with ten digit images, a cancel image and a confirm image. Each digit tap is
 * added to mSelectedNumbers, and every registered OnPasswordListener is told when entry starts,
 * after each digit with the new count, and when a passcode is detected. Detection happens at the
 * maximum length or at 12 digits, or on confirm once 4 or more digits are entered. Icons come from
 * a PasscodeTheme: the theme with id 0 is loaded in init and setTheme can replace it.
 */
package com.taldalia.lock.themes.custom.passcode;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.taldalia.lock.themes.R;
import com.taldalia.lock.themes.custom.OnPasswordListener;
import com.taldalia.lock.themes.data.entity.BaseTheme;
import com.taldalia.lock.themes.data.entity.PasscodeTheme;
import com.taldalia.lock.themes.data.theme.ThemeHelper;

import java.util.ArrayList;

public class PasscodeView extends RelativeLayout {

    private ImageView mImgConfirm;
    private ImageView mImgCancel;
    private ImageView[] mImgNumbers;
    /**
     * The position of an id is the digit it stands for, because initListener passes the array
     * index to onClickNumber.
     */
    public int[] imgIds = new int[]{R.id.img_passcode_view_number_0, R.id.img_passcode_view_number_1,
            R.id.img_passcode_view_number_2, R.id.img_passcode_view_number_3,
            R.id.img_passcode_view_number_4, R.id.img_passcode_view_number_5,
            R.id.img_passcode_view_number_6, R.id.img_passcode_view_number_7,
            R.id.img_passcode_view_number_8, R.id.img_passcode_view_number_9,
    };

    ArrayList<Integer> mSelectedNumbers;

    private PasscodeTheme mTheme;
    /**
     * Listeners are kept in the order they were added and notified in that order; the same
     * listener added twice is notified twice.
     */
    ArrayList<OnPasswordListener> mOnPasswordListener = new ArrayList<>();
    private OnClickCancelListener mOnClickCancelListener;
    /**
     * At 0, only the 12-digit cap in onClickNumber triggers detection.
     */
    private int mMaxLength = 0;

    public PasscodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PasscodeView(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_passcode_view, this);

        mImgConfirm = findViewById(R.id.img_passcode_view_confirm);
        mImgCancel = findViewById(R.id.img_passcode_view_cancel);

        mImgNumbers = new ImageView[imgIds.length];
        for (int i = 0; i < imgIds.length; ++i) {
            mImgNumbers[i] = findViewById(imgIds[i]);
        }
        mImgConfirm.setVisibility(ImageView.INVISIBLE);
        mSelectedNumbers = new ArrayList<>();
        // The theme must be loaded before intIcon, which reads its icon arrays.
        mTheme = (PasscodeTheme) ThemeHelper.getInstance(getContext()).getTheme(0, BaseTheme.TYPE_PASSCODE);
        initListener();
        intIcon();
    }

    private void intIcon() {
        // The last icon of the theme belongs to the cancel button
        for (int i = 0; i <= imgIds.length; ++i) {
            // The loop runs 11 times, indices 0 to 9 for the digits and 10 for cancel, so both
            // theme icon arrays need at least 11 entries.
            StateListDrawable mStateListDrawable = new StateListDrawable();
            mStateListDrawable.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(mTheme.imgActiveIconIds[i]));
            mStateListDrawable.addState(new int[]{android.R.attr.state_focused}, getResources().getDrawable(mTheme.imgActiveIconIds[i]));
            // The empty state set matches every state, so it must be added last; StateListDrawable
            // uses the first matching entry, and adding it earlier would hide the pressed and
            // focused icons.
            mStateListDrawable.addState(new int[]{}, getResources().getDrawable(mTheme.imgIconIds[i]));
            if (i < imgIds.length) {
                mImgNumbers[i].setImageDrawable(mStateListDrawable);
            } else {
                mImgCancel.setImageDrawable(mStateListDrawable);
            }
        }
    }

    private void initListener() {
        for (int i = 0; i < imgIds.length; ++i) {
            final int finalI = i;
            findViewById(imgIds[i]).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickNumber(finalI);
                }
            });
        }

        mImgConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(new AlphaAnimation(1.0f, 0.5f));
                handleOnUserClickConfirm();
            }
        });

        mImgCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickCancel();
            }
        });


    }

    private void onClickNumber(int number) {
        Log.w(PasscodeView.class.getSimpleName(), "onClickNumber mMaxLength : " + mMaxLength);
        // Checked before the add, so onPasswordStart fires only for the first digit after a reset.
        if (mSelectedNumbers.isEmpty()) {
            for (OnPasswordListener onPasscodeListener : mOnPasswordListener) {
                onPasscodeListener.onPasswordStart();
            }
        }

        mSelectedNumbers.add(number);

        for (OnPasswordListener onPasscodeListener : mOnPasswordListener) {
            onPasscodeListener.onPasswordInput(mSelectedNumbers.size());
        }

        // With mMaxLength 4, the fourth tap gives size 4 and triggers detection. Later taps
        // trigger it again only when the count reaches 12.
        if (mSelectedNumbers.size() == mMaxLength || mSelectedNumbers.size() == 12) {
            notifyOnPasswordDetected();
        }
    }

    private void onClickConfirm() {

    }

    public void notifyOnPasswordDetected() {
        for (OnPasswordListener onPasscodeListener : mOnPasswordListener) {
            // ArrayList.toString formats the digits as, for example, "[1, 2, 3, 4]", and listeners
            // receive that string.
            onPasscodeListener.onPasswordDetected(mSelectedNumbers.toString());
        }
    }

    private void onClickCancel() {
        // The digits are cleared before the cancel listener runs, so it sees an empty entry.
        // OnPasswordListener is not told about the clear.
        reset();
        if (mOnClickCancelListener != null) {
            mOnClickCancelListener.onClickCancel();
        }
    }

    public void reset() {
        mSelectedNumbers.clear();
    }

    public void setTheme(PasscodeTheme theme) {
        // A theme with the same id as the current one is ignored, so icons are rebuilt only on a
        // real change; a null theme throws here.
        if (theme.getId() != mTheme.getId()) {
            mTheme = theme;
            intIcon();
            invalidate();
        }
    }

    public int getMaxLength() {
        return mMaxLength;
    }

    public void setMaxLength(int mMaxLength) {
        this.mMaxLength = mMaxLength;
    }

    public void addOnPasswordListener(OnPasswordListener listener) {
        mOnPasswordListener.add(listener);
    }

    public void setCancelButtonVisibility(boolean visible) {
        // Cancel uses INVISIBLE and keeps its layout space, while confirm below uses GONE and
        // gives its space up.
        mImgCancel.setVisibility(visible ? ImageView.VISIBLE : ImageView.INVISIBLE);
    }

    public void handleOnUserClickConfirm() {
        // Only when at least 4 digits were entered
        if (mSelectedNumbers.size() >= 4) {
            notifyOnPasswordDetected();
        }
    }


    public void setConfirmButtonVisible(boolean visible) {
        mImgConfirm.setVisibility(visible ? ImageView.VISIBLE : GONE);
    }

    public interface OnClickCancelListener {
        public void onClickCancel();

    }

    public void setOnClickCancelListener(OnClickCancelListener onClickCancelListener) {
        this.mOnClickCancelListener = onClickCancelListener;
    }
}
