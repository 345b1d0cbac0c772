/*
 * Compound button built on RelativeLayout that inflates layout_custom_button into itself. It
 * applies the optional buttonIcon attribute as the container background and buttonTitle as the
 * label text. Only the XML constructor exists, so the view is meant to be created from a layout.
 * setText changes the label later, and setEnabled also fades the whole view.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldalia.app.locker.applock.fingerprint.R;

public class CustomButton extends RelativeLayout {

    View mLayoutContainer;
    TextView mTvContent;

    /**
     * -1 means no buttonIcon attribute was given, and init() then leaves the container background
     * alone.
     */
    private int mDrawableId;
    private String mTitleText;

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomButton, 0, 0);
        // recycle sits in finally, so the TypedArray is released even if a read throws.
        try {
            mDrawableId = typedArray.getResourceId(R.styleable.CustomButton_buttonIcon, -1);
            mTitleText = typedArray.getString(R.styleable.CustomButton_buttonTitle);
        } finally {
            typedArray.recycle();
        }
        // Runs after the attributes are read because init() applies mDrawableId and mTitleText to
        // the views it inflates.
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_custom_button, this);
        mTvContent = findViewById(R.id.tv_custom_button_content);
        mLayoutContainer = findViewById(R.id.layout_custom_button_container);

        if (mDrawableId != -1) mLayoutContainer.setBackgroundResource(mDrawableId);
        if (mTitleText != null) mTvContent.setText(mTitleText);
    }

    public void setText(String text) {
        mTvContent.setText(text);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // A disabled button is drawn at 30% opacity, and enabling it restores full opacity.
        this.setAlpha(enabled ? 1f : 0.3f);
    }
}
