/*
 * Stand-in for the Qiyu customer-service SDK (Unicorn): a product card, read from the JSON
 * {"title", "picture", "note", "desc", "url"}.
 */
package com.qiyukf.unicorn.protocol.attach.session;

import com.qiyukf.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONObject;

public class ProductAttachment implements MsgAttachment {
    private final String title;
    private final String picture;
    private final String note;
    private final String description;
    private final String url;

    public ProductAttachment(JSONObject json) {
        title = json.optString("title");
        picture = json.optString("picture", null);
        note = json.optString("note");
        description = json.optString("desc");
        url = json.optString("url", null);
    }

    public String getTitle() {
        return title;
    }

    public String getPicture() {
        return picture;
    }

    public String getNote() {
        return note;
    }

    public String getDescription() {
        return description;
    }

    /** The product's link, or null. */
    public String getUrl() {
        return url;
    }
}
