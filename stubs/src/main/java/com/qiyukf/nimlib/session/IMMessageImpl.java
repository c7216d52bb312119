// Stand-in for the NIM SDK fork inside the Qiyu customer-service SDK: a message as MessageBuilder makes it.
package com.qiyukf.nimlib.session;

import com.qiyukf.nimlib.sdk.msg.attachment.MsgAttachment;
import com.qiyukf.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;

/**
 * Unlike NIM's message, this one has no setters, and its stored session type has no
 * getSessionType() getter.
 */
public class IMMessageImpl implements IMMessage {
    private final String sessionId;
    private final SessionTypeEnum sessionType;
    private final MsgDirectionEnum direct;
    private final MsgAttachment attachment;

    public IMMessageImpl(String sessionId, SessionTypeEnum sessionType, MsgDirectionEnum direct, MsgAttachment attachment) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.direct = direct;
        this.attachment = attachment;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public MsgDirectionEnum getDirect() {
        return direct;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }
}
