/*
 * Stand-in for MPAndroidChart 2.x's com.github.mikephil.charting.animation.Easing (not served):
 * only the EasingOption values the app animates with.
 */
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

/**
 * Easing curves for chart animations.
 */
public final class Easing {

    private Easing() {
    }

    /**
     * A curve mapping the elapsed fraction of an animation (0 to 1) to its progress.
     */
    public enum EasingOption implements TimeInterpolator {
        Linear {
            @Override
            public float getInterpolation(float input) {
                return input;
            }
        },
        EaseInOutQuad {
            @Override
            public float getInterpolation(float input) {
                return input < 0.5f ? 2 * input * input : 1 - 2 * (1 - input) * (1 - input);
            }
        }
    }
}
