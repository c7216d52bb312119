/*
 * Stand-in for the Qiyu customer-service SDK (Unicorn): the message a bot button sends, shown as its text.
 */
package com.qiyukf.unicorn.protocol.attach.custom.request;

import com.qiyukf.nimlib.sdk.msg.attachment.MsgAttachment;
import com.qiyukf.unicorn.protocol.attach.custom.BotMessageConfig;

public class BotActionAttachment implements MsgAttachment {
    private String text;
    private BotMessageConfig config;

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setConfig(BotMessageConfig config) {
        this.config = config;
    }

    @Override
    public String toString() {
        return text + " " + config;
    }
}
