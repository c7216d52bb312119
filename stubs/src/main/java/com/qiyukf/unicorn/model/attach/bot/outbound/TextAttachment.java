/*
 * Stand-in for the Qiyu customer-service SDK (Unicorn): text the visitor sends to a bot.
 */
package com.qiyukf.unicorn.model.attach.bot.outbound;

import com.qiyukf.nimlib.sdk.msg.attachment.MsgAttachment;

public class TextAttachment implements MsgAttachment {
    private final String text;

    public TextAttachment(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
