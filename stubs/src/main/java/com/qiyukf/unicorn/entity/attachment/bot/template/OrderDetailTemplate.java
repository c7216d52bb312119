// Stand-in for the Qiyu customer-service SDK: a bot's order-detail card, read from the JSON the service sends:
// {"label", "status", "person", "address", "order", "goods": ["name", ...]}.
package com.qiyukf.unicorn.entity.attachment.bot.template;

import com.qiyukf.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailTemplate implements MsgAttachment {
    private final String label;
    private final String status;
    private final String person;
    private final String address;
    private final String order;
    private final List<String> commodityNames = new ArrayList<>();

    public OrderDetailTemplate(JSONObject json) {
        label = json.optString("label");
        status = json.optString("status");
        person = json.optString("person");
        address = json.optString("address");
        order = json.optString("order");
        JSONArray goods = json.optJSONArray("goods");
        for (int i = 0; goods != null && i < goods.length(); i++) {
            commodityNames.add(goods.optString(i));
        }
    }

    public String getLabel() {
        return label;
    }

    public String getStatus() {
        return status;
    }

    public String getPerson() {
        return person;
    }

    public String getAddress() {
        return address;
    }

    public String getOrder() {
        return order;
    }

    public List<String> getCommodityNames() {
        return commodityNames;
    }
}
