/*
 * A load-more footer whose text colour fades back and forth between two colours while loading.
 * onStartAnimator builds a fresh infinite animator from the first two colours. onFinish, detaching
 * and each restart cancel that animator and set the first colour again.
 */
package plugin.webview;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * Text load-more footer whose text cycles between its primary colours while more content loads.
 */
public class ColorChangeLoadMoreFooter extends SimpleLoadMoreFooter {
    /**
     * Only indexes 0 and 1 are ever used for the animation.
     */
    private int[] colors = {Color.parseColor("#FF6A5C"), Color.parseColor("#FFC53D")};
    private ValueAnimator animator;

    public ColorChangeLoadMoreFooter(Context context) {
        this(context, null);
    }

    public ColorChangeLoadMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(colors[0]);
    }

    @Override
    public void setPrimaryColors(int... colors) {
        // A single colour is passed to the parent but is not kept here, because the animator needs
        // two.
        if (colors.length > 1) {
            this.colors = colors;
        }
        super.setPrimaryColors(colors);
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int extendHeight) {
        super.onStartAnimator(layout, height, extendHeight);
        // Cancels any earlier animator so only one updates the text.
        stopAnimation();
        animator = ValueAnimator.ofObject(new ArgbEvaluator(), colors[0], colors[1]);
        // With REVERSE and INFINITE, one fade takes 600 ms and a full there-and-back cycle takes
        // 1200 ms.
        animator.setDuration(600);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setTextColor((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        stopAnimation();
        return super.onFinish(layout, success);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        setTextColor(colors[0]);
    }
}
