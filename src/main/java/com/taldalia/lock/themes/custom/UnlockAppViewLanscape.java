/*
 * A landscape variant of UnlockAppView that changes only the root layout it inflates.
 */
package com.taldalia.lock.themes.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.taldalia.lock.themes.R;

public class UnlockAppViewLanscape extends UnlockAppView {
    public UnlockAppViewLanscape(Context context) {
        super(context);
    }

    public UnlockAppViewLanscape(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View inflateRootView() {
        // With attachToRoot set to true, LayoutInflater adds the layout to this view and returns
        // this view as the root, not the inflated layout's top element.
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_view_unlock_app_lanscape_old, this, true);
    }
}
