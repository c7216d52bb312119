/*
 * A mutable holder for four encoder settings that can be turned into a JSON string with fixed
 * capitalized keys.
 */
package com.netease.nrtc.video.codec;

import org.json.JSONObject;

public final class EncoderConfig {
    /**
     * temporal layer number
     */
    public int temporalLayerNum;
    /**
     * intra frame interval
     */
    public int intraPeriod;
    /**
     * reference frame number
     */
    public int numRefFrame;
    /**
     * enable frame skipping
     */
    public boolean frameSkip;


    /**
     * Returns null if building the JSON throws; otherwise, for example, temporalLayerNum 2 with
     * frameSkip true appear as "TemporalLayerNum":2 and "FrameSkip":true.
     */
    public final String toJsonString() {
        String ret = null;

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("TemporalLayerNum", this.temporalLayerNum);
            jsonObject.put("IntraPeriod", this.intraPeriod);
            jsonObject.put("NumRefFrame", this.numRefFrame);
            jsonObject.put("FrameSkip", this.frameSkip);

            ret = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }
}
