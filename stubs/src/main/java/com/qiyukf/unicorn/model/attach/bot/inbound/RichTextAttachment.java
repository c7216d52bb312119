/*
 * Stand-in for the Qiyu customer-service SDK (Unicorn): a bot's text answer, read from {"text"}.
 */
package com.qiyukf.unicorn.model.attach.bot.inbound;

import com.qiyukf.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONObject;

public class RichTextAttachment implements MsgAttachment {
    private final String text;

    public RichTextAttachment(JSONObject json) {
        text = json.optString("text");
    }

    public String getText() {
        return text;
    }
}
