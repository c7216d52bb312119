/*
 * Renders a chat bubble made of an optional header text, a list of tappable rows and an optional
 * footer text, plus optional useful/useless rating buttons. Subclasses supply the content through
 * the abstract getters and the boolean hooks, and react to taps through onItemClicked and
 * setEvaluateSelected. inflateContentView must run first, because it looks up every child view
 * that bindContentView later shows, hides or fills. Each bind rebuilds the rows from scratch, and
 * it decides which dividers to show from what became visible earlier in the same bind.
 */
package com.qiyukf.unicorn.ui.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.qiyukf.basesdk.util.text.TextFormatter;
import com.qiyukf.basesdk.util.ui.ToastUtil;
import com.qiyukf.nim.uikit.session.emoji.EmojiParser;
import com.qiyukf.nim.uikit.session.helper.LinkSpanHelper;
import com.qiyukf.nim.uikit.session.helper.LinkTouchListener;
import com.qiyukf.nim.uikit.session.viewholder.BaseMsgViewHolder;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.UnicornCore;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.helper.RichTextHelper;

import java.util.List;

/**
 * 可点击列表
 *
 * @param <T> 列表项类型
 */
public abstract class ClickableListViewHolder<T> extends BaseMsgViewHolder {

    /**
     * Outer bubble; it gets a left or right background selector on every bind, depending on
     * whether the message was received.
     */
    private View contentView;
    private View headerLayout;
    private TextView headerText;
    private View headerDivider;
    private LinearLayout container;
    private View footerLayout;
    private TextView footerText;
    private View footerDivider;
    private View evaluateLayout;
    private View usefulView;
    private View uselessView;

    /**
     * The customized message text size is applied only when it is positive, so with no
     * customization or a size of 0 the layout's own size stays.
     */
    private static void applyTextSize(TextView textView) {
        UICustomization uiCustomization = UnicornCore.getOptions().uiCustomization;
        if (uiCustomization != null && uiCustomization.textMsgSize > 0) {
            textView.setTextSize(uiCustomization.textMsgSize);
        }
    }

    /**
     * Rich text goes through RichTextHelper, bounded by the bubble's maximum content width. Plain
     * text first has its emoji replaced and then gets clickable link spans. Either way the text
     * size is applied first.
     */
    private void setMessageText(TextView textView, String text, boolean richText) {
        applyTextSize(textView);
        if (richText) {
            RichTextHelper.setRichText(textView, text, (int) textView.getResources().getDimension(R.dimen.ysf_bubble_content_max_width), message.getSessionId());
        } else {
            textView.setText(LinkSpanHelper.makeLinks(context, EmojiParser.replaceEmoji(context, text, message.getSessionId())));
        }
    }

    /**
     * A nonzero customized left-side text color wins; otherwise the built-in dark text color is
     * used. A customized value of 0 therefore always falls back to the default.
     */
    private static int getTextColor(Context context) {
        UICustomization uiCustomization = UnicornCore.getOptions().uiCustomization;
        if (uiCustomization != null && uiCustomization.textMsgColorLeft != 0) {
            return uiCustomization.textMsgColorLeft;
        }

        return context.getResources().getColor(R.color.ysf_black_2b2b2b);
    }

    /**
     * Same fallback rule as getTextColor, applied to the hyperlink color: 0 means the built-in
     * blue link color.
     */
    private static int getLinkColor(Context context) {
        UICustomization uiCustomization = UnicornCore.getOptions().uiCustomization;
        if (uiCustomization != null && uiCustomization.hyperLinkColorLeft != 0) {
            return uiCustomization.hyperLinkColorLeft;
        }

        return context.getResources().getColor(R.color.ysf_text_link_color_blue);
    }

    protected abstract String getHeaderText();

    protected abstract String getFooterText();

    protected abstract List<T> getItems();

    protected boolean isHeaderRichText() {
        return false;
    }

    protected boolean isFooterRichText() {
        return false;
    }

