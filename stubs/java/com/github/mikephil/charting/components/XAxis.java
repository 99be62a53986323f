/*
 * Stand-in for MPAndroidChart 2.x's com.github.mikephil.charting.components.XAxis (not served): its
 * label position and value formatter, which MCQStatistics sets.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.XAxisValueFormatter;

/**
 * The x axis of a LineChart and its labels.
 */
public final class XAxis extends ComponentBase {

    /**
     * Where the labels go.
     */
    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;
    private XAxisValueFormatter valueFormatter;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    public void setValueFormatter(XAxisValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    /**
     * The formatter, or null to draw the x values as given.
     */
    public XAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
