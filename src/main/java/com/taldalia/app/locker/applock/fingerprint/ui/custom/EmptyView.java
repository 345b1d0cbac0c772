package com.taldalia.app.locker.applock.fingerprint.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldalia.app.locker.applock.fingerprint.R;

/**
 * What a list shows while it is empty: a text above and a text below a container for a banner
 * ad, and a "no result" text. The ad container stays hidden until an ad loads into it.
 */
public class EmptyView extends LinearLayout {

    private TextView mTvTop;
    private TextView mTvBottom;
    private TextView mTvNoResult;
    private ViewGroup mViewCenterAd;

    public EmptyView(Context context) {
        super(context);
        init(context);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.layout_empty_view, this, true);
        mTvTop = findViewById(R.id.tv_empty_top);
        mViewCenterAd = findViewById(R.id.view_center_ad);
        mTvBottom = findViewById(R.id.tv_empty_bottom);
        mTvNoResult = findViewById(R.id.tv_no_result);
    }

    public ViewGroup getViewCenterAd() {
        return mViewCenterAd;
    }

    public void setTextTop(String text) {
        mTvTop.setText(text);
        mTvTop.setVisibility(VISIBLE);
    }

    public void setTextBottom(String text) {
        mTvBottom.setText(text);
        mTvBottom.setVisibility(VISIBLE);
    }

    public void setTextNoResultVisible(int visibility) {
        mTvNoResult.setVisibility(visibility);
    }
}
