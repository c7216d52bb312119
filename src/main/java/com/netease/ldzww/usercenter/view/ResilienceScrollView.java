/*
 * Adds a rubber-band drag to a ScrollView. When the content is scrolled to its top or bottom,
 * vertical finger moves shift the first child by a quarter of the distance, and lifting the finger
 * animates it back. onFinishInflate caches that child, and onTouchEvent feeds each event to
 * handleTouch before normal scrolling. originalRect holds the child's resting bounds from the
 * first edge move until ACTION_UP, when resetPosition restores them. Each method first checks the
 * static $ledeIncementalChange hook, and if it claims that method's id, the call goes to
 * accessDispatch instead of the body.
 */
package com.netease.ldzww.usercenter.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.lede.patchbase.LedeIncementalChange;

public class ResilienceScrollView extends ScrollView {
    static LedeIncementalChange $ledeIncementalChange;

     /**
      * First child, set once inflation finishes; it stays null for an empty layout, and
      * onTouchEvent then skips handleTouch, which dereferences it.
      */
     private View contentView;

    /**
     * Y of the previous DOWN or MOVE event, used to get each move's delta.
     */
    private float lastTouchY;

    /**
     * Child's resting bounds; empty means no edge drag is in progress, and a child with zero width
     * or height also reads as empty.
     */
    private Rect originalRect = new Rect();

    public ResilienceScrollView(Context context) {
        super(context);
    }

    public ResilienceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onFinishInflate() {
        if (ResilienceScrollView.$ledeIncementalChange != null && ResilienceScrollView.$ledeIncementalChange.isNeedPatch(ResilienceScrollView.this, -436676516, new Object[0])) {
            ResilienceScrollView.$ledeIncementalChange.accessDispatch(ResilienceScrollView.this, -436676516);
            return;
        }
        super.onFinishInflate();
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }
    @TransformedDCSDK
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ResilienceScrollView.$ledeIncementalChange != null && ResilienceScrollView.$ledeIncementalChange.isNeedPatch(ResilienceScrollView.this, -1447998406, new Object[]{ev})) {
            return (Boolean) ResilienceScrollView.$ledeIncementalChange.accessDispatch(ResilienceScrollView.this, -1447998406, ev);
        } else if (Monitor.onTouchEvent(this, ev)) {
            return false;
        } else {
            if (contentView == null) {
                return super.onTouchEvent(ev);
            } else {
                // Drag bookkeeping runs first, and the event still goes to ScrollView so normal
                // scrolling continues.
                handleTouch(ev);
                return super.onTouchEvent(ev);
            }
        }
    }

    public void handleTouch(MotionEvent ev) {
        if (ResilienceScrollView.$ledeIncementalChange != null && ResilienceScrollView.$ledeIncementalChange.isNeedPatch(ResilienceScrollView.this, 494913634, new Object[]{ev})) {
            ResilienceScrollView.$ledeIncementalChange.accessDispatch(ResilienceScrollView.this, 494913634, ev);
            return;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up. The cast binds before the division, so 40.7
                // px becomes 40 / 4 = 10 px, and moves under 4 px give 0; -7 px gives -1 because
                // integer division truncates toward zero.
                float deltaY = lastTouchY - ev.getY();
                int len = (int) deltaY / 4;
                lastTouchY = ev.getY();
                if (isAtScrollEdge()) {
                    // The first move at an edge only records the resting bounds, so the shift
                    // starts with the next move.
                    if (originalRect.isEmpty()) {
                        originalRect.set(contentView.getLeft(), contentView.getTop(),
                                contentView.getRight(), contentView.getBottom());
                    } else {
                        // Subtracting len moves the child against the delta while keeping its
                        // height: a finger going down 40 px gives len -10 and pushes the child 10
                        // px down.
                        int top = contentView.getTop() - len;
                        contentView.layout(
                                contentView.getLeft(),
                                top,
                                contentView.getRight(),
                                contentView.getBottom() - len
                        );
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Restores only when a drag recorded bounds; otherwise resetPosition would lay the
                // child out at the cleared all-zero rect.
                if (hasSavedPosition()) {
                    resetPosition();
                }
                break;
        }
    }

    public void resetPosition() {
        if (ResilienceScrollView.$ledeIncementalChange != null && ResilienceScrollView.$ledeIncementalChange.isNeedPatch(ResilienceScrollView.this, 2029993483, new Object[0])) {
            ResilienceScrollView.$ledeIncementalChange.accessDispatch(ResilienceScrollView.this, 2029993483);
        } else {
            // The 200 ms translation takes the child's current top and the saved top as its Y
            // values, while the layout call below moves the child back at once; clearing the rect
            // afterwards lets the next edge drag record fresh bounds.
            TranslateAnimation animation = new TranslateAnimation(
                    0, 0,
                    contentView.getTop(), originalRect.top
            );
            animation.setDuration(200);
            contentView.startAnimation(animation);
            contentView.layout(
                    originalRect.left, originalRect.top,
                    originalRect.right, originalRect.bottom
            );
            originalRect.setEmpty();
        }
    }

    public boolean hasSavedPosition() {
        if (ResilienceScrollView.$ledeIncementalChange != null && ResilienceScrollView.$ledeIncementalChange.isNeedPatch(ResilienceScrollView.this, -1853164273, new Object[0])) {
            return (Boolean) ResilienceScrollView.$ledeIncementalChange.accessDispatch(ResilienceScrollView.this, -1853164273);
        } else {
            return !originalRect.isEmpty();

        }
    }

    public boolean isAtScrollEdge() {
        if (ResilienceScrollView.$ledeIncementalChange != null && ResilienceScrollView.$ledeIncementalChange.isNeedPatch(ResilienceScrollView.this, 678582492, new Object[0])) {
            return (Boolean) ResilienceScrollView.$ledeIncementalChange.accessDispatch(ResilienceScrollView.this, 678582492);
        } else {
            // With content 1500 px tall in a 1000 px view, maxScrollY is 500; when the content is
            // shorter than the view it goes negative, and only the scrollY == 0 test can match.
            final int maxScrollY = contentView.getMeasuredHeight() - getHeight();
            final int scrollY = getScrollY();
            return (scrollY == 0) || (scrollY == maxScrollY);
        }


    }

    // Lets a patch call the superclass implementations.
    public Object _access$super(Object target, int methodId, Object[] args) {
        // Returns null for the onFinishInflate id and for any unknown id, and the boxed result of
        // ScrollView.onTouchEvent for the touch id.
        Boolean result = null;
        if (methodId == -436676516) {
            super.onFinishInflate();
        } else if (methodId == -1447998406) {
            result = new Boolean(super.onTouchEvent((MotionEvent) args[0]));
        }
        return result;
    }
}
