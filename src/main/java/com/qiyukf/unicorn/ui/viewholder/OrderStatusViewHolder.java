/*
 * Shows an order-status bot message as a label, then the attachment's content text, then one
 * button per attachment button. Each button, when tapped, passes its action, param and text to
 * sendBotMessage.
 */
package com.qiyukf.unicorn.ui.viewholder;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.model.attach.bot.inbound.OrderStatusAttachment;
import com.qiyukf.basesdk.util.system.ScreenUtils;

public class OrderStatusViewHolder extends BaseBotViewHolder {

    private TextView labelView;
    private LinearLayout actionContainer;

    @Override
    protected int getLayoutResId() {
        return R.layout.ysf_message_item_order_status;
    }

    @Override
    protected void initViews() {
        labelView = (TextView) findView(R.id.ysf_tv_order_status_label);
        actionContainer = (LinearLayout) findView(R.id.ysf_order_status_action_container);
    }

    @Override
    protected void bindContent() {
        OrderStatusAttachment attachment = (OrderStatusAttachment) message.getAttachment();
        labelView.setText(attachment.getLabel());

        // The holder is reused, so old children are removed first; otherwise each bind would stack
        // another set of rows.
        actionContainer.removeAllViews();
        // Inflated with the container as parent but not attached, so its layout params are
        // LinearLayout.LayoutParams, as the cast further down needs.
        TextView contentView = (TextView) LayoutInflater.from(context).inflate(R.layout.ysf_message_item_bot_text, actionContainer, false);
        contentView.setTextSize(14);
        contentView.setTextColor(ContextCompat.getColor(context, R.color.ysf_grey_666666));
        contentView.setText(attachment.getContent());
        actionContainer.addView(contentView);
        for (final OrderStatusAttachment.Button button : attachment.getButtons()) {
            TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.ysf_message_item_bot_button, actionContainer, false);
            textView.setText(button.getText());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                @TransformedDCSDK
                public void onClick(View view) {
                    // If Monitor.onViewClick returns true the tap goes no further; both paths end
                    // with Monitor.onViewClickEnd.
                    if (Monitor.onViewClick(view)) {
                        Monitor.onViewClickEnd(null);
                        return;
                    }
                    // The final loop variable lets each listener send the values of its own
                    // button.
                    sendBotMessage(button.getAction(), button.getParam(), button.getText());
                    Monitor.onViewClickEnd(null);
                }
            });
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) textView.getLayoutParams();
            // Each button gets a 10dp top margin; the content text above keeps its inflated
            // params.
            lp.topMargin = ScreenUtils.dp2px(10);
            actionContainer.addView(textView, lp);
        }
    }
}
