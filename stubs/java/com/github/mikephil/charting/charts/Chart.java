/*
 * Part of the MPAndroidChart 2.x stand-in (not served): what LineChart and PieChart share - the
 * data, description, no-data text, legend, touch setting and the x-reveal animation.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * A chart view. onDraw draws the no-data text while there is nothing to show, else the chart, its
 * description (bottom right) and, when enabled, its legend (bottom left).
 *
 * @param <T> the chart's data type
 */
public abstract class Chart<T> extends View {

    protected T data;
    protected final ViewPortHandler viewPortHandler = new ViewPortHandler();
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * How much of the data animateX has revealed, 0 to 1.
     */
    protected float phaseX = 1f;

    private final Legend legend = new Legend();
    private final Paint swatchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String description = "Description";
    private String noDataText = "No chart data available.";
    private boolean touchEnabled = true;

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(dp(10));
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public void setDescription(String description) {
        this.description = description;
        invalidate();
    }

    public void setNoDataText(String noDataText) {
        this.noDataText = noDataText;
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * Reveals the data from left to right over the given time.
     */
    public void animateX(int durationMillis, Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseX = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        phaseX = 0f;
        animator.start();
    }

    protected float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * Whether the data holds anything to draw.
     */
    protected abstract boolean hasData();

    /**
     * Draws the data inside the given bottom limit (what is left above description and legend).
     */
    protected abstract void drawData(Canvas canvas, float bottom);

    /**
     * The legend's labels and colours, one pair per index.
     */
    protected abstract void collectLegend(List<String> labels, List<Integer> colors);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        textPaint.setTextAlign(Paint.Align.CENTER);
        if (!hasData()) {
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        float lineHeight = textPaint.getFontSpacing();
        boolean hasDescription = description != null && !description.trim().isEmpty();
        float bottom = getHeight() - getPaddingBottom();
        float footer = (legend.isEnabled() || hasDescription) ? lineHeight + dp(4) : 0;
        drawData(canvas, bottom - footer);
        float baseline = bottom - dp(4);
        if (hasDescription) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - getPaddingRight() - dp(4), baseline, textPaint);
        }
        if (legend.isEnabled()) {
            drawLegend(canvas, baseline, lineHeight);
        }
    }

    private void drawLegend(Canvas canvas, float baseline, float lineHeight) {
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        collectLegend(labels, colors);
        textPaint.setTextAlign(Paint.Align.LEFT);
        float x = getPaddingLeft() + dp(4);
        float swatch = textPaint.getTextSize() * 0.8f;
        for (int i = 0; i < labels.size(); i++) {
            swatchPaint.setColor(colors.get(i));
            canvas.drawRect(x, baseline - swatch, x + swatch, baseline, swatchPaint);
            x += swatch + dp(4);
            String label = labels.get(i) == null ? "" : labels.get(i);
            canvas.drawText(label, x, baseline, textPaint);
            x += textPaint.measureText(label) + dp(8);
        }
    }
}
