/*
 * List adapter for a popup dialog in which each CharSequence item becomes one row built from the
 * given layout. Tapping a row reports the dialog and a position to the listener set with
 * setOnClickListener, then dismisses the dialog 300 ms later. Rows reuse a ViewHolder stored as
 * the row's tag, which keeps the text, the position and the text view's original background. The
 * first and last rows get separate top and bottom backgrounds.
 */
package com.netease.ntespm.ntespmweb.adpater;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.ntespm.ntespmweb.R;

public class PopupListAdapter extends BaseAdapter {
    private Context context;
    private CharSequence[] items;
    private LayoutInflater inflater;
    /**
     * Stays null until setOnClickListener is called; rows still dismiss the popup without it.
     */
    private DialogInterface.OnClickListener onClickListener = null;
    private DialogInterface popup;
    private int layoutId;

    public PopupListAdapter(Context context, CharSequence[] items, DialogInterface popup) {
        // Uses the default plugin list-item layout, which must contain a view with id text.
        this(context, items, popup, R.layout.plugin_alert_dialog_list_item);
    }

    public PopupListAdapter(Context context, CharSequence[] items, DialogInterface popup, int layoutId) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(this.context);
        this.popup = popup;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null array counts as empty.
        return this.items == null ? 0 : this.items.length;
    }

    @Override
    public Object getItem(int position) {
        return this.items == null ? null : this.items[position];
    }

    @Override
    public long getItemId(final int position) {
        // The position doubles as the stable id.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Positions outside the array, or a null array, yield a null view.
        if (this.items != null && position >= 0 && position < this.items.length) {
            final ViewHolder holder;
            if (view != null && view.getTag() instanceof ViewHolder) {
                holder = (ViewHolder) view.getTag();
                // a recycled view may belong to another position
                holder.text = items[position];
                holder.position = position;
            } else {
                // Inflated without a parent, so the XML layout params of the root are not resolved
                // against the list.
                view = this.inflater.inflate(this.layoutId, null);
                holder = new ViewHolder();
                holder.text = items[position];
                // Captures the text view's background as inflated, before a top or bottom resource
                // replaces it, so middle rows can restore it when the view is reused.
                holder.background = view.findViewById(R.id.text).getBackground();
                view.setTag(holder);
                holder.position = position;
            }
            TextView textView = (TextView) view.findViewById(R.id.text);
            textView.setText(holder.text);
            // With a single item, position 0 is also the last one and gets the top background.
            if (position == 0) {
                textView.setBackgroundResource(R.drawable.alert_dialog_list_item_top_bg);
            } else if (position == items.length - 1) {
                textView.setBackgroundResource(R.drawable.alert_dialog_list_item_bottom_bg);
            } else {
                textView.setBackgroundDrawable(holder.background);
            }

            textView.setOnClickListener(new View.OnClickListener() {
                @TransformedDCSDK
                @Override
                public void onClick(View v) {
                    // When Monitor.onViewClick returns true, the click is not passed on; in both
                    // branches onViewClickEnd closes the monitored click.
                    if (Monitor.onViewClick(v)) {
                        Monitor.onViewClickEnd(null);
                    } else {
                        // The position defaults to 0 unless the clicked view carries a ViewHolder
                        // tag.
                        int p = 0;
                        if (v.getTag() != null) {
                            p = ((ViewHolder) v.getTag()).position;
                        }
                        if (onClickListener != null) {
                            onClickListener.onClick(popup, p);
                        }
                        // The Handler is bound to the current thread's looper; the popup is
                        // dismissed 300 ms after the listener has run.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                popup.dismiss();
                            }
                        }, 300);
                        Monitor.onViewClickEnd(null);
                    }
                }
            });
        } else {
            view = null;
        }
        return view;
    }

    /**
     * Per-row cache kept as the row's tag, holding the row's text, its position and the background
     * to restore.
     */
    private class ViewHolder {
        CharSequence text;
        int position;
        Drawable background;
    }

    public void setOnClickListener(DialogInterface.OnClickListener listener) {
        this.onClickListener = listener;
    }
}
