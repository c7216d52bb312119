/*
 * Supplies the body text for a text message whose attachment is either a RichTextAttachment or a
 * TextAttachment. It reads the text from whichever type is present, parses emoji with the
 * message's session id and passes the result through TextHelper.format before setting it on the
 * view.
 */
package com.qiyukf.unicorn.ui.viewholder;

import android.text.SpannableString;
import android.widget.TextView;

import com.qiyukf.unicorn.api.msg.attachment.MsgAttachment;
import com.qiyukf.unicorn.model.attach.bot.inbound.RichTextAttachment;
import com.qiyukf.unicorn.model.attach.bot.outbound.TextAttachment;
import com.qiyukf.nim.uikit.session.emoji.EmojiParser;
import com.qiyukf.nim.uikit.session.helper.TextHelper;
import com.qiyukf.nim.uikit.session.viewholder.TextViewHolderBase;

public class RichTextViewHolder extends TextViewHolderBase {

    @Override
    protected void bindText(TextView bodyTextView) {
        // For attachment types other than the two handled below, the text stays at this initial
        // value.
        String text = "";
        MsgAttachment attachment = message.getAttachment();
        if (attachment instanceof RichTextAttachment) {
            RichTextAttachment richTextAttachment = (RichTextAttachment) attachment;
            text = richTextAttachment.getText();
        } else if (attachment instanceof TextAttachment) {
            TextAttachment textAttachment = (TextAttachment) attachment;
            text = textAttachment.getText();
        }

        // Emoji parsing takes the session id as well as the text; the resulting spannable then
        // goes through TextHelper.format.
        SpannableString spannable = EmojiParser.parse(context, text, message.getSessionId());
        bodyTextView.setText(TextHelper.format(context, spannable));
    }

}
