/*
 * Shows a logistics message with a label, a title, a ListView of transport steps and an optional
 * footer link. bindData reads the LogisticTemplate attachment and hands its transport items to the
 * adapter that initViews created once. It then sets the adapter on the list again so the new items
 * are displayed. The adapter inflates or reuses rows, keeps a TransportItemHolder in each row's
 * tag and highlights only the first position. Tapping the footer passes the action's target to
 * openUrl.
 */
package com.qiyukf.unicorn.ui.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.qiyukf.basesdk.utils.ui.ScreenUtils;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.entity.attachment.bot.template.LogisticTemplate;

import java.util.List;

public class LogisticViewHolder extends BaseViewHolder {

    private TextView labelView;
    private TextView titleView;
    private ListView transportList;
    private View footerLayout;
    private TextView footerText;
    /**
     * Created once in initViews and reused for every bind; only its item list changes.
     */
    private LogisticAdapter adapter;

    @Override
    protected final int getLayoutId() {
        return R.layout.ysf_message_item_logistic;
    }

    @Override
    protected final void initViews() {
        labelView = (TextView) findViewById(R.id.ysf_tv_logistic_label);
        titleView = (TextView) findViewById(R.id.ysf_tv_logistic_title);
        transportList = (ListView) findViewById(R.id.ysf_lv_logistic_transport_info);
        footerLayout = findViewById(R.id.ysf_bot_footer_layout);
        footerText = (TextView) findViewById(R.id.ysf_bot_footer_text);

        adapter = new LogisticAdapter();
    }

    @Override
    protected final void bindData() {
        final LogisticTemplate logistic = (LogisticTemplate) message.getAttachment();
        labelView.setText(logistic.getLabel());
        // The title object is dereferenced without a check, so the template must carry one.
        titleView.setText(logistic.getTitle().getLabel());

        adapter.setItems(logistic.getTransportItems());
        // Setting the adapter again after swapping its list makes the ListView query the count and
        // rows afresh.
        transportList.setAdapter(adapter);

        // Without an action the footer is hidden, so no link remains from an earlier bind.
        if (logistic.getAction() != null) {
            footerLayout.setVisibility(View.VISIBLE);
            footerText.setText(logistic.getAction().getLabel());
            footerText.setOnClickListener(new View.OnClickListener() {
                @TransformedDCSDK
                @Override
                public final void onClick(View v) {
                    if (Monitor.onViewClick(v)) {
                        Monitor.onViewClickEnd(null);
                    } else {
                        // The action is read from the captured template when the click happens,
                        // not when the listener is made.
                        openUrl(logistic.getAction().getTarget());
                        Monitor.onViewClickEnd(null);
                    }
                }
            });
        } else {
            footerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The adapter needs setItems to have been called before the ListView asks for data, because
     * getCount and getView dereference the list directly.
     */
    private static final class LogisticAdapter extends BaseAdapter {

        private List<LogisticTemplate.TransportItem> items;

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public final long getItemId(int i) {
            // The row position serves as the id, since transport items carry no id of their own
            // here.
            return i;
        }

        public final void setItems(List<LogisticTemplate.TransportItem> items) {
            this.items = items;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup viewGroup) {
            TransportItemHolder holder;
            // A null convertView means a new row: it is inflated, and its holder is stored in the
            // tag so a later reuse can skip the findViewById calls.
            if (convertView == null) {
                // Inflating with a null parent means the row gets no layout params from the list
                // at this point.
                convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ysf_message_item_logistic_item, null);
                holder = new TransportItemHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (TransportItemHolder) convertView.getTag();
            }
            holder.bind(items.get(position));
            // The selected state is set on every call, so a reused row that was once position 0 is
            // reset to unselected elsewhere.
            holder.setSelected(position == 0);
            return convertView;
        }

        /**
         * Caches the four views of one transport row so rebinding only changes text and selection.
         */
        private static final class TransportItemHolder {

            private View icon;
            private View line;
            private TextView messageView;
            private TextView timeView;

            public TransportItemHolder(View itemView) {
                icon = itemView.findViewById(R.id.ysf_iv_logistic_icon);
                line = itemView.findViewById(R.id.ysf_logistic_line);
                messageView = (TextView) itemView.findViewById(R.id.ysf_tv_logistic_transport_message);
                timeView = (TextView) itemView.findViewById(R.id.ysf_tv_logistic_transport_time);
            }

            public final void bind(final LogisticTemplate.TransportItem item) {
                messageView.setText(item.getMessage());
                timeView.setText(item.getTime());
            }

            public final void setSelected(boolean selected) {
                icon.setSelected(selected);
                // The selected first row offsets its connecting line by 20 dp (converted by
                // ScreenUtils.dpToPx) from the top; every other row starts the line at 0.
                line.setPadding(0, selected ? ScreenUtils.dpToPx(20) : 0, 0, 0);
                messageView.setSelected(selected);
                timeView.setSelected(selected);
            }
        }
    }
}
