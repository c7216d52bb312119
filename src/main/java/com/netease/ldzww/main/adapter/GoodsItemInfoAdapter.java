/*
 * Feeds a RecyclerView with one card per GoodsItemInfo followed by a single footer decoration row.
 * onCreateViewHolder picks the holder by view type. The full bind fills a card's name, price,
 * optional old price, tag, image and status, while a bind carrying payloads refreshes only the
 * status text. Card clicks come back to the adapter, which reads the position stored in the view's
 * tag and forwards it to the registered ItemClickListener. When attached to a GridLayoutManager
 * the footer spans the whole row, and status colours are read once from resources in the
 * constructor.
 */
package com.netease.ldzww.main.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.ldzww.R;
import com.netease.ldzww.context.AppServices;
import com.netease.ldzww.http.model.GoodsItemInfo;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.lede.patchbase.LedeIncementalChange;

import java.util.List;

public class GoodsItemInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Static hook checked first by each method here; when it claims the method's id the call goes
     * to accessDispatch and the body is skipped.
     */
    static LedeIncementalChange $ledeIncementalChange;


    /**
     * Receives the clicked card view and the position held in its tag; footer views get no click
     * listener, so it is only called for cards.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    private Context context;

    private LayoutInflater inflater;
    /**
     * Held by reference, so count and binding follow later changes the caller makes to this list;
     * null makes the adapter report zero items.
     */
    private List<GoodsItemInfo> goods;
    private ItemClickListener itemClickListener;
    /**
     * Resolved once in the constructor and reused by bindStatus on every bind.
     */
    private int inGameColor;
    private int idleColor;
    private int repairColor;

    /**
     * View type codes shared by getItemViewType, onCreateViewHolder and the grid span lookup.
     */
    private final int itemType = 1;
    private final int decorationType = 2;

    public GoodsItemInfoAdapter(Context context, List<GoodsItemInfo> goods) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.goods = goods;
        inGameColor = ContextCompat.getColor(context, R.color.color_room_in_game_status);
        idleColor = ContextCompat.getColor(context, R.color.color_room_in_idle_status);
        repairColor = ContextCompat.getColor(context, R.color.color_room_in_repair_status);
    }

    public void setItemClickListener(ItemClickListener listener) {
		if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2031308546, new Object[]{listener})){
			$ledeIncementalChange.accessDispatch(this, -2031308546, listener);
			return;
		}
        this.itemClickListener = listener;
    }

    // The last position is the decoration footer.
    @Override
    public int getItemViewType(int position) {
		if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1707705895, new Object[]{new Integer(position)})){
			return ((Number)$ledeIncementalChange.accessDispatch(this, 1707705895, position)).intValue();
		}
        // With four goods the count is 5, so position 4 is the footer and positions 0 to 3 are
        // cards.
        if ((position + 1) == getItemCount()) {
            return decorationType;
        }
        return itemType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 305564974, new Object[]{parent, new Integer(viewType)})){
			return (RecyclerView.ViewHolder)$ledeIncementalChange.accessDispatch(this, 305564974, parent, viewType);
		}
        // Only card views get the adapter as click listener; a type other than the two codes
        // yields null.
        if (viewType == itemType) {
            View itemView = inflater.inflate(R.layout.item_room_detail, parent, false);
            itemView.setOnClickListener(this);
            return new ItemViewHolder(itemView);
        } else if (viewType == decorationType) {
            View view = inflater.inflate(R.layout.item_room_detail_decoration, parent, false);
            return new DecorationViewHolder(view);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 275888298, new Object[]{holder, new Integer(position)})){
			$ledeIncementalChange.accessDispatch(this, 275888298, holder, position);
			return;
		}
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            ((ItemViewHolder) holder).itemView.setTag(position);
            viewHolder.bind(position);
        } else if (holder instanceof DecorationViewHolder) {
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
		if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1639821723, new Object[]{holder, new Integer(position), payloads})){
			$ledeIncementalChange.accessDispatch(this, 1639821723, holder, position, payloads);
			return;
		}
        // An empty payload list means a full rebind; a non-empty or null list only refreshes the
        // status text of a card.
        if (payloads != null && payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Skips the footer and any position past the list, e.g. with three goods position 3 is
            // the footer and is left untouched.
            if (position < goods.size() && !(holder instanceof DecorationViewHolder)) {
                GoodsItemInfo goodsItemInfo = goods.get(position);
                ItemViewHolder viewHolder = (ItemViewHolder) holder;
                bindStatus(viewHolder.statusView, goodsItemInfo.getStatus());
            }
        }
    }

    @Override
    public int getItemCount() {
		if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1760699264, new Object[]{})){
			return ((Number)$ledeIncementalChange.accessDispatch(this, -1760699264)).intValue();
		}
        if (goods != null) {
            // The extra one is the footer, present even for an empty list, so an empty list still
            // shows the decoration.
            return 1 + goods.size();
        }
        return 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1079446313, new Object[]{recyclerView})){
			$ledeIncementalChange.accessDispatch(this, -1079446313, recyclerView);
			return;
		}
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // Span sizes are adjusted only for grids; other layout managers lay the footer out like
        // any item.
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) lm;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                static LedeIncementalChange $ledeIncementalChange;

                @Override
                public int getSpanSize(int position) {
					if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 878899214, new Object[]{new Integer(position)})){
						return ((Number)$ledeIncementalChange.accessDispatch(this, 878899214, position)).intValue();
					}
                    // The footer takes the full span count, e.g. 2 in a two-column grid, while
                    // every card takes 1.
                    if (getItemViewType(position) == decorationType) {
                        return gridLayoutManager.getSpanCount();
                    }
                    return 1;
                }
            });
        }
    }

    @Override
    public long getItemId(int position) {
		if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 431080268, new Object[]{new Integer(position)})){
			return ((Number)$ledeIncementalChange.accessDispatch(this, 431080268, position)).longValue();
		}
        // Ids are plain positions, so an item's id changes when items before it are inserted or
        // removed.
        return position;
    }

    @TransformedDCSDK
    @Override
    public void onClick(View v) {
		if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{v})){
			$ledeIncementalChange.accessDispatch(this, -1912803358, v);
			return;
		}
        // If the click monitor takes the click, its session is closed and the listener is not
        // told.
        if (Monitor.onViewClick(v)) {
            Monitor.onViewClickEnd(null);
            return;
        }
        if (itemClickListener != null) {
            // Relies on the full bind having stored an Integer position in the tag of every card
            // view.
            itemClickListener.onItemClick(v, (Integer) v.getTag());
        }
        Monitor.onViewClickEnd(null);
    }

    // Lets patch code reach the superclass implementations.
    public Object _access$super(Object target, int methodId, Object[] args) {
        // Maps the hook's requests to the superclass getItemViewType, payload onBindViewHolder and
        // getItemId, boxing their results; unknown ids give null.
        if (methodId == 1707705895) {
            return new Integer(super.getItemViewType(((Number) args[0]).intValue()));
        }
        if (methodId == 1639821723) {
            super.onBindViewHolder((RecyclerView.ViewHolder) args[0], ((Number) args[1]).intValue(), (List) args[2]);
            return null;
        }
        if (methodId == 431080268) {
            return new Long(super.getItemId(((Number) args[0]).intValue()));
        }
        return null;
    }

    /**
     * Looks up every card subview once at creation so bind only assigns values.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        static LedeIncementalChange $ledeIncementalChange;

        ImageView icon;
        TextView tagView;
        ImageView eggTagView;
        View itemView;
        TextView nameView;
        TextView priceView;
        RelativeLayout oldPriceLayout;
        TextView oldPriceView;
        TextView statusView;

        ItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            icon = (ImageView) itemView.findViewById(R.id.iv_room_item_product_icon);
            tagView = (TextView) itemView.findViewById(R.id.tv_room_item_goods_tag);
            nameView = (TextView) itemView.findViewById(R.id.tv_room_item_product_name);
            priceView = (TextView) itemView.findViewById(R.id.tv_room_item_product_price);
            statusView = (TextView) itemView.findViewById(R.id.tv_room_item_product_status);
            oldPriceLayout = (RelativeLayout) itemView.findViewById(R.id.rl_old_price);
            oldPriceView = (TextView) itemView.findViewById(R.id.tv_oldPrice);
            eggTagView = (ImageView) itemView.findViewById(R.id.iv_room_item_egg_tag);
        }

        void bind(int position) {
			if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1853650863, new Object[]{new Integer(position)})){
				$ledeIncementalChange.accessDispatch(this, 1853650863, position);
				return;
			}
            GoodsItemInfo goodsItemInfo = goods.get(position);
            // Writes the position onto the model object itself, so the list entry records where it
            // was last shown.
            goodsItemInfo.setPosition(position);
            nameView.setText(goodsItemInfo.getGoodsName());

            // Price text is the real price followed by a fixed unit suffix.
            priceView.setText(goodsItemInfo.getRealPrice() + "币/次");
            int labelPrice = goodsItemInfo.getLabelPrice();

            // The old price shows only for a nonzero label price above the real price, e.g. real
            // 20 with label 30 shows 30 and turns the price red, while label 0 or 15 hides it and
            // uses the standard colour.
            if ((labelPrice != 0) && (labelPrice > goodsItemInfo.getRealPrice())) {
                oldPriceLayout.setVisibility(View.VISIBLE);
                priceView.setTextColor(context.getResources().getColor(R.color.text_color_red_coin));
                oldPriceView.setText(labelPrice + "币");
            } else {
                oldPriceLayout.setVisibility(View.GONE);
                priceView.setTextColor(context.getResources().getColor(R.color.color_std_light_black));
            }

            // An empty or null tag hides the view, so a recycled card does not keep the previous
            // item's tag.
            if (!TextUtils.isEmpty(goodsItemInfo.getTag())) {
                tagView.setVisibility(View.VISIBLE);
                tagView.setText(goodsItemInfo.getTag());
            } else {
                tagView.setVisibility(View.GONE);
            }

            // Loads through Glide with the application context and no animation, showing the grey
            // placeholder until the picture arrives.
            Glide
                    .with(AppServices.getInstance().getContext())
                    .load(goodsItemInfo.getGoodsHeadPicUrl())
                    .dontAnimate()
                    .placeholder(R.drawable.goods_default_grey_icon)
                    .into(icon);

            // Game type 1 shows the machine status, game type 2 shows the egg tag instead.
            if (goodsItemInfo.getGameType() == 1) {
                statusView.setVisibility(View.VISIBLE);
                eggTagView.setVisibility(View.GONE);
                bindStatus(statusView, goodsItemInfo.getStatus());
            } else if (goodsItemInfo.getGameType() == 2) {
                // Game types other than 1 and 2 change neither view's visibility, so a recycled
                // card keeps whatever the previous item set.
                eggTagView.setVisibility(View.VISIBLE);
                statusView.setVisibility(View.INVISIBLE);
            }

            // Runs for every game type, so the status text and colour are set even while the
            // status view is hidden or invisible.
            bindStatus(statusView, goodsItemInfo.getStatus());

        }
    }

    // Status 0 is idle, 1 is in use, 2 is under repair.
    private void bindStatus(TextView textView, int status) {
		if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -809312852, new Object[]{textView, new Integer(status)})){
			$ledeIncementalChange.accessDispatch(this, -809312852, textView, status);
			return;
		}
        // A status outside 0 to 2 leaves the view's previous text, colour and icon in place.
        switch (status) {
            case 0: {
                textView.setTextColor(idleColor);
                textView.setText("空闲中");
                // The dot icon goes at the start of the text, sized to its intrinsic bounds.
                textView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.green_point_big_icon), null, null, null);
                break;
            }
            case 1: {
                textView.setTextColor(inGameColor);
                textView.setText("使用中");
                textView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.red_point_big_icon), null, null, null);
                break;
            }
            case 2: {
                textView.setTextColor(repairColor);
                textView.setText("维修中");
                textView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.gray_point_big_icon), null, null, null);
                break;
            }
        }
    }

    /**
     * Holds the footer row; its layout is looked up, but binding sets nothing on it.
     */
    class DecorationViewHolder extends RecyclerView.ViewHolder {
        static LedeIncementalChange $ledeIncementalChange;

        RelativeLayout layout;

        DecorationViewHolder(View view) {
            super(view);
            layout = (RelativeLayout) view.findViewById(R.id.layout_decoration);
        }
    }
}
