/*
 * Shows goods as rows, each with an image loaded by Glide, a name and a count. Rows are inflated
 * once and reused through a view holder kept in the view tag, and a null goods list counts as
 * empty.
 */
package com.netease.ldzww.usercenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.ldzww.R;
import com.netease.ldzww.http.model.GoodsItem;

import java.util.List;

public class GoodsItemAdapter extends BaseAdapter {
    private List<GoodsItem> goods;
    private Context context;
    private LayoutInflater inflater;

    public GoodsItemAdapter(Context context, List<GoodsItem> goods) {
        this.context = context;
        this.goods = goods;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        if (goods != null) {
            return goods.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        return goods.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        GoodsViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.layout_goods_item, viewGroup, false);
            holder = new GoodsViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (GoodsViewHolder) view.getTag();
        }

        GoodsItem item = goods.get(i);
        // The image loads through the application context and shows the default goods icon until
        // it arrives, with animation turned off.
        Glide.with(context.getApplicationContext())
                .load(item.getGoodsUrl())
                .dontAnimate()
                .placeholder(R.drawable.goods_default_icon)
                .into(holder.iconView);
        holder.nameView.setText(item.getGoodsName());
        // The count gets an x prefix, so a count of 3 reads "x3".
        holder.countView.setText("x" + item.getCount());
        return view;
    }

    class GoodsViewHolder {
        ImageView iconView;
        TextView nameView;
        TextView countView;
        TextView descView;

        /**
         * Resolves the row's views once, when the layout is inflated.
         */
        GoodsViewHolder(View view) {
            iconView = (ImageView) view.findViewById(R.id.iv_goods_icon);
            nameView = (TextView) view.findViewById(R.id.tv_goods_name);
            countView = (TextView) view.findViewById(R.id.tv_goods_number);
            descView = (TextView) view.findViewById(R.id.tv_goods_desc);
        }
    }
}
