/*
 * Feeds a list view with one row per appeal record, showing the goods image, price, creation time
 * and a block that depends on the appeal's status. getView inflates a new row or reuses a recycled
 * one, then rebinds the video-icon click and the record's fields through its two helper methods.
 * The registered video-icon listener and the shared date formatter are adapter state, read at
 * click time and bind time. Every method except the constructor first checks the static
 * $ledeIncementalChange field and, when that field claims the call, returns its dispatched result
 * instead of running its own body.
 */
package com.netease.ldzww.usercenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.ldzww.R;
import com.netease.ldzww.http.model.AppealRecord;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.lede.patchbase.LedeIncementalChange;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AppealRecordAdapter extends BaseAdapter {

    /**
     * Null by default, and then every method runs its own body; when set, each method passes it a
     * fixed int key plus its boxed arguments.
     */
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * One formatter per adapter, used only from bindRecord; Locale.US keeps the digits and
     * separators the same whatever the device locale, while the time zone is still the device
     * default.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
            Locale.US);

    /**
     * Held by reference, not copied; getCount treats null as an empty list.
     */
    private List<AppealRecord> records;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Read when the icon is tapped, not when the row is bound, so a listener set after rows are
     * shown still receives clicks; null means taps are ignored.
     */
    private OnVideoIconClickListener videoIconClickListener;

    public AppealRecordAdapter(Context context, List<AppealRecord> records) {
        this.records = records;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setOnVideoIconClickListener(OnVideoIconClickListener listener) {
        LedeIncementalChange localIncrementalChange = $ledeIncementalChange;
        // If the hook is set and isNeedPatch accepts this key and argument, accessDispatch runs
        // instead and the return skips the assignment below.
        if ((localIncrementalChange != null) && (localIncrementalChange.isNeedPatch(this, 721046985, new Object[] { listener }))) {
            localIncrementalChange.accessDispatch(this, 721046985, new Object[] { listener });return;
        }
        this.videoIconClickListener = listener;
    }

    @Override
    public int getCount() {
        LedeIncementalChange localIncrementalChange = $ledeIncementalChange;
        if ((localIncrementalChange != null) && (localIncrementalChange.isNeedPatch(this, 1340942163, new Object[0]))) {
            return ((Number) localIncrementalChange.accessDispatch(this, 1340942163, new Object[0])).intValue();
        }
        // A null list yields zero rows, so no rows are requested.
        return records != null ? records.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        LedeIncementalChange localIncrementalChange = $ledeIncementalChange;
        if ((localIncrementalChange != null) && (localIncrementalChange.isNeedPatch(this, -1949933025, new Object[] { new Integer(position) }))) {
            return localIncrementalChange.accessDispatch(this, -1949933025, new Object[] { new Integer(position) });
        }
        // Positions outside 0 to size-1 throw IndexOutOfBoundsException from the list.
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        LedeIncementalChange localIncrementalChange = $ledeIncementalChange;
        if ((localIncrementalChange != null) && (localIncrementalChange.isNeedPatch(this, 431080268, new Object[] { new Integer(position) }))) {
            return ((Number) localIncrementalChange.accessDispatch(this, 431080268, new Object[] { new Integer(position) })).longValue();
        }
        // The position doubles as the ID, so IDs shift when records are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LedeIncementalChange localIncrementalChange = $ledeIncementalChange;
        if ((localIncrementalChange != null) && (localIncrementalChange.isNeedPatch(this, 662623122, new Object[] { new Integer(position), convertView, parent }))) {
            return (View) localIncrementalChange.accessDispatch(this, 662623122, new Object[] { new Integer(position), convertView, parent });
        }
        ViewHolder holder;
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params, and the list view attaches it itself.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_appeal_record_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row still carries the previous record's text and visibilities, which is
            // why bindRecord sets every visibility it uses in each status branch.
            holder = (ViewHolder) convertView.getTag();
        }
        AppealRecord record = records.get(position);

        // The click listener is replaced on each bind, so a recycled row reports its current
        // position rather than the one it was first built for.
        bindVideoIconClick(holder, position);
        bindRecord(holder, record);
        return convertView;

    }

    private void bindVideoIconClick(ViewHolder holder, final int position) {
        LedeIncementalChange localIncrementalChange = $ledeIncementalChange;
        if ((localIncrementalChange != null) && (localIncrementalChange.isNeedPatch(this, 440426100, new Object[] { holder, new Integer(position) }))) {
            localIncrementalChange.accessDispatch(this, 440426100, new Object[] { holder, new Integer(position) });return;
        }
        holder.videoIcon.setOnClickListener(new View.OnClickListener() {
            static LedeIncementalChange $ledeIncementalChange;

            @Override
            @TransformedDCSDK
            public void onClick(View v) {
                LedeIncementalChange localIncrementalChange = $ledeIncementalChange;
                if ((localIncrementalChange != null) && (localIncrementalChange.isNeedPatch(this, -1912803358, new Object[] { v }))) {
                    localIncrementalChange.accessDispatch(this, -1912803358, new Object[] { v });return;
                }
                // When Monitor.onViewClick returns true the listener is skipped;
                // onViewClickEnd(null) is called on both exits, pairing with each onViewClick.
                if(Monitor.onViewClick(v)) {
                    Monitor.onViewClickEnd(null);
                    return;
                }
                if (videoIconClickListener != null) {
                    videoIconClickListener.onVideoIconClick(position);
                }
                Monitor.onViewClickEnd(null);
            }
        });
    }

    private void bindRecord(ViewHolder holder, AppealRecord record) {
        LedeIncementalChange localIncrementalChange = $ledeIncementalChange;
        if ((localIncrementalChange != null) && (localIncrementalChange.isNeedPatch(this, -1893014756, new Object[] { holder, record }))) {
            localIncrementalChange.accessDispatch(this, -1893014756, new Object[] { holder, record });return;
        }
        // Loading with the application context keys the request to the application's lifecycle
        // rather than an activity's; the placeholder shows until the image arrives, and
        // dontAnimate skips Glide's fade-in.
        Glide.with(context.getApplicationContext())
                .load(record.getGoodsUrl())
                .dontAnimate()
                .placeholder(R.drawable.goods_default_icon)
                .into(holder.dollPic);
        // Null and empty video strings both hide the icon, and GONE also removes its space from
        // the row.
        if (!TextUtils.isEmpty(record.getVideo())) {
            holder.videoIcon.setVisibility(View.VISIBLE);
        } else {
            holder.videoIcon.setVisibility(View.GONE);
        }

        holder.appealNumber.setText(record.getAppealId());
        // The price is concatenated directly, e.g. price 20 gives "20币/次".
        holder.dollPrice.setText(record.getPrice() + "币/次");
        holder.dollName.setText(record.getGoodsName());
        // getCreateTime is passed to new Date, which reads it as milliseconds since the epoch, and
        // the result is printed in yyyy-MM-dd HH:mm:ss form.
        holder.dollTime.setText(dateFormat.format(new Date(record.getCreateTime())));

        // 0: being resolved, 1: refused, otherwise: resolved
        if (record.getStatus() == 0) {
            // A pending appeal shows red status text and hides both the reason and the refund
            // block; the divider is INVISIBLE, so it keeps its space, rather than GONE.
            holder.appealStatus.setText(R.string.appeal_state_resoving);
            holder.appealStatus.setTextColor(context.getResources().getColor(R.color
                    .color_std_red));
            holder.reason.setVisibility(View.GONE);
            holder.divider.setVisibility(View.INVISIBLE);
            holder.resultLayout.setVisibility(View.GONE);
        } else if (record.getStatus() == 1) {
            // A refused appeal shows grey status text, the divider and the record's reason text,
            // and keeps the refund block hidden.
            holder.appealStatus.setText(R.string.appeal_state_refuse);
            holder.appealStatus.setTextColor(context.getResources().getColor(R.color.basicres_color_std_grey));
            holder.divider.setVisibility(View.VISIBLE);
            holder.reason.setVisibility(View.VISIBLE);
            holder.resultLayout.setVisibility(View.GONE);
            holder.reason.setText(record.getReason());
        } else {
            // Any status other than 0 or 1, such as 2 or -1, lands here; the refund line repeats
            // the per-play price, e.g. price 20 gives "已退还20币".
            holder.appealStatus.setText(R.string.appeal_state_resovled);
            holder.appealStatus.setTextColor(context.getResources().getColor(R.color.basicres_color_std_grey));
            holder.divider.setVisibility(View.VISIBLE);
            holder.reason.setVisibility(View.GONE);
            holder.resultLayout.setVisibility(View.VISIBLE);
            holder.appealResult.setText("已退还" + record.getPrice() + "币");
        }

    }

    /**
     * Receives the adapter position of the row whose video icon was tapped.
     */
    public interface OnVideoIconClickListener {
        void onVideoIconClick(int position);
    }

    /**
     * Built once per inflated row and stored as its tag, so later binds skip the findViewById
     * lookups.
     */
    class ViewHolder {
        static LedeIncementalChange $ledeIncementalChange;
        View itemLayout;
        TextView appealNumber;
        TextView appealTime;
        ImageView dollPic;
        ImageView videoIcon;
        TextView dollName;
        TextView dollTime;
        TextView dollPrice;
        TextView appealStatus;
        TextView reason;
        TextView appealResult;
        RelativeLayout resultLayout;
        View divider;

        /**
         * Each cast assumes the view with that id in layout_appeal_record_item has that type; a
         * mismatch throws ClassCastException here.
         */
        ViewHolder(View view) {
            itemLayout = view.findViewById(R.id.layout_record_item);
            appealNumber = (TextView) view.findViewById(R.id.appeal_number);
            appealTime = (TextView) view.findViewById(R.id.appeal_time);
            dollPic = (ImageView) view.findViewById(R.id.iv_doll_pic);
            videoIcon = (ImageView) view.findViewById(R.id.iv_video_icon);
            dollName = (TextView) view.findViewById(R.id.tv_doll_name);
            dollTime = (TextView) view.findViewById(R.id.tv_doll_time);
            dollPrice = (TextView) view.findViewById(R.id.tv_doll_price);
            appealStatus = (TextView) view.findViewById(R.id.tv_appeal_status);
            reason = (TextView) view.findViewById(R.id.tv_reason);
            appealResult = (TextView) view.findViewById(R.id.appeal_result);
            resultLayout = (RelativeLayout) view.findViewById(R.id.layout_result);
            divider = view.findViewById(R.id.divider);
        }
    }
}
