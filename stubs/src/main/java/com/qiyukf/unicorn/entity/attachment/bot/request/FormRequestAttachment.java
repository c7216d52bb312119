// Stand-in for the Qiyu customer-service SDK: a form the visitor filled in for a bot, read from the JSON:
// {"form": [field, ...]} (fields as FormTemplate reads them).
package com.qiyukf.unicorn.entity.attachment.bot.request;

import com.qiyukf.nimlib.sdk.msg.attachment.MsgAttachment;
import com.qiyukf.unicorn.entity.attachment.bot.template.FormTemplate;

import org.json.JSONObject;

import java.util.List;

public class FormRequestAttachment implements MsgAttachment {
    private final List<FormTemplate.Item> formItems;

    public FormRequestAttachment(JSONObject json) {
        formItems = FormTemplate.parseItems(json.optJSONArray("form"));
    }

    public List<FormTemplate.Item> getFormItems() {
        return formItems;
    }
}