    protected boolean isItemClickable() {
        return true;
    }

    protected boolean isEvaluable() {
        return false;
    }

    /**
     * Only read when a rating button is tapped. False makes the tap show a toast instead of
     * selecting, even when isEvaluable showed the buttons.
     */
    protected boolean canEvaluate() {
        return false;
    }

    /**
     * 2 selects the useful button and 3 the useless one. Any other value, including this default
     * of 1, leaves both unselected.
     */
    protected int getEvaluateState() {
        return 1;
    }

    protected abstract void bindItemText(TextView textView, T item);

    protected abstract void onItemClicked(T item);

    /**
     * Only updates the two buttons' selected states, so exactly one of them, or neither, ends up
     * selected. It needs the views from inflateContentView, and subclasses override it to also
     * send the rating.
     */
    protected void setEvaluateSelected(int state) {
        usefulView.setSelected(state == 2);
        uselessView.setSelected(state == 3);
    }

    @Override
    protected final int getContentResId() {
        return R.layout.ysf_message_item_clickable_list;
    }

    @Override
    protected final void inflateContentView() {
        contentView = findView(R.id.ysf_clickable_list_content);
        headerLayout = findView(R.id.ysf_clickable_list_header);
        headerText = (TextView) findView(R.id.ysf_clickable_list_header_text);
        headerDivider = findView(R.id.ysf_clickable_list_header_divider);
        container = (LinearLayout) findView(R.id.ysf_clickable_list_container);
        footerLayout = findView(R.id.ysf_clickable_list_footer);
        footerText = (TextView) findView(R.id.ysf_clickable_list_footer_text);
        footerDivider = findView(R.id.ysf_clickable_list_footer_divider);
        evaluateLayout = findView(R.id.ysf_clickable_list_evaluate_layout);
        usefulView = findView(R.id.ysf_clickable_list_evaluate_useful);
        uselessView = findView(R.id.ysf_clickable_list_evaluate_useless);

        // Header and footer share the same color rules. The shared LinkTouchListener lets links
        // inside these texts react to touches.
        headerText.setTextColor(getTextColor(headerText.getContext()));
        headerText.setLinkTextColor(getLinkColor(headerText.getContext()));
        headerText.setOnTouchListener(LinkTouchListener.getInstance());

        footerText.setTextColor(getTextColor(footerText.getContext()));
        footerText.setLinkTextColor(getLinkColor(footerText.getContext()));
        footerText.setOnTouchListener(LinkTouchListener.getInstance());
    }

