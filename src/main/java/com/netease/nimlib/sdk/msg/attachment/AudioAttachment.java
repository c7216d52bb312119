/*
 * Adds a duration to the file attachment. load and save pass that field and the "dur" key to the
 * same helper, and storageType returns the audio constant.
 */
package com.netease.nimlib.sdk.msg.attachment;

import com.netease.nimlib.r.a.b;
import com.netease.nimlib.r.e;

import org.json.JSONObject;

public class AudioAttachment extends FileAttachment {

    private static final String KEY_DURATION = "dur";

    /**
     * Stays 0 until load or setDuration assigns it; this class fixes no unit for it.
     */
    private long duration;

    public AudioAttachment() {
    }

    public AudioAttachment(String json) {
        super(json);
    }

    public long getDuration() {
        return this.duration;
    }

    @Override
    protected void load(JSONObject jsonObject) {
        this.duration = e.a(jsonObject, KEY_DURATION);
    }

    @Override
    protected void save(JSONObject jsonObject) {
        e.a(jsonObject, KEY_DURATION, this.duration);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    protected b storageType() {
        return b.TYPE_AUDIO;
    }
}
