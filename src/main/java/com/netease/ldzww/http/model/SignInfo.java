/*
 * Carries one sign-in record: an activity time, a remark, a resource image, three int fields for
 * today's status, a checked flag and a cycle count, and a list of SignItemInfo entries for the
 * cycle. Each field sits behind a getter and setter that touch it directly unless the static
 * $ledeIncementalChange hook is non-null and its isNeedPatch accepts this instance, the method id
 * and the boxed arguments; in that case accessDispatch is called instead. The class implements
 * Serializable, so an instance can be written by Java serialization as long as the list in cycle
 * is itself serializable. The entries qualify, since SignItemInfo implements Serializable.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

import java.io.Serializable;
import java.util.List;

public class SignInfo implements Serializable {
    /**
     * Static, so it is left out of the serialized form of an instance and is read fresh on each
     * accessor call after deserialization.
     */
    static LedeIncementalChange $ledeIncementalChange;
    private String activityTime;
    /**
     * Held by reference: setCycle stores the caller's list and getCycle returns it, so later adds
     * or removes on that list change this record; null is kept as null.
     */
    private List<SignItemInfo> cycle;
    private int cycleCount;
    private int hasChecked;
    private String remark;
    private String resourceImage;
    private int todayStatus;

    public int getTodayStatus() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -2045314217, new Object[0])) {
            return this.todayStatus;
        }
        // The dispatched result is read through Number.intValue, so any Number type is accepted
        // and narrowed to int. A Long 4294967297, for example, becomes 1. A null result throws
        // NullPointerException on unboxing.
        return ((Number) $ledeIncementalChange.accessDispatch(this, -2045314217)).intValue();
    }

    public void setTodayStatus(int todayStatus) {
        // The int is boxed into an Integer so it fits the Object[] given to isNeedPatch, and it is
        // boxed again for accessDispatch if the hook takes over.
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -523929301, new Object[]{new Integer(todayStatus)})) {
            this.todayStatus = todayStatus;
        } else {
            $ledeIncementalChange.accessDispatch(this, -523929301, new Integer(todayStatus));
        }
    }

    public int getHasChecked() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 873744029, new Object[0])) {
            return this.hasChecked;
        }
        return ((Number) $ledeIncementalChange.accessDispatch(this, 873744029)).intValue();
    }

    public void setHasChecked(int hasChecked) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -2058642675, new Object[]{new Integer(hasChecked)})) {
            this.hasChecked = hasChecked;
        } else {
            $ledeIncementalChange.accessDispatch(this, -2058642675, new Integer(hasChecked));
        }
    }

    public String getActivityTime() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 817950023, new Object[0])) {
            return this.activityTime;
        }
        return (String) $ledeIncementalChange.accessDispatch(this, 817950023);
    }

    public void setActivityTime(String activityTime) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 2012950543, new Object[]{activityTime})) {
            this.activityTime = activityTime;
        } else {
            $ledeIncementalChange.accessDispatch(this, 2012950543, activityTime);
        }
    }

    public String getRemark() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -2015818173, new Object[0])) {
            return this.remark;
        }
        return (String) $ledeIncementalChange.accessDispatch(this, -2015818173);
    }

    public void setRemark(String remark) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 317892499, new Object[]{remark})) {
            this.remark = remark;
        } else {
            $ledeIncementalChange.accessDispatch(this, 317892499, remark);
        }
    }

    public String getResourceImage() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 990280994, new Object[0])) {
            return this.resourceImage;
        }
        return (String) $ledeIncementalChange.accessDispatch(this, 990280994);
    }

    public void setResourceImage(String resourceImage) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1516833020, new Object[]{resourceImage})) {
            this.resourceImage = resourceImage;
        } else {
            $ledeIncementalChange.accessDispatch(this, 1516833020, resourceImage);
        }
    }

    public int getCycleCount() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -161174343, new Object[0])) {
            return this.cycleCount;
        }
        return ((Number) $ledeIncementalChange.accessDispatch(this, -161174343)).intValue();
    }

    public void setCycleCount(int cycleCount) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 218626161, new Object[]{new Integer(cycleCount)})) {
            this.cycleCount = cycleCount;
        } else {
            $ledeIncementalChange.accessDispatch(this, 218626161, new Integer(cycleCount));
        }
    }

    public List<SignItemInfo> getCycle() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 223633840, new Object[0])) {
            return this.cycle;
        }
        // The cast is to the raw List type, so the element types are not checked here; a wrong
        // element only fails later, at the point where it is read as a SignItemInfo.
        return (List) $ledeIncementalChange.accessDispatch(this, 223633840);
    }

    public void setCycle(List<SignItemInfo> cycle) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1044495588, new Object[]{cycle})) {
            this.cycle = cycle;
        } else {
            $ledeIncementalChange.accessDispatch(this, -1044495588, cycle);
        }
    }
}
