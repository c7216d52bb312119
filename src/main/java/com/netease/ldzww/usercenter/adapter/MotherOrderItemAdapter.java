/*
 * Shows a recycler list of goods items, each with an image and an "x" count, where the last
 * position is rendered as a footer row instead of a goods row. getItemViewType picks the row type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills goods rows through
 * the holder's bind and bindClick. Image loads tag the icon with the item's URL, so a load that
 * finishes after the view is rebound can be checked against the current item. Every row's click
 * reports the one position stored by setOnOrderClickListener, not the row's own position.
 */
package com.netease.ldzww.usercenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.joooonho.SelectableRoundedImageView;
import com.netease.ldzww.R;
import com.netease.ldzww.http.model.GoodsItem;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.lede.patchbase.LedeIncementalChange;

import java.util.List;

public class MotherOrderItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static LedeIncementalChange $ledeIncementalChange;

    private List<GoodsItem> goodsItems;
    private Context context;

    /**
     * Set together with clickPosition and read at tap time; null means taps are ignored.
     */
    private OnOrderClickListener clickListener;
    /**
     * The single position passed to the listener for a tap on any row, e.g. after
     * setOnOrderClickListener(l, 3), tapping row 0 reports 3.
     */
    private int clickPosition;

    public MotherOrderItemAdapter(Context context, List<GoodsItem> goodsItems) {
        this.context = context;
        this.goodsItems = goodsItems;
    }

    @Override
    public int getItemViewType(int position) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1707705895, new Object[]{position})) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1707705895, new Object[]{position})).intValue();
        }

        // the last position is shown as the footer
        if (position + 1 == getItemCount())
            return 1;
        // Example: with 4 items, positions 0 to 2 return 0 and position 3 returns 1, so the last
        // goods item is counted but its data is never bound; an empty list has no positions to ask
        // about.
        return 0;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LedeIncementalChange localIncrementalChange = $ledeIncementalChange;
        if ((localIncrementalChange != null) && (localIncrementalChange.isNeedPatch(this, 305564974, new Object[] { parent, new Integer(viewType) }))) {
            return (RecyclerView.ViewHolder) localIncrementalChange.accessDispatch(this, 305564974, new Object[] { parent, new Integer(viewType) });
        }
        // Type 1 gets the footer layout; any other type, which is 0 here, gets a goods row.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_recycler_footer,
                    parent, false);
            return new FootHolder(view);
        }

        View view = LayoutInflater.from(context).inflate(R.layout.layout_mother_order_item, parent, false);
        return new MotherOrderItemAdapter.MotherOrderItemVH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LedeIncementalChange localIncrementalChange = $ledeIncementalChange;
        if ((localIncrementalChange != null) && (localIncrementalChange.isNeedPatch(this, 275888298, new Object[] { holder, new Integer(position) }))) {
            localIncrementalChange.accessDispatch(this, 275888298, new Object[] { holder, new Integer(position) });return;
        }
        // The footer holder has no views to fill, so nothing is bound for it.
        if (holder instanceof FootHolder) {
            FootHolder vh = (FootHolder) holder;
        } else if (holder instanceof MotherOrderItemVH) {
            MotherOrderItemVH vh = (MotherOrderItemVH) holder;
            // bind fills the image and the count; bindClick then replaces the row's click
            // listener.
            vh.bind(goodsItems.get(position));
            vh.bindClick(position);
        }

    }

    @Override
    public int getItemCount() {
        LedeIncementalChange localIncrementalChange = $ledeIncementalChange;
        if ((localIncrementalChange != null) && (localIncrementalChange.isNeedPatch(this, -1760699264, new Object[0]))) {
            return ((Number) localIncrementalChange.accessDispatch(this, -1760699264, new Object[0])).intValue();
        }
        // The footer occupies the last slot of this count rather than adding an extra one.
        return goodsItems.size();
    }

    /**
     * Replaces the listener and the position for every row at once, including rows already bound,
     * since both are read when a tap happens.
     */
    public void setOnOrderClickListener(OnOrderClickListener listener, int position) {
        LedeIncementalChange localIncrementalChange = $ledeIncementalChange;
        if ((localIncrementalChange != null) && (localIncrementalChange.isNeedPatch(this, 45086936, new Object[] { listener, new Integer(position) }))) {
            localIncrementalChange.accessDispatch(this, 45086936, new Object[] { listener, new Integer(position) });return;
        }
        this.clickListener = listener;
        this.clickPosition = position;
    }

    /**
     * Returns the base class getItemViewType, boxed, for the position in os[0] when the key
     * matches getItemViewType's own; any other key yields null.
     */
    public Object _access$super(Object o, int i, Object[] os) {
        return i == 1707705895 ? new Integer(super.getItemViewType(((Number) os[0]).intValue())) : null;
    }

    /**
     * An inner class, so bind and bindClick read the adapter's context and click fields directly.
     */
    public class MotherOrderItemVH extends RecyclerView.ViewHolder {
        static LedeIncementalChange $ledeIncementalChange;
        public SelectableRoundedImageView icon;
        public TextView desc;
        public TextView number;
        public View itemLayout;


        public MotherOrderItemVH(View view) {
            super(view);

            icon = (SelectableRoundedImageView) view.findViewById(R.id.iv_goods_icon);
            desc = (TextView) view.findViewById(R.id.tv_goods_desc);
            number = (TextView) view.findViewById(R.id.tv_goods_number);
            itemLayout = view.findViewById(R.id.layout_item);
        }

        public void bind(final GoodsItem item) {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -830021944, new Object[]{item})) {
                $ledeIncementalChange.accessDispatch(this, -830021944, new Object[]{item});
                return;
            }

            // A null or empty URL skips Glide and goes to the else branch.
            if (!TextUtils.isEmpty(item.getGoodsUrl())) {
                Glide.with(context.getApplicationContext())
                        .load(item.getGoodsUrl())
                        .dontAnimate()
                        .placeholder(R.drawable.goods_default_icon)
                        .into(new GlideDrawableImageViewTarget(icon) {
                            static LedeIncementalChange $ledeIncementalChange;

                            @Override
                            public void onResourceReady(GlideDrawable resource,
                                                        GlideAnimation<? super GlideDrawable>
                                                                animation) {
                                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1083680765, new Object[] { resource, animation })) {
                                    $ledeIncementalChange.accessDispatch(this, 1083680765, new Object[] { resource, animation });return;
                                }

                                super.onResourceReady(resource, animation);
                                // only apply the image if the view still shows this item
                                if (item.getGoodsUrl().equals(icon.getTag(R.id.iv_goods_icon))) {
                                    icon.setImageDrawable(resource);
                                }
                            }


                        });
            } else {
                // Clearing cancels any load still pending on this view, so an older item's image
                // cannot replace the default set next.
                Glide.clear(icon);
                icon.setImageResource(R.drawable.goods_default_icon);
            }

            // This URL tag is what onResourceReady compares against, so rebinding the view to
            // another item changes the expected URL for any load still in flight.
            icon.setTag(R.id.iv_goods_icon, item.getGoodsUrl());

            // A count of 2 shows "x2".
            number.setText("x" + item.getCount());

        }

        public void bindClick(final int position) {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -56077442, new Object[]{new Integer(position)})) {
                $ledeIncementalChange.accessDispatch(this, -56077442, new Object[]{new Integer(position)});
                return;
            }

            // Replaced on each bind; the reported position comes from the adapter's clickPosition
            // at tap time.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                static LedeIncementalChange $ledeIncementalChange;

                @Override
                @TransformedDCSDK
                public void onClick(View v) {
                    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[] { v })) {
                        $ledeIncementalChange.accessDispatch(this, -1912803358, new Object[] { v });return;
                    }

                    // When Monitor.onViewClick returns true the order listener is skipped;
                    // onViewClickEnd(null) closes both exits.
                    if(Monitor.onViewClick(v)) {
                        Monitor.onViewClickEnd(null);
                        return;
                    }
                    if (clickListener != null) {
                        clickListener.onOrderClick(clickPosition);
                    }
                    Monitor.onViewClickEnd(null);
                }
            });
        }

    }

    /**
     * Holds the inflated footer only, and no child views are looked up.
     */
    class FootHolder extends RecyclerView.ViewHolder {
        static LedeIncementalChange $ledeIncementalChange;

        public FootHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Receives the adapter's stored clickPosition on each tap of a goods row.
     */
    public interface OnOrderClickListener {
        void onOrderClick(int position);
    }

}
