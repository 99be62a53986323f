/*
 * Stand-in for MPAndroidChart 2.x's com.github.mikephil.charting.charts.PieChart (not served): a
 * small working pie chart for the statistics screens. It draws one arc per entry, sized by value,
 * in the data set's colours, around a white centre hole; each slice carries its value (PieData's
 * text size and colour) and, when slice text is on, its label. spin turns it.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.text.DecimalFormat;
import java.util.List;

/**
 * A pie chart of PieData.
 */
public class PieChart extends Chart<PieData> {

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final DecimalFormat valueFormat = new DecimalFormat("0.#");
    /**
     * Where the first slice starts, in degrees clockwise from 3 o'clock.
     */
    private float rotationAngle = 270f;
    private boolean drawSliceText = true;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawSliceText(boolean enabled) {
        drawSliceText = enabled;
        invalidate();
    }

    /**
     * Turns the chart from one angle to another over the given time.
     */
    public void spin(int durationMillis, float fromAngle, float toAngle, Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(fromAngle, toAngle);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rotationAngle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        rotationAngle = fromAngle;
        animator.start();
    }

    @Override
    protected boolean hasData() {
        if (data == null || data.getDataSet() == null) {
            return false;
        }
        PieDataSet set = data.getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) {
            if (Math.abs(set.getEntryForIndex(i).getVal()) > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void drawData(Canvas canvas, float bottom) {
        PieDataSet set = data.getDataSet();
        List<Integer> colors = set.getColors();
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float top = getPaddingTop();
        float radius = Math.min(right - left, bottom - top) / 2 - dp(4);
        if (radius <= 0) {
            return;
        }
        float cx = (left + right) / 2;
        float cy = (top + bottom) / 2;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        float total = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += Math.abs(set.getEntryForIndex(i).getVal());
        }
        float holeRadius = radius * 0.5f;
        float labelRadius = (radius + holeRadius) / 2;
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextSize(dp(data.getValueTextSize()));
        valuePaint.setColor(data.getValueTextColor());
        List<String> xVals = data.getXVals();

        float start = rotationAngle;
        float[] sweeps = new float[set.getEntryCount()];
        for (int i = 0; i < sweeps.length; i++) {
            sweeps[i] = Math.abs(set.getEntryForIndex(i).getVal()) / total * 360f;
            slicePaint.setColor(colors == null || colors.isEmpty() ? Color.GRAY
                    : colors.get(i % colors.size()));
            canvas.drawArc(oval, start, sweeps[i], true, slicePaint);
            start += sweeps[i];
        }
        // The centre is painted as one solid white circle at half the radius. MPAndroidChart's
        // PieChart also draws, by default, a translucent ring just outside its hole, which this
        // stub never paints.
        slicePaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, holeRadius, slicePaint);

        start = rotationAngle;
        for (int i = 0; i < sweeps.length; i++) {
            if (sweeps[i] > 0) {
                double middle = Math.toRadians(start + sweeps[i] / 2);
                float x = cx + (float) (labelRadius * Math.cos(middle));
                float y = cy + (float) (labelRadius * Math.sin(middle));
                canvas.drawText(valueFormat.format(set.getEntryForIndex(i).getVal()), x, y, valuePaint);
                if (drawSliceText && i < xVals.size() && xVals.get(i) != null) {
                    canvas.drawText(xVals.get(i), x, y + valuePaint.getFontSpacing(), valuePaint);
                }
            }
            start += sweeps[i];
        }
    }

    @Override
    protected void collectLegend(List<String> labels, List<Integer> colors) {
        PieDataSet set = data.getDataSet();
        List<Integer> setColors = set.getColors();
        List<String> xVals = data.getXVals();
        for (int i = 0; i < set.getEntryCount(); i++) {
            labels.add(i < xVals.size() ? xVals.get(i) : "");
            colors.add(setColors == null || setColors.isEmpty() ? Color.GRAY
                    : setColors.get(i % setColors.size()));
        }
    }
}
