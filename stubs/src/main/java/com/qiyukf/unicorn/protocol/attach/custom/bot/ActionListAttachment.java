/*
 * Stand-in for the Qiyu customer-service SDK (Unicorn): a bot's list of buttons, read from the JSON the service sends:
 * {"label", "list": [{"type": "url"|..., "target", "params", "label"}]}.
 */
package com.qiyukf.unicorn.protocol.attach.custom.bot;

import com.qiyukf.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ActionListAttachment implements MsgAttachment {
    private final String label;
    private final List<ActionItem> items = new ArrayList<>();

    public ActionListAttachment(JSONObject json) {
        label = json.optString("label");
        JSONArray list = json.optJSONArray("list");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item != null) {
                items.add(new ActionItem(item));
            }
        }
    }

    public String getLabel() {
        return label;
    }

    public List<ActionItem> getItems() {
        return items;
    }

    public static final class ActionItem {
        private final String type;
        private final String target;
        private final String param;
        private final String text;

        ActionItem(JSONObject json) {
            type = json.optString("type");
            target = json.optString("target");
            param = json.optString("params");
            text = json.optString("label");
        }

        public String getType() {
            return type;
        }

        public String getTarget() {
            return target;
        }

        public String getParam() {
            return param;
        }

        public String getText() {
            return text;
        }
    }
}
