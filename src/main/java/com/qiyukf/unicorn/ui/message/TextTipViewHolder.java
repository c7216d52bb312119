/*
 * Shows a QuestionAttachment's question string as the text of the bubble.
 */
package com.qiyukf.unicorn.ui.message;

import android.widget.TextView;

import com.qiyukf.nim.uikit.session.viewholder.BaseTextMsgViewHolder;
import com.qiyukf.unicorn.protocol.attach.session.QuestionAttachment;

/**
 * 显示问题消息的文本
 */
public class TextTipViewHolder extends BaseTextMsgViewHolder {

    @Override
    protected final void bindTextView(TextView view) {
        QuestionAttachment attachment = (QuestionAttachment) message.getAttachment();
        view.setText(attachment.getQuestion());
    }
}
