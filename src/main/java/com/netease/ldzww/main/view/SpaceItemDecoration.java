/*
 * RecyclerView decoration that spaces grid items evenly. Each item's horizontal offsets are sized
 * so every gap between columns equals spacing and the outer edges get none. Every item except
 * those the last-row check selects gets spacing below it. The column count comes from a
 * GridLayoutManager or StaggeredGridLayoutManager, and onDraw fills the right and bottom gap of
 * each visible child with the paint.
 */
package com.netease.ldzww.main.view;

import android.graphics.Color;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private Paint paint;

    public SpaceItemDecoration(int spacing) {
        this.spacing = spacing;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Color 0 has zero alpha, so the rectangles drawn in drawDividers are transparent.
        paint.setColor(Color.TRANSPARENT);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The layout position, not the adapter position, decides the column and the row.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        int spanCount = getSpanCount(parent);
        // parent.getAdapter() must be non-null here, because its item count feeds the last-row
        // check.
        boolean isLastRaw = isLastInLine(parent, position, spanCount,
                parent.getAdapter().getItemCount());
        // Example with 3 columns and spacing 30: totalSpace is 60 and perItemDecoration 20.
        // Position 0 gets left 0 and right 20, position 1 left 10 and right 10, position 2 left 20
        // and right 0. Each inner gap is then 20+10 or 10+20 = 30, and every item gives up the
        // same 20 px of width.
        int totalSpace = (spanCount - 1) * spacing;
        int perItemDecoration = totalSpace / spanCount;

        int itemLeft = (spacing - perItemDecoration) * (position % spanCount);
        int itemRight = perItemDecoration - itemLeft;
        int itemTop = 0;
        int itemBottom;
        // Items the check reports as being in the last row get no bottom space, so nothing pads
        // below the grid.
        if (isLastRaw) {
            itemBottom = 0;
        } else {
            itemBottom = spacing;
        }

        outRect.set(itemLeft, itemTop, itemRight, itemBottom);
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        drawDividers(c, parent);

    }
    //绘制四周分割线
    private void drawDividers(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) childView.getLayoutParams();
            //绘制上下分割线
            int left = childView.getLeft() ;
            int right = childView.getRight() ;
            // The bottom strip spans the child's width and starts at its bottom edge plus its
            // bottom margin; it is spacing pixels tall.
            int top = childView.getBottom() + params.bottomMargin + 0;
            int bottom = top + spacing ;
            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }
            //绘制左右分割线
            int top2 = childView.getTop();
            int bottom2 = childView.getBottom() + spacing;
            int left2 = childView.getRight() + params.rightMargin;
            int right2 = left2 + spacing;
            if (paint != null) {
                c.drawRect(left2, top2, right2, bottom2, paint);
            }
        }
    }
    private int getSpanCount(RecyclerView parent) {
        // 列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {

            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager)
                    .getSpanCount();
        }
        return spanCount;
    }

    //是否是最后一行
    private boolean isLastInLine(RecyclerView parent, int pos, int spanCount,
                                 int childCount) {
        boolean res = false;
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            // Rounds the item count up to whole rows. For example, 7 items in 3 columns make 3
            // rows, so position 6 is on row 6/3+1 = 3 and counts as last, while position 5 on row
            // 2 does not.
            if ((childCount % spanCount) == 0 ) {
                childCount = childCount / spanCount ;
            }else {
                childCount = childCount / spanCount + 1 ;
            }
            int line = pos / spanCount + 1;
            return line == childCount;
        } else if (lm instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) lm).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                // For a vertical staggered grid, the count is cut down to the first position of
                // the last row. With 7 items and 3 spans, positions 6 and up match; with 6 items,
                // positions 3 and up match.
                int remainder = childCount % spanCount;
                childCount = childCount - (remainder == 0 ? spanCount : remainder);
                if (pos >= childCount)
                    res = true;
            }else {
                // For a horizontal staggered grid, the check is true for every position whose
                // index plus one is a multiple of spanCount, e.g. 2, 5 and 8 with 3 spans.
                if ((pos+1) % spanCount == 0)
                    res = true;
            }
        }
        return res;
    }
}
