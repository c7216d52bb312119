/*
 * Adapts a list of won-prize orders to ListView rows. getView inflates a row or reuses one and
 * caches its views in a ViewHolder. bindWins then fills the image, status label and colour, name,
 * time and an optional gift line. bindClickListener routes row taps to the ItemClickListener with
 * the row position. The list given to the constructor is held as given, not copied, and both text
 * colours are resolved once in the constructor.
 */
package com.netease.ldzww.usercenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.ldzww.R;
import com.netease.ldzww.http.model.GameOrderWins;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GameOrderWinsAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<GameOrderWins> wins;
    /**
     * One formatter is shared by every row. Locale.US keeps the numeric date pattern independent
     * of the device locale.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    /**
     * The status text colours are resolved once in the constructor rather than per row. Yellow
     * marks unprocessed orders.
     */
    int whiteColor;
    int yellowColor;
    /**
     * Optional; taps are ignored while it is null.
     */
    private ItemClickListener listener;

    public interface ItemClickListener {
        void onItemClick(int pos);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public GameOrderWinsAdapter(Context context, List<GameOrderWins> list) {
        this.wins = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
        whiteColor = this.context.getResources().getColor(R.color.basicres_color_std_white);
        yellowColor = this.context.getResources().getColor(R.color.basicres_color_std_yellow);
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return wins == null ? 0 : wins.size();
    }

    @Override
    public Object getItem(int position) {
        return wins.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the order itself.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Recycled rows carry their ViewHolder in the tag, so findViewById runs only once per
        // inflated row.
        if (convertView == null) {
            // The parent is passed so the row gets its layout params, while false leaves attaching
            // the row to the ListView itself.
            convertView = inflater.inflate(R.layout.layout_doll_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindWins(holder, wins.get(position));
        // A new listener is set on every bind so that a recycled row reports its current position,
        // not the one it was first bound to.
        bindClickListener(holder, position);
        return convertView;
    }

    private void bindClickListener(ViewHolder holder, final int position) {
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick(position);
            }
        });
    }

    private void bindWins(ViewHolder holder, GameOrderWins wins) {
        // The application context is used for the image request. The placeholder shows while
        // loading, which also covers a recycled row until its new image arrives.
        Glide.with(context.getApplicationContext())
                .load(wins.getGoodsUrl())
                .dontAnimate()
                .placeholder(R.drawable.goods_default_icon)
                .into(holder.picView);
        // Only codes 0, 7 and 13 show in yellow as 未处理. Unknown codes clear the label so that a
        // recycled row does not keep the previous status.
        switch (wins.getStatus()) {
            case 0://未处理
                holder.statusView.setText("未处理");
                holder.statusView.setTextColor(yellowColor);
                break;
            case 1://已兑换
                holder.statusView.setText("已兑换");
                holder.statusView.setTextColor(whiteColor);
                break;
            case 4://待发货

                holder.statusView.setText("待发货");
                holder.statusView.setTextColor(whiteColor);

                break;
            case 5://已发货
                holder.statusView.setText("已发货");
                holder.statusView.setTextColor(whiteColor);
                break;
            case 11://处理中
                holder.statusView.setText("处理中");
                holder.statusView.setTextColor(whiteColor);

                break;
            case 12://已派发
                holder.statusView.setText("已派发");
                holder.statusView.setTextColor(whiteColor);

                break;
            case 6: //已收货
                holder.statusView.setText("已收货");
                holder.statusView.setTextColor(whiteColor);
                break;
            case 7:
            case 13:
                holder.statusView.setText("未处理");
                holder.statusView.setTextColor(yellowColor);
                break;
            default:
                holder.statusView.setText("");
                holder.statusView.setTextColor(whiteColor);
                break;

        }
        holder.nameView.setText(wins.getGoodsName());
        // getCreateTime is taken as epoch milliseconds, which is what Date expects.
        holder.timeView.setText(dateFormat.format(new Date(wins.getCreateTime())));
        // Every branch sets the gift line's visibility because rows are recycled. Gift order type
        // 0 shows 扭蛋中奖 only for game type 1. Type 1 shows its own description when that is
        // non-empty. Any other type hides the line. For example, type 1 with an empty description
        // ends up GONE.
        if (wins.getGiftOrderType() == 0) {
            if (wins.getGameType() == 1) {
                holder.giftDescView.setVisibility(View.VISIBLE);
                holder.giftDescView.setText("扭蛋中奖");

            } else {
                holder.giftDescView.setVisibility(View.GONE);
            }
        } else if (wins.getGiftOrderType() == 1) {
            holder.giftDescView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(wins.getGiftDesc())) {
                holder.giftDescView.setText(wins.getGiftDesc());
            } else {
                holder.giftDescView.setVisibility(View.GONE);
            }
        } else {
            holder.giftDescView.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the views of one row, found once when it is inflated and reused through the row's tag.
     */
    class ViewHolder {
        View itemLayout;
        ImageView picView;
        TextView nameView;
        TextView statusView;
        TextView timeView;
        TextView giftDescView;

        ViewHolder(View view) {
            itemLayout = view.findViewById(R.id.layout_doll_item);
            picView = (ImageView) view.findViewById(R.id.iv_doll_pic);
            statusView = (TextView) view.findViewById(R.id.tv_doll_status);
            nameView = (TextView) view.findViewById(R.id.tv_doll_name);
            timeView = (TextView) view.findViewById(R.id.tv_doll_time);
            giftDescView = (TextView) view.findViewById(R.id.tv_gift_desc);
        }
    }
}
