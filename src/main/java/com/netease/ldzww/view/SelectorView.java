/*
 * A wheel picker: the items stand in a column and the one in the middle band is selected. Dragging
 * scrolls the column; on release it settles on the nearest item and, if that changed an existing
 * selection, tells the SelectionListener. With loop on, the column wraps round. The two colours
 * tint the areas above and below the band. A disabled selector ignores touches.
 */
package com.netease.ldzww.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SelectorView extends View {

    public interface SelectionListener {
        void onSelectionChanged(SelectorView view, int selection);
    }

    private final List<CharSequence> items = new ArrayList<>();
    private SelectionListener listener;
    private boolean loop;
    /**
     * -1 means nothing is selected. setItems resets to it, and select sends no notification while
     * it holds.
     */
    private int selection = -1;
    /** Scroll position in items; the selection is its nearest whole value. */
    private float position;
    /**
     * Y of the previous touch event. Each MOVE applies only the change since then.
     */
    private float lastY;

    /**
     * 40dp row height. It is also the divisor that turns dragged pixels into a position in items.
     */
    private final float itemHeight;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint();
    private final Paint linePaint = new Paint();
    /**
     * The default tint, translucent white, is used above and below the band until setColors
     * replaces it.
     */
    private int topColor = 0x50ffffff;
    private int bottomColor = 0x50ffffff;

    public SelectorView(Context context) {
        this(context, null);
    }

    public SelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.LTGRAY);
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setColors(int topColor, int bottomColor) {
        this.topColor = topColor;
        this.bottomColor = bottomColor;
        invalidate();
    }

    public void setSelectionListener(SelectionListener listener) {
        this.listener = listener;
    }

    /** Replaces the items; nothing is selected until setSelection. */
    public void setItems(List<CharSequence> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        selection = -1;
        position = 0;
        invalidate();
    }

    public int getSelection() {
        return selection;
    }

    public void setSelection(int index) {
        if (items.isEmpty()) {
            return;
        }
        // Clamps out-of-range indexes. With 5 items, 7 becomes 4 and -3 becomes 0. position is set
        // to the same whole value so the row is drawn centred.
        index = Math.max(0, Math.min(index, items.size() - 1));
        position = index;
        select(index);
        invalidate();
    }

    private void select(int index) {
        int old = selection;
        selection = index;
        // Notifies only when a previous selection existed and differs. The first selection after
        // setItems, and a re-select of the same index, are silent.
        if (old != -1 && old != index && listener != null) {
            listener.onSelectionChanged(this, index);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows of height. resolveSize lets an exact or at-most parent spec override
        // or cap that.
        int height = resolveSize((int) (itemHeight * 5), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || items.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops an enclosing scroll container from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // A downward drag lowers position, moving earlier items into the band. For
                // example, 60px with itemHeight 120 subtracts 0.5.
                position -= (event.getY() - lastY) / itemHeight;
                lastY = event.getY();
                if (!loop) {
                    // Without loop, position stays within 0 to size-1. With loop it may grow
                    // without bound until release wraps it.
                    position = Math.max(0, Math.min(position, items.size() - 1));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Rounds to the nearest row. With loop and 5 items, position -1.2 rounds to -1,
                // which wraps to ((-1 % 5) + 5) % 5 = 4. Java's % keeps the sign, so the added
                // size is needed.
                int index = Math.round(position);
                if (loop) {
                    index = ((index % items.size()) + items.size()) % items.size();
                }
                // Snaps to the whole index, which also pulls an unbounded looping position back
                // into range.
                position = index;
                select(index);
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float bandTop = centerY - itemHeight / 2;
        float bandBottom = centerY + itemHeight / 2;
        int size = items.size();
        if (size > 0) {
            // Draws half the rows that fit plus two, so partly visible rows at the edges still
            // appear. For example, height 600 and itemHeight 120 give 5 / 2 + 2 = 4 rows, covering
            // base-4 to base+4.
            int rows = (int) (getHeight() / itemHeight) / 2 + 2;
            int base = Math.round(position);
            for (int i = base - rows; i <= base + rows; i++) {
                int index = i;
                if (loop) {
                    index = ((i % size) + size) % size;
                } else if (i < 0 || i >= size) {
                    continue;
                }
                // Offsets each row from the centre by its distance in rows from the fractional
                // position, so rows slide smoothly during a drag.
                float y = centerY + (i - position) * itemHeight;
                // Fades linearly with distance down to a floor of 0.3. With rows 4, a distance of
                // 2 gives 0.5, and a distance of 3 gives 0.25, raised to 0.3.
                float alpha = Math.max(0.3f, 1 - Math.abs(i - position) / rows);
                textPaint.setColor(i == base ? Color.BLACK : Color.DKGRAY);
                textPaint.setAlpha((int) (alpha * 255));
                // ascent is negative, so this shift places the text's vertical middle on y.
                float baseline = y - (textPaint.descent() + textPaint.ascent()) / 2;
                canvas.drawText(items.get(index).toString(), getWidth() / 2f, baseline, textPaint);
            }
        }
        // The masks are painted after the text, so the tint covers the rows above and below the
        // band.
        maskPaint.setColor(topColor);
        canvas.drawRect(0, 0, getWidth(), bandTop, maskPaint);
        maskPaint.setColor(bottomColor);
        canvas.drawRect(0, bandBottom, getWidth(), getHeight(), maskPaint);
        canvas.drawLine(0, bandTop, getWidth(), bandTop, linePaint);
        canvas.drawLine(0, bandBottom, getWidth(), bandBottom, linePaint);
    }
}
