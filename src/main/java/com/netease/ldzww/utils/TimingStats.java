/*
 * A process-wide store of timestamps for named stages (ready, video chat, start game, start play,
 * catch, result), plus a tag and a ready type. Setters record values as events happen, and each
 * interval getter subtracts two stored values at call time, returning the difference as a decimal
 * string. Fields never set stay 0, and nothing in the class clears them, so a value persists until
 * it is set again. The three intervals that end at readyTime are clamped to "0" when not positive;
 * the others are returned as computed and can be negative. Units are whatever callers pass, since
 * no method converts them.
 */
package com.netease.ldzww.utils;

import com.netease.lede.patchbase.LedeIncementalChange;

/**
 * Callers must set both ends of an interval before reading it. Otherwise the unset end counts as
 * 0.
 */
public class TimingStats {
    // Set by the hot-patch framework; patched methods are dispatched through it.
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * volatile, so the unlocked check in getInstance never hands out a partly built object.
     */
    private static volatile TimingStats instance = null;
    /**
     * A free-form label. The class only stores and returns it.
     */
    private String tag;
    /**
     * The shared point of several intervals: the end for the start, appoint and last-result
     * baselines, and the start for video chat received, start game and start play.
     */
    private long readyTime;
    /**
     * Stored and returned only; no interval uses it.
     */
    private int readyType;
    private long startImmediatelyTime;
    /**
     * Together with videoChatReceivedTime and videoChatEstablishedTime, this forms a chain:
     * received, then established, then first frame.
     */
    private long firstFrameTime;
    private long videoChatEstablishedTime;
    /**
     * Baseline for getAppointToReady.
     */
    private long appointQueueHeadTime;
    private long videoChatReceivedTime;
    /**
     * Baseline for getResultToReady.
     */
    private long lastResultTime;
    /**
     * Request and response form one interval, and the request also ends the ready-to-start-game
     * interval.
     */
    private long startGameRequestTime;
    private long startGameResponseTime;
    /**
     * Sent and acknowledged form one interval, and sent also ends the ready-to-start-play
     * interval.
     */
    private long startPlaySentTime;
    private long startPlayAcknowledgedTime;
    /**
     * Start of getCatchToResult, which ends at resultTime.
     */
    private long catchTime;
    private long resultTime;

