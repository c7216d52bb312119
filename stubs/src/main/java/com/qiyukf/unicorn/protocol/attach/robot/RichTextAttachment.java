/*
 * Stand-in for the Qiyu customer-service SDK (Unicorn): a robot answer in HTML, read from {"content"}.
 */
package com.qiyukf.unicorn.protocol.attach.robot;

import com.qiyukf.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONObject;

public class RichTextAttachment implements MsgAttachment {
    private final String content;

    public RichTextAttachment(JSONObject json) {
        content = json.optString("content");
    }

    public String getContent() {
        return content;
    }
}
