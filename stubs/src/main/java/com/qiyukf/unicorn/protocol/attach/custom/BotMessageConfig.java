/*
 * Stand-in for the Qiyu customer-service SDK (Unicorn): what a bot button sends back (its key, value and text).
 */
package com.qiyukf.unicorn.protocol.attach.custom;

public class BotMessageConfig {
    private String key;
    private String value;
    private String text;

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return "{key=" + key + ", value=" + value + ", text=" + text + "}";
    }
}
