package com.mirorex.sundaram.eclassonline.utils;

import android.content.Context;
import android.widget.Scroller;

/**
 * Scroller for a ViewPager whose page changes take a fixed duration (SCROLL_DURATION ms), whatever
 * duration the pager asks for.
 */
public class ViewPagerScroller extends Scroller {

    private static final int SCROLL_DURATION = 1000;

    public ViewPagerScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, SCROLL_DURATION);
    }
}
