/*
 * Renders a bot message as a label above a vertical column of buttons, one for each action item of
 * an ActionListAttachment. bindContent runs from the base class's refresh. It empties the
 * container and rebuilds every button, so a recycled holder never keeps buttons from an earlier
 * message. A "url" item opens its target through openUrl, and any other item replies into the
 * session through sendBotMessage.
 */
package com.qiyukf.unicorn.ui.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.qiyukf.basesdk.util.ui.ScreenUtils;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.protocol.attach.custom.bot.ActionListAttachment;

/**
 * 机器人消息
 */
public class ActionListViewHolder extends BaseBotViewHolder {

    private TextView labelView;
    private LinearLayout actionContainer;

    @Override
    protected final int getLayoutId() {
        return R.layout.ysf_message_item_action_list;
    }

    @Override
    protected final void findViews() {
        labelView = (TextView)findViewById(R.id.ysf_tv_action_list_label);
        actionContainer = (LinearLayout)findViewById(R.id.ysf_ll_action_list_action_container);
    }

    @Override
    protected final void bindContent() {
        final ActionListAttachment attachment = (ActionListAttachment)message.getAttachment();
        labelView.setText(attachment.getLabel());
        actionContainer.removeAllViews();
        for (final ActionListAttachment.ActionItem item : attachment.getItems()) {
            // Passing the container as parent with attachToRoot false gives the button
            // LinearLayout.LayoutParams, which the cast below relies on. The button is attached
            // only by the later addView.
            TextView view = (TextView)LayoutInflater.from(context).inflate(R.layout.ysf_message_item_bot_button, actionContainer, false);
            view.setText(item.getText());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @TransformedDCSDK
                public final void onClick(View v) {
                    // When Monitor.onViewClick returns true, the item action is skipped.
                    // onViewClickEnd is still called on every branch.
                    if (Monitor.onViewClick(v)) {
                        Monitor.onViewClickEnd(null);
                    } else if (TextUtils.equals("url", item.getType())) {
                        openUrl(item.getTarget());
                        Monitor.onViewClickEnd(null);
                    } else {
                        sendBotMessage(item.getTarget(), item.getParam(), item.getText());
                        Monitor.onViewClickEnd(null);
                    }
                }
            });
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)view.getLayoutParams();
            // Every button gets a 15dp top margin, the first one included, which separates it from
            // the label.
            params.topMargin = ScreenUtils.dpToPx(15.0f);
            actionContainer.addView(view, params);
        }
    }
}
