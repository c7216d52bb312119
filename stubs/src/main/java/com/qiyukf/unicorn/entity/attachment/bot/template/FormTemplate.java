// Stand-in for the Qiyu customer-service SDK: the fields of a bot's form, read from the JSON the service sends:
// [{"type": "image"|"text", "label", "value"}], where an image field's value is the uploaded file's JSON
// ({"name", "size", "url"}).
package com.qiyukf.unicorn.entity.attachment.bot.template;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class FormTemplate {
    private FormTemplate() {
    }

    public static List<Item> parseItems(JSONArray array) {
        List<Item> items = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                items.add(new Item(item.optString("type", "text"), item.optString("label"), item.optString("value")));
            }
        }
        return items;
    }

    public static final class Item {
        private final String type;
        private final String label;
        private final String value;

        Item(String type, String label, String value) {
            this.type = type;
            this.label = label;
            this.value = value;
        }

        public boolean isImage() {
            return "image".equals(type);
        }

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }

        /** The uploaded picture of an image field, or null when none was given. */
        public JSONObject getImageInfo() {
            try {
                return isImage() && value != null && !value.isEmpty() ? new JSONObject(value) : null;
            } catch (JSONException e) {
                return null;
            }
        }
    }
}
