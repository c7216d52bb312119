/*
 * A one-time guide overlay: covers the activity's window with a shaded background that leaves a
 * circular hole over the target view, and shows the caller's tip view beside the hole. A tap in the
 * hole reports onClickedTargetView, a tap elsewhere onClickedGuideView; when the listener leaves the
 * overlay showing after a tap, it closes and reports onDismiss. Back closes it and reports onSkip.
 */
package com.netease.ldzww.main.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Built only through GuideViewBuilder, as the constructor is private. show adds the overlay to the
 * activity's decor view and hide removes it.
 */
public class GuideView extends FrameLayout {

    public enum GuideViewPosition {
        RIGHT_BOTTOM
    }

    public enum GuideViewShape {
        CIRCULAR
    }

    /**
     * All callbacks have empty bodies, so a listener overrides only the ones it needs.
     */
    public static abstract class GuideViewListener {
        public void onClickedGuideView() {
        }

        public void onClickedTargetView() {
        }

        public void onDismiss() {
        }

        public void onSkip() {
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Reused by localCenter for both screen-location lookups, so draws and touches allocate no
     * array for them.
     */
    private final int[] location = new int[2];
    private View targetView;
    private View customGuideView;
    private GuideViewPosition direction = GuideViewPosition.RIGHT_BOTTOM;
    private GuideViewShape shape = GuideViewShape.CIRCULAR;
    private int radius;
    /**
     * -1 means there is no explicit center, and localCenter then uses the target view's center.
     */
    private int centerX = -1;
    private int centerY = -1;
    private GuideViewListener listener;

    private GuideView(Context context) {
        super(context);
        // FrameLayout skips onDraw unless this flag is cleared. Being focusable in touch mode lets
        // requestFocus in show succeed, so the back key reaches onKeyDown.
        setWillNotDraw(false);
        setClickable(true);
        setFocusableInTouchMode(true);
    }

    public void show() {
        // A second addView would throw, because the view already has a parent.
        if (getParent() != null) {
            return;
        }
        if (customGuideView != null && customGuideView.getParent() == null) {
            addView(customGuideView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        // The context must be an Activity, and any other context fails this cast. The overlay
        // fills the whole decor view.
        ViewGroup decor = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        requestFocus();
    }

    public void hide() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /** The hole's center in this view's coordinates; the given center is on screen. */
    private int[] localCenter() {
        int x = centerX;
        int y = centerY;
        // The explicit center is used only when both coordinates are non-negative. Otherwise the
        // target's on-screen center is computed, and if there is no target the -1 values pass
        // through.
        if ((x < 0 || y < 0) && targetView != null) {
            targetView.getLocationOnScreen(location);
            x = location[0] + targetView.getWidth() / 2;
            y = location[1] + targetView.getHeight() / 2;
        }
        getLocationOnScreen(location);
        // Screen coordinates become local by subtracting this view's own screen position: center
        // (300, 900) with the overlay at (0, 72) gives (300, 828).
        return new int[]{x - location[0], y - location[1]};
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Nothing is placed when there is no tip or it was never added to this view.
        if (customGuideView == null || customGuideView.getParent() != this) {
            return;
        }
        // The tip hangs to the right of and below the hole's center, kept inside this view.
        int[] center = localCenter();
        int width = customGuideView.getMeasuredWidth();
        int height = customGuideView.getMeasuredHeight();
        // The tip's top-left starts at the hole's center and is pulled back to fit: center x 1000
        // on a 1080-wide view with a 200-wide tip gives min(1000, 880) = 880.
        int x = Math.max(0, Math.min(center[0], getWidth() - width));
        int y = Math.max(0, Math.min(center[1], getHeight() - height));
        customGuideView.layout(x, y, x + width, y + height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int[] center = localCenter();
        path.reset();
        // With EVEN_ODD, the part of the full-view rectangle covered by the circle is counted
        // twice and left unfilled, which cuts the hole out of the shade.
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        path.addCircle(center[0], center[1], radius, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int[] center = localCenter();
            float dx = event.getX() - center[0];
            float dy = event.getY() - center[1];
            if (listener != null) {
                // The inside test needs no square root: with radius 50, a tap 30 right and 40
                // below the center gives 900 + 1600 = 2500, which is not above 2500, so it counts
                // as the target.
                if (dx * dx + dy * dy <= (float) radius * radius) {
                    listener.onClickedTargetView();
                } else {
                    listener.onClickedGuideView();
                }
            }
            // If the listener already called hide, the overlay has no parent, so onDismiss is
            // reported only when it was still attached.
            if (getParent() != null) {
                hide();
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        hide();
        if (listener != null) {
            listener.onSkip();
        }
        return true;
    }

    public static class GuideViewBuilder {
        private final GuideView guideView;

        private GuideViewBuilder(Context context) {
            guideView = new GuideView(context);
        }

        public static GuideViewBuilder newInstance(Context context) {
            return new GuideViewBuilder(context);
        }

        public GuideViewBuilder setTargetView(View targetView) {
            guideView.targetView = targetView;
            return this;
        }

        public GuideViewBuilder setCustomGuideView(View customGuideView) {
            guideView.customGuideView = customGuideView;
            return this;
        }

        public GuideViewBuilder setDirection(GuideViewPosition direction) {
            guideView.direction = direction;
            return this;
        }

        public GuideViewBuilder setShape(GuideViewShape shape) {
            guideView.shape = shape;
            return this;
        }

        public GuideViewBuilder setBgColor(int color) {
            guideView.paint.setColor(color);
            return this;
        }

        public GuideViewBuilder setRadius(int radius) {
            guideView.radius = radius;
            return this;
        }

        /**
         * The coordinates are screen positions, converted in localCenter; a negative value in
         * either one makes the target's center be used.
         */
        public GuideViewBuilder setCenter(int x, int y) {
            guideView.centerX = x;
            guideView.centerY = y;
            return this;
        }

        public GuideViewBuilder setOnGuideClickListener(GuideViewListener listener) {
            guideView.listener = listener;
            return this;
        }

        public GuideView build() {
            return guideView;
        }
    }
}
