/*
 * Lists card groups, each row showing a goods name, a count with the 张 suffix and a nested list of
 * that group's cards backed by a new CardChildAdapter. The nested list sits inside a row of this
 * list, so getView disables it and fitListViewHeight measures every child row to give it an
 * explicit height that fits all its cards. A group with no cards gets a null adapter and a height
 * of 0, which also clears whatever a recycled row showed before. Only the group at the last index
 * asks its child adapter to hide the final divider.
 */
package com.netease.ldzww.usercenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.ldzww.R;
import com.netease.ldzww.http.model.CardDetail;

import java.util.List;

import plugin.webview.StringUtils;

public class CardGroupAdapter extends BaseAdapter {
    private List<CardDetail> details;
    private Context context;

    public CardGroupAdapter(Context context, List<CardDetail> cardDetails) {
        this.context = context;
        this.details = cardDetails;
    }

    @Override
    public int getCount() {
        return details.size();
    }

    @Override
    public Object getItem(int i) {
        return details.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CardGroupViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_card_parent_item, viewGroup, false);
            holder = new CardGroupViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.tv_card_name);
            holder.countView = (TextView) view.findViewById(R.id.tv_card_count);
            holder.childListView = (ListView) view.findViewById(R.id.card_child_list_view);
            view.setTag(holder);
        } else {
            holder = (CardGroupViewHolder) view.getTag();
        }
        CardDetail detail = details.get(i);
        holder.nameView.setText(detail.getGoodsName());
        // A count of 3 reads "3张".
        holder.countView.setText(detail.getCount() + "张");

        if (detail.getCardItems().size() > 0) {
            // A fresh child adapter is built on each bind, so a recycled row never keeps the cards
            // of its previous group.
            CardChildAdapter adapter = new CardChildAdapter(context, detail.getCardItems());
            if (i == details.size() - 1) {
                adapter.setHideLastDivider(true);           // 最后一组子项隐藏底部分隔线
            } else {
                adapter.setHideLastDivider(false);
            }
            holder.childListView.setAdapter(adapter);
            holder.childListView.setEnabled(false);         // 禁用子列表 ListView
            // Must run after setAdapter, because it measures rows produced by the adapter now set
            // on the list.
            fitListViewHeight(holder.childListView);        // 计算子列表 ListView 高度
        } else {
            holder.childListView.setAdapter(null);
            ViewGroup.LayoutParams layoutParams = holder.childListView.getLayoutParams();
            layoutParams.height = 0;
            holder.childListView.setLayoutParams(layoutParams);
        }
        return view;
    }

    /**
     * Returns early when no adapter is set. Otherwise it inflates each child row afresh and
     * measures it against a width of at most the screen width minus 120dp. It then adds the
     * measured heights and one divider between each pair of rows. Example: three rows of 60px with
     * a 2px divider give 180 + 2 × 2 = 184px.
     */
    public void fitListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            // 适配器未初始化
            return;
        }

        int width = StringUtils.getScreenWidth(context) - StringUtils.dipToPx(context, 120);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
        int totalHeight = 0;
        for (int i = 0, adapterCount = adapter.getCount(); i < adapterCount; i++) {
            View childView = adapter.getView(i, null, listView);
            // A height spec of 0 is MeasureSpec.UNSPECIFIED, so each row reports its natural
            // height for the given width.
            childView.measure(widthSpec, 0);
            totalHeight += childView.getMeasuredHeight();
        }

        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        // With n rows there are n − 1 dividers. getView only calls this once the group has at
        // least one card.
        layoutParams.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(layoutParams);
    }

    static class CardGroupViewHolder {
        TextView nameView;
        TextView countView;
        ListView childListView;
    }
}
