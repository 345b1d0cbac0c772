/*
 * Landscape form of the pattern unlock view that changes only the layout it inflates, so that
 * layout must contain the same view ids the parent looks up.
 */
package com.taldalia.lock.themes.custom.pattern;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.taldalia.lock.themes.R;

public class PatternViewWithIndicatorLanscape extends PatternViewWithIndicator {
    public PatternViewWithIndicatorLanscape(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View inflateRootView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_pattern_with_indicator_lanscape, this, true);
    }

}
