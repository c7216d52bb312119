/*
 * Base for notification attachments. fromJson is final and does nothing, so subclasses receive
 * their data only through parse with a JSONObject, and toJson returns null whatever flag is
 * passed.
 */
package com.netease.nimlib.sdk.msg.attachment;

import com.netease.nimlib.sdk.msg.constant.NotificationType;

import org.json.JSONObject;

public abstract class NotificationAttachment implements MsgAttachment {

    /**
     * Null until setType is called.
     */
    private NotificationType type;

    public final void fromJson(String json) {
        // intentionally ignored; subclasses read their data through parse()
    }

    public NotificationType getType() {
        return type;
    }

    public abstract void parse(JSONObject jsonObject);

    public void setType(NotificationType notificationType) {
        this.type = notificationType;
    }

    @Override
    public String toJson(boolean flag) {
        return null;
    }
}
