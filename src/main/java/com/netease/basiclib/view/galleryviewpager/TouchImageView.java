/*
 * Keeps one Matrix as the picture's only transform. fitToView resets it to fit-and-centre with
 * scale 1 whenever the bitmap or view size changes. Pinches and drags then post scale and
 * translate steps onto it, and applyMatrix corrects each step against the view's edges. The scale
 * field tracks zoom relative to the fitted size, and canScrollHorizontally reads the mapped
 * picture bounds, so the parent pager turns the page only once the zoomed picture's edge reaches
 * the view's edge.
 */
package com.netease.basiclib.view.galleryviewpager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Picture that fits the view (scale type MATRIX), zooms with a pinch up to MAX_SCALE, pans while
 * zoomed and clicks on a single tap.
 */
public class TouchImageView extends ImageView {
    private static final float MAX_SCALE = 3f;

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private float scale = 1f;
    private float lastX;
    private float lastY;

    public TouchImageView(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the factor so scale stays between 1 and MAX_SCALE. At scale 2 a pinch
                // factor of 2 is cut to 1.5 (3/2); at scale 1.2 a factor of 0.5 is raised to about
                // 0.83 (1/1.2).
                float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                scale *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fitToView();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitToView();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Panning happens only while zoomed and not during a pinch, and moves by the distance
        // since the previous event's stored point.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && scale > 1f && !scaleDetector.isInProgress()) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            applyMatrix();
        }
        // once the first finger lifts, the pan follows the finger that stays
        int index = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        lastX = event.getX(index);
        lastY = event.getY(index);
        // The event is always consumed, so both detectors receive the whole gesture; clicks come
        // only from a confirmed single tap.
        return true;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        RectF rect = imageRect();
        if (scale <= 1f || rect == null) {
            return false;
        }
        // An edge within one pixel of the view's edge counts as reached, so rounding does not stop
        // the pager from turning the page. A picture at fit scale never reports that it can
        // scroll.
        return direction < 0 ? rect.left < -1 : rect.right > getWidth() + 1;
    }

    private void fitToView() {
        Drawable d = getDrawable();
        // Returns early until a drawable with a positive width exists, the view has a size and the
        // scale type is MATRIX; in that case the previous matrix stays as it was.
        if (d == null || getScaleType() != ScaleType.MATRIX || getWidth() == 0 || d.getIntrinsicWidth() <= 0) {
            return;
        }
        // The smaller ratio makes the whole picture fit. A 2000x1000 bitmap in a 1000x1000 view
        // gives s = 0.5, a 1000x500 image, shifted down by 250 to centre it.
        float s = Math.min(getWidth() / (float) d.getIntrinsicWidth(), getHeight() / (float) d.getIntrinsicHeight());
        matrix.setScale(s, s);
        matrix.postTranslate((getWidth() - d.getIntrinsicWidth() * s) / 2, (getHeight() - d.getIntrinsicHeight() * s) / 2);
        scale = 1f;
        setImageMatrix(matrix);
    }

    private RectF imageRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(rect);
        return rect;
    }

    /** Keeps the picture centred where it is smaller than the view and its edges at the view's otherwise. */
    private void applyMatrix() {
        RectF rect = imageRect();
        if (rect != null) {
            matrix.postTranslate(offset(rect.left, rect.right, getWidth()), offset(rect.top, rect.bottom, getHeight()));
        }
        setImageMatrix(matrix);
    }

    /**
     * Returns the shift for one axis. Examples with size 1000: content 100..700 is smaller, so it
     * shifts by (1000-100-700)/2 = 100; content 100..1300 shifts by -100; content -500..900 shifts
     * by 100; content -200..1200 already covers the view and stays.
     */
    private static float offset(float start, float end, int size) {
        if (end - start <= size) {
            return (size - start - end) / 2;
        }
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }
}
