/*
 * Stand-in for MPAndroidChart 2.x's com.github.mikephil.charting.utils.ViewPortHandler (not
 * served): only the type LineChart hands to an XAxisValueFormatter, which the app's formatter
 * does not read.
 */
package com.github.mikephil.charting.utils;

/**
 * Where in its view a chart draws its data.
 */
public final class ViewPortHandler {
}
