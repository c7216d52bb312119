/*
 * A GridView that measures itself tall enough to lay out all of its rows, by replacing the height
 * spec before the standard measure runs.
 */
package com.netease.basiclib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class CustomGridView extends GridView {

    public CustomGridView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGridView(final Context context) {
        super(context);
    }

    public CustomGridView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Any height constraint from the parent is discarded. The size is shifted right by 2 because
     * MeasureSpec keeps its mode in the top two bits of the int, so this is the largest size that
     * still fits.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with the largest possible height so every row is shown
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
