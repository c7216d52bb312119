// Stand-in for the Qiyu customer-service SDK: a bot's card of mixed parts, read from the JSON the service sends:
// {"list": [{"type": "image"|"link"|"bot"|"text", "text", "url", "target", "params"}]}.
package com.qiyukf.unicorn.entity.attachment.bot.template;

import com.qiyukf.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MixTemplate implements MsgAttachment {
    private final List<Item> items = new ArrayList<>();

    public MixTemplate(JSONObject json) {
        JSONArray list = json.optJSONArray("list");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item != null) {
                items.add(new Item(item));
            }
        }
    }

    public List<Item> getItems() {
        return items;
    }

    public static final class Item {
        private final String type;
        private final String text;
        private final String imageUrl;
        private final String target;
        private final String params;

        Item(JSONObject json) {
            type = json.optString("type", "text");
            text = json.optString("text");
            imageUrl = json.optString("url");
            target = json.optString("target");
            params = json.optString("params");
        }

        public boolean isImage() {
            return "image".equals(type);
        }

        public boolean isLink() {
            return "link".equals(type);
        }

        public boolean isBotAction() {
            return "bot".equals(type);
        }

        public String getText() {
            return text;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getTarget() {
            return target;
        }

        public String getParams() {
            return params;
        }
    }
}
