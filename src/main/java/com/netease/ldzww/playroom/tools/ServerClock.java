/*
 * Estimates the difference between the server clock and the local clock from one timed request,
 * then uses it to turn a server timestamp into a local delay in milliseconds. Calibration needs
 * setRequestTime with the local send time, then calibrate with the server's time and the local
 * receive time; until calibrate runs the offset is 0. The singleton also stores the current room
 * id and an appointed room as plain shared values with getters and setters.
 */
package com.netease.ldzww.playroom.tools;

import android.support.annotation.NonNull;

import com.netease.lede.patchbase.LedeIncementalChange;

import plugin.webview.PatchInfo;

public class ServerClock {

    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Volatile plus the second null check inside the lock lets getInstance skip locking once the
     * instance exists.
     */
    private static volatile ServerClock instance = null;

    /**
     * Local send time of the calibration request; stays 0 until setRequestTime is called.
     */
    private long requestTime = 0;
    /**
     * Estimated server time minus local time; while it is 0, millisUntil compares against the
     * local clock alone.
     */
    private long offset = 0;
    private String currentRoomId = "";
    private PatchInfo appointedRoom;

    private ServerClock() {}

    public static ServerClock getInstance() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 1785998875, new Object[0])) {
            return (ServerClock) $ledeIncementalChange.accessDispatch(null, 1785998875);
        } else {
            if (instance == null) {
                synchronized (ServerClock.class) {
                    if (instance == null) {
                        instance = new ServerClock();
                    }
                }
            }
            return instance;
        }
    }

    /**
     * Should be called with the local time just before the request is sent, because calibrate
     * reads this value.
     */
    public void setRequestTime(long requestTime) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -523222329, new Object[]{new Long(requestTime)})) {
            $ledeIncementalChange.accessDispatch(this, -523222329, new Long(requestTime));
        } else {
            this.requestTime = requestTime;
        }
    }

    /**
     * Example: sent at 1000, received at 1200, server said 5000: offset = (5000 - 1200) + (1200 -
     * 1000) / 2 = 3800 + 100 = 3900; the halving is integer division.
     */
    public void calibrate(long serverTime, long responseTime) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1613511970, new Object[]{new Long(serverTime), new Long(responseTime)})) {
            $ledeIncementalChange.accessDispatch(this, 1613511970, new Long(serverTime), new Long(responseTime));
        } else {
            // server-to-local clock offset, allowing half the round trip as one-way latency
            offset = (serverTime - responseTime) + (responseTime - requestTime) / 2;
        }
    }

    /**
     * Example with offset 3900: at local time 2000 the estimated server time is 5900, so
     * millisUntil(10000) returns 4100; a moment already passed gives a negative value.
     */
    public long millisUntil(long serverTime) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -521192345, new Object[]{new Long(serverTime)})) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -521192345, new Long(serverTime))).longValue();
        } else {
            return serverTime - System.currentTimeMillis() - offset;
        }
    }

    /**
     * The annotation only documents that null is not expected; the setter itself stores whatever
     * it receives.
     */
    public void setCurrentRoomId(@NonNull String roomId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1282086978, new Object[]{roomId})) {
            $ledeIncementalChange.accessDispatch(this, -1282086978, roomId);
        } else {
            currentRoomId = roomId;
        }
    }

    public String getCurrentRoomId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 761445920, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 761445920);
        } else {
            return currentRoomId;
        }
    }

    /**
     * Stored as given; null is accepted and later returned by getAppointedRoom.
     */
    public void setAppointedRoom(PatchInfo appointedRoom) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1850143595, new Object[]{appointedRoom})) {
            $ledeIncementalChange.accessDispatch(this, -1850143595, appointedRoom);
        } else {
            this.appointedRoom = appointedRoom;
        }
    }

    public PatchInfo getAppointedRoom() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1434812343, new Object[0])) {
            return (PatchInfo) $ledeIncementalChange.accessDispatch(this, -1434812343);
        } else {
            return appointedRoom;
        }
    }
}