    public static TimingStats getInstance()
    {
        // If the hook claims the call, its object replaces the singleton. Every accessor below has
        // the same guard with its own id.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 200515180, new Object [0])) {
            return ((TimingStats) $ledeIncementalChange.accessDispatch(null, 200515180, new Object [0]));
        }
        // Double-checked locking. Only the first caller to get the lock creates the object.
        if (instance == null) {
            synchronized (TimingStats.class) {
                if (instance == null)
                    instance = new TimingStats();
            }
        }
        return instance;
    }

    public String getTag() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -952443834, new Object [0])) {
            return ((String)$ledeIncementalChange.accessDispatch(this, -952443834, new Object [0]));
        }
        return this.tag;
    }

    public void setTag(String tag) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1077241360, new Object [] { tag }))
            $ledeIncementalChange.accessDispatch(this, -1077241360, new Object [] { tag });
        else
            this.tag = tag;
    }

    public String getStartToReady() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -612869956, new Object [0])) {
            return ((String)$ledeIncementalChange.accessDispatch(this, -612869956, new Object [0]));
        }
        // Example: start 1200 and ready 1500 give "300". If ready is unset (0), the delta is -1200
        // and "0" is returned.
        long delta = this.readyTime - this.startImmediatelyTime;
        if (delta > 0L) {
            return "" + delta;
        }
        return "0";
    }

    public String getAppointToReady() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1356069507, new Object [0])) {
            return ((String)$ledeIncementalChange.accessDispatch(this, -1356069507, new Object [0]));
        }
        // Same clamping as getStartToReady. A ready time equal to or before the appoint time gives
        // "0".
        long delta = this.readyTime - this.appointQueueHeadTime;
        if (delta > 0L) {
            return "" + delta;
        }
        return "0";
    }

    public String getResultToReady() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1166397429, new Object [0])) {
            return ((String)$ledeIncementalChange.accessDispatch(this, 1166397429, new Object [0]));
        }
        // Same clamping. If the last result is newer than ready, the answer is "0", not a negative
        // number.
        long delta = this.readyTime - this.lastResultTime;
        if (delta > 0L) {
            return "" + delta;
        }
        return "0";
    }

    public String getReadyToVideoChatReceived() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1154360965, new Object [0])) {
            return ((String)$ledeIncementalChange.accessDispatch(this, 1154360965, new Object [0]));
        }
        // Not clamped. If the video chat time was recorded but ready was not, the result is the
        // raw received timestamp.
        return "" + (this.videoChatReceivedTime - this.readyTime);
    }

    public String getVideoChatEstablishDuration() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1665315523, new Object [0])) {
            return ((String)$ledeIncementalChange.accessDispatch(this, 1665315523, new Object [0]));
        }
        // Example: received at 100 and established at 350 give "250". If established is unset, the
        // result is "-100".
        return "" + (this.videoChatEstablishedTime - this.videoChatReceivedTime);
    }

    public String getVideoChatFirstFrameDuration() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1217014342, new Object [0])) {
            return ((String)$ledeIncementalChange.accessDispatch(this, -1217014342, new Object [0]));
        }
        // Not clamped. If the first frame has not been recorded, the result is the negated
        // established time.
        return "" + (this.firstFrameTime - this.videoChatEstablishedTime);
    }

    public String getReadyToStartGame() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1897700170, new Object [0])) {
            return ((String)$ledeIncementalChange.accessDispatch(this, 1897700170, new Object [0]));
        }
        // Not clamped. This interval and getReadyToStartPlay both start at readyTime.
        return "" + (this.startGameRequestTime - this.readyTime);
    }

    public String getStartGameDuration() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1870191899, new Object [0])) {
            return ((String)$ledeIncementalChange.accessDispatch(this, 1870191899, new Object [0]));
        }
        // Example: request 1000 and response 1080 give "80".
        return "" + (this.startGameResponseTime - this.startGameRequestTime);
    }

    public String getReadyToStartPlay() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -218113720, new Object [0])) {
            return ((String)$ledeIncementalChange.accessDispatch(this, -218113720, new Object [0]));
        }
        // Not clamped, so a send recorded before ready gives a negative string.
        return "" + (this.startPlaySentTime - this.readyTime);
    }

    public String getStartPlayDuration() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1298959695, new Object [0])) {
            return ((String)$ledeIncementalChange.accessDispatch(this, 1298959695, new Object [0]));
        }
        // Both ends come from the two start-play setters.
        return "" + (this.startPlayAcknowledgedTime - this.startPlaySentTime);
    }

    public String getCatchToResult() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -357529841, new Object [0])) {
            return ((String)$ledeIncementalChange.accessDispatch(this, -357529841, new Object [0]));
        }
        // Not clamped. If the result is unset, the output is the negated catch time.
        return "" + (this.resultTime - this.catchTime);
    }

    /**
     * Read by both getReadyToStartGame and getStartGameDuration.
     */
    public void setStartGameRequestTime(long startGameRequestTime) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1487991970, new Object [] { Long.valueOf(startGameRequestTime) }))
            $ledeIncementalChange.accessDispatch(this, -1487991970, new Object [] { Long.valueOf(startGameRequestTime) });
        else
            this.startGameRequestTime = startGameRequestTime;
    }

    public void setStartGameResponseTime(long startGameResponseTime) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1485080227, new Object [] { Long.valueOf(startGameResponseTime) }))
            $ledeIncementalChange.accessDispatch(this, -1485080227, new Object [] { Long.valueOf(startGameResponseTime) });
        else
            this.startGameResponseTime = startGameResponseTime;
    }

    /**
     * Read by both getReadyToStartPlay and getStartPlayDuration.
     */
    public void setStartPlaySentTime(long startPlaySentTime) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2039535196, new Object [] { Long.valueOf(startPlaySentTime) }))
            $ledeIncementalChange.accessDispatch(this, 2039535196, new Object [] { Long.valueOf(startPlaySentTime) });
        else
            this.startPlaySentTime = startPlaySentTime;
    }

    public void setStartPlayAcknowledgedTime(long startPlayAcknowledgedTime) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2042446939, new Object [] { Long.valueOf(startPlayAcknowledgedTime) }))
            $ledeIncementalChange.accessDispatch(this, 2042446939, new Object [] { Long.valueOf(startPlayAcknowledgedTime) });
        else
            this.startPlayAcknowledgedTime = startPlayAcknowledgedTime;
    }

    public void setCatchTime(long catchTime) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 881504503, new Object [] { Long.valueOf(catchTime) }))
            $ledeIncementalChange.accessDispatch(this, 881504503, new Object [] { Long.valueOf(catchTime) });
        else
            this.catchTime = catchTime;
    }

    public void setResultTime(long resultTime) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 207211085, new Object [] { Long.valueOf(resultTime) }))
            $ledeIncementalChange.accessDispatch(this, 207211085, new Object [] { Long.valueOf(resultTime) });
        else
            this.resultTime = resultTime;
    }

    /**
     * Ends getReadyToVideoChatReceived and starts getVideoChatEstablishDuration.
     */
    public void setVideoChatReceivedTime(long videoChatReceivedTime) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -253796199, new Object [] { Long.valueOf(videoChatReceivedTime) }))
            $ledeIncementalChange.accessDispatch(this, -253796199, new Object [] { Long.valueOf(videoChatReceivedTime) });
        else
            this.videoChatReceivedTime = videoChatReceivedTime;
    }

    public void setFirstFrameTime(long firstFrameTime) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -180276094, new Object [] { Long.valueOf(firstFrameTime) }))
            $ledeIncementalChange.accessDispatch(this, -180276094, new Object [] { Long.valueOf(firstFrameTime) });
        else
            this.firstFrameTime = firstFrameTime;
    }

    /**
     * Ends getVideoChatEstablishDuration and starts getVideoChatFirstFrameDuration.
     */
    public void setVideoChatEstablishedTime(long videoChatEstablishedTime) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1512506729, new Object [] { Long.valueOf(videoChatEstablishedTime) }))
            $ledeIncementalChange.accessDispatch(this, 1512506729, new Object [] { Long.valueOf(videoChatEstablishedTime) });
        else
            this.videoChatEstablishedTime = videoChatEstablishedTime;
    }

    /**
     * Updating this changes six interval getters at once, the three clamped ones and three
     * unclamped ones.
     */
    public void setReadyTime(long readyTime) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 708835918, new Object [] { Long.valueOf(readyTime) }))
            $ledeIncementalChange.accessDispatch(this, 708835918, new Object [] { Long.valueOf(readyTime) });
        else
            this.readyTime = readyTime;
    }

    public int getReadyType() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1007186495, new Object [0])) {
            return ((Number)$ledeIncementalChange.accessDispatch(this, -1007186495, new Object [0])).intValue();
        }
        return this.readyType;
    }

    public void setReadyType(int readyType) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2098133247, new Object [] { Integer.valueOf(readyType) }))
            $ledeIncementalChange.accessDispatch(this, -2098133247, new Object [] { Integer.valueOf(readyType) });
        else
            this.readyType = readyType;
    }

    /**
     * Private, so getInstance is the only way to get the object.
     */
    private TimingStats() {
    }

    /**
     * Baseline for the clamped getStartToReady.
     */
    public void setStartImmediatelyTime(long startImmediatelyTime) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1636746513, new Object [] { Long.valueOf(startImmediatelyTime) }))
            $ledeIncementalChange.accessDispatch(this, -1636746513, new Object [] { Long.valueOf(startImmediatelyTime) });
        else
            this.startImmediatelyTime = startImmediatelyTime;
    }

    public void setAppointQueueHeadTime(long appointQueueHeadTime) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1768649715, new Object [] { Long.valueOf(appointQueueHeadTime) }))
            $ledeIncementalChange.accessDispatch(this, -1768649715, new Object [] { Long.valueOf(appointQueueHeadTime) });
        else
            this.appointQueueHeadTime = appointQueueHeadTime;
    }

    /**
     * Baseline for the clamped getResultToReady. It is not cleared when a new ready time is set.
     */
    public void setLastResultTime(long lastResultTime)
    {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 755735341, new Object [] { Long.valueOf(lastResultTime) }))
            $ledeIncementalChange.accessDispatch(this, 755735341, new Object [] { Long.valueOf(lastResultTime) });
        else
            this.lastResultTime = lastResultTime;
    }
}
