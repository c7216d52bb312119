/*
 * A GridView that can show whole-width header rows above its items and footer rows below them, as
 * a ListView does. Each header or footer takes one row: its first cell holds the view, laid out
 * across the grid's full width, and the other cells of the row stay empty at the same height.
 */
package com.netease.ldzww.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

public class GridViewWithHeaderAndFooter extends GridView {

    /**
     * Headers and footers appear in the order they were added. Counts read these lists live, so
     * views added before setAdapter are picked up too.
     */
    private final List<FullWidthLayout> headers = new ArrayList<>();
    private final List<FullWidthLayout> footers = new ArrayList<>();
    /**
     * This stays null until setAdapter receives a non-null adapter.
     */
    private HeaderFooterAdapter wrapper;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addHeaderView(View view) {
        headers.add(new FullWidthLayout(view));
        if (wrapper != null) {
            // notifyDataSetChanged makes the grid recount cells and lay out the new row.
            wrapper.notifyDataSetChanged();
        }
    }

    public void addFooterView(View view) {
        footers.add(new FullWidthLayout(view));
        if (wrapper != null) {
            wrapper.notifyDataSetChanged();
        }
    }

    public int getHeaderViewCount() {
        return headers.size();
    }

    public int getFooterViewCount() {
        return footers.size();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (wrapper != null) {
            // Unregistering stops the old adapter from notifying a wrapper that the grid no longer
            // uses.
            wrapper.release();
        }
        wrapper = adapter == null ? null : new HeaderFooterAdapter(adapter);
        super.setAdapter(wrapper);
    }

    private int columns() {
        int n = getNumColumns();
        // A non-positive column count is treated as 1, so the divisions and modulo operations
        // below never divide by zero.
        return n > 0 ? n : 1;
    }

    /** Holds a header or footer view and measures it across the grid's full width. */
    private class FullWidthLayout extends FrameLayout {

        FullWidthLayout(View view) {
            super(view.getContext());
            // A view can have only one parent, so it is detached from any earlier one before being
            // wrapped.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The grid's measured width minus its padding replaces the single-cell width spec. For
            // example, 1080 minus 20 on each side gives 1040. When that width is not positive, the
            // given spec is used instead.
            int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth()
                    - GridViewWithHeaderAndFooter.this.getPaddingLeft() - GridViewWithHeaderAndFooter.this.getPaddingRight();
            if (width > 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /** An empty cell as tall as the header or footer beside it. */
    private static class PlaceholderView extends View {
        private final View row;

        PlaceholderView(Context context, View row) {
            super(context);
            this.row = row;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The width comes from the cell spec, and the height copies the row view's last
            // measured height.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), row.getMeasuredHeight());
        }
    }

    private class HeaderFooterAdapter extends BaseAdapter {
        private final ListAdapter adapter;
        /**
         * Changes in the wrapped adapter are forwarded so the grid refreshes through the wrapper.
         */
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        };

        HeaderFooterAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(observer);
        }

        void release() {
            adapter.unregisterDataSetObserver(observer);
        }

        private int headerCells() {
            // For example, 2 headers in 3 columns take 6 cells.
            return headers.size() * columns();
        }

        /** The items, padded to whole rows when footers follow them. */
        private int itemCells() {
            int count = adapter.getCount();
            // For example, 7 items in 3 columns leave 7 % 3 = 1, so 2 cells are added, giving 9.
            // Without footers the count stays 7.
            if (!footers.isEmpty() && count % columns() != 0) {
                count += columns() - count % columns();
            }
            return count;
        }

        @Override
        public int getCount() {
            // For example, 2 headers, 7 items and 1 footer in 3 columns give 6 + 9 + 3 = 18 cells.
            return headerCells() + itemCells() + footers.size() * columns();
        }

        private int itemIndex(int position) {
            int index = position - headerCells();
            // Returns -1 for header, padding and footer cells. With 6 header cells and 7 items,
            // position 6 maps to 0 and position 13 maps to 7, which is out of range, so it returns
            // -1.
            return index >= 0 && index < adapter.getCount() ? index : -1;
        }

        @Override
        public Object getItem(int position) {
            int index = itemIndex(position);
            return index >= 0 ? adapter.getItem(index) : null;
        }

        @Override
        public long getItemId(int position) {
            int index = itemIndex(position);
            return index >= 0 ? adapter.getItemId(index) : -1;
        }

        @Override
        public boolean isEnabled(int position) {
            int index = itemIndex(position);
            return index >= 0 && adapter.isEnabled(index);
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Header, footer and padding cells are disabled, so not every item is enabled.
            return false;
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            int index = itemIndex(position);
            // ITEM_VIEW_TYPE_IGNORE keeps header, footer and placeholder views out of recycling,
            // so they are never handed to the wrapped adapter as convertView.
            return index >= 0 ? adapter.getItemViewType(index) : ITEM_VIEW_TYPE_IGNORE;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int index = itemIndex(position);
            if (index >= 0) {
                return adapter.getView(index, convertView, parent);
            }
            int n = columns();
            FullWidthLayout row;
            if (position < headerCells()) {
                // position / n picks the header row. With 3 columns, positions 3 to 5 belong to
                // header 1.
                row = headers.get(position / n);
            } else if (position < headerCells() + itemCells()) {
                // padding cell after the last item: as tall as the item row it ends
                View cell = new View(parent.getContext());
                // An invisible view still takes up its cell.
                cell.setVisibility(INVISIBLE);
                return cell;
            } else {
                // With 6 header cells and 9 item cells in 3 columns, positions 15 to 17 map to
                // footer 0.
                row = footers.get((position - headerCells() - itemCells()) / n);
            }
            // Only the first column gets the real row view, detached first if another parent holds
            // it. The other columns get placeholders that match its height.
            if (position % n == 0) {
                if (row.getParent() instanceof ViewGroup && row.getParent() != parent) {
                    ((ViewGroup) row.getParent()).removeView(row);
                }
                return row;
            }
            return new PlaceholderView(parent.getContext(), row);
        }
    }
}
