// Stand-in for the Qiyu customer-service SDK: a bot's parcel-tracking card, read from the JSON the service sends:
// {"label", "title": {"label"}, "list": [{"message", "time"}], "action": {"label", "target"}}.
package com.qiyukf.unicorn.entity.attachment.bot.template;

import com.qiyukf.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class LogisticTemplate implements MsgAttachment {
    private final String label;
    private final Action title;
    private final Action action;
    private final List<TransportItem> transportItems = new ArrayList<>();

    public LogisticTemplate(JSONObject json) {
        label = json.optString("label");
        title = Action.from(json.optJSONObject("title"));
        action = Action.from(json.optJSONObject("action"));
        JSONArray list = json.optJSONArray("list");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item != null) {
                transportItems.add(new TransportItem(item.optString("message"), item.optString("time")));
            }
        }
    }

    public String getLabel() {
        return label;
    }

    /** Never null: an empty label when the card has no title. */
    public Action getTitle() {
        return title != null ? title : new Action("", null);
    }

    /** The card's link button, or null. */
    public Action getAction() {
        return action;
    }

    public List<TransportItem> getTransportItems() {
        return transportItems;
    }

    public static final class Action {
        private final String label;
        private final String target;

        Action(String label, String target) {
            this.label = label;
            this.target = target;
        }

        static Action from(JSONObject json) {
            return json == null ? null : new Action(json.optString("label"), json.optString("target", null));
        }

        public String getLabel() {
            return label;
        }

        public String getTarget() {
            return target;
        }
    }

    public static final class TransportItem {
        private final String message;
        private final String time;

        TransportItem(String message, String time) {
            this.message = message;
            this.time = time;
        }

        public String getMessage() {
            return message;
        }

        public String getTime() {
            return time;
        }
    }
}
