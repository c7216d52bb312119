/*
 * Supplies a ListView with one row per mother order, showing its creation time, a colored status
 * label, the item count and a horizontal strip of goods. getView reuses or inflates a row and then
 * calls bindOrder to fill it and bindClickListener to wire row taps. bindOrder merges the goods of
 * all the order's packages into one list for a MotherOrderItemAdapter placed in a nested
 * RecyclerView. Taps on the row and taps coming back from the inner adapter through onOrderClick
 * both go to the same optional ItemClickListener as the row index.
 */
package com.netease.ldzww.usercenter.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.ldzww.R;
import com.netease.ldzww.http.model.GoodsItem;
import com.netease.ldzww.http.model.MotherOrderInfo;
import com.netease.ldzww.http.model.PackageItem;
import com.netease.ldzww.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class MotherOrderAdapter extends BaseAdapter
implements MotherOrderItemAdapter.OnOrderClickListener
{
    private Context context;
    private LayoutInflater inflater;
    /**
     * Read in place rather than copied, and may be null, in which case getCount reports no rows.
     */
    private List<MotherOrderInfo> orders;
    /**
     * Optional; every click path checks it for null before calling it.
     */
    private ItemClickListener listener;

    public interface ItemClickListener {
        void onItemClick(int pos);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public MotherOrderAdapter(Context context, List<MotherOrderInfo> list) {
        this.orders = list;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return orders == null ? 0 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        // Assumes a non-null list; the list view only asks for positions below getCount.
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A recycled view is reused only when it carries a ViewHolder tag; otherwise a fresh row
        // is inflated and tagged so later calls can skip the findViewById lookups.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.layout_order_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both steps run on every call, even for a recycled row, because that row may still show
        // another order's data and click target.
        bindOrder(holder, position);
        bindClickListener(holder, position);
        return convertView;
    }

    private void bindOrder(ViewHolder holder, int position) {
        MotherOrderInfo orderInfo = orders.get(position);
        holder.timeView.setText(TimeUtils.formatTime(orderInfo.getCreateTime()));
        holder.statusView.setText(statusText(orderInfo.getStatus()));
        holder.amountView.setText("共" + orderInfo.getAmount() + "件");

        List<GoodsItem> goodsItemList = buildGoodsList(orderInfo);
        // Appends an empty GoodsItem after the real goods, so an order with 2 goods gives the
        // inner adapter 3 entries.
        goodsItemList.add(new GoodsItem());
        MotherOrderItemAdapter adapter = new MotherOrderItemAdapter(context, goodsItemList);
        // Registers this adapter together with the row index, so inner clicks can be reported as
        // clicks on this order.
        adapter.setOnOrderClickListener(this, position);

        // A new layout manager and adapter are created on each bind, replacing whatever the
        // recycled RecyclerView held.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.goodsRecyclerView.setLayoutManager(layoutManager);
        holder.goodsRecyclerView.setAdapter(adapter);
    }

    private List<GoodsItem> buildGoodsList(MotherOrderInfo orderInfo) {
        List<GoodsItem> goodsItems = new ArrayList<>();
        goodsItems.clear();
        // Flattens packages in their list order, so goods from the first package come first; an
        // order whose packages have no goods yields an empty list.
        for(PackageItem packageItem : orderInfo.getPackageItems()) {
            for (GoodsItem item : packageItem.getGoodsItems()) {
                goodsItems.add(item);
            }
        }
        return goodsItems;
    }

    private void bindClickListener(ViewHolder holder, final int position) {
        // Setting a new listener replaces the one from the view's previous use, so the captured
        // position always matches the row now shown.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    // 0-处理中，1-已驳回，2-已完成，其他-待发货
    private SpannableString statusText(int status) {
        // Both colors are resolved on every call; only status 2 switches the label to the green
        // color.
        ForegroundColorSpan blackSpan = new ForegroundColorSpan(context
                .getResources().getColor(R.color.color_std_light_black));
        ForegroundColorSpan greenSpan = new ForegroundColorSpan(context
                .getResources().getColor(R.color.color_text_order_status));
        // Any code other than 0, 1 or 2 keeps this default text and the black color.
        String strStatus = "待发货";
        SpannableString statusSpan = null;
        switch (status) {
            case 0:
                strStatus = "处理中";
                break;
            case 1:
                strStatus = "已驳回";
                break;
            case 2:
                strStatus = "已完成";
                blackSpan = greenSpan;
                break;
        }
        statusSpan = new SpannableString(strStatus);
        // Each possible label has exactly three characters, so the range 0 to 3 colors the whole
        // text.
        statusSpan.setSpan(blackSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return statusSpan;
    }

    /**
     * Holds the row's child views, looked up once when the row is inflated and then kept as the
     * row's tag.
     */
    class ViewHolder {
        View itemLayout;
        View moreLayout;
        RecyclerView goodsRecyclerView;

        TextView timeView;
        TextView statusView;
        TextView amountView;

        ViewHolder(View view) {
            itemLayout = view.findViewById(R.id.layout_order_item);
            moreLayout = view.findViewById(R.id.layout_more);
            goodsRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            timeView = (TextView) view.findViewById(R.id.tv_morder_time);
            statusView = (TextView) view.findViewById(R.id.tv_morder_status);
            amountView = (TextView) view.findViewById(R.id.tv_package_amount);
        }
    }

    @Override
    public void onOrderClick(int position) {
        if (listener != null) {
            listener.onItemClick(position);
        }
    }
}
