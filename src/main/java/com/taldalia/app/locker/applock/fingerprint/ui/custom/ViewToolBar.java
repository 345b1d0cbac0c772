package com.taldalia.app.locker.applock.fingerprint.ui.custom;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldalia.app.locker.applock.fingerprint.R;

/**
 * Wraps the toolbar included in a screen's root view: a title and a left and a right image. Taps
 * on the images go to the ItfToolbarClickListener.
 */
public class ViewToolBar {

    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private ItfToolbarClickListener mListener;

    /**
     * The toolbar's views are looked up in rootView, the content of the host activity.
     */
    public ViewToolBar(Activity activity, View rootView) {
        ButterKnife.bind(this, rootView);
    }

    public void setItfToolbarClickListener(ItfToolbarClickListener listener) {
        mListener = listener;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void showTextTitle(String title) {
        tvTitle.setText(title);
    }

    public void setVisibilityImgRight(int visibility) {
        imgRight.setVisibility(visibility);
    }

    public void setImageForImgRight(int drawableResId) {
        imgRight.setImageResource(drawableResId);
    }

    public void setBackGround(int drawableResId) {
        toolbar.setBackgroundResource(drawableResId);
    }

    @OnClick({R.id.img_left, R.id.img_right})
    void onClick(View view) {
        if (mListener == null) return;
        switch (view.getId()) {
            case R.id.img_left:
                mListener.onClickImgLeft();
                break;
            case R.id.img_right:
                mListener.onClickImgRight();
                break;
        }
    }

    public interface ItfToolbarClickListener {
        void onClickImgLeft();

        void onClickImgRight();
    }
}
