/*
 * Records a view's size, translation, scale, rotation and alpha as a ViewState object kept in the
 * view's own tag under an integer key, so one view can carry several named snapshots at once.
 * capture writes the view's live values into the snapshot for a key. The with and multiply methods
 * adjust a snapshot in a chain. applyState pushes a stored snapshot back onto the view at once,
 * while animateTo tweens from a fresh capture under R.id.state_current toward the snapshot stored
 * under another key. A snapshot stays on the view until clearState removes its tag.
 */
package com.netease.ldzww.playroom.view.photo;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.netease.ldzww.R;
import com.netease.lede.patchbase.LedeIncementalChange;

public class ViewState {
    int key;
    /**
     * Width and height are pixel sizes taken from the laid-out view; applyState and animateTo
     * write them into the layout params, and animateTo treats a value of 0 specially.
     */
    int width;
    int height;
    float translationX;
    float translationY;
    float scaleX;
    float scaleY;
    float rotation;
    float alpha;

    /**
     * Instances are made only by capture and copyState, and both of them fill every field.
     */
    private ViewState(int key) {
        this.key = key;
    }

    /**
     * Reuses the snapshot already tagged on the view under key, or creates and tags one on first
     * use, then overwrites it with the view's current values. Because the object is reused, any
     * earlier reference to the snapshot for that key sees the new values. A null view gives null.
     */
    static ViewState capture(View view, int key) {
        // When a change object is installed and isNeedPatch claims this call, the call goes to
        // accessDispatch and the body below is skipped; the same guard opens every method here.
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(null, -507515646, new Object[]{view, new Integer(key)})) {
            return (ViewState) $ledeIncementalChange
                    .accessDispatch(null, -507515646, view, new Integer(key));
        }
        if (view == null) return null;
        ViewState cache = findState(view, key);
        if (cache == null) {
            cache = new ViewState(key);
            // The key must be an application resource id such as an R.id value, because
            // View.setTag with an int key throws otherwise.
            view.setTag(key, cache);
        }
        // A view that has not been laid out yet reports 0 for both width and height, and that 0 is
        // stored here.
        cache.width = view.getWidth();
        cache.height = view.getHeight();
        cache.translationX = view.getTranslationX();
        cache.translationY = view.getTranslationY();
        cache.scaleX = view.getScaleX();
        cache.scaleY = view.getScaleY();
        cache.rotation = view.getRotation();
        cache.alpha = view.getAlpha();
        return cache;
    }

    /**
     * Casts whatever is tagged under key. Returns null for a null view or an empty tag. A tag of
     * another type under the same key would throw ClassCastException.
     */
    static ViewState findState(View view, int key) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(null, -174321735, new Object[]{view, new Integer(key)})) {
            return (ViewState) $ledeIncementalChange
                    .accessDispatch(null, -174321735, view, new Integer(key));
        }
        return !(view == null || view.getTag(key) == null) ? (ViewState) view.getTag(key) : null;
    }

    /**
     * Clearing the tag means the next capture for this key allocates a new object. A null view is
     * ignored.
     */
    static void clearState(View view, int key) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(null, -1260867899, new Object[]{view, new Integer(key)})) {
            $ledeIncementalChange.accessDispatch(null, -1260867899, view, new Integer(key));
            return;
        }
        if (view != null) {
            view.setTag(key, null);
        }
    }

    /**
     * Returns an untagged copy that carries the new key, so the copy can be changed without
     * touching the source snapshot. A null state throws NullPointerException at the first field
     * read.
     */
    static ViewState copyState(ViewState state, int key) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(null, 1971173839, new Object[]{state, new Integer(key)})) {
            return (ViewState) $ledeIncementalChange
                    .accessDispatch(null, 1971173839, state, new Integer(key));
        }
        ViewState cache = new ViewState(key);
        cache.width = state.width;
        cache.height = state.height;
        cache.translationX = state.translationX;
        cache.translationY = state.translationY;
        cache.scaleX = state.scaleX;
        cache.scaleY = state.scaleY;
        cache.rotation = state.rotation;
        cache.alpha = state.alpha;
        return cache;
    }

    /**
     * Applies the stored transform at once, with no animation, and does nothing when no snapshot
     * is stored for key.
     */
    static void applyState(View view, int key) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(null, 172840966, new Object[]{view, new Integer(key)})) {
            $ledeIncementalChange.accessDispatch(null, 172840966, view, new Integer(key));
            return;
        }
        ViewState state = findState(view, key);
        if (state != null) {
            view.setTranslationX(state.translationX);
            view.setTranslationY(state.translationY);
            view.setScaleX(state.scaleX);
            view.setScaleY(state.scaleY);
            view.setRotation(state.rotation);
            view.setAlpha(state.alpha);
            // Layout params are written, and a layout requested, only when the size differs. For
            // example, params of MATCH_PARENT (-1) against a stored width of 720 differ, so the
            // params become a fixed 720. Equal sizes skip the layout pass.
            if (view.getLayoutParams().width != state.width ||
                    view.getLayoutParams().height != state.height) {
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                lp.width = state.width;
                lp.height = state.height;
                view.requestLayout();
            }
        }
    }

    /**
     * Builds a 300 ms animator from the view's present look to the snapshot under key but does not
     * start it. The present look overwrites whatever was stored under R.id.state_current. With a
     * null view or no target snapshot, the returned wrapper holds a null animator.
     */
    static ViewAnimation animateTo(final View view, int key) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(null, 1554656118, new Object[]{view, new Integer(key)})) {
            return (ViewAnimation) $ledeIncementalChange
                    .accessDispatch(null, 1554656118, view, new Integer(key));
        }
        ValueAnimator animator = null;
        if (view != null) {
            final ViewState current = capture(view, R.id.state_current);
            // A view captured before layout reads 0 by 0. In that case the size stored under
            // R.id.state_origin, if present, becomes the starting size, so the size tween has a
            // real start point.
            if (current.width == 0 && current.height == 0) {
                ViewState origin = findState(view, R.id.state_origin);
                if (origin != null) {
                    current.withWidth(origin.width).withHeight(origin.height);
                }
            }
            // The target object is read on every frame, so changing it with the with methods while
            // the animation runs moves the end point.
            final ViewState end = findState(view, key);
            if (end != null) {
                animator = ValueAnimator.ofFloat(0, 1).setDuration(300);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    static LedeIncementalChange $ledeIncementalChange;

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if ($ledeIncementalChange != null
                                && $ledeIncementalChange.isNeedPatch(this, -1879309377, new Object[]{animation})) {
                            $ledeIncementalChange.accessDispatch(this, -1879309377, animation);
                            return;
                        }
                        // v runs from 0 to 1, and each property is start + (end - start) * v. For
                        // example, translationX going from 0 to 100 is 25 at v = 0.25.
                        float v = (float) animation.getAnimatedValue();
                        view.setTranslationX(current.translationX +
                                (end.translationX - current.translationX) * v);
                        view.setTranslationY(current.translationY +
                                (end.translationY - current.translationY) * v);
                        view.setScaleX(current.scaleX +
                                (end.scaleX - current.scaleX) * v);
                        view.setScaleY(current.scaleY +
                                (end.scaleY - current.scaleY) * v);
                        // The result is taken modulo 360. A tween from 350 to 370 shows 0 at v =
                        // 0.5 and 10 at the end. Java's % keeps the sign, so -30 stays -30.
                        view.setRotation((current.rotation +
                                (end.rotation - current.rotation) * v) % 360);
                        view.setAlpha(current.alpha +
                                (end.alpha - current.alpha) * v);
                        // Size is tweened only when width and height both differ between start and
                        // end and the end size is non-zero; if either dimension already matches,
                        // the layout size is left alone. Each frame truncates to int and requests
                        // a layout.
                        if (!(current.width == end.width || current.height == end.height) &&
                                end.width != 0 && end.height != 0) {
                            view.getLayoutParams().width =
                                    (int) (current.width + (end.width - current.width) * v);
                            view.getLayoutParams().height =
                                    (int) (current.height + (end.height - current.height) * v);
                            view.requestLayout();
                        }
                    }
                });
            }
        }
        // Always returns a wrapper, never null, so callers can chain withListener even when
        // nothing is animated.
        return new ViewAnimation(animator);
    }

    /**
     * These setters return this, so a captured or copied snapshot can be adjusted in one chain
     * before applyState or animateTo reads it.
     */
    ViewState withScaleX(float scaleX) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1662275382, new Object[]{new Float(scaleX)})) {
            return (ViewState) $ledeIncementalChange
                    .accessDispatch(this, 1662275382, new Float(scaleX));
        }
        this.scaleX = scaleX;
        return this;
    }

    /**
     * Multiplies the stored value instead of replacing it. For example, a stored 0.5 multiplied by
     * 2 gives 1.0.
     */
    ViewState multiplyScaleX(float scaleX) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1980092063, new Object[]{new Float(scaleX)})) {
            return (ViewState) $ledeIncementalChange
                    .accessDispatch(this, 1980092063, new Float(scaleX));
        }
        this.scaleX *= scaleX;
        return this;
    }

    ViewState withScaleY(float scaleY) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 2100284885, new Object[]{new Float(scaleY)})) {
            return (ViewState) $ledeIncementalChange
                    .accessDispatch(this, 2100284885, new Float(scaleY));
        }
        this.scaleY = scaleY;
        return this;
    }

    ViewState multiplyScaleY(float scaleY) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 2000429438, new Object[]{new Float(scaleY)})) {
            return (ViewState) $ledeIncementalChange
                    .accessDispatch(this, 2000429438, new Float(scaleY));
        }
        this.scaleY *= scaleY;
        return this;
    }

    ViewState withAlpha(float alpha) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -793163738, new Object[]{new Float(alpha)})) {
            return (ViewState) $ledeIncementalChange
                    .accessDispatch(this, -793163738, new Float(alpha));
        }
        this.alpha = alpha;
        return this;
    }

    /**
     * The value is written straight into layout params by applyState and animateTo, so negative
     * values would be read as params constants such as MATCH_PARENT.
     */
    ViewState withWidth(int widthValue) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -551086591, new Object[]{new Integer(widthValue)})) {
            return (ViewState) $ledeIncementalChange
                    .accessDispatch(this, -551086591, new Integer(widthValue));
        }
        this.width = widthValue;
        return this;
    }

    ViewState withHeight(int heightValue) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 223317312, new Object[]{new Integer(heightValue)})) {
            return (ViewState) $ledeIncementalChange
                    .accessDispatch(this, 223317312, new Integer(heightValue));
        }
        this.height = heightValue;
        return this;
    }

    ViewState withTranslationX(float translationXValue) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 14730589, new Object[]{new Float(translationXValue)})) {
            return (ViewState) $ledeIncementalChange
                    .accessDispatch(this, 14730589, new Float(translationXValue));
        }
        this.translationX = translationXValue;
        return this;
    }

    ViewState withTranslationY(float translationYValue) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 452740092, new Object[]{new Float(translationYValue)})) {
            return (ViewState) $ledeIncementalChange
                    .accessDispatch(this, 452740092, new Float(translationYValue));
        }
        this.translationY = translationYValue;
        return this;
    }

    /**
     * Wrapper that tolerates a null animator, letting callers attach listeners without first
     * checking whether animateTo built an animation.
     */
    static class ViewAnimation {
        static LedeIncementalChange $ledeIncementalChange;
        ValueAnimator animator;

         ViewAnimation(ValueAnimator animator) {
            this.animator = animator;
        }

        ViewAnimation withListener(Animator.AnimatorListener listener) {
            if ($ledeIncementalChange != null
                    && $ledeIncementalChange.isNeedPatch(this, -1211221332, new Object[]{listener})) {
                return (ViewAnimation) $ledeIncementalChange
                        .accessDispatch(this, -1211221332, listener);
            }
            // With no animator, the listener is dropped and is never called.
            if (animator != null) animator.addListener(listener);
            return this;
        }

        /**
         * Returns null when animateTo had no view or no target snapshot.
         */
        ValueAnimator getAnimator() {
            return $ledeIncementalChange != null
                    && $ledeIncementalChange.isNeedPatch(this, -1389370137, new Object[0]) ?
                    (ValueAnimator) $ledeIncementalChange
                            .accessDispatch(this, -1389370137) :
                    animator;
        }
    }

    /**
     * Hook checked at the top of every ViewState method; while it is null, each method runs its
     * own body.
     */
    static LedeIncementalChange $ledeIncementalChange;
}
