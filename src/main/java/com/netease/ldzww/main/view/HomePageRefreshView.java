/*
 * A SmartRefreshLayout that tells an optional listener when a touch gesture starts, before handing
 * the event to the superclass. Each method first checks the static $ledeIncementalChange hook;
 * when it is set and isNeedPatch returns true, accessDispatch runs instead of the body.
 */
package com.netease.ldzww.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomePageRefreshView extends SmartRefreshLayout {
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Null until setActionDownListener is called, and while it is null a gesture start passes
     * without any callback.
     */
    private OnActionDownListener actionDownListener;

    public void setActionDownListener(OnActionDownListener actionDownListener) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1426425034, new Object[]{actionDownListener})) {
            $ledeIncementalChange.accessDispatch(this, 1426425034, actionDownListener);
        } else {
            this.actionDownListener = actionDownListener;
        }
    }

    public HomePageRefreshView(Context context) {
        super(context);
    }

    public HomePageRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomePageRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Starts true so that, if the superclass throws IllegalArgumentException below, the event
        // is still reported as consumed.
        boolean result = true;
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2075560917, new Object[]{ev})) {
            return (Boolean) $ledeIncementalChange.accessDispatch(this, 2075560917, ev);
        }
        // Only an action equal to ACTION_DOWN reaches the listener; every other action goes
        // straight to the superclass.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (actionDownListener != null) {
                    actionDownListener.onActionDown();
                }
                break;
            default:
                break;
        }
        try {
            result = super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException e) {
        }
        return result;
    }

    // lets patches call the superclass implementations
    public Object _access$super(Object o, int i, Object[] os) {
        // Only the dispatchTouchEvent key is handled; any other key returns null.
        return i == 2075560917 ? new Boolean(super.dispatchTouchEvent((MotionEvent) os[0])) : null;
    }

    public interface OnActionDownListener {
        void onActionDown();
    }
}
