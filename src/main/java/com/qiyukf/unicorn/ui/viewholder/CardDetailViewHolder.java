/*
 * Shows a single card using BotListViewHolder.CardHolder, left-aligned, plus a footer built from
 * the card's action when it has one. The footer click is passed to BotActionHandler with this
 * holder. showPopupWindow opens a bottom popup titled from the attachment's detail and filled with
 * grouped two-column rows by CardDetailRenderer. Dismissing the popup restores the window alpha.
 */
package com.qiyukf.unicorn.ui.viewholder;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.qiyukf.basesdk.util.ui.ScreenUtils;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.protocol.attach.custom.bot.BotListAttachment;
import com.qiyukf.unicorn.protocol.attach.custom.bot.CardDetailAttachment;
import com.qiyukf.unicorn.util.WindowUtils;

import java.util.List;

/**
 * 卡片详情消息
 */
public class CardDetailViewHolder extends BaseBotViewHolder implements PopupWindow.OnDismissListener, View.OnClickListener {

    /**
     * The attachment from the latest bind. The footer click and showPopupWindow read from it.
     */
    private CardDetailAttachment attachment;

    private PopupWindow popupWindow;
    private View placeholderView;
    private View closeView;
    private View footerLayout;
    private TextView footerText;
    private BotListViewHolder.CardHolder cardHolder;

    @Override
    protected final int getLayoutId() {
        return R.layout.ysf_message_item_card_detail;
    }

    @Override
    protected final void findViews() {
        LinearLayout cardLayout = (LinearLayout)findViewById(R.id.ysf_holder_card_layout);
        footerLayout = findViewById(R.id.ysf_bot_footer_layout);
        footerText = (TextView)findViewById(R.id.ysf_bot_footer_text);

        // Created once in findViews. bindCards clears and refills it on every bind.
        cardHolder = new BotListViewHolder.CardHolder(cardLayout, true);
    }

    @Override
    protected final void bindContent() {
        attachment = (CardDetailAttachment)message.getAttachment();
        cardHolder.bindCards(attachment.getCard());
        // The footer exists only when the card carries an action, and onClick passes that same
        // action on.
        if (attachment.getCard().getAction() != null) {
            footerLayout.setVisibility(View.VISIBLE);
            footerText.setText(attachment.getCard().getAction().getText());
            footerText.setOnClickListener(this);
        } else {
            footerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void showPopupWindow() {
        // A new popup and a new content layout are built on every call, so detail rows never carry
        // over between openings.
        popupWindow = new PopupWindow(context);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The height is 80% of the screen width. For example, a 720px-wide screen gives a
        // 576px-tall popup.
        popupWindow.setHeight((int) (ScreenUtils.getScreenWidth() * 0.8));
        popupWindow.setContentView(LayoutInflater.from(context).inflate(R.layout.ysf_popup_window_card_detail, null));
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(this);
        popupWindow.setAnimationStyle(R.style.ysf_dialog_window_animation_style);

        // context must be an Activity. The window behind is dimmed to half alpha until onDismiss
        // sets it back to 1.
        View parent = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        WindowUtils.setBackgroundAlpha(((Activity) context).getWindow(), 0.5f);
        placeholderView = popupWindow.getContentView().findViewById(R.id.ysf_card_detail_placeholder);
        TextView popupTitle = (TextView)popupWindow.getContentView().findViewById(R.id.ysf_bot_list_title);
        closeView = popupWindow.getContentView().findViewById(R.id.ysf_bot_list_close);
        LinearLayout row = (LinearLayout)popupWindow.getContentView().findViewById(R.id.ysf_card_detail_container);

        popupTitle.setText(attachment.getDetail().getTitle());
        placeholderView.setOnClickListener(this);
        closeView.setOnClickListener(this);

        // The renderer appends into the container without clearing it, which works here because
        // the container was just inflated.
        new CardDetailRenderer(row).renderGroups(attachment.getDetail().getGroups());

        getSession().getSessionHelper().notifyPopupShown();
    }

    @Override
    public void onDismiss() {
        WindowUtils.setBackgroundAlpha(((Activity) context).getWindow(), 1.0f);
    }

    @Override
    @TransformedDCSDK
    public void onClick(View v) {
        if (Monitor.onViewClick(v)) {
            Monitor.onViewClickEnd(null);
            return;
        }
        if (v == footerText) {
            BotActionHandler.handle(attachment.getCard().getAction(), this);
        } else if (v == closeView || v == placeholderView) {
            popupWindow.dismiss();
        }
        Monitor.onViewClickEnd(null);
    }

    /**
     * Turns detail groups into views inside a given container. Each group becomes an inflated
     * group view holding one line per row, followed by a spacer.
     */
    public static final class CardDetailRenderer {

        private LinearLayout container;

        public CardDetailRenderer(LinearLayout container) {
            this.container = container;
        }

        public final void renderGroups(List<List<CardDetailAttachment.CardDetail.CardDetailRow>> groups) {
            // Dividers separate rows inside a group, and spacers separate groups. For group sizes
            // [2, 1], the first group shows one divider (after row 0) and a spacer, and the second
            // group shows neither.
            for (int groupIndex = 0; groupIndex < groups.size(); groupIndex++) {
                List<CardDetailAttachment.CardDetail.CardDetailRow> group = groups.get(groupIndex);

                LinearLayout detailGroup = (LinearLayout)LayoutInflater.from(container.getContext()).inflate(R.layout.ysf_popup_window_card_detail_group, container, false);
                LinearLayout ll = (LinearLayout)detailGroup.findViewById(R.id.ysf_card_detail_group);
                View space = detailGroup.findViewById(R.id.ysf_card_detail_space);

                for (int childIndex = 0; childIndex < group.size(); childIndex++) {
                    CardDetailAttachment.CardDetail.CardDetailRow row = group.get(childIndex);

                    LinearLayout line = (LinearLayout) LayoutInflater.from(detailGroup.getContext()).inflate(R.layout.ysf_popup_window_card_detail_item, detailGroup, false);
                    LinearLayout item = (LinearLayout) line.findViewById(R.id.ysf_card_detail_item);
                    View divider = line.findViewById(R.id.ysf_card_detail_divider);
                    BotListAttachment.CardItem[] items = row.getItems();
                    // Only the first two items of each row are rendered, both into the same item
                    // layout with 2 passed as the row size, so each row must hold at least two
                    // items.
                    for (int i = 0; i < 2; i++) {
                        BotListAttachment.CardItem cardItem = items[i];
                        row.getItems();
                        CardItemRenderer.render(cardItem, item, 2, false);
                    }
                    if (childIndex == group.size() - 1) {
                        divider.setVisibility(View.GONE);
                    }
                    ll.addView(line);
                }

                if (groupIndex == groups.size() - 1) {
                    space.setVisibility(View.GONE);
                }
                container.addView(detailGroup);
            }
        }
    }
}
