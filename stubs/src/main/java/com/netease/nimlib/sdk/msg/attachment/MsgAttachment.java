// Stand-in for the NIM IM/AV-chat SDK: the attachment of a message, stored as JSON.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
