/*
 * Stand-in for the YouTube Android Player API's com.google.android.youtube.player.YouTubePlayerView
 * (not served): the view the app's layouts hold, inside a YouTubeBaseActivity. initialize hands
 * onInitializationSuccess a plain player (PlainYouTubePlayer). The view draws a plain placeholder:
 * the video id, play state and position; a tap plays or pauses, as the player's own control does.
 * Without a fixed height it takes a 16:9 shape.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Locale;

/**
 * Shows a YouTube video.
 */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            invalidate();
            if (player != null && player.isPlaying()) {
                postDelayed(this, 500);
            }
        }
    };
    private PlainYouTubePlayer player;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        YouTubeBaseActivity activity = findActivity(context);
        if (activity == null) {
            throw new IllegalStateException(
                    "A YouTubePlayerView must be made within a YouTubeBaseActivity");
        }
        activity.addPlayerView(this);
        setWillNotDraw(false);
        setBackgroundColor(Color.BLACK);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
        setClickable(true);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    player.toggle();
                }
            }
        });
    }

    private static YouTubeBaseActivity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof YouTubeBaseActivity) {
                return (YouTubeBaseActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Makes this view's player and hands it to the listener on the main thread. The developer key
     * is not checked: the stand-in talks to no service.
     */
    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        if (player == null) {
            player = new PlainYouTubePlayer(this);
        }
        final PlainYouTubePlayer initialized = player;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (player == initialized) {
                    listener.onInitializationSuccess(YouTubePlayerView.this, initialized, false);
                }
            }
        });
    }

    /**
     * Keeps the position on screen up to date while the player plays.
     */
    void showPlayback() {
        removeCallbacks(tick);
        post(tick);
    }

    /**
     * Lets the player go; called when the activity is destroyed.
     */
    void release() {
        removeCallbacks(tick);
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Without a fixed height, the view is as high as a 16:9 picture of its width.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode != View.MeasureSpec.EXACTLY) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            int height = width * 9 / 16;
            if (heightMode == View.MeasureSpec.AT_MOST) {
                height = Math.min(height, View.MeasureSpec.getSize(heightMeasureSpec));
            }
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String videoId = player == null ? null : player.getVideoId();
        float lineHeight = textPaint.getTextSize() * 1.5f;
        float x = getWidth() / 2f;
        float y = getHeight() / 2f;
        if (videoId == null) {
            canvas.drawText("YouTube", x, y, textPaint);
            return;
        }
        int seconds = player.getCurrentTimeMillis() / 1000;
        String time = String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
        canvas.drawText(videoId, x, y - lineHeight / 2, textPaint);
        canvas.drawText((player.isPlaying() ? "Playing " : "Paused ") + time, x,
                y + lineHeight / 2, textPaint);
    }
}
