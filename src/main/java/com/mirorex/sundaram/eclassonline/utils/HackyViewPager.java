/*
 * Wraps both touch entry points of ViewPager in a catch for IllegalArgumentException, logging the
 * message and returning false so the event is dropped instead of crashing the app.
 */
package com.mirorex.sundaram.eclassonline.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that ignores the IllegalArgumentException ("pointerIndex out of range") the framework
 * can throw on multi-touch gestures instead of crashing.
 */
public class HackyViewPager extends ViewPager {

    private static final String TAG = "HackyViewPager";

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // Returning false on the exception means the pager does not take over this gesture;
            // the child views keep receiving it.
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "onInterceptTouchEvent: " + e.getMessage());
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            // Returning false tells the parent view the event was not handled; any other exception
            // still propagates.
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "onTouchEvent: " + e.getMessage());
            return false;
        }
    }
}
