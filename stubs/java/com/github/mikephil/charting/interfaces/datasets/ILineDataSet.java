/*
 * Stand-in for MPAndroidChart 2.x's com.github.mikephil.charting.interfaces.datasets.ILineDataSet
 * (not served): what a LineChart reads of each line.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/**
 * One line of a LineChart.
 */
public interface ILineDataSet {

    int getEntryCount();

    Entry getEntryForIndex(int index);

    int getColor();

    String getLabel();
}
