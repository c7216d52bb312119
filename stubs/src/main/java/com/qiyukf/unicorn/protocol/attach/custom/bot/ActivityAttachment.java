/*
 * Stand-in for the Qiyu customer-service SDK (Unicorn): a bot's promotion card, read from the JSON the service sends:
 * {"img", "title", "action": {"label", "url"}}.
 */
package com.qiyukf.unicorn.protocol.attach.custom.bot;

import com.qiyukf.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONObject;

public class ActivityAttachment implements MsgAttachment {
    private final String imageUrl;
    private final String title;
    private final Button button;

    public ActivityAttachment(JSONObject json) {
        imageUrl = json.optString("img");
        title = json.optString("title");
        JSONObject action = json.optJSONObject("action");
        button = action == null ? new Button("", null) : new Button(action.optString("label"), action.optString("url"));
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public Button getButton() {
        return button;
    }

    public static final class Button {
        private final String text;
        private final String target;

        Button(String text, String target) {
            this.text = text;
            this.target = target;
        }

        public String getText() {
            return text;
        }

        public String getTarget() {
            return target;
        }
    }
}
