/*
 * Landscape form of the indicator view that keeps all of the parent's behaviour and only swaps the
 * inflated layout, which must provide the same view ids the parent's init looks up.
 */
package com.taldalia.lock.themes.custom.passcode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.taldalia.lock.themes.R;

public class PasscodeViewWithIndicatorLanscape extends PasscodeViewWithIndicator {

    public PasscodeViewWithIndicatorLanscape(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View inflateRootView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_passcode_with_indicator_lanscape, this);
    }
}
