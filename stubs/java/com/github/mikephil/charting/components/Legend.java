/*
 * Stand-in for MPAndroidChart 2.x's com.github.mikephil.charting.components.Legend (not served):
 * the colour key under a chart, which the app switches off.
 */
package com.github.mikephil.charting.components;

/**
 * A chart's colour key: one swatch and label per data set (line chart) or per slice (pie chart).
 */
public final class Legend extends ComponentBase {
}
