/*
 * Shows game records, each row with a goods image, a name, a creation time and a result label, and
 * forwards row taps to an optional listener. getView reuses rows through a view holder, then
 * bindRecord fills the fields and bindClickListener attaches a tap handler for that position. Both
 * the label and the tap handling follow the record status: 0 hides the label and ignores taps, 1
 * shows 成功, and any other value shows 失败.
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
import com.netease.ldzww.http.model.GameRecord;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GameRecordAdapter extends BaseAdapter {
    /**
     * Receives the adapter position of a tapped record whose status is not 0.
     */
    public static interface OnItemClickListener {
        public void onItemClick(int position);
    }

    private List<GameRecord> records;
    private Context context;
    /**
     * May stay null, and taps are then dropped.
     */
    private OnItemClickListener itemClickListener;
    private LayoutInflater inflater;

    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    public GameRecordAdapter(Context context, List<GameRecord> list) {
        this.records = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Can be set or replaced at any time, because the tap handler reads this field when the tap
     * happens, not at bind time.
     */
    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        if (records != null) {
            return records.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        return records.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        GameRecordViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.layout_game_record_item, viewGroup, false);
            holder = new GameRecordViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (GameRecordViewHolder) view.getTag();
        }

        GameRecord record = records.get(i);
        bindRecord(holder, record);
        // The handler is replaced on every bind, so a recycled row reports its new position.
        bindClickListener(holder, i);
        return view;
    }

    private void bindRecord(GameRecordViewHolder holder, GameRecord record) {
        // Loading through the application context ties the request to the application lifecycle
        // rather than an activity's. The placeholder stays until the image arrives, and
        // dontAnimate skips the transition.
        Glide.with(context.getApplicationContext())
                .load(record.getGoodsUrl())
                .dontAnimate()
                .placeholder(R.drawable.goods_default_icon)
                .into(holder.iconView);

        holder.nameView.setText(record.getGoodsName());
        holder.timeView.setText(dateFormat.format(new Date(record.getCreateTime())));

        // Every branch sets the visibility explicitly, so a recycled row whose label was hidden
        // shows it again when the new record needs it.
        if (record.getStatus() == 0) {
            holder.statusView.setVisibility(View.GONE);
        } else if (record.getStatus() == 1) {
            holder.statusView.setVisibility(View.VISIBLE);
            holder.statusView.setText("成功");
            holder.statusView.setTextColor(context.getResources().getColor(R.color.color_room_in_idle_status));
        } else {
            holder.statusView.setVisibility(View.VISIBLE);
            holder.statusView.setText("失败");
            holder.statusView.setTextColor(context.getResources().getColor(R.color.basicres_color_std_grey));
        }
    }

    private void bindClickListener(GameRecordViewHolder holder, final int position) {
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The record is looked up again at tap time, so the status check uses whatever
                // sits at that position then; a status of 0 suppresses the callback.
                if (itemClickListener != null && records.get(position).getStatus() != 0) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    class GameRecordViewHolder {
        View itemLayout;
        ImageView iconView;
        TextView nameView;
        TextView timeView;
        TextView statusView;

        /**
         * Resolves the row's views once, when the layout is inflated.
         */
        GameRecordViewHolder(View view) {
            itemLayout = view.findViewById(R.id.layout_record_item);
            iconView = (ImageView) view.findViewById(R.id.iv_doll_pic);
            nameView = (TextView) view.findViewById(R.id.tv_doll_name);
            timeView = (TextView) view.findViewById(R.id.tv_doll_time);
            statusView = (TextView) view.findViewById(R.id.tv_game_status);
        }
    }
}
