/*
 * Stand-in for MPAndroidChart 2.x's com.github.mikephil.charting.charts.LineChart (not served): a
 * small working line chart for MCQStatistics. It draws each data set as a polyline over its entries
 * (x by entry index, y scaled to the values) with a dot and the value at each entry, horizontal grid
 * lines with value labels on the enabled y axes, and the x labels (through the XAxis formatter) at
 * the top or bottom.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.XAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.text.DecimalFormat;
import java.util.List;

/**
 * A line chart of LineData.
 */
public class LineChart extends Chart<LineData> {

    private static final int Y_STEPS = 4;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint();
    private final DecimalFormat valueFormat = new DecimalFormat("0.#");
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;

    public LineChart(Context context) {
        super(context);
        init();
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        linePaint.setStrokeWidth(dp(1.5f));
        gridPaint.setColor(Color.LTGRAY);
        gridPaint.setStrokeWidth(1);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /**
     * This flag and the one setScaleEnabled sets are stored but never read in this stub, so the
     * chart neither pans nor zooms whatever they hold, unlike MPAndroidChart, whose LineChart pans
     * on a drag and zooms on a pinch while these are enabled.
     */
    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    @Override
    protected boolean hasData() {
        if (data == null) {
            return false;
        }
        for (ILineDataSet set : data.getDataSets()) {
            if (set.getEntryCount() > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void drawData(Canvas canvas, float bottom) {
        List<String> xVals = data.getXVals();
        float min = 0;
        float max = 0;
        int lastIndex = Math.max(xVals.size() - 1, 0);
        boolean first = true;
        for (ILineDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                min = first ? Math.min(0, e.getVal()) : Math.min(min, e.getVal());
                max = first ? e.getVal() : Math.max(max, e.getVal());
                lastIndex = Math.max(lastIndex, e.getXIndex());
                first = false;
            }
        }
        // The y axis runs in round steps (1, 2, 2.5 or 5 times a power of ten), about Y_STEPS of them.
        float step = niceStep(Math.max(max - min, 1e-6f) / Y_STEPS);
        min = (float) Math.floor(min / step) * step;
        int steps = Math.max(1, (int) Math.ceil((max - min) / step - 1e-4f));
        max = min + step * steps;

        float lineHeight = textPaint.getFontSpacing();
        float axisLabelWidth = 0;
        for (int i = 0; i <= steps; i++) {
            axisLabelWidth = Math.max(axisLabelWidth, textPaint.measureText(valueFormat.format(min + step * i)));
        }
        axisLabelWidth += dp(6);
        XAxisValueFormatter formatter = xAxis.getValueFormatter();
        String[] labels = new String[xVals.size()];
        float widest = 0;
        for (int i = 0; i < labels.length; i++) {
            labels[i] = formatter == null ? xVals.get(i)
                    : formatter.getXValue(xVals.get(i), i, viewPortHandler);
            widest = Math.max(widest, textPaint.measureText(labels[i] == null ? "" : labels[i]));
        }
        float left = getPaddingLeft() + (axisLeft.isEnabled() ? axisLabelWidth : dp(8));
        float right = getWidth() - getPaddingRight() - (axisRight.isEnabled() ? axisLabelWidth : dp(8));
        // The first and last points sit in from the edges so that their labels fit.
        float inset = Math.max(widest / 2, dp(8));
        boolean labelsAtBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float top = getPaddingTop() + lineHeight + dp(6)
                + (labelsAtBottom || !xAxis.isEnabled() ? 0 : lineHeight);
        float contentBottom = bottom - (labelsAtBottom && xAxis.isEnabled() ? lineHeight + dp(4) : dp(4));
        if (right - left <= 2 * inset || contentBottom <= top) {
            return;
        }
        float firstX = left + inset;
        float lastX = right - inset;

        // Grid lines and y labels.
        for (int i = 0; i <= steps; i++) {
            float value = min + step * i;
            float y = yFor(value, min, max, top, contentBottom);
            canvas.drawLine(left, y, right, y, gridPaint);
            String label = valueFormat.format(value);
            if (axisLeft.isEnabled()) {
                textPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(label, left - dp(3), y + textPaint.getTextSize() / 3, textPaint);
            }
            if (axisRight.isEnabled()) {
                textPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(label, right + dp(3), y + textPaint.getTextSize() / 3, textPaint);
            }
        }

        // X labels, thinned out so that they don't overlap.
        if (xAxis.isEnabled() && labels.length > 0) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            float labelY = labelsAtBottom ? contentBottom + lineHeight : top - dp(6);
            float slot = lastIndex == 0 ? lastX - firstX : (lastX - firstX) / lastIndex;
            int every = Math.max(1, (int) Math.ceil((widest + dp(4)) / Math.max(slot, 1)));
            for (int i = 0; i < labels.length; i += every) {
                if (labels[i] != null) {
                    canvas.drawText(labels[i], xFor(i, lastIndex, firstX, lastX), labelY, textPaint);
                }
            }
        }

        // The lines, revealed up to phaseX.
        float revealX = firstX + (lastX - firstX) * phaseX;
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (ILineDataSet set : data.getDataSets()) {
            linePaint.setColor(set.getColor());
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = xFor(e.getXIndex(), lastIndex, firstX, lastX);
                if (x > revealX + 0.5f) {
                    break;
                }
                float y = yFor(e.getVal(), min, max, top, contentBottom);
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
                linePaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(x, y, dp(3), linePaint);
                canvas.drawText(valueFormat.format(e.getVal()), x, y - dp(6), textPaint);
            }
            linePaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, linePaint);
        }
    }

    /**
     * The smallest of 1, 2, 2.5 or 5 times a power of ten that is at least the given step.
     */
    private static float niceStep(float rough) {
        float power = (float) Math.pow(10, Math.floor(Math.log10(rough)));
        float[] multiples = {1, 2, 2.5f, 5, 10};
        for (float multiple : multiples) {
            if (multiple * power >= rough) {
                return multiple * power;
            }
        }
        return 10 * power;
    }

    private static float xFor(int index, int lastIndex, float left, float right) {
        return lastIndex == 0 ? (left + right) / 2 : left + (right - left) * index / lastIndex;
    }

    private static float yFor(float value, float min, float max, float top, float bottom) {
        return bottom - (bottom - top) * (value - min) / (max - min);
    }

    @Override
    protected void collectLegend(List<String> labels, List<Integer> colors) {
        for (ILineDataSet set : data.getDataSets()) {
            labels.add(set.getLabel());
            colors.add(set.getColor());
        }
    }
}
