/*
 * Stretches a header view when the user pulls down at the top of the scroll range, and shrinks it
 * back on release. After inflation, the first child becomes the content container and that
 * container's first child becomes the view to enlarge. dispatchTouchEvent watches raw touch
 * positions and, once a move is clearly vertical, forwards later events to onZoomTouch.
 * onZoomTouch shifts the container while at a scroll edge and grows the header through setZoom. On
 * ACTION_UP the header shrinks back through animateZoomBack and the container returns to the
 * bounds saved in originalBounds.
 */
package com.netease.ldzww.usercenter.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

import com.netease.lede.patchbase.LedeIncementalChange;

public class ZoomScrollView extends ScrollView {

    /**
     * Shared by all instances, and while it is null every method runs its own body. When it is set
     * and isNeedPatch returns true for a method's id, that method hands the call to accessDispatch
     * and skips its own code.
     */
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * 上一次的y
     */
    private float previousY;

    /**
     * 存放放大的view
     */
    private View zoomView;

    /**
     * 放大view 初始宽度 高度
     */
    private int zoomViewInitialWidth;
    /**
     * Both sizes are captured lazily on the first zoom event from the measured size and then used
     * as the base for setZoom. While either one is zero, setZoom does nothing.
     */
    private int zoomViewInitialHeight;

    /**
     * 内容容器
     */
    private View contentContainer;

    /**
     * 判断是否早处于zooming动作ing
     */
    private Boolean isZooming = false;

    /**
     * 初始的左右上下坐标
     */
    private Rect originalBounds = new Rect();
    /**
     * 上一次y不为空
     */
    private boolean hasPreviousY = false;

    /**
     * 记录触摸位置, 只有检测到纵向滑动时才处理zoom
     */
    private float previousX = 0;
    /**
     * previousX and previousTouchY hold the previous event's position for detecting direction.
     * They are separate from previousY, which onZoomTouch uses to shift the container.
     */
    private float previousTouchY = 0;
    private float currentX = 0;
    private float currentY = 0;
    private float deltaX = 0;
    private float deltaY = 0;
    /**
     * Latches true on the first qualifying move and stays true until resetTouchState runs on
     * ACTION_UP, so later small or sideways moves still reach onZoomTouch.
     */
    private boolean isVerticalDrag = false;
    /**
     * Y of the event at which zooming began; the zoom amount is measured from here for the rest of
     * the gesture.
     */
    private float downY = 0;

    /**
     * ScrollView内容滚动 listener
     */
    private ScrollChangeListener scrollChangeListener;

