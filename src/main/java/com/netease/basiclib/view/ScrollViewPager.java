/*
 * A ViewPager whose paging can be switched off with setScrollable, and which settles with its
 * parent who handles a drag. It also reports touches that barely move as single taps. onTouchEvent
 * saves the down point in downX and downY, and the move and up cases compare against it;
 * touchListener receives each tap.
 */
package com.netease.basiclib.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public class ScrollViewPager extends ViewPager {

    /**
     * Starts as false, so a new pager ignores swipes until setScrollable(true) is called.
     */
    private boolean scrollable;
    private int downX;
    private int downY;
    OnSingleTouchListener touchListener;

    protected ScrollViewPager() {
        super(null);
    }

    public ScrollViewPager(Context context) {
        super(context);
    }

    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With the current item at 0 and no children, the event is not consumed, so it goes back
        // to the parent.
        if (getCurrentItem() == 0 && getChildCount() == 0) {
            return false;
        }
        int action = ev.getAction();
        ViewParent parent = getParent();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                parent.requestDisallowInterceptTouchEvent(true);
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                // A mostly vertical drag, such as dx 3 and dy 20, lets the parent intercept again.
                // A drag that is horizontal, or equal in both directions, keeps the events for
                // this pager.
                if (Math.abs(ev.getX() - downX) < Math.abs(ev.getY() - downY)) {
                    parent.requestDisallowInterceptTouchEvent(false);
                } else {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                float distance = PointF.length(ev.getX() - downX, ev.getY() - downY);
                // A lift with dx 3 and dy 3 is about 4.24 px from the down point and counts as a
                // tap; with dx 3 and dy 4 the distance is exactly 5, which is not below 5, so no
                // tap is reported.
                if (distance < 5) {
                    dispatchSingleTap(this);
                }
                break;
        }
        // With scrolling off, only ACTION_DOWN is reported as consumed, which keeps the rest of
        // the gesture coming to this view so the tap check can still run.
        return scrollable ? super.onTouchEvent(ev) : action == MotionEvent.ACTION_DOWN;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getCurrentItem() == 0 && getChildCount() == 0) {
            return false;
        }
        try {
            // An IllegalArgumentException from the superclass is printed and interception is
            // declined.
            return scrollable ? super.onInterceptTouchEvent(ev) : false;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void dispatchSingleTap(View view) {
        if (touchListener != null) {
            touchListener.onSingleTap(view);
        }
    }

    public interface OnSingleTouchListener {
        void onSingleTap(View view);
    }

    public void setOnSingleTouchListener(OnSingleTouchListener listener) {
        touchListener = listener;
    }
}
