/*
 * Stand-in for FancyShowCaseView's me.toptas.fancyshowcase.FancyShowCaseView (not served). Plain
 * overlay: show() dims the activity, outlines the focused view and shows the title; a tap anywhere
 * removes it and calls the dismiss listener.
 */
package me.toptas.fancyshowcase;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import me.toptas.fancyshowcase.listener.DismissListener;

/**
 * A full-window overlay on the activity's decor view. It has no once-only id, so onDismiss gets
 * null and onSkipped is never called.
 */
public class FancyShowCaseView extends FrameLayout {
    private final Activity activity;
    private final View focusView;
    private final DismissListener dismissListener;
    private final Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF focusRect = new RectF();
    private final int[] location = new int[2];
    private final float density;

    private FancyShowCaseView(Builder builder) {
        super(builder.activity);
        activity = builder.activity;
        focusView = builder.focusView;
        dismissListener = builder.dismissListener;
        density = getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
        setBackgroundColor(0xCC000000);
        setClickable(true);
        OnClickListener dismiss = new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        setOnClickListener(dismiss);

        TextView title = new TextView(builder.activity);
        // The "(tap to continue)" line is added by this stub; the library shows the title alone.
        title.setText(builder.title == null ? "(tap to continue)" : builder.title + "\n(tap to continue)");
        title.setTextColor(Color.WHITE);
        title.setTextSize(20);
        title.setGravity(Gravity.CENTER);
        title.setOnClickListener(dismiss);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(title, lp);

        outline.setStyle(Paint.Style.STROKE);
        outline.setColor(Color.WHITE);
        outline.setStrokeWidth(3 * density);
    }

    /** Puts the overlay over the whole activity window. */
    public void show() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void dismiss() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return;
        }
        parent.removeView(this);
        if (dismissListener != null) {
            dismissListener.onDismiss(null);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (focusView == null || focusView.getWidth() == 0) {
            return;
        }
        getLocationInWindow(location);
        int ownX = location[0];
        int ownY = location[1];
        focusView.getLocationInWindow(location);
        float pad = 6 * density;
        focusRect.set(location[0] - ownX - pad, location[1] - ownY - pad,
                location[0] - ownX + focusView.getWidth() + pad,
                location[1] - ownY + focusView.getHeight() + pad);
        // The library clears a see-through hole around the focused view in the dimmed background;
        // this stub only draws an outline, so the focused view stays dimmed.
        canvas.drawRoundRect(focusRect, 12 * density, 12 * density, outline);
    }

    /**
     * Collects the title, the view to focus on and the listener.
     */
    public static class Builder {
        private final Activity activity;
        private String title;
        private View focusView;
        private DismissListener dismissListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /** The outline is always a rounded rectangle, which is FocusShape.ROUNDED_RECTANGLE. */
        public Builder focusShape(FocusShape shape) {
            return this;
        }

        public Builder focusOn(View view) {
            focusView = view;
            return this;
        }

        public Builder dismissListener(DismissListener listener) {
            dismissListener = listener;
            return this;
        }

        public FancyShowCaseView build() {
            return new FancyShowCaseView(this);
        }
    }
}
