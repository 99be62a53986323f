/*
 * Stand-in for MPAndroidChart 2.x's com.github.mikephil.charting.components.YAxis (not served): the
 * value axes of a LineChart, which the app switches on or off.
 */
package com.github.mikephil.charting.components;

/**
 * A value axis, left or right of the data, with value labels.
 */
public final class YAxis extends ComponentBase {
}
