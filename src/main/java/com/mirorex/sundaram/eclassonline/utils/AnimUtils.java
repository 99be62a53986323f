package com.mirorex.sundaram.eclassonline.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.mirorex.sundaram.eclassonline.R;

/**
 * Slide transitions: forward slides in from the right and out to the left, backward the reverse.
 */
public class AnimUtils {

    public static void forwardAnimation(Context context, View shownView, View hiddenView) {
        hiddenView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.a_slide_out_left));
        shownView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.a_slide_in_right));
    }

    public static void backwardAnimation(Context context, View shownView, View hiddenView) {
        hiddenView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.a_slide_out_right));
        shownView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.a_slide_in_left));
    }

    /**
     * Backward transition for an activity that is finishing.
     */
    public static void backwardAnimation(Activity activity) {
        activity.overridePendingTransition(R.anim.a_slide_in_left, R.anim.a_slide_out_right);
    }
}
