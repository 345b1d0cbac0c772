/*
 * Small variant of the indicator keypad that overrides inflateLayout; its resource is the same
 * small layout the base class inflates by default.
 */
package com.taldalia.lock.themes.custom.diy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.taldalia.lock.themes.R;

public class DiyViewWithIndicatorSmall extends DiyViewWithIndicator {
    public DiyViewWithIndicatorSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateLayout() {
        return LayoutInflater.from(getContext())
                .inflate(R.layout.layout_diy_view_with_indicator_small, this);
    }
}
