/*
 * Turns a received push message into an event holding its content, URI and job id. ofPushMessage
 * stamps the event name and current time and copies the three fields from PushMsgData. toMessage
 * builds a PushMsg from them with the app key, device id and session id from Sprite.
 */
package com.netease.caipiao.dcsdk.event;

import com.google.protobuf.MessageLite;
import com.netease.caipiao.dcsdk.Sprite;
import com.netease.caipiao.dcsdk.type.PushMsgData;
import com.netease.caipiao.dcsdk.utils.TimeUtils;

public class PushEvent extends Event {

    /**
     * Empty-string defaults are what toMessage sends when no PushMsgData was supplied.
     */
    private String content = "";
    private String uri = "";
    private String jobId = "";

    public static PushEvent ofPushMessage(PushMsgData data) {
        PushEvent pushEvent = new PushEvent();
        pushEvent.setEventName(EventType.PUSH.getEventName());
        pushEvent.setTime(TimeUtils.currentTimeMillis());

        // With null data the event is still created, keeping its name, time and the empty
        // defaults.
        if (data != null) {
            pushEvent.setContent2(data.getContent());
            pushEvent.setUri2(data.getUri());
            pushEvent.setJobId2(data.getJobid());
        }

        return pushEvent;
    }

    public void setContent2(String content) {
        this.content = content;
    }

    public void setUri2(String uri) {
        this.uri = uri;
    }

    public void setJobId2(String jobId) {
        this.jobId = jobId;
    }

    @Override
    public short getType() {
        return 12;
    }

    @Override
    public MessageLite toMessage() {
        ProtoEvent.PushMsg pushMsg = ProtoEvent.PushMsg.newBuilder()
                .setEventName(getEventName())
                .setEventTime("" + getTime())
                .setSessionId(Sprite.getInstance().getSessionId())
                .setAppKey(Sprite.getInstance().getAppKey())
                .setDeviceId(Sprite.getInstance().getDeviceId())
                .setContent(content)
                .setUri(uri)
                .setJobId(jobId)
                .build();
        return pushMsg;
    }

    @Override
    public String toString() {
        // Appends the push fields to the base description so logs show what was received.
        return super.toString() + " content: " + content + " uri: " + uri + " jobId: " + jobId;
    }
}
