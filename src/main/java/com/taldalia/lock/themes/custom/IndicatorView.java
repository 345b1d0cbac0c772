/*
 * Shows a row of up to twelve indicator dots, plus a delete button and an optional confirm button,
 * reflecting how many password characters have been entered. It registers itself as an
 * OnPasswordListener on a DiyView or a PasscodeView. On each input count it paints the first count
 * dots with the theme's active colour and the remaining visible dots with the normal colour.
 * mLength sets how many dots are visible, and in setup mode it follows the input count. Subclasses
 * change the layout by overriding inflateView, which runs before any child lookup.
 */
package com.taldalia.lock.themes.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.taldalia.lock.themes.R;
import com.taldalia.lock.themes.custom.diy.DiyView;
import com.taldalia.lock.themes.custom.passcode.PasscodeView;
import com.taldalia.lock.themes.custom.view.ScaledImageView;
import com.taldalia.lock.themes.data.entity.BaseTheme;
import com.taldalia.lock.themes.data.theme.ThemeHelper;
import com.taldalia.lock.themes.utils.ThemeUtils;

public class IndicatorView extends RelativeLayout implements OnPasswordListener {
    String TAG = "IndicatorView";
    /**
     * Twelve ids, matching the size of mImgIcons and the loop bound of 12 used throughout.
     */
    public int[] imgIds = {
            R.id.img_item_indicator_0,
            R.id.img_item_indicator_1,
            R.id.img_item_indicator_2,
            R.id.img_item_indicator_3,
            R.id.img_item_indicator_4,
            R.id.img_item_indicator_5,
            R.id.img_item_indicator_6,
            R.id.img_item_indicator_7,
            R.id.img_item_indicator_8,
            R.id.img_item_indicator_9,
            R.id.img_item_indicator_10,
            R.id.img_item_indicator_11,
    };
    private DiyView mDiyView;
    private PasscodeView mPasscodeView;
    private ScaledImageView[] mImgIcons = new ScaledImageView[12];
    private ScaledImageView mImgDelete, mImgConfirm;
    /**
     * Number of dots shown and coloured, from 0 to 12; dots at or beyond it are GONE and are
     * skipped when colouring.
     */
    private int mLength = 4;
    private BaseTheme mTheme;

    //Cờ cho biết là có đang set up pass hay không.
    private boolean isSettingUpPassword = false;

    /**
     * The order matters: inflating first lets init find the children, and init must run before
     * initListener because the listeners attach to the views it looks up.
     */
    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflateView();
        init();
        initListener();

    }

    public void inflateView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_password_indicator, this);
    }

    private void init() {
        // The theme is read once here, and setTheme later replaces it.
        mTheme = ThemeHelper.getInstance(getContext()).getCurrentTheme(getContext());
        for (int i = 0; i < 12; i++) {
            Log.w(TAG, "init: " + i);
            mImgIcons[i] = findViewById(imgIds[i]);
        }

        // The confirm button may be missing from a layout, so it is null-checked wherever used.
        // The delete button is used without a check, so every layout must contain
        // img_indicator_delete.
        mImgConfirm = findViewById(R.id.img_indicator_confirm);
        updateIconsVisibility();

        mImgDelete = findViewById(R.id.img_indicator_delete);

    }

    private void initListener() {
        if (mImgConfirm != null) {
            mImgConfirm.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPasscodeView != null)
                        mPasscodeView.handleOnUserClickConfirm();
                }
            });
        }
        // Tapping delete always plays the click animation, but it only clears input when a DiyView
        // is attached; with a PasscodeView alone nothing is reset.
        mImgDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(ThemeUtils.ANIM_BTN_CLICKED);

                if (mDiyView != null) {
                    mDiyView.reset();
                    reset();
                }
            }
        });
    }

    private void updateIconsVisibility() {
        try {
            for (int i = 0; i < 12; i++) {
                Log.w(TAG, "updateIconsVisibility: " + i);
                if (mImgIcons[i] != null)
                    mImgIcons[i].setVisibility((i < mLength) ? VISIBLE : GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * color is a resource id resolved through getColor, and only the first count visible dots are
     * repainted.
     */
    private void setColor(int color, int count) {
        for (int i = 0; i < count; i++) {
            if (i < mLength && mImgIcons[i] != null) {
                mImgIcons[i].setColorFilter(getResources().getColor(color));
            }
        }
    }

    /**
     * i carries over from the for loop, so the while loop continues where it stopped. For example,
     * with mLength 4 and count 2, dots 0–1 get colorFrom, dots 2–3 get colorTo, and dots 4–11 are
     * untouched.
     */
    private void setColor(int colorFrom, int colorTo, int count) {
        int i;
        for (i = 0; i < count; i++) {
            if (i < mLength && i < mImgIcons.length && mImgIcons[i] != null) {
                mImgIcons[i].setColorFilter(getResources().getColor(colorFrom));
            }
        }
        while (i < mLength && i < mImgIcons.length) {
            if (mImgIcons[i] != null) {
                mImgIcons[i].setColorFilter(getResources().getColor(colorTo));
            }
            i = i + 1;
        }
    }


    /**
     * Stores the theme and repaints all visible dots in its normal colour; a null theme would fail
     * at getIndicatorColorNormal.
     */
    public void setTheme(BaseTheme theme) {
        mTheme = theme;
        setColor(mTheme.getIndicatorColorNormal(), 12);
    }

    /**
     * Takes effect only on visibility; colours already set on the dots are kept.
     */
    public void setLength(int length) {
        Log.w(TAG, "setLength: ");
        mLength = length;
        updateIconsVisibility();
    }

    /**
     * Clears the active colour from every visible dot using the current theme's normal colour.
     */
    public void reset() {
        setColor(mTheme.getIndicatorColorNormal(), 12);
    }

    //Phương thức sử dụng với DiyView
    public void setupWithDiyView(DiyView diyView) {
        mDiyView = diyView;
        diyView.addOnPasswordListener(this);
    }

    //Phương thức sử dụng với PasscodeView
    public void setupWithPasscodeView(PasscodeView passcodeView) {
        this.mPasscodeView = passcodeView;
        passcodeView.addOnPasswordListener(this);
    }

    @Override
    public void onPasswordStart() {

    }

    @Override
    public void onPasswordInput(int count) {
        // In setup mode the row grows with the input, so a count of 6 shows six dots, all active.
        if (isSettingUpPassword) {
            mLength = count;
            updateIconsVisibility();
        }
        setColor(mTheme.getIndicatorColorActive(), mTheme.getIndicatorColorNormal(), count);
    }

    @Override
    public void onPasswordDetected(String password) {

    }

    //Ẩn hiện nút xóa.
    public void setDeleteButtonVisible(boolean visible) {
        // Unlike the confirm button, there is no null check here.
        mImgDelete.setVisibility((visible) ? VISIBLE : GONE);
    }

    //Ẩn hiện nút Confirm
    public void setConfirmButtonVisible(boolean visible) {
        if (mImgConfirm != null)
            mImgConfirm.setVisibility((visible) ? VISIBLE : GONE);
    }

    //Chỉ định là sử dụng View để setup password hoặc sử dụng View để xác nhận password.
    //Điều này giúp set số icon phù hợp hoặc hiện thị 12 icon theo mặc định.
    public void setIsSettingUpPassword(boolean isSettingUpPassword) {
        this.isSettingUpPassword = isSettingUpPassword;
    }
}
