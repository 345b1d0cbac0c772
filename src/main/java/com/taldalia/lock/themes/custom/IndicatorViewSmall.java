/*
 * Behaves exactly like IndicatorView, but overrides inflateView so the parent constructor inflates
 * the small indicator layout before looking up its children.
 */
package com.taldalia.lock.themes.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.taldalia.lock.themes.R;

public class IndicatorViewSmall extends IndicatorView {
    public IndicatorViewSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void inflateView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_password_indicator_small, this);
    }
}