    /**
     * Receives every scroll position change forwarded from onScrollChanged, with the same four
     * arguments.
     */
    public interface ScrollChangeListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    /**
     * The only constructor; children are looked up later in onFinishInflate, after inflation has
     * attached them.
     */
    public ZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        if (ZoomScrollView.$ledeIncementalChange != null && ZoomScrollView.$ledeIncementalChange.isNeedPatch(this, 267248023, new Object[0])) {
            ZoomScrollView.$ledeIncementalChange.accessDispatch(this, 267248023);
            return;
        }
        // Turns off the platform edge effect, so the container shift is the only visual response
        // at the edges.
        setOverScrollMode(OVER_SCROLL_NEVER);
        // Without a first child, contentContainer stays null and dispatchTouchEvent never calls
        // onZoomTouch. The first child is cast to ViewGroup, so it must be a container.
        if (getChildAt(0) != null) {
            contentContainer = getChildAt(0);
            ViewGroup viewGroup = (ViewGroup) getChildAt(0);
            // zoomView stays null when the container has no child of its own.
            if (viewGroup.getChildAt(0) != null) {
                zoomView = viewGroup.getChildAt(0);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        if (ZoomScrollView.$ledeIncementalChange != null && ZoomScrollView.$ledeIncementalChange.isNeedPatch(this, -436676516, new Object[0])) {
            ZoomScrollView.$ledeIncementalChange.accessDispatch(this, -436676516);
            return;
        }
        // Child lookup runs before super.onFinishInflate, once the inflated children are present.
        initViews();
        super.onFinishInflate();
    }

    /**
     * 检测到纵向拖动后交给 onZoomTouch 处理
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ZoomScrollView.$ledeIncementalChange != null && ZoomScrollView.$ledeIncementalChange.isNeedPatch(this, 2075560917, new Object[]{ev})) {
            return (boolean)ZoomScrollView.$ledeIncementalChange.accessDispatch(this, 2075560917, ev);
        }
        // Positions are read for every action, so previousX and previousTouchY always hold the
        // last event, including ACTION_DOWN.
        currentX = ev.getX();
        currentY = ev.getY();

        switch (ev.getAction()) {

            case MotionEvent.ACTION_MOVE:
                deltaX = currentX - previousX;
                deltaY = currentY - previousTouchY;
                // A move counts as vertical when the vertical travel since the previous event is
                // larger than the horizontal travel and exceeds 12 pixels. For example, dx=3,
                // dy=15 latches the flag, while dx=3, dy=10 does not.
                if (Math.abs(deltaX) < Math.abs(deltaY)
                        && Math.abs(deltaY) > 12) {
                    isVerticalDrag = true;
                }
                break;
            default:
                break;
        }

        previousX = currentX;
        previousTouchY = currentY;

        // Once the flag is latched, every event, including ACTION_UP, goes to onZoomTouch, which
        // is the only place the flag gets cleared.
        if (isVerticalDrag && contentContainer != null) {
            onZoomTouch(ev);
        }

        // The event always continues into normal ScrollView handling, so scrolling and the
        // children still receive it.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据拖动距离来设置 图片的放大镜
     */
    public void onZoomTouch(MotionEvent ev) {
        if (ZoomScrollView.$ledeIncementalChange != null && ZoomScrollView.$ledeIncementalChange.isNeedPatch(this, 494913634, new Object[]{ev})) {
            ZoomScrollView.$ledeIncementalChange.accessDispatch(this, 494913634, ev);
            return;
        }
        // The size is captured on the first call that sees a positive measurement; if the view has
        // not been measured yet, this retries on the next event.
        if (zoomViewInitialWidth <= 0 || zoomViewInitialHeight <= 0) {
            zoomViewInitialWidth = zoomView.getMeasuredWidth();
            zoomViewInitialHeight = zoomView.getMeasuredHeight();
        }

        switch (ev.getAction()) {
            // On release, the header shrinks back and the container returns to its saved bounds if
            // it was shifted. Touch state is then cleared, so the next gesture must qualify as
            // vertical again.
            case MotionEvent.ACTION_UP:
                isZooming = false;
                animateZoomBack();
                if (isHeaderMoved()) {
                    restoreHeaderPosition();
                }
                hasPreviousY = false;
                // 重置事件
                resetTouchState();
                break;
            case MotionEvent.ACTION_MOVE:
                float previousY = this.previousY;
                // Positive when the finger moves up. The first move of a gesture has no previous
                // value, so its offset is forced to zero to avoid a jump.
                int yOffset = (int) (previousY - ev.getY());
                if (!hasPreviousY) {
                    yOffset = 0;
                }
                this.previousY = ev.getY();
                // 如果位于滚动顶部  底部
                if (isAtScrollEdge()) {
                    // Bounds are saved only once per gesture, before the first shift, and are
                    // cleared again in restoreHeaderPosition.
                    if (originalBounds.isEmpty()) {
                        originalBounds.set(contentContainer.getLeft(), contentContainer.getTop(), contentContainer.getRight(), contentContainer
                                .getBottom());
                    }
                    // Shifts the container by half the finger travel. Moving down 10 px gives a
                    // yOffset of -10 and moves the container 5 px down; integer division drops odd
                    // remainders, so a 1 px move gives 0.
                    contentContainer.layout(contentContainer.getLeft(), contentContainer.getTop() - (yOffset / 2), contentContainer.getRight
                            (), contentContainer.getBottom() - (yOffset / 2));
                }
                hasPreviousY = true;
                // 未在缩放时, 只有滚动到顶部才记录起点
                if (!isZooming) {
                    // Before zooming, events away from the top return here without zooming. The
                    // first move at scroll 0 sets downY, and because its amount is then 0, zooming
                    // switches on at once and freezes downY for the rest of the gesture.
                    if (getScrollY() != 0) {
                        return;
                    }
                    downY = ev.getY();
                }
                // 拉下 放大
                int zoomAmount = (int) ((ev.getY() - downY) * 0.5);
                // The amount is half the pull distance plus one: pulling 100 px below downY gives
                // 50 + 1 = 51. A finger above downY gives a negative amount and leaves the size
                // unchanged.
                if (zoomAmount >= 0) {
                    isZooming = true;
                    zoomAmount = zoomAmount + 1;
                    setZoom(zoomAmount);
                }
                break;
        }
    }

    /**
     * 恢复header的位置
     */
    public void restoreHeaderPosition() {
        if (ZoomScrollView.$ledeIncementalChange != null && ZoomScrollView.$ledeIncementalChange.isNeedPatch(this, 2029993483, new Object[0])) {
            ZoomScrollView.$ledeIncementalChange.accessDispatch(this, 2029993483);
            return;
        }
        // Builds a 100 ms accelerating translate from the container's current top value to the
        // saved top, then applies the saved bounds immediately.
        TranslateAnimation localTranslateAnimation = new TranslateAnimation(0, 0, contentContainer.getTop(), originalBounds.top);
        localTranslateAnimation.setDuration(100);
        // 恢复动画
        localTranslateAnimation.setInterpolator(new AccelerateInterpolator());
        contentContainer.startAnimation(localTranslateAnimation);

        contentContainer.layout(originalBounds.left, originalBounds.top, originalBounds.right, originalBounds.bottom);

        // Emptying the bounds marks the header as unmoved and lets the next edge pull save fresh
        // bounds.
        originalBounds.setEmpty();
    }

    /**
     * 判断head的位置是否移动
     */
    public boolean isHeaderMoved() {
        if (ZoomScrollView.$ledeIncementalChange != null && ZoomScrollView.$ledeIncementalChange.isNeedPatch(this, -1853164273, new Object[0])) {
            return (boolean)ZoomScrollView.$ledeIncementalChange.accessDispatch(this, -1853164273);
        }
        // Bounds are non-empty only between the first edge shift of a gesture and
        // restoreHeaderPosition.
        return !originalBounds.isEmpty();
    }

    /**
     * 动画放大缩小逐渐恢复原大小
     */
    public void animateZoomBack() {
        if (ZoomScrollView.$ledeIncementalChange != null && ZoomScrollView.$ledeIncementalChange.isNeedPatch(this, -1771586408, new Object[0])) {
            ZoomScrollView.$ledeIncementalChange.accessDispatch(this, -1771586408);
            return;
        }
        // This is the extra width gained so far, and the duration is a quarter of it in
        // milliseconds. For example, 200 px gives 50 ms, and 0 gives an instant animation.
        float effectiveZoomAmount = zoomView.getMeasuredWidth() - zoomViewInitialWidth;
        ValueAnimator localValueAnimator = ObjectAnimator.ofFloat(new float[]{0, 1}).setDuration(
                (long) (0.25 * effectiveZoomAmount));
        localValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // A separate hook field for the listener class, checked the same way as the outer one.
            static LedeIncementalChange $ledeIncementalChange;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1879309377, new Object[]{animation})) {
                    $ledeIncementalChange.accessDispatch(this, -1879309377, animation);
                    return;
                }
                Float float1 = (Float) animation.getAnimatedValue();
                // The animated value runs from 0 to 1, so the extra size goes from the full amount
                // down to 0, e.g. 200, then 100, then 0.
                setZoom(effectiveZoomAmount - float1 * effectiveZoomAmount);
            }
        });
        localValueAnimator.start();
    }

    /**
     * 根据拉动距离  放大图片
     */
    public void setZoom(float scale) {
        if (ZoomScrollView.$ledeIncementalChange != null && ZoomScrollView.$ledeIncementalChange.isNeedPatch(this, -1150292508, new Object[]{new Float(scale)})) {
            ZoomScrollView.$ledeIncementalChange.accessDispatch(this, -1150292508, new Float(scale));
            return;
        }
        // Does nothing until the initial size has been captured. Width grows by scale and height
        // by half of it, both cast to int: a scale of 10.5 gives +10 width and +5 height.
        if (zoomViewInitialHeight > 0 && zoomViewInitialWidth > 0) {
            ViewGroup.LayoutParams layoutParams = zoomView.getLayoutParams();
            layoutParams.width = (int) (zoomViewInitialWidth + scale);
            layoutParams.height = (int) (zoomViewInitialHeight + scale * 0.5);
            zoomView.setLayoutParams(layoutParams);
        }
    }

    /**
     * 判断是否滚动到顶部或底部
     */
    public boolean isAtScrollEdge() {
        if (ZoomScrollView.$ledeIncementalChange != null && ZoomScrollView.$ledeIncementalChange.isNeedPatch(this, 678582492, new Object[0])) {
            return (boolean)ZoomScrollView.$ledeIncementalChange.accessDispatch(this, 678582492);
        }
        // The maximum scroll is content height minus viewport height, e.g. 2000 - 800 = 1200, and
        // the result is true at 0 or exactly at that maximum. When the content is shorter than the
        // view, the maximum is negative and only 0 matches.
        int maxScroll = contentContainer.getMeasuredHeight() - this.getHeight();
        int currentScroll = this.getScrollY();
        return currentScroll == 0 || currentScroll == maxScroll;
    }

    /**
     * 重置touch事件
     */
    private void resetTouchState() {
        if (ZoomScrollView.$ledeIncementalChange != null && ZoomScrollView.$ledeIncementalChange.isNeedPatch(this, -778363254, new Object[0])) {
            ZoomScrollView.$ledeIncementalChange.accessDispatch(this, -778363254);
            return;
        }
        // downY and previousY are not reset here; hasPreviousY is cleared by the caller before
        // this runs.
        previousX = 0;
        previousTouchY = 0;
        deltaX = 0;
        deltaY = 0;
        isVerticalDrag = false;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (ZoomScrollView.$ledeIncementalChange != null && ZoomScrollView.$ledeIncementalChange.isNeedPatch(this, 1004220751, new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)})) {
            ZoomScrollView.$ledeIncementalChange.accessDispatch(this, 1004220751, new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt));
            return;
        }
        // The superclass runs first, then the listener with the same values; with no listener,
        // only the superclass runs.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangeListener != null) {
            scrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public void setScrollChangeListener(ScrollChangeListener scrollChangeListener) {
        if (ZoomScrollView.$ledeIncementalChange != null && ZoomScrollView.$ledeIncementalChange.isNeedPatch(this, 1203911025, new Object[]{scrollChangeListener})) {
            ZoomScrollView.$ledeIncementalChange.accessDispatch(this, 1203911025, scrollChangeListener);
            return;
        }
        // Passing null removes the listener.
        this.scrollChangeListener = scrollChangeListener;
    }

    /**
     * 供补丁调用父类方法
     */
    public Object _access$super(Object target, int methodId, Object[] args) {
        Boolean result;
        // Lets the hook call the superclass versions of the three overridden framework methods by
        // id; each id matches the one that override passes to isNeedPatch. Any other id, and the
        // void methods, yield null.
        if (methodId == -436676516) {
            super.onFinishInflate();
            result = null;
        } else if (methodId == 2075560917) {
            result = new Boolean(super.dispatchTouchEvent((MotionEvent) args[0]));
        } else if (methodId == 1004220751) {
            super.onScrollChanged(((Number) args[0]).intValue(), ((Number) args[1]).intValue(), ((Number) args[2]).intValue(),
                    ((Number) args[3]).intValue());
            result = null;
        } else {
            result = null;
        }
        return result;
    }


}
