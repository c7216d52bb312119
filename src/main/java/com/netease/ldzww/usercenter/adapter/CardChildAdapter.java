/*
 * Lists the cards of one group as rows, each showing an index, a card number and a password. Each
 * row has two tap targets: one copies the number and one copies the password to the system
 * clipboard, and both confirm with a short toast. A row is inflated once and reused through a view
 * holder kept in its tag. On every call getView fills that holder and then rebinds the copy
 * listeners to the current item. The owner can call setHideLastDivider before the list is drawn so
 * the final row drops its bottom line.
 */
package com.netease.ldzww.usercenter.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.ldzww.R;
import com.netease.ldzww.http.model.CardItem;
import com.netease.lede.bytecode.monitor.Monitor;

import java.util.List;

public class CardChildAdapter extends BaseAdapter {
    private Context context;
    /**
     * When true, the bottom line of the row at the last index is set to GONE; it starts false.
     */
    private boolean hideLastDivider;
    private List<CardItem> cardItems;
    /**
     * Fetched from the context on the first non-empty copy and reused for every later copy.
     */
    private ClipboardManager clipboardManager;

    public CardChildAdapter(Context context, List<CardItem> items) {
        this.context = context;
        this.cardItems = items;
    }

    @Override
    public int getCount() {
        return cardItems.size();
    }

    @Override
    public Object getItem(int i) {
        return cardItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CardChildViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_card_child_item, viewGroup, false);
            holder = new CardChildViewHolder();
            holder.idView = (TextView) view.findViewById(R.id.tv_card_id);
            holder.numberView = (TextView) view.findViewById(R.id.tv_card_number);
            holder.passwordView = (TextView) view.findViewById(R.id.tv_card_password);
            holder.copyNumberView = (TextView) view.findViewById(R.id.tv_copy_number);
            holder.copyPasswordView = (TextView) view.findViewById(R.id.tv_copy_password);
            holder.bottomLine = view.findViewById(R.id.bottom_line);
            // Keeping the holder on the row lets a recycled view skip the findViewById lookups.
            view.setTag(holder);
        } else {
            holder = (CardChildViewHolder) view.getTag();
        }

        if (cardItems != null) {
            CardItem item = cardItems.get(i);
            // The index is one-based. With three items, position 0 shows "1" and position 2 shows
            // "3", while a lone item gets an empty label.
            if (cardItems.size() > 1) {
                holder.idView.setText((i + 1) + "");           // 多个子项才显示编号
            } else {
                holder.idView.setText("");
            }

            holder.numberView.setText(item.getCardNo());
            holder.passwordView.setText(item.getCardPass());

            if (hideLastDivider) {
                // 最后一组子项隐藏底部分隔线
                if (i == (cardItems.size() - 1)) {
                    holder.bottomLine.setVisibility(View.GONE);
                }
            }
            // Rebound on every call because a recycled row would otherwise keep copying the values
            // of the item it showed before.
            bindCopyClicks(holder, item);
        }
        return view;
    }

    /**
     * Each new listener replaces the previous one on the same view and captures this item, so a
     * tap reads the number or password from the item bound last.
     */
    private void bindCopyClicks(CardChildViewHolder holder, final CardItem item) {
        holder.copyNumberView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyToClipboard(item.getCardNo());
            }
        });

        holder.copyPasswordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyToClipboard(item.getCardPass());
            }
        });
    }

    public void setHideLastDivider(boolean hide) {
        this.hideLastDivider = hide;
    }

    private void copyToClipboard(String text) {
        // Null or empty text does nothing: there is no clipboard write and no toast.
        if (!TextUtils.isEmpty(text)) {
            if (clipboardManager == null) {
                clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            }
            clipboardManager.setText(text);
            showToast("复制成功");
        }
    }

    private void showToast(String message) {
        if (context != null) {
            Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            // The toast is handed to Monitor.showToast instead of calling show() here.
            Monitor.showToast(toast);
        }
    }

    static class CardChildViewHolder {
        TextView idView;
        TextView numberView;
        TextView passwordView;
        TextView copyNumberView;
        TextView copyPasswordView;
        View bottomLine;
    }
}
