/*
 * Base class for full-screen popups. The constructor builds a match-parent, focusable window with
 * a translucent dark background, resize input mode and the sub-panel window type. Subclasses
 * supply content creation, view binding, a hook run after showing, and cleanup.
 */
package com.netease.ldzww.panel;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v4.widget.PopupWindowCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.netease.lede.bytecode.monitor.Monitor;

public abstract class PopupPanel extends PopupWindow {

    protected Context context;

    public PopupPanel(@NonNull Context context) {
        super(context);
        this.context = context;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Alpha 0x66 over black gives a dimmed backdrop.
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        PopupWindowCompat.setWindowLayoutType(this, WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL);
    }

    protected abstract void initContentView();

    protected abstract void bindView(View contentView);

    /**
     * Nothing happens if the anchor is null or has no window token, meaning it is not attached
     * yet. Otherwise, showing is posted to the anchor's queue, and onShown runs right after
     * Monitor.showAtLocation.
     */
    public void showAtAnchor(View anchor) {

        if (anchor != null && anchor.getWindowToken() != null) {
            anchor.post(new Runnable() {
                @Override
                public void run() {
                    Monitor.showAtLocation(PopupPanel.this, anchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                    onShown();
                }
            });
        }
    }

    protected abstract void onShown();

    protected abstract void release();
}
