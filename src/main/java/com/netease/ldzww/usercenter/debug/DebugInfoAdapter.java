/*
 * Builds each row in code as a vertical layout with a dark title above a grey hint. Binding puts
 * in the LogKeyValue at that position and attaches a DebugInfoAdapterClosure that carries the
 * adapter and the position. The static access$ methods are the actions those taps reach: starting
 * the log upload, opening upload screens with a type extra, listing the short links, or opening
 * the app info screen. All of them use the hosting activity as the context for intents, toasts and
 * dialogs.
 */
package com.netease.ldzww.usercenter.debug;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.ldzww.context.AppServices;
import com.netease.ldzww.utils.LogUploader;

import java.util.List;

import plugin.webview.StringUtils;

/**
 * Menu of the hidden debug page: each row shows an entry's title and hint, and a tap runs the entry
 * through DebugInfoAdapterClosure (rows in the order DebugInfoActivity adds them).
 */
public class DebugInfoAdapter extends RecyclerView.Adapter<DebugInfoAdapter.ItemHolder> {
    /**
     * Fixed router links offered by the short-link dialog. The index of a tapped dialog item maps
     * straight into this array.
     */
    private static final String[] SHORT_LINKS = {"ldzww://usercenter", "ldzww://home", "ldzww://recharge",
            "ldzww://quickRecharge", "ldzww://coupons", "ldzww://redeemCode", "ldzww://mineCoins", "ldzww://goodslist",
            "ldzww://orderList", "ldzww://sign", "ldzww://inviteFriend", "ldzww://inviteCode",
            "ldzww://feedback?entrance=default"};

    private final Activity activity;
    /**
     * Held as given; getItemCount treats null as no rows.
     */
    private final List<LogKeyValue> items;

    public DebugInfoAdapter(Activity activity, List<LogKeyValue> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout layout = new LinearLayout(parent.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // 12dp converted to pixels for the current screen density and used on all four sides.
        int padding = StringUtils.dipToPx(parent.getContext(), 12);
        layout.setPadding(padding, padding, padding, padding);
        // Rows are built in code rather than inflated, so their params are set here: full width,
        // and a height that wraps both texts.
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView key = new TextView(parent.getContext());
        key.setTextColor(Color.parseColor("#333333"));
        key.setTextSize(16);
        TextView value = new TextView(parent.getContext());
        value.setTextColor(Color.parseColor("#999999"));
        value.setTextSize(13);
        layout.addView(key);
        layout.addView(value);
        return new ItemHolder(layout, key, value);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        LogKeyValue item = items.get(position);
        holder.key.setText(item.getKey());
        holder.value.setText(item.getValue());
        // A fresh closure on each bind keeps the tap tied to this position even when the holder is
        // recycled.
        holder.itemView.setOnClickListener(new DebugInfoAdapterClosure(this, position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Each screen opened from this menu gets type as its only extra, and the adapter's activity
     * starts it.
     */
    private void open(Class<? extends Activity> target, int type) {
        Intent intent = new Intent(activity, target);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /** Uploads this device's own log files. */
    static void access$2500(DebugInfoAdapter adapter) {
        // The upload is handed to LogUploader. The toast only says the upload has started, not
        // that it finished.
        LogUploader.getInstance().uploadLogs();
        Toast.makeText(adapter.activity, "已开始上传日志", Toast.LENGTH_SHORT).show();
    }

    static void access$2700(DebugInfoAdapter adapter) {
        adapter.open(UploadOtherBiggerActivity.class, 1);
    }

    /**
     * UploadNimLogActivity is opened with type 0 here and with type 1 below, and
     * UploadPlayerLogActivity is opened the same two ways.
     */
    static void access$2800(DebugInfoAdapter adapter) {
        adapter.open(UploadNimLogActivity.class, 0);
    }

    static void access$2900(DebugInfoAdapter adapter) {
        adapter.open(UploadNimLogActivity.class, 1);
    }

    static void access$3100(DebugInfoAdapter adapter) {
        adapter.open(UploadPlayerLogActivity.class, 0);
    }

    static void access$3300(DebugInfoAdapter adapter) {
        adapter.open(UploadPlayerLogActivity.class, 1);
    }

    /** Lists the app's short links; a tap opens one through the app's router. */
    static void access$3500(final DebugInfoAdapter adapter) {
        new AlertDialog.Builder(adapter.activity)
                .setTitle("短链集合")
                .setItems(SHORT_LINKS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped item's index into SHORT_LINKS, and no extra data is
                        // passed to openUri.
                        AppServices.getUiBusService().openUri(SHORT_LINKS[which], null);
                    }
                })
                .show();
    }

    static void access$3700(DebugInfoAdapter adapter) {
        adapter.open(DebugAppInfoActivity.class, 0);
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView key;
        final TextView value;

        /**
         * Keeps the two text views created in onCreateViewHolder so that binding does not have to
         * search the row.
         */
        ItemHolder(LinearLayout itemView, TextView key, TextView value) {
            super(itemView);
            this.key = key;
            this.value = value;
        }
    }
}
