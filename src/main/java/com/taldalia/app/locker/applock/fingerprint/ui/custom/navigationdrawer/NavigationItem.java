package com.taldalia.app.locker.applock.fingerprint.ui.custom.navigationdrawer;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldalia.app.locker.applock.fingerprint.R;

/**
 * One row of the settings drawer: a title, an optional second line and an optional switch
 * (attributes navTitle, navText2, navShowSwitch). The whole row takes the click; the switch only
 * shows the state that the host sets through setChecked.
 */
public class NavigationItem extends LinearLayout {

    private TextView mTvTitle;
    private TextView mTvText2;
    private SwitchCompat mSwitch;

    public NavigationItem(Context context) {
        super(context);
        init(null);
    }

    public NavigationItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_navigation_item, this, true);
        mTvTitle = findViewById(R.id.tv_nav_title);
        mTvText2 = findViewById(R.id.tv_nav_text2);
        mSwitch = findViewById(R.id.switch_nav);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.NavigationItem);
        try {
            mTvTitle.setText(typedArray.getString(R.styleable.NavigationItem_navTitle));
            setText2(typedArray.getString(R.styleable.NavigationItem_navText2));
            mSwitch.setVisibility(typedArray.getBoolean(R.styleable.NavigationItem_navShowSwitch, false) ? VISIBLE : GONE);
        } finally {
            typedArray.recycle();
        }
    }

    public boolean isChecked() {
        return mSwitch.isChecked();
    }

    public void setChecked(boolean checked) {
        mSwitch.setChecked(checked);
    }

    /**
     * The second line is hidden while it has no text.
     */
    public void setText2(String text) {
        mTvText2.setText(text);
        mTvText2.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
