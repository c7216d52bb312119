/*
 * Common base for bot message holders. It removes the content padding, puts a padding-free bubble
 * behind a single content child, then hands off to the subclass's bindContent. It also provides
 * the click actions that subclasses use: forwarding URLs to the configured bot event listener, and
 * replying with a key/value/text custom message in the same session. showPopupWindow and openCard
 * do nothing here.
 */
package com.qiyukf.unicorn.ui.viewholder;

import com.qiyukf.nimlib.sdk.msg.MessageBuilder;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.nim.uikit.session.viewholder.MessageViewHolder;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.Unicorn;
import com.qiyukf.unicorn.api.OnBotEventListener;
import com.qiyukf.unicorn.protocol.attach.custom.BotMessageConfig;
import com.qiyukf.unicorn.protocol.attach.custom.request.BotActionAttachment;

public abstract class BaseBotViewHolder extends MessageViewHolder {

    @Override
    protected final int getContentPaddingLeft() {
        return 0;
    }

    @Override
    protected final int getContentPaddingRight() {
        return 0;
    }

    @Override
    protected final void refresh() {
        /* 只有一个子视图时使用无内边距的气泡背景 */
        if (hasBubbleBackground() && contentLayout.getChildCount() == 1) {
            int drawableResId = isLeftSide() ? R.drawable.ysf_message_left_bg_no_padding_selector :
                    R.drawable.ysf_message_right_bg_no_padding_selector;
            contentLayout.getChildAt(0).setBackgroundResource(drawableResId);
        }
        bindContent();
    }

    protected abstract void bindContent();

    public void showPopupWindow() {

    }

    public void openCard(String cardId, String richTextUrl) {

    }

    /**
     * Returning false skips the background swap in refresh.
     */
    protected boolean hasBubbleBackground() {
        return true;
    }

    public final void openUrl(String url) {
        OnBotEventListener listener = Unicorn.getConfig().onBotEventListener;
        // With no listener configured, the URL click is ignored.
        if (listener != null) {
            listener.onUrlClick(context, url);
        }
    }

    public final void sendBotMessage(String key, String value, String text) {
        BotActionAttachment attachment = new BotActionAttachment();
        attachment.setText(text);
        BotMessageConfig config = new BotMessageConfig();
        // A null key or value becomes an empty string, so the config never carries null. The
        // config's text is copied from the attachment just set.
        config.setKey(key != null ? key : "");
        config.setValue(value != null ? value : "");
        config.setText(attachment.getText());
        attachment.setConfig(config);
        IMMessage im = MessageBuilder.createCustomMessage(message.getSessionId(), SessionTypeEnum.Ysf, attachment);
        getSession().getSessionHelper().sendMessage(im);
    }
}
