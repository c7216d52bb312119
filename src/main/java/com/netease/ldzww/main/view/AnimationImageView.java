/*
 * Plays a frame-by-frame AnimationDrawable from a resource in an ImageView and reports its start
 * and end through an optional callback. The end is not tied to the drawable itself: it is a
 * delayed post timed to the sum of the frame durations.
 */
package com.netease.ldzww.main.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.netease.lede.patchbase.LedeIncementalChange;

public class AnimationImageView extends ImageView {
    static LedeIncementalChange $ledeIncementalChange;

    public interface AnimationCallback {
        void onAnimationStart();

        void onAnimationEnd();
    }

    public AnimationImageView(Context context) {
        this(context, null);
    }

    public AnimationImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void playAnimation(int resIdframes, final AnimationCallback callback) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -209648828, new Object[]{resIdframes, callback})) {
            $ledeIncementalChange.accessDispatch(this, -209648828, resIdframes, callback);
            return;
        }
        setImageResource(resIdframes);
        // The resource must inflate to an AnimationDrawable, or this cast throws.
        AnimationDrawable drawable = (AnimationDrawable) getDrawable();
        drawable.start();
        if (null != callback) {
            callback.onAnimationStart();
        }
        // Total time is one pass over all frames: three frames of 100 ms give onAnimationEnd after 300 ms,
        // even if the drawable loops.
        int totalDuration = 0;
        int frameCount = drawable.getNumberOfFrames();
        for(int i = 0; i < frameCount; i++){
            totalDuration += drawable.getDuration(i);
        }

        // new Handler() binds to the calling thread's Looper, so playAnimation must run on a thread
        // that has one, normally the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            static LedeIncementalChange $ledeIncementalChange;

            public void run() {
                if ($ledeIncementalChange != null
                        && $ledeIncementalChange.isNeedPatch(this, 1548812690, new Object[0])) {
                    $ledeIncementalChange.accessDispatch(this, 1548812690);
                    return;
                }
                if (null != callback) {
                    callback.onAnimationEnd();
                }
            }
        }, totalDuration);
    }
}
