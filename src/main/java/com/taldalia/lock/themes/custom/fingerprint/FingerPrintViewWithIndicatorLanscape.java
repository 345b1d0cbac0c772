/*
 * A landscape variant of the fingerprint lock view whose only change is the inflateRootView
 * override, which supplies the landscape layout when the parent constructor inflates it.
 */
package com.taldalia.lock.themes.custom.fingerprint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.taldalia.lock.themes.R;

public class FingerPrintViewWithIndicatorLanscape extends FingerPrintViewWithIndicator {

    public FingerPrintViewWithIndicatorLanscape(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View inflateRootView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_fingerprint_lock_lanscape, this);
    }
}
