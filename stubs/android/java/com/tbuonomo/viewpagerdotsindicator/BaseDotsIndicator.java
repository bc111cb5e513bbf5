package com.tbuonomo.viewpagerdotsindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the dots-indicator library's BaseDotsIndicator (its AAR is not served here): a view
 * whose dots are redrawn on refreshDots().
 */
public abstract class BaseDotsIndicator extends FrameLayout {

    public BaseDotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void refreshDots() {
        invalidate();
    }
}
