/*
 * A ScrollView that tells a registered listener each time a touch gesture starts inside it, then
 * lets normal scrolling and child dispatch go ahead unchanged.
 */
package com.netease.ldzww.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class HalfHideOperationScrollView extends ScrollView {

    public interface OnTouchDownListener{
        public void onTouchDown();
    }

    public HalfHideOperationScrollView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    public HalfHideOperationScrollView(Context context) {
        super(context);
    }

    /**
     * Optional callback; while it is null, touches are dispatched with no notification.
     */
    private  OnTouchDownListener listener;

    public void setListener(OnTouchDownListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial ACTION_DOWN of a gesture triggers the listener. Returning super's
        // result keeps the event reaching children and scrolling as usual.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null)
                    listener.onTouchDown();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
