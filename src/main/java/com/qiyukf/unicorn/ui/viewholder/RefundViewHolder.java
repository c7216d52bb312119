/*
 * Shows a refund bot message: a label, the refund state's text with an icon whose selected state
 * marks success, and one grey 14sp text row per refund item, each spaced 10dp below the previous
 * one.
 */
package com.qiyukf.unicorn.ui.viewholder;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.model.attach.bot.inbound.RefundAttachment;
import com.qiyukf.basesdk.util.system.ScreenUtils;

public class RefundViewHolder extends BaseBotViewHolder {

    private TextView labelView;
    private ImageView stateIcon;
    private TextView stateView;
    private LinearLayout itemContainer;

    @Override
    protected int getLayoutResId() {
        return R.layout.ysf_message_item_refund;
    }

    @Override
    protected void initViews() {
        labelView = (TextView) findView(R.id.ysf_tv_refund_label);
        stateIcon = (ImageView) findView(R.id.ysf_iv_refund_state_icon);
        stateView = (TextView) findView(R.id.ysf_tv_refund_state);
        itemContainer = (LinearLayout) findView(R.id.ysf_ll_refund_item_container);
    }

    @Override
    protected void bindContent() {
        RefundAttachment attachment = (RefundAttachment) message.getAttachment();
        labelView.setText(attachment.getLabel());
        stateView.setText(attachment.getState().getText());
        // The icon is selected only when the status equals "success" exactly; TextUtils.equals
        // treats a null status as unequal, leaving it unselected.
        stateIcon.setSelected(TextUtils.equals(attachment.getState().getStatus(), "success"));

        // Clears rows from an earlier bind, since the holder and its container are reused.
        itemContainer.removeAllViews();
        for (String item : attachment.getItems()) {
            TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.ysf_message_item_bot_text, itemContainer, false);
            textView.setTextSize(14);
            textView.setTextColor(ContextCompat.getColor(context, R.color.ysf_grey_666666));
            textView.setText(item);
            // Inflating with the container as parent but not attaching gives
            // LinearLayout.LayoutParams, so the margin can be set before addView.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) textView.getLayoutParams();
            lp.topMargin = ScreenUtils.dp2px(10);
            itemContainer.addView(textView, lp);
        }
    }
}