    @Override
    protected final void bindContentView() {
        // The bubble background is set here, per message direction, which is why leftBackground
        // and rightBackground return 0.
        contentView.setBackgroundResource(isReceivedMessage() ? R.drawable.ysf_message_left_bg_no_padding_selector :
                R.drawable.ysf_message_right_bg_no_padding_selector);

        String headerContent = getHeaderText();
        if (!TextUtils.isEmpty(headerContent)) {
            headerLayout.setVisibility(View.VISIBLE);
            // The header divider starts hidden and is turned on below only when rows follow, so a
            // header-only bubble has no stray line.
            headerDivider.setVisibility(View.GONE);
            setMessageText(headerText, headerContent, isHeaderRichText());
        } else {
            headerLayout.setVisibility(View.GONE);
        }

        final List<T> list = getItems();
        // Holders are reused across messages, so old rows must be cleared before adding new ones;
        // otherwise rows would pile up.
        container.removeAllViews();
        if (list == null || list.isEmpty()) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
            // The header must be resolved before this check, which is why the header is bound
            // first.
            if (headerLayout.getVisibility() == View.VISIBLE) {
                headerDivider.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < list.size(); i++) {
                final T item = list.get(i);
                // Rows are inflated without a parent, so the XML root's layout params are dropped;
                // the explicit MATCH_PARENT/WRAP_CONTENT in addView supplies them.
                View itemView = LayoutInflater.from(context)
                        .inflate(R.layout.ysf_message_item_clickable_item, null);
                TextView textView = (TextView) itemView.findViewById(R.id.ysf_clickable_item_text);
                applyTextSize(textView);
                bindItemText(textView, item);
                // Color is set after bindItemText, so the clickable state decides the color
                // whatever bindItemText did. A disabled row receives no clicks even though a
                // listener is attached.
                if (isItemClickable()) {
                    itemView.setEnabled(true);
                    textView.setTextColor(getLinkColor(textView.getContext()));
                } else {
                    itemView.setEnabled(false);
                    textView.setTextColor(context.getResources().getColor(R.color.ysf_grey_999999));
                }
                View divider = itemView.findViewById(R.id.ysf_clickable_item_divider);
                // Only the last row hides its divider. With 3 rows, rows 0 and 1 show one and row
                // 2 does not.
                if (i == list.size() - 1) {
                    divider.setVisibility(View.GONE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                }
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @TransformedDCSDK
                    public void onClick(View v) {
                        // When Monitor.onViewClick returns true, the tap is consumed and
                        // onItemClicked is skipped; onViewClickEnd is called on both paths.
                        if (Monitor.onViewClick(v)) {
                            Monitor.onViewClickEnd(null);
                        } else {
                            onItemClicked(item);
                            Monitor.onViewClickEnd(null);
                        }
                    }
                });
                container.addView(itemView, LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
            }
        }

        String footerContent = getFooterText();
        if (!TextUtils.isEmpty(footerContent)) {
            footerLayout.setVisibility(View.VISIBLE);
            // The footer text is passed through TextFormatter.format before it is displayed.
            footerContent = TextFormatter.format(footerContent);
            setMessageText(footerText, footerContent, isFooterRichText());
            // The footer divider appears only if something sits above it. With no header and no
            // rows, the footer stands alone with no line.
            if (headerLayout.getVisibility() == View.VISIBLE || container.getVisibility() == View.VISIBLE) {
                footerDivider.setVisibility(View.VISIBLE);
            } else {
                footerDivider.setVisibility(View.GONE);
            }
        } else {
            footerLayout.setVisibility(View.GONE);
        }

        if (isEvaluable()) {
            evaluateLayout.setVisibility(View.VISIBLE);
            // The selection is restored from the subclass's stored state on every bind, so reused
            // holders do not keep the previous message's selection.
            usefulView.setSelected(getEvaluateState() == 2);
            uselessView.setSelected(getEvaluateState() == 3);
            usefulView.setOnClickListener(new View.OnClickListener() {
                @Override
                @TransformedDCSDK
                public void onClick(View v) {
                    if (Monitor.onViewClick(v)) {
                        Monitor.onViewClickEnd(null);
                        return;
                    }
                    // Tapping an already selected button does nothing, so the same rating is not
                    // sent twice. Switching from useless to useful is allowed.
                    if (!usefulView.isSelected()) {
                        if (canEvaluate()) {
                            setEvaluateSelected(2);
                        } else {
                            ToastUtil.showToast(R.string.ysf_robot_evaluate_disable);
                        }
                    }
                    Monitor.onViewClickEnd(null);
                }
            });
            uselessView.setOnClickListener(new View.OnClickListener() {
                @Override
                @TransformedDCSDK
                public void onClick(View v) {
                    if (Monitor.onViewClick(v)) {
                        Monitor.onViewClickEnd(null);
                        return;
                    }
                    if (!uselessView.isSelected()) {
                        if (canEvaluate()) {
                            setEvaluateSelected(3);
                        } else {
                            ToastUtil.showToast(R.string.ysf_robot_evaluate_disable);
                        }
                    }
                    Monitor.onViewClickEnd(null);
                }
            });
        } else {
            evaluateLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected final int leftBackground() {
        return 0;
    }

    @Override
    protected final int rightBackground() {
        return 0;
    }
}
