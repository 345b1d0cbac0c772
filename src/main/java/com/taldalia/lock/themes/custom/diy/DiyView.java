/*
 * Ten shaped image tiles act as a keypad for digits 0 to 9, inflated from the selected or supplied
 * theme's full or small layout. show loads the theme, inflates the layout and fills each tile from
 * a photo list or the theme's images. It also wires the click handlers. Taps append digits to a
 * shared list. Registered listeners hear the first digit, every count change and the moment the
 * fourth digit is entered. Clearing the list through reset starts the next attempt.
 */
package com.taldalia.lock.themes.custom.diy;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.taldalia.lock.themes.R;
import com.taldalia.lock.themes.custom.OnPasswordListener;
import com.taldalia.lock.themes.data.entity.DiyTheme;
import com.taldalia.lock.themes.data.theme.ThemeHelper;
import com.taldalia.lock.themes.utils.ThemeUtils;

import java.util.ArrayList;

public class DiyView extends RelativeLayout {
    /**
     * Slot i holds the tile for digit i, matched by index to imgIds.
     */
    CustomShapeImageView[] mImgView = new CustomShapeImageView[10];
    int[] imgIds = {R.id.img_diy_0,
            R.id.img_diy_1,
            R.id.img_diy_2,
            R.id.img_diy_3,
            R.id.img_diy_4,
            R.id.img_diy_5,
            R.id.img_diy_6,
            R.id.img_diy_7,
            R.id.img_diy_8,
            R.id.img_diy_9,};
    ViewGroup mLayoutContainer;
    float scale = 1;
    ArrayList<OnPasswordListener> mOnPasswordListener = new ArrayList<>();
    private DiyTheme mTheme;
    private ArrayList<String> mListPathPhotos = null;
    ArrayList<Integer> mSelectedNumbers = new ArrayList<>(); // e.g input 1234 to unlock, mSelected = {1,2,3,4}

    public DiyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = getContext().obtainStyledAttributes(
                attrs,
                R.styleable.DiyView, 0, 0);
        try {
            scale = a.getFloat(R.styleable.DiyView_scaleDiy, 1); // meaning scale = 1(original size)
        } finally {
            a.recycle();
        }
    }

    public void show() {
        initTheme();
        // Only an exact scale of 1 uses the full-size layout; any other value from the scaleDiy
        // attribute picks the small one.
        if (scale == 1) {
            LayoutInflater.from(getContext()).inflate(mTheme.getLayoutId(), this);
        } else {
            LayoutInflater.from(getContext()).inflate(mTheme.getLayoutIdSmall(), this);
        }
        onScale();

        for (int i = 0; i < imgIds.length; i++) {
            mImgView[i] = findViewById(imgIds[i]);

            // With a photo list, tile i shows the photo at index i, so the list needs at least ten
            // entries.
            if (mListPathPhotos != null) {
                mImgView[i].setShape(mTheme.getShapeId());
                mImgView[i].setPhoto(mListPathPhotos.get(i));
                mImgView[i].setMask(mTheme.getMaskId());
            } else {
                mImgView[i].setShape(mTheme.getShapeId());
                mImgView[i].setBackgroundDrawable(mTheme.getImgIds()[i]);
                mImgView[i].setMask(mTheme.getMaskId());
            }
        }
        initListener();
    }

    private void initListener() {
        for (int i = 0; i < imgIds.length; i++) {
            final int finalI = i;
            // finalI captures the loop index so each tile reports its own digit.
            findViewById(imgIds[i]).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.startAnimation(ThemeUtils.ANIM_BTN_CLICKED);
                    onClickNumber(finalI);
                }
            });
        }
    }

    private void onClickNumber(int i) {
        // onPasswordStart fires only when the list is empty, so tapping 1, 2, 3 yields start once,
        // then input counts 1, 2 and 3.
        if (mSelectedNumbers.isEmpty()) {
            for (OnPasswordListener onPasswordListener : mOnPasswordListener) {
                onPasswordListener.onPasswordStart();
            }
        }
        mSelectedNumbers.add(i);
        for (OnPasswordListener onPasswordListener : mOnPasswordListener) {
            onPasswordListener.onPasswordInput(mSelectedNumbers.size());
        }
        // Detection fires only when the count is exactly 4, passing the list's toString such as
        // "[1, 2, 3, 4]". Further taps keep appending without firing again until reset clears the
        // list.
        if (mSelectedNumbers.size() == 4) {
            for (OnPasswordListener onPasswordListener : mOnPasswordListener) {
                onPasswordListener.onPasswordDetected(mSelectedNumbers.toString());
            }
        }
    }

    private void initTheme() {
        // A theme set through setTheme before show is kept; the selected DIY theme is loaded only
        // when none was given.
        if (mTheme == null) {
            mTheme = ThemeHelper.getInstance(getContext())
                    .getDiyThemeSelect(getContext());
        }
    }

    public void setListPhotos(ArrayList<String> listPathPhotos) {
        mListPathPhotos = listPathPhotos;
    }

    private void onScale() {
    }

    public void reset() {
        mSelectedNumbers.clear();
    }

    public void addOnPasswordListener(OnPasswordListener listener) {
        mOnPasswordListener.add(listener);
    }

    public void setTheme(DiyTheme diyTheme) {
        mTheme = diyTheme;
    }
}
