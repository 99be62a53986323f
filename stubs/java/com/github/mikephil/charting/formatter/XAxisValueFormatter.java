/*
 * Stand-in for MPAndroidChart 2.x's com.github.mikephil.charting.formatter.XAxisValueFormatter (not
 * served): how MCQStatistics words its x labels.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Turns an x value into the label drawn under it.
 */
public interface XAxisValueFormatter {

    /**
     * @param original the x value given to the chart data
     * @param index    its index among the x values
     */
    String getXValue(String original, int index, ViewPortHandler viewPortHandler);
}
