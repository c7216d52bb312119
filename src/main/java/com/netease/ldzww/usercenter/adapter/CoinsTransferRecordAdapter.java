/*
 * Shows coin transfer records as rows, each with a formatted time, an operation description and a
 * signed amount whose colour follows the transfer direction. Rows are reused through a view holder
 * built from the inflated layout, and a null record list counts as empty.
 */
package com.netease.ldzww.usercenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.ldzww.R;
import com.netease.ldzww.http.model.CoinsTransferRecord;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CoinsTransferRecordAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<CoinsTransferRecord> records;
    /**
     * One formatter shared by every row; it renders createTime, read as epoch milliseconds, as
     * year-month-day then hours:minutes:seconds on a 24-hour clock.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    public CoinsTransferRecordAdapter(Context context, List<CoinsTransferRecord> list) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.records = list;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the list shows nothing.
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
        CoinsRecordViewHolder holder;
        // Read before the holder is resolved; this record drives all three fields set below.
        CoinsTransferRecord record = records.get(i);

        if (view == null) {
            view = inflater.inflate(R.layout.item_mine_coins_transfer_record, viewGroup, false);
            holder = new CoinsRecordViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (CoinsRecordViewHolder) view.getTag();
        }

        holder.timeView.setText(dateFormat.format(new Date(record.getCreateTime())));
        holder.typeView.setText(record.getOpsDesc());
        int totalAmount = record.getTotalAmount();

        // Only direction 1 counts as income. An amount of 50 then shows "+50" in the red coin
        // colour, while any other direction, such as 2, shows "-50" in green.
        if (record.getOpsDirection() == 1) {
            String amountIncome = "+" + totalAmount;
            holder.amountView.setText(amountIncome);
            // 收入标记文字红色
            holder.amountView.setTextColor(context.getResources().getColor(R.color.text_color_red_coin));
        } else {
            String amountOutcome = "-" + totalAmount;
            holder.amountView.setText(amountOutcome);
            // 支出标记文字绿色
            holder.amountView.setTextColor(context.getResources().getColor(R.color.text_color_green_coin));
        }
        return view;
    }

    class CoinsRecordViewHolder {
        TextView timeView;
        TextView typeView;
        TextView amountView;

        /**
         * Looks up the three text views once per inflated row.
         */
        CoinsRecordViewHolder(View view) {
            typeView = (TextView) view.findViewById(R.id.tv_coins_ops_type);
            timeView = (TextView) view.findViewById(R.id.tv_coins_ops_time);
            amountView = (TextView) view.findViewById(R.id.tv_coins_ops_amount);
        }
    }
}
