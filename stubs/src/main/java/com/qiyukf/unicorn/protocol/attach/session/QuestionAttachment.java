/*
 * Stand-in for the Qiyu customer-service SDK (Unicorn): a question the visitor asked, read from {"question"}.
 */
package com.qiyukf.unicorn.protocol.attach.session;

import com.qiyukf.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONObject;

public class QuestionAttachment implements MsgAttachment {
    private final String question;

    public QuestionAttachment(JSONObject json) {
        question = json.optString("question");
    }

    public String getQuestion() {
        return question;
    }
}
