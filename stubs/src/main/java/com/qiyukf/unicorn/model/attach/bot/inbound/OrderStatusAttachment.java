/*
 * Stand-in for the Qiyu customer-service SDK (Unicorn): a bot's order-status card, read from the JSON the service
 * sends: {"label", "content", "buttons": [{"label", "action", "params"}]}.
 */
package com.qiyukf.unicorn.model.attach.bot.inbound;

import com.qiyukf.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class OrderStatusAttachment implements MsgAttachment {
    private final String label;
    private final String content;
    private final List<Button> buttons = new ArrayList<>();

    public OrderStatusAttachment(JSONObject json) {
        label = json.optString("label");
        content = json.optString("content");
        JSONArray list = json.optJSONArray("buttons");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item != null) {
                buttons.add(new Button(item.optString("label"), item.optString("action"), item.optString("params")));
            }
        }
    }

    public String getLabel() {
        return label;
    }

    public String getContent() {
        return content;
    }

    public List<Button> getButtons() {
        return buttons;
    }

    public static final class Button {
        private final String text;
        private final String action;
        private final String param;

        Button(String text, String action, String param) {
            this.text = text;
            this.action = action;
            this.param = param;
        }

        public String getText() {
            return text;
        }

        public String getAction() {
            return action;
        }

        public String getParam() {
            return param;
        }
    }
}
