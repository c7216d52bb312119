package com.netease.tech.analysis.event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MemoryTrendEvent is to store the event, which generate by retrieving current memory usage and add it as a trend.
 */
public final class MemoryTrendEvent {
    /**
     * Type of this memory trend event.
     */
    private int type;
    /**
     * Memory used by this app
     */
    private float memoryUsed;
    /**
     * Memory free
     */
    private float memoryFree;
    /**
     * The time of this event
     */
    private long eventTime;
    /**
     * Extra infornation of this event
     */
    private String extras;

    public JSONObject toJson() {
        JSONObject result = new JSONObject();
        try {
            result.put("t", type);
            result.put("f", memoryFree);
            result.put("u", memoryUsed);
            result.put("et", eventTime);
            result.put("p", extras);
        } catch (JSONException e) {
            result = null;
        }
        return result;
    }

    public void setMemoryUsed(float memoryUsed) {
        this.memoryUsed = memoryUsed;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public float getMemoryUsed() {
        return memoryUsed;
    }

    public void setMemoryFree(float memoryFree) {
        this.memoryFree = memoryFree;
    }

    public String toString() {
        String message = "type = " + type + "\r\n";
        message += "memoryUsed = " + memoryUsed + "\r\n";
        message += "memoryFree = " + memoryFree + "\r\n";
        message += "extras = " + extras + "\r\n";
        message += "eventTime = " + eventTime + "\r\n";
        return "MemoryTrendEvent:{\r\n" + message + "\r\n} \r\n";
    }
}
