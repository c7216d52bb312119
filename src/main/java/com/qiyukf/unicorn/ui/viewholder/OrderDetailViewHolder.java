/*
 * Shows an order-detail message: a label, status, person and address, plus an order block when an
 * order number exists. bindData reads the OrderDetailTemplate attachment and fills the fixed text
 * views directly. For a non-empty order it shows the order text and rebuilds one styled text line
 * per commodity name; otherwise it hides the whole block.
 */
package com.qiyukf.unicorn.ui.viewholder;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiyukf.basesdk.utils.ui.ScreenUtils;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.entity.attachment.bot.template.OrderDetailTemplate;

public class OrderDetailViewHolder extends BaseViewHolder {

    private TextView labelView;
    private TextView statusView;
    private TextView personView;
    private TextView addressView;
    private View orderContainer;
    private TextView orderView;
    private LinearLayout itemContainer;

    @Override
    protected final int getLayoutId() {
        return R.layout.ysf_message_item_order_detail;
    }

    @Override
    protected final void initViews() {
        labelView = (TextView) findViewById(R.id.ysf_tv_order_detail_label);
        statusView = (TextView) findViewById(R.id.ysf_tv_order_detail_status);
        personView = (TextView) findViewById(R.id.ysf_tv_order_detail_person);
        addressView = (TextView) findViewById(R.id.ysf_tv_order_detail_address);
        orderContainer = findViewById(R.id.ysf_ll_order_detail_order_container);
        orderView = (TextView) findViewById(R.id.ysf_tv_order_detail_order);
        itemContainer = (LinearLayout) findViewById(R.id.ysf_ll_order_detail_order_item_container);
    }

    @Override
    protected final void bindData() {
        final OrderDetailTemplate order = (OrderDetailTemplate) message.getAttachment();

        labelView.setText(order.getLabel());
        statusView.setText(order.getStatus());
        personView.setText(order.getPerson());
        addressView.setText(order.getAddress());

        // A null or empty order hides the order block, so names from an earlier bind stay out of
        // sight without being cleared.
        if (!TextUtils.isEmpty(order.getOrder())) {
            orderContainer.setVisibility(View.VISIBLE);
            orderView.setText(order.getOrder());
            // Clearing before the loop stops commodity names from earlier binds from piling up.
            itemContainer.removeAllViews();
            // The commodity list is assumed non-null whenever an order number is present.
            for (String commodityName : order.getCommodityNames()) {
                // The shared bot text layout is reused, with its size changed to 14 sp (the
                // default unit of setTextSize) and its color to grey.
                TextView commodityNameView = (TextView) LayoutInflater.from(context).inflate(R.layout.ysf_message_item_bot_text, itemContainer, false);
                commodityNameView.setTextSize(14f);
                commodityNameView.setTextColor(ContextCompat.getColor(context, R.color.ysf_grey_666666));
                commodityNameView.setText(commodityName);
                // The params are LinearLayout params because the view was inflated with
                // itemContainer as parent; every name, including the first, gets a 2 dp top
                // margin.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) commodityNameView.getLayoutParams();
                layoutParams.topMargin = ScreenUtils.dpToPx(2);
                itemContainer.addView(commodityNameView, layoutParams);
            }
        } else {
            orderContainer.setVisibility(View.GONE);
        }
    }
}
