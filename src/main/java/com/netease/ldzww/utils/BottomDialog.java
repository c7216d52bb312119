/*
 * A dialog that slides its content up from the bottom of a full-height window, above a tappable
 * dim area. setContentView must be called before show. It wraps the given view under a weighted
 * dim View and keeps references to both, which show and the dismiss animation use. show waits for
 * the first layout to learn the content height before starting a delayed slide-in. dismiss plays a
 * slide-out and closes the window only when that animator ends. The dismissing flag makes repeated
 * dismiss calls during the slide-out do nothing.
 */
package com.netease.ldzww.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.netease.ldzww.R;

public class BottomDialog extends Dialog implements Animator.AnimatorListener {
    private View contentView;

    /**
     * A fallback of 48 px is used when the system status bar dimension cannot be found. The
     * content rests this far above its laid-out position.
     */
    private int statusBarHeight = 24 * 2;

    private View dimView;

    private Animator showAnimator;
    private Animator dismissAnimator;

    /**
     * Set while the slide-out runs, and cleared in onAnimationEnd just before the real dismiss.
     */
    private boolean dismissing = false;

    private int startDelay = 225;
    private Context context;

    public BottomDialog(Context context) {
        super(context);
        this.context = context;
        setupWindow();
    }

    /**
     * Runs from the constructor, before any content is set, which requestWindowFeature requires.
     * The window height is set to the full screen height in pixels.
     */
    public void setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        this.getWindow().getAttributes().height = dm.heightPixels;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource does not exist, so the fallback height is then
        // kept.
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
    }

    @Override
    public void show() {
        try {
            super.show();
            getWindow().setBackgroundDrawable(new ColorDrawable(0));

            // Slide the content in from below once its height is known
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself so the slide-in starts only once, on the first
                    // layout pass.
                    contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    // For example, with content 600 px tall and a 72 px status bar, translationY
                    // animates from 600 to -72. The move takes 225 ms after a 225 ms delay.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(contentView, "translationY", contentView.getHeight(), -statusBarHeight);
                    animator.setInterpolator(new DecelerateInterpolator());
                    animator.setDuration(225);
                    animator.setStartDelay(startDelay);
                    // The content is pushed below the screen right away, so it stays hidden during
                    // the start delay instead of flashing in place.
                    contentView.setTranslationY(contentView.getHeight());
                    animator.start();

                    dimView.setBackgroundColor(Color.parseColor("#04000000"));
                }
            });
        } catch (Exception e) {

        }
    }


    @Override
    public void dismiss() {
        if (!dismissing) {
            dismissing = true;
            startDismissAnimation();
        }
    }

    @Override
    public void setContentView(@NonNull View view) {
        // The dim View has weight 1 and takes all the height the content does not need, which pins
        // the content to the bottom.
        LinearLayout contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        dimView = new View(context);
        dimView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        dimView.setBackgroundResource(R.color.custom_divider);
        dimView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        contentView.addView(dimView);
        contentView.addView(view);

        super.setContentView(contentView);
        // The field holds the caller's view, not the wrapper, so the animations move only the
        // content while the dim area stays fixed.
        this.contentView = view;
    }

    private void startDismissAnimation() {
        // The slide-out starts from the resting offset of -statusBarHeight and ends one content
        // height down, taking 195 ms with acceleration.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.contentView, "translationY", -statusBarHeight, contentView.getHeight());
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(195);
        animator.start();
        dismissAnimator = animator;
        dismissAnimator.addListener(this);

        dimView.setBackgroundColor(Color.parseColor("#00000000"));
    }


    @Override
    public void onAnimationStart(Animator animator) {

    }

    /**
     * Only the dismiss animator leads to the real Dialog.dismiss, so the window closes after the
     * content has slid away.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        if (animator == showAnimator) {
            showAnimator = null;
        } else if (animator == dismissAnimator) {
            dismissAnimator = null;
            dismissing = false;
            super.dismiss();
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
