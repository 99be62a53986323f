/*
 * Each touch reaches onInterceptTouchEvent, where a GestureDetector decides whether it completes a
 * single tap; only then is the row under the finger looked up and reported to the listener.
 */
package com.mirorex.sundaram.eclassonline.ui.fragments;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports single taps on a RecyclerView's rows with the row's view and adapter position. Touches
 * are only watched, never consumed, so the rows' own click listeners still fire.
 */
public class MyRecycleViewClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final OnItemClickListener listener;
    private final GestureDetector gestureDetector;

    public MyRecycleViewClickListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes the detector report true for the ACTION_UP that ends a
                // single tap, the one event that reaches the listener.
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (gestureDetector.onTouchEvent(e) && child != null && listener != null) {
            int position = recyclerView.getChildAdapterPosition(child);
            // NO_POSITION means the row has no adapter position, for example while it is being
            // removed, so such taps are dropped.
            if (position != RecyclerView.NO_POSITION) {
                listener.onItemClick(child, position);
            }
        }
        // Returning false leaves every touch to the RecyclerView and its rows, so scrolling and
        // row clicks keep working.
        return false;
    }

    /**
     * Left empty because onInterceptTouchEvent never returns true, so this method is not called.
     */
    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
