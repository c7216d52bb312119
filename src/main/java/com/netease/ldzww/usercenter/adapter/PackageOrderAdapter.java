/*
 * Supplies a ListView with one row per package, showing a numbered package name, a colored status
 * label, the item count and a horizontal strip of the package's goods. getView reuses or inflates
 * a row, then bindPackage fills it and bindClickListener wires the row tap. The goods go into a
 * MotherOrderItemAdapter in a nested RecyclerView, with this adapter registered to receive its
 * clicks through onOrderClick. Both click paths hand the optional ItemClickListener the
 * PackageItem at that row together with its index, after checking that the index is still in
 * range.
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
import com.netease.ldzww.http.model.PackageItem;

import java.util.ArrayList;
import java.util.List;

public class PackageOrderAdapter extends BaseAdapter
implements MotherOrderItemAdapter.OnOrderClickListener {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Read in place and may be null, in which case getCount reports no rows.
     */
    private List<PackageItem> packages;
    private ItemClickListener listener;

    public interface ItemClickListener {
        void onItemClick(PackageItem item, int position);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public PackageOrderAdapter(Context context, List<PackageItem> PackageItemList) {
        this.packages = PackageItemList;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return packages == null ? 0 : packages.size();
    }

    @Override
    public Object getItem(int position) {
        // Assumes a non-null list; the list view only asks for positions below getCount.
        return packages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Reuses a recycled view only when it carries a ViewHolder tag, and otherwise inflates and
        // tags a new row.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.layout_package_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Runs on every call because a recycled row may still show another package and click
        // target.
        bindPackage(holder, position);
        bindClickListener(holder, position);
        return convertView;
    }

    private void bindPackage(ViewHolder holder, int position) {
        PackageItem packageItem = packages.get(position);
        // The name comes from the row index rather than the package data, so the row at position 0
        // reads 包裹1.
        holder.nameView.setText("包裹" + (position + 1));
        holder.statusView.setText(statusText(packageItem.getStatus()));
        holder.amountView.setText("共" + packageItem.getAmount() + "件");

        List<GoodsItem> goodsItemList = buildGoodsList(packageItem);
        // Appends an empty GoodsItem after the real goods, so a package with 4 goods gives the
        // inner adapter 5 entries.
        goodsItemList.add(new GoodsItem());
        MotherOrderItemAdapter adapter = new MotherOrderItemAdapter(context, goodsItemList);
        // Passes the row index along, so clicks inside the strip can be mapped back to this
        // package.
        adapter.setOnOrderClickListener(this, position);

        // A new layout manager and inner adapter are created on each bind, replacing those of the
        // recycled view.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.goodsRecyclerView.setLayoutManager(layoutManager);
        holder.goodsRecyclerView.setAdapter(adapter);
    }

    private List<GoodsItem> buildGoodsList(PackageItem orderInfo) {
        List<GoodsItem> goodsItems = new ArrayList<>();
        goodsItems.clear();
        // Copies into a new list so that the added trailing entry does not change the package's
        // own goods list.
        for (GoodsItem item : orderInfo.getGoodsItems()) {
            goodsItems.add(item);
        }
        return goodsItems;
    }

    private void bindClickListener(ViewHolder holder, final int position) {
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is fixed when the row is bound, so if the list has since shrunk
                // below it the callback is skipped instead of reading past the end.
                if (listener != null && position < packages.size()) {
                    listener.onItemClick(packages.get(position), position);
                }
            }
        });
    }

    // 0 - 待发货
    // 1 - 待收货
    // 2 - 已收货
    // 3 - 已驳回
    // 4 - 处理中
    // 5 - 已派发
    // 6 - 已驳回
    private SpannableString statusText(int status) {
        // Codes 2 and 5 switch to the green color, and all other codes stay black.
        ForegroundColorSpan blackSpan = new ForegroundColorSpan(context
                .getResources().getColor(R.color.color_std_light_black));
        ForegroundColorSpan greenSpan = new ForegroundColorSpan(context
                .getResources().getColor(R.color.color_text_order_status));
        // Any code outside 0 to 6 falls through the switch with this default text.
        String strStatus = "待发货";
        SpannableString statusSpan = null;
        switch (status) {
            case 0:
                strStatus = "待发货";
                break;
            case 1:
                strStatus = "待收货";
                break;
            case 2:
                strStatus = "已收货";
                blackSpan = greenSpan;
                break;
            case 3:
                strStatus = "已驳回";
                break;
            case 4:
                strStatus = "处理中";
                break;
            case 5:
                strStatus = "已派发";
                blackSpan = greenSpan;
                break;
            case 6:
                strStatus = "已驳回";
                break;
        }
        statusSpan = new SpannableString(strStatus);
        // Every label in the switch has three characters, so the range 0 to 3 colors all of it.
        statusSpan.setSpan(blackSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return statusSpan;
    }

    /**
     * Caches the row's child views at inflation so rebinding avoids repeated lookups.
     */
    class ViewHolder {
        View itemLayout;
        View moreLayout;
        RecyclerView goodsRecyclerView;

        TextView nameView;
        TextView statusView;
        TextView amountView;

        ViewHolder(View view) {
            itemLayout = view.findViewById(R.id.layout_order_item);
            moreLayout = view.findViewById(R.id.layout_more);
            goodsRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

            nameView = (TextView) view.findViewById(R.id.tv_package_name);
            statusView = (TextView) view.findViewById(R.id.tv_package_status);
            amountView = (TextView) view.findViewById(R.id.tv_package_amount);
        }
    }

    @Override
    public void onOrderClick(int position) {
        // The same range check as the row tap guards against an index registered before the list
        // shrank.
        if (listener != null && position < packages.size()) {
            listener.onItemClick(packages.get(position), position);
        }
    }
}
