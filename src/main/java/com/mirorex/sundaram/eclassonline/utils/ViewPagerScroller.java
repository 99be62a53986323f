package com.mirorex.sundaram.eclassonline.utils;

import android.content.Context;
import android.widget.Scroller;

/**
 * Scroller for a ViewPager whose page changes take a fixed duration (DEFAULT_DURATION unless set),
 * whatever duration the pager asks for.
 */
public class ViewPagerScroller extends Scroller {

    private static final int DEFAULT_DURATION = 1000;

    private int scrollDuration = DEFAULT_DURATION;

    public ViewPagerScroller(Context context) {
        super(context);
    }

    /**
     * Duration of each page change, in milliseconds.
     */
    public void setScrollDuration(int duration) {
        this.scrollDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }
}
