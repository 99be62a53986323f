/*
 * Stand-in for MPAndroidChart 2.x's com.github.mikephil.charting.data.Entry (not served): one value
 * of a data set at an x index.
 */
package com.github.mikephil.charting.data;

/**
 * A value and the index of its x value.
 */
public class Entry {

    private final float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
