/*
 * Pull-to-refresh footer that shows three round spots pulsing in a staggered wave while more
 * content loads. The pull-up and start-animator callbacks both call startAnimation, which scales
 * the first spot at once and posts the second and third through the view's Handler 200 ms and 400
 * ms later. The posted runnables store their animators in fields so that stopAnimation can cancel
 * all three. The isAnimating flag keeps repeated starts from stacking animators, and finish,
 * load-more-finished and detach all clear it through stopAnimation.
 */
package com.netease.ldzww.main.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.netease.basiclib.view.pulltorefreshview.header.RoundSpotView;
import com.netease.ldzww.R;

import plugin.webview.Bounds;
import plugin.webview.RefreshFooter;
import plugin.webview.RefreshKernel;
import plugin.webview.RefreshLayout;
import plugin.webview.SpinnerStyle;
import plugin.webview.StringUtils;

public class RoundSpotLoadMoreFooter extends LinearLayout implements RefreshFooter {
    private View contentView;
    private RoundSpotView spot1;
    private RoundSpotView spot2;
    private RoundSpotView spot3;
    private AnimatorSet firstAnimator;
    private AnimatorSet secondAnimator;
    private AnimatorSet thirdAnimator;
    /**
     * True from a successful startAnimation until stopAnimation runs, and guards against creating
     * a second set of animators for the same spots.
     */
    private boolean isAnimating = false;

    public RoundSpotLoadMoreFooter(Context context) {
        super(context);
        initView();
    }

    public RoundSpotLoadMoreFooter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RoundSpotLoadMoreFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        // Inflated with no parent, so the layout root's own layout params are dropped; that is why
        // explicit params are built and set below before the view is added.
        contentView = View.inflate(getContext(), R.layout.basicres_layout_round_spot_refresh_view, null);
        spot1 = (RoundSpotView) contentView.findViewById(R.id.round_spot_1);
        spot2 = (RoundSpotView) contentView.findViewById(R.id.round_spot_2);
        spot3 = (RoundSpotView) contentView.findViewById(R.id.round_spot_3);
        // Gives a fixed 100 dp by 10 dp strip, with a 45 dp margin below it.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                StringUtils.dipToPx(getContext(), 100),
                StringUtils.dipToPx(getContext(), 10));
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.bottomMargin = StringUtils.dipToPx(getContext(), 45);
        contentView.setLayoutParams(layoutParams);
        setGravity(Gravity.CENTER_HORIZONTAL);
        addView(contentView);
    }

    @NonNull
    @Override
    public View getView() {
        return this;//真实的视图就是自己
    }

    @Override
    public void onPullingUp(float percent, int offset, int height, int extendHeight) {
        // Any call after the first returns early through the isAnimating guard in startAnimation
        // until stopAnimation runs.
        startAnimation();
    }

    @Override
    public void onPullReleasing(float percent, int offset, int height, int extendHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int extendHeight) {
        startAnimation();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        stopAnimation();
        return 0;
    }

    @Override
    public boolean setLoadMoreFinished(boolean finished) {
        stopAnimation();
        return false;
    }

    /**
     * 获取过渡动画风格
     */
    @Override
    @NonNull
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int headerHeight) {
    }

    @Override
    public void onReleased(@NonNull RefreshLayout layout, int height, int extendHeight) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(RefreshLayout layout, Bounds oldBounds, Bounds newBounds) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // With no Handler there is no queue to clear; otherwise the pending spot starts are
        // dropped so no animator is created for a detached view.
        if(getHandler() != null){
            getHandler().removeCallbacks(showSecondSpotTask);
            getHandler().removeCallbacks(showThirdSpotTask);
        }
        stopAnimation();

    }

    // 三个圆点依次延迟启动缩放动画
    private void startAnimation(){
        // getHandler() is null while the view is not attached to a window, so no spot starts then
        // and isAnimating stays false, which lets a later call try again.
        if(isAnimating || getHandler() == null){
            return;
        }
        firstAnimator = createScaleAnimator(spot1);
        // The 200 ms and 400 ms delays are each a third of the 600 ms cycle, so spot1 peaks at 300
        // ms, spot2 at 500 ms and spot3 at 700 ms, giving the wave.
        getHandler().postDelayed(showSecondSpotTask, 200);
        getHandler().postDelayed(showThirdSpotTask, 400);
        isAnimating = true;
    }

    /**
     * Returns an already-started set, or null only when the view is missing, which stopAnimation's
     * null checks tolerate. Each axis goes from 1 to 1.6 and back to 1, so the spot grows to 160%
     * and returns within each pass.
     */
    private AnimatorSet createScaleAnimator(View view){
        if(view == null){
            return null;
        }
        //宽度变化
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.6f, 1f);
        animator1.setRepeatMode(ObjectAnimator.REVERSE);
        animator1.setRepeatCount(ObjectAnimator.INFINITE);

        //高度变化
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.6f, 1f);
        animator2.setRepeatMode(ObjectAnimator.REVERSE);
        animator2.setRepeatCount(ObjectAnimator.INFINITE);

        AnimatorSet animatorSet = new AnimatorSet();
        // The duration set on the AnimatorSet applies to both child animators, so each pass lasts
        // 600 ms and, with INFINITE repeats, loops until it is cancelled.
        animatorSet.setDuration(600);
        animatorSet.playTogether(animator1, animator2);
        animatorSet.start();
        return animatorSet;
    }

    /**
     * The fields keep the cancelled animators; a later startAnimation replaces them with new ones.
     */
    private void stopAnimation(){
        removeCallbacks(showSecondSpotTask);
        removeCallbacks(showThirdSpotTask);
        if(firstAnimator != null){
            firstAnimator.cancel();
            spot1.clearAnimation();
        }
        if(secondAnimator != null){
            secondAnimator.cancel();
        }
        if(thirdAnimator != null){
            thirdAnimator.cancel();
        }
        isAnimating = false;
    }

    /**
     * Runs on the Handler after the delay and assigns secondAnimator so that stopAnimation can
     * cancel it.
     */
    private Runnable showSecondSpotTask = new Runnable() {
        @Override
        public void run() {
            secondAnimator = createScaleAnimator(spot2);
        }
    };
    private Runnable showThirdSpotTask = new Runnable() {
        @Override
        public void run() {
            thirdAnimator = createScaleAnimator(spot3);
        }
    };
}
