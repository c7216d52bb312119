/*
 * Stand-in for the Qiyu customer-service SDK (Unicorn): a bot's refund card, read from the JSON the service sends:
 * {"label", "state": {"label", "status"}, "list": ["line", ...]}.
 */
package com.qiyukf.unicorn.model.attach.bot.inbound;

import com.qiyukf.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class RefundAttachment implements MsgAttachment {
    private final String label;
    private final State state;
    private final List<String> items = new ArrayList<>();

    public RefundAttachment(JSONObject json) {
        label = json.optString("label");
        JSONObject stateJson = json.optJSONObject("state");
        state = stateJson == null ? new State("", null) : new State(stateJson.optString("label"),
                stateJson.optString("status", null));
        JSONArray list = json.optJSONArray("list");
        for (int i = 0; list != null && i < list.length(); i++) {
            items.add(list.optString(i));
        }
    }

    public String getLabel() {
        return label;
    }

    public State getState() {
        return state;
    }

    public List<String> getItems() {
        return items;
    }

    public static final class State {
        private final String text;
        private final String status;

        State(String text, String status) {
            this.text = text;
            this.status = status;
        }

        public String getText() {
            return text;
        }

        public String getStatus() {
            return status;
        }
    }
}
