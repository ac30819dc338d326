package com.galmero;

import android.content.Context;
import android.widget.Scroller;

/**
 * Scroller that MainActivity puts into the pager, so that every page change takes gp's mDuration
 * milliseconds instead of the pager's own duration.
 */
public class FixedSpeedScroller extends Scroller {

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, StartActivity.gp.getmDuration());
    }
}
