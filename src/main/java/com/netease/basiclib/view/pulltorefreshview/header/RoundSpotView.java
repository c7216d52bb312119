/*
 * A filled round spot, drawn in the centre of the view in its colour (orange unless a colour is set).
 */
package com.netease.basiclib.view.pulltorefreshview.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class RoundSpotView extends View {

    /**
     * One anti-aliased paint holds the spot's colour; setColor changes it in place, so the next
     * draw picks it up.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundSpotView(Context context) {
        this(context, null);
    }

    public RoundSpotView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundSpotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.rgb(0xFF, 0x8A, 0x00));
    }

    public void setColor(int color) {
        paint.setColor(color);
        // invalidate schedules a redraw; without it the new colour would show only when something
        // else redraws the view.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is half the shorter side, so the circle always fits: a 40 by 20 view gets
        // radius 10, centred at (20, 10).
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
