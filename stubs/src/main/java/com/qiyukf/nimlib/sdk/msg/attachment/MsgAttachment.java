// Stand-in for the NIM SDK fork inside the Qiyu customer-service SDK: the typed content of a message (a template, a
// form, a notification ...), built from the JSON the service sends.
package com.qiyukf.nimlib.sdk.msg.attachment;

public interface MsgAttachment extends com.qiyukf.unicorn.api.msg.attachment.MsgAttachment {
}
