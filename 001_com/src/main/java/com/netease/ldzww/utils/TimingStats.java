package com.netease.ldzww.utils;

import com.netease.lede.patchbase.LedeIncementalChange;

public class TimingStats {
    // Set by the hot-patch framework; patched methods are dispatched through it.
    static LedeIncementalChange $ledeIncementalChange;
    private static volatile TimingStats instance = null;
    private String tag;
    private long startTime;
    private int count;
    private long loadStart;
    private long uploadEnd;
    private long uploadStart;
    private long loadEnd;
    private long renderEnd;
    private long renderStart;
    private long saveStart;
    private long saveEnd;
    private long finishStart;
    private long finishEnd;
    private long totalStart;
    private long totalEnd;

    public static TimingStats getInstance()
    {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 200515180, new Object [0])) {
            return ((TimingStats) $ledeIncementalChange.accessDispatch(null, 200515180, new Object [0]));
        }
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

    public String getLoadStartDelta() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -612869956, new Object [0])) {
            return ((String)$ledeIncementalChange.accessDispatch(this, -612869956, new Object [0]));
        }
        long delta = this.startTime - this.loadStart;
        if (delta > 0L) {
            return "" + delta;
        }
        return "0";
    }

    public String getLoadEndDelta() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1356069507, new Object [0])) {
            return ((String)$ledeIncementalChange.accessDispatch(this, -1356069507, new Object [0]));
        }
        long delta = this.startTime - this.loadEnd;
        if (delta > 0L) {
            return "" + delta;
        }
        return "0";
    }

    public String getRenderStartDelta() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1166397429, new Object [0])) {
            return ((String)$ledeIncementalChange.accessDispatch(this, 1166397429, new Object [0]));
        }
        long delta = this.startTime - this.renderStart;
        if (delta > 0L) {
            return "" + delta;
        }
        return "0";
    }

    public String getRenderDuration() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1154360965, new Object [0])) {
            return ((String)$ledeIncementalChange.accessDispatch(this, 1154360965, new Object [0]));
        }
        return "" + (this.renderEnd - this.startTime);
    }

    public String getUploadEndDelta() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1665315523, new Object [0])) {
            return ((String)$ledeIncementalChange.accessDispatch(this, 1665315523, new Object [0]));
        }
        return "" + (this.uploadStart - this.renderEnd);
    }

    public String getUploadDuration() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1217014342, new Object [0])) {
            return ((String)$ledeIncementalChange.accessDispatch(this, -1217014342, new Object [0]));
        }
        return "" + (this.uploadEnd - this.uploadStart);
    }

    public String getSaveStartDelta() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1897700170, new Object [0])) {
            return ((String)$ledeIncementalChange.accessDispatch(this, 1897700170, new Object [0]));
        }
        return "" + (this.saveStart - this.startTime);
    }

    public String getSaveDuration() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1870191899, new Object [0])) {
            return ((String)$ledeIncementalChange.accessDispatch(this, 1870191899, new Object [0]));
        }
        return "" + (this.saveEnd - this.saveStart);
    }

    public String getFinishDelta() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -218113720, new Object [0])) {
            return ((String)$ledeIncementalChange.accessDispatch(this, -218113720, new Object [0]));
        }
        return "" + (this.finishStart - this.startTime);
    }

    public String getFinishDuration() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1298959695, new Object [0])) {
            return ((String)$ledeIncementalChange.accessDispatch(this, 1298959695, new Object [0]));
        }
        return "" + (this.finishEnd - this.finishStart);
    }

    public String getTotalDuration() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -357529841, new Object [0])) {
            return ((String)$ledeIncementalChange.accessDispatch(this, -357529841, new Object [0]));
        }
        return "" + (this.totalEnd - this.totalStart);
    }

    public void setSaveStart(long saveStart) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1487991970, new Object [] { Long.valueOf(saveStart) }))
            $ledeIncementalChange.accessDispatch(this, -1487991970, new Object [] { Long.valueOf(saveStart) });
        else
            this.saveStart = saveStart;
    }

    public void setSaveEnd(long saveEnd) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1485080227, new Object [] { Long.valueOf(saveEnd) }))
            $ledeIncementalChange.accessDispatch(this, -1485080227, new Object [] { Long.valueOf(saveEnd) });
        else
            this.saveEnd = saveEnd;
    }

    public void setFinishStart(long finishStart) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2039535196, new Object [] { Long.valueOf(finishStart) }))
            $ledeIncementalChange.accessDispatch(this, 2039535196, new Object [] { Long.valueOf(finishStart) });
        else
            this.finishStart = finishStart;
    }

    public void setFinishEnd(long finishEnd) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2042446939, new Object [] { Long.valueOf(finishEnd) }))
            $ledeIncementalChange.accessDispatch(this, 2042446939, new Object [] { Long.valueOf(finishEnd) });
        else
            this.finishEnd = finishEnd;
    }

    public void setTotalStart(long totalStart) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 881504503, new Object [] { Long.valueOf(totalStart) }))
            $ledeIncementalChange.accessDispatch(this, 881504503, new Object [] { Long.valueOf(totalStart) });
        else
            this.totalStart = totalStart;
    }

    public void setTotalEnd(long totalEnd) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 207211085, new Object [] { Long.valueOf(totalEnd) }))
            $ledeIncementalChange.accessDispatch(this, 207211085, new Object [] { Long.valueOf(totalEnd) });
        else
            this.totalEnd = totalEnd;
    }

    public void setRenderEnd(long renderEnd) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -253796199, new Object [] { Long.valueOf(renderEnd) }))
            $ledeIncementalChange.accessDispatch(this, -253796199, new Object [] { Long.valueOf(renderEnd) });
        else
            this.renderEnd = renderEnd;
    }

    public void setUploadEnd(long uploadEnd) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -180276094, new Object [] { Long.valueOf(uploadEnd) }))
            $ledeIncementalChange.accessDispatch(this, -180276094, new Object [] { Long.valueOf(uploadEnd) });
        else
            this.uploadEnd = uploadEnd;
    }

    public void setUploadStart(long uploadStart) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1512506729, new Object [] { Long.valueOf(uploadStart) }))
            $ledeIncementalChange.accessDispatch(this, 1512506729, new Object [] { Long.valueOf(uploadStart) });
        else
            this.uploadStart = uploadStart;
    }

    public void setStartTime(long startTime) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 708835918, new Object [] { Long.valueOf(startTime) }))
            $ledeIncementalChange.accessDispatch(this, 708835918, new Object [] { Long.valueOf(startTime) });
        else
            this.startTime = startTime;
    }

    public int getCount() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1007186495, new Object [0])) {
            return ((Number)$ledeIncementalChange.accessDispatch(this, -1007186495, new Object [0])).intValue();
        }
        return this.count;
    }

    public void setCount(int count) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2098133247, new Object [] { Integer.valueOf(count) }))
            $ledeIncementalChange.accessDispatch(this, -2098133247, new Object [] { Integer.valueOf(count) });
        else
            this.count = count;
    }

    private TimingStats() {
    }

    public void setLoadStart(long loadStart) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1636746513, new Object [] { Long.valueOf(loadStart) }))
            $ledeIncementalChange.accessDispatch(this, -1636746513, new Object [] { Long.valueOf(loadStart) });
        else
            this.loadStart = loadStart;
    }

    public void setLoadEnd(long loadEnd) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1768649715, new Object [] { Long.valueOf(loadEnd) }))
            $ledeIncementalChange.accessDispatch(this, -1768649715, new Object [] { Long.valueOf(loadEnd) });
        else
            this.loadEnd = loadEnd;
    }

    public void setRenderStart(long renderStart)
    {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 755735341, new Object [] { Long.valueOf(renderStart) }))
            $ledeIncementalChange.accessDispatch(this, 755735341, new Object [] { Long.valueOf(renderStart) });
        else
            this.renderStart = renderStart;
    }
}
