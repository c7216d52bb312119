/*
 * A SmartRefreshLayout that, on each touch event while the inherited N is true, passes a new
 * StretchHeader to the inherited a(...) when the inherited ap is one of three footer types, and
 * then lets the superclass handle the event. The context given to the constructors is kept only
 * for building that header.
 */
package com.netease.ldzww.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import plugin.webview.ColorChangeLoadMoreFooter;
import plugin.webview.SimpleLoadMoreFooter;

public class LoadMoreLayout extends SmartRefreshLayout {
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Set by the three-argument constructor, which the other two constructors reach through
     * this(...).
     */
    private Context context;

    public LoadMoreLayout(Context context) {
        this(context, null);
    }

    public LoadMoreLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2075560917, new Object[]{ev})) {
            return (Boolean) $ledeIncementalChange.accessDispatch(this, 2075560917, ev);
        }
        if (!N) {
            return super.dispatchTouchEvent(ev);
        } else {
            // The check runs on every event, so each matching event builds a new StretchHeader
            // from the stored context.
            if (ap instanceof SimpleLoadMoreFooter || ap instanceof RoundSpotLoadMoreFooter || ap instanceof ColorChangeLoadMoreFooter) {
                a(new StretchHeader(context));
            }
            return super.dispatchTouchEvent(ev);
        }
    }

    // lets patches call the superclass implementations
    public Object _access$super(Object o, int i, Object[] os) {
        return i == 2075560917 ? new Boolean(super.dispatchTouchEvent((MotionEvent) os[0])) : null;
    }
}
