/*
 * Displays a rich text attachment's content in the text bubble, with RichTextHelper limiting the
 * content to the bubble's maximum width.
 */
package com.qiyukf.unicorn.ui.message;

import android.widget.TextView;

import com.qiyukf.nim.uikit.session.viewholder.BaseTextMsgViewHolder;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.helper.RichTextHelper;
import com.qiyukf.unicorn.protocol.attach.robot.RichTextAttachment;

/**
 * 富文本卡片
 */
public class RichTextViewHolder extends BaseTextMsgViewHolder {

    @Override
    protected final void bindTextView(TextView bodyTextView) {
        RichTextAttachment attachment = (RichTextAttachment) message.getAttachment();
        int maxWidth = (int) bodyTextView.getResources().getDimension(R.dimen.ysf_bubble_content_max_width);
        RichTextHelper.setRichText(bodyTextView, attachment.getContent(), maxWidth, message.getSessionId());
    }
}
