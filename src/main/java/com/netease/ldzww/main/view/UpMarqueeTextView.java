/*
 * Swaps this text view's text with a vertical slide when marquee mode is on, and sets it directly
 * when it is off. setUpMarqueeText stores the new text and starts the up animation one second
 * later, which moves the view up by its height while fading it. onAnimationEnd, registered only on
 * the up set, then shows the stored text and plays the down set, which slides the view back from
 * below while restoring its opacity. Both sets are built on first use from viewHeight, which
 * onDraw refreshes on each draw.
 */
package com.netease.ldzww.main.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.netease.lede.patchbase.LedeIncementalChange;

public class UpMarqueeTextView extends AppCompatTextView implements Animator.AnimatorListener {
    private AnimatorSet upAnimatorSet;
    private AnimatorSet downAnimatorSet;
    /**
     * Stays 0 until the first draw, so a set created earlier travels 0 pixels and keeps that
     * distance, since sets are never rebuilt.
     */
    private float viewHeight;
    /**
     * Holds the pending text between scheduling the up slide and its end, where it is shown.
     */
    private String marqueeText;
    private boolean openUpMarquee = false;

    public UpMarqueeTextView(Context context) {

        super(context);
    }

    public UpMarqueeTextView(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public void setOpenUpMarquee(boolean openUpMarquee) {
        // When the static hook is set and reports a patch for this method's id, the call is
        // forwarded to it and the body is skipped; every method here follows this pattern.
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 546896754, new Object[]{new Boolean(openUpMarquee)})) {
            $ledeIncementalChange.accessDispatch(this, 546896754, new Boolean(openUpMarquee));
            return;
        }
        this.openUpMarquee = openUpMarquee;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1117127205, new Object[]{canvas})) {
            $ledeIncementalChange.accessDispatch(this, -1117127205, canvas);
            return;
        }
        super.onDraw(canvas);
        viewHeight = getHeight();
    }

    private void initUpAnimation() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1903864327, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1903864327);
            return;
        }
        // With a height of 40 the view moves from 0 to -40 while alpha falls from 1 to 0.3, both
        // over the same 500 ms.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(this, "translationY", 0, -viewHeight);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.3f);

        upAnimatorSet = new AnimatorSet();
        upAnimatorSet.play(translationY).with(alpha);
        upAnimatorSet.setDuration(500);
        // Only this set gets the listener, so onAnimationEnd fires after the slide out and never
        // after the slide in.
        upAnimatorSet.addListener(this);
    }

    private void initDownAnimation() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -650188256, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -650188256);
            return;
        }
        // Starts a full height below the resting place, e.g. 40 to 0, so the new text rises into
        // view.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(this, "translationY", viewHeight, 0);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha", 0.3f, 1f);

        downAnimatorSet = new AnimatorSet();
        downAnimatorSet.play(translationY).with(alpha);
        downAnimatorSet.setDuration(500);
    }

    public void setUpMarqueeText(String marqueeText) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -213467485, new Object[]{marqueeText})) {
            $ledeIncementalChange.accessDispatch(this, -213467485, marqueeText);
            return;
        }
        // Null or empty text is ignored entirely: it is neither stored nor shown, and no animation
        // is scheduled.
        if (!TextUtils.isEmpty(marqueeText)) {
            this.marqueeText = marqueeText;
            if (openUpMarquee) {
                if (upAnimatorSet == null) {
                    initUpAnimation();
                }
                // Each call schedules its own start 1000 ms later on the one shared set.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        upAnimatorSet.start();
                    }
                }, 1000);
            } else {
                super.setText(marqueeText);
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    // The text is swapped once it has slid out, then slides back in from below.
    @Override
    public void onAnimationEnd(Animator animation) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -2145066406, new Object[]{animation})) {
            $ledeIncementalChange.accessDispatch(this, -2145066406, animation);
            return;
        }
        // Shown while the view sits shifted up and faded, so the swap is not seen.
        super.setText(marqueeText);
        // Mode is checked again here, since it can change during the delay and the slide.
        if (openUpMarquee) {
            if (downAnimatorSet == null) {
                initDownAnimation();
            }
            downAnimatorSet.start();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
    static com.netease.lede.patchbase.LedeIncementalChange $ledeIncementalChange;
}
