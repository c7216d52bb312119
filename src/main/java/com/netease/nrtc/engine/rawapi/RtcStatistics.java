/*
 * Base statistics holder with public user id, session duration and join timestamp fields;
 * subclasses extend it and copy it through clone.
 */
package com.netease.nrtc.engine.rawapi;

/**
 * 统计基类
 */
public class RtcStatistics implements Cloneable {

    /**
     * 用户id
     */
    public long uid;

    /**
     * 此次会话时长
     */
    public long sessionDuration;

    /**
     * 加入会话时的时间戳
     */
    public long joinedTimestamp;

    /**
     * Shallow field copy via Object.clone; returns null only if that call throws.
     */
    @Override
    public Object clone() {
        RtcStatistics result = null;
        try {
            result = (RtcStatistics) super.clone();
        } catch (CloneNotSupportedException ex) {
            ex.printStackTrace();
        }
        return result;
    }
}
