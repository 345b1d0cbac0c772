/*
 * Starts view animations on the views passed in. The four slide methods build a TranslateAnimation
 * in code from the view's current size and use the shared 200 ms duration. The remaining methods
 * load animation resources by id and take their timing from those resources. As with all legacy
 * view animations, only the drawing moves: the view's layout position and touch area stay where
 * they were.
 */
package com.taldalia.app.locker.applock.fingerprint.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import com.taldalia.app.locker.applock.fingerprint.R;

public class MyAnimationUtils {

    /**
     * Duration in milliseconds, used only by the four slide methods. The resource-loaded
     * animations do not read it.
     */
    private static int sDurationAnimate = 200;
    /**
     * One shared instance that fades from full to half opacity. Every caller that starts it uses
     * this same Animation object.
     */
    public static final AlphaAnimation ANIM_BTN_CLICKED = new AlphaAnimation(1, 0.5f);

    public static void slideToRight(View view){
        // The width is read at call time. If the view has not been laid out yet, its width is 0,
        // so the translation is 0 and nothing visibly moves.
        TranslateAnimation animate = new TranslateAnimation(0,view.getWidth(),0,0);
        animate.setDuration(sDurationAnimate);
        // Keeps the view drawn at its final offset after the animation ends. Without it, the view
        // would snap back to its start position.
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    public static void slideToLeft(View view){
        TranslateAnimation animate = new TranslateAnimation(0, -view.getWidth(), 0, 0);
        animate.setDuration(sDurationAnimate);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    public static void slideToBottom(View view){
        // Moves the view down by its own height. A height of 0 gives no movement, as with the
        // width in slideToRight.
        TranslateAnimation animate = new TranslateAnimation(0,0,0,view.getHeight());
        animate.setDuration(sDurationAnimate);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    public static void slideToTop(View view){
        TranslateAnimation animate = new TranslateAnimation(0,0,0,- view.getHeight());
        animate.setDuration(sDurationAnimate);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    /**
     * Starts both animations in the same call. The outgoing view hides while the incoming view
     * shows at the same moment.
     */
    public static void startLeftToRight(Context context, View viewRightHide, View viewLeftShow) {
        Animation animShowToRight = AnimationUtils.loadAnimation(context, R.anim.anim_left_to_right_show);
        Animation animHideToRight = AnimationUtils.loadAnimation(context, R.anim.anim_right_to_left_hide);
        viewRightHide.startAnimation(animHideToRight);
        viewLeftShow.startAnimation(animShowToRight);
    }

    public static void leftToRightShow(Context context, View viewLeftShow) {
        Animation animShowToRight = AnimationUtils.loadAnimation(context, R.anim.anim_left_to_right_show);
        viewLeftShow.startAnimation(animShowToRight);
    }

    public static void rightToLeftHide(Context context, View viewRightHide) {
        Animation animHideToRight = AnimationUtils.loadAnimation(context, R.anim.anim_right_to_left_hide);
        viewRightHide.startAnimation(animHideToRight);
    }


    /**
     * The mirror of startLeftToRight, pairing the right-to-left show resource with the
     * left-to-right hide resource.
     */
    public static void startRightToLeft(Context context, View viewHide, View viewShow) {
        Animation animShowToRight = AnimationUtils.loadAnimation(context, R.anim.anim_right_to_left_show);
        Animation animHideToRight = AnimationUtils.loadAnimation(context, R.anim.anim_left_to_right_hide);
        viewHide.startAnimation(animHideToRight);
        viewShow.startAnimation(animShowToRight);
    }

    public static void showToTop(Context context, View viewShow){
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_show_to_top);
        viewShow.startAnimation(anim);
    }

    public static void showToTopFrom50Percent(Context context, View viewShow){
        // Uses the resource with "from_50" in its name, which is separate from the plain
        // show-to-top animation.
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_show_to_top_from_50);
        viewShow.startAnimation(anim);
    }

    public static void hideToBottom(Context context, View viewHide){
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_hide_to_bottom);
        viewHide.startAnimation(anim);
    }

    public static void hideToBottomFrom50Percent(Context context, View viewHide){
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_hide_to_bottom_to_50);
        viewHide.startAnimation(anim);
    }
}
