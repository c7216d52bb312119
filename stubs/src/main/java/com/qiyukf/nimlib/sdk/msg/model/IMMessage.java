// Stand-in for the NIM SDK fork inside the Qiyu customer-service SDK: one message of a customer-service session.
package com.qiyukf.nimlib.sdk.msg.model;

import com.qiyukf.nimlib.sdk.msg.attachment.MsgAttachment;
import com.qiyukf.nimlib.sdk.msg.constant.MsgDirectionEnum;

public interface IMMessage {
    String getSessionId();

    MsgDirectionEnum getDirect();

    MsgAttachment getAttachment();
}
