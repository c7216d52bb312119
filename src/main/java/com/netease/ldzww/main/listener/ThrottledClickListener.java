/*
 * Click listener base that passes a click on to onDebouncedClick only when at least one second has
 * passed since the last accepted click. A hot-patch hook may take over first, and every path that
 * is not patched ends by calling Monitor.onViewClickEnd.
 */
package com.netease.ldzww.main.listener;

import android.view.View;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.lede.patchbase.LedeIncementalChange;

/**
 * Helper class that handles view click events,
 * ignoring clicks within one second of the last accepted one
 */
public abstract class ThrottledClickListener implements View.OnClickListener {
    // 热更新补丁入口，非空时由补丁接管方法调用
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Static, so all instances share one window: an accepted click on one view blocks clicks on
     * every other throttled view for a second.
     */
    private static long lastClickTime;

    @Override
    @TransformedDCSDK
    public void onClick(View v) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{v})) {
            $ledeIncementalChange.accessDispatch(this, -1912803358, v);
            return;
        }

        if (Monitor.onViewClick(v)) {
            Monitor.onViewClickEnd(null);
            return;
        }

        long currentClickTime = System.currentTimeMillis();
        long elapsedTime = currentClickTime - lastClickTime;
        // Example: with the last accepted click at 5000 ms, a click at 5800 gives 800 and is
        // dropped, while one at 6000 gives 1000 and passes. A dropped click does not move
        // lastClickTime.
        if (elapsedTime < 1000) {
            Monitor.onViewClickEnd(null);
            return;
        }
        lastClickTime = currentClickTime;

        onDebouncedClick(v);

        Monitor.onViewClickEnd(null);
    }

    public abstract void onDebouncedClick(View v);
}
