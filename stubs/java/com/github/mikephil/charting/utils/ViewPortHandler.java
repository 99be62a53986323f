/*
 * Stand-in for MPAndroidChart 2.x's com.github.mikephil.charting.utils.ViewPortHandler (not
 * served): the area a chart draws its data in, handed to an XAxisValueFormatter.
 */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/**
 * Where in its view a chart draws its data.
 */
public final class ViewPortHandler {

    private final RectF contentRect = new RectF();

    public void setContentRect(float left, float top, float right, float bottom) {
        contentRect.set(left, top, right, bottom);
    }

    /**
     * The data area, in view pixels.
     */
    public RectF getContentRect() {
        return contentRect;
    }
}
