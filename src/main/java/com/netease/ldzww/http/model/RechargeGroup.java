/*
 * Stores ten String fields describing a recharge group, among them its id, name, type, user type,
 * entry scene, guide text, remark, an ops user and two timestamps. No field is parsed, validated
 * or defaulted, so every getter returns exactly what was set, or null if nothing was. Each
 * accessor routes through the static hook in the same way as the other models: the hook may take
 * the call, and otherwise the field is used directly.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

public class RechargeGroup {
    /**
     * The hook is null unless assigned, so by default every accessor reduces to a plain field read
     * or write.
     */
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Both timestamps are kept as raw strings. This class imposes no format and compares nothing,
     * so any ordering or parsing is left to the caller.
     */
    private String createTime;
    private String entryScene;
    private String groupId;
    private String groupName;
    private String groupType;
    private String guideText;
    private String opsUser;
    private String remark;
    private String updateTime;
    private String userType;

    public String getGuideText() {
        // Unlike RecentCatchInfo, no empty-string fallback exists here, so callers must handle
        // null guide text themselves.
        return (String) ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 192295238, new Object[0]) ? $ledeIncementalChange.accessDispatch(this, 192295238, new Object[0]) : guideText);
    }

    public void setGuideText(String guideText) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -443698344, new Object[]{guideText})) {
            // When the hook declines, the argument goes straight into the field with no trimming
            // or null check.
            this.guideText = guideText;
        } else {
            $ledeIncementalChange.accessDispatch(this, -443698344, new Object[]{guideText});
        }
    }

    public String getGroupId() {
        // The group id is returned as a String with no numeric conversion, so leading zeros or
        // non-digit characters survive unchanged.
        return (String) ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1716004427, new Object[0]) ? $ledeIncementalChange.accessDispatch(this, -1716004427, new Object[0]) : groupId);
    }

    public void setGroupId(String groupId) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1538857527, new Object[]{groupId})) {
            // A null argument clears the stored id, and a later plain getGroupId then returns
            // null.
            this.groupId = groupId;
        } else {
            $ledeIncementalChange.accessDispatch(this, -1538857527, new Object[]{groupId});
        }
    }

    public String getGroupName() {
        // If the hook returns something other than a String, the cast throws ClassCastException
        // before the value reaches the caller.
        return (String) ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -66727803, new Object[0]) ? $ledeIncementalChange.accessDispatch(this, -66727803, new Object[0]) : groupName);
    }

    public void setGroupName(String groupName) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 116521977, new Object[]{groupName})) {
            this.groupName = groupName;
        } else {
            $ledeIncementalChange.accessDispatch(this, 116521977, new Object[]{groupName});
        }
    }

    public String getRemark() {
        // The remark is free text held as given; nothing here limits its length.
        return (String) ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2015818173, new Object[0]) ? $ledeIncementalChange.accessDispatch(this, -2015818173, new Object[0]) : remark);
    }

    public void setRemark(String remark) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 317892499, new Object[]{remark})) {
            this.remark = remark;
        } else {
            $ledeIncementalChange.accessDispatch(this, 317892499, new Object[]{remark});
        }
    }

    public String getUserType() {
        // The user type stays a String, and no set of allowed values is enforced, so any value the
        // caller supplies is kept.
        return (String) ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1795485374, new Object[0]) ? $ledeIncementalChange.accessDispatch(this, 1795485374, new Object[0]) : userType);
    }

    public void setUserType(String userType) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -2139733128, new Object[]{userType})) {
            this.userType = userType;
        } else {
            $ledeIncementalChange.accessDispatch(this, -2139733128, new Object[]{userType});
        }
    }

    public String getGroupType() {
        // The group type is likewise unconstrained text, and null when never set.
        return (String) ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1813917898, new Object[0]) ? $ledeIncementalChange.accessDispatch(this, -1813917898, new Object[0]) : groupType);
    }

    public void setGroupType(String groupType) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1788203880, new Object[]{groupType})) {
            this.groupType = groupType;
        } else {
            $ledeIncementalChange.accessDispatch(this, 1788203880, new Object[]{groupType});
        }
    }

    public String getEntryScene() {
        // The entry scene is returned as stored, without interpretation.
        return (String) ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1117110839, new Object[0]) ? $ledeIncementalChange.accessDispatch(this, -1117110839, new Object[0]) : entryScene);
    }

    public void setEntryScene(String entryScene) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1724318413, new Object[]{entryScene})) {
            this.entryScene = entryScene;
        } else {
            $ledeIncementalChange.accessDispatch(this, 1724318413, new Object[]{entryScene});
        }
    }

    public String getCreateTime() {
        // The creation time is returned in whatever string form it was stored.
        return (String) ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 376315514, new Object[0]) ? $ledeIncementalChange.accessDispatch(this, 376315514, new Object[0]) : createTime);
    }

    public void setCreateTime(String createTime) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 775895100, new Object[]{createTime})) {
            // On the redirected path the field is not written by this method, so the old
            // createTime remains for plain reads.
            this.createTime = createTime;
        } else {
            $ledeIncementalChange.accessDispatch(this, 775895100, new Object[]{createTime});
        }
    }

    public String getUpdateTime() {
        // Because updateTime is also a plain String, comparing it with createTime by string order
        // is meaningful only if both share one fixed-width format.
        return (String) ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1680013133, new Object[0]) ? $ledeIncementalChange.accessDispatch(this, 1680013133, new Object[0]) : updateTime);
    }

    public void setUpdateTime(String updateTime) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1759151671, new Object[]{updateTime})) {
            // No check ties updateTime to createTime; a value earlier than the creation time is
            // stored as is.
            this.updateTime = updateTime;
        } else {
            $ledeIncementalChange.accessDispatch(this, -1759151671, new Object[]{updateTime});
        }
    }

    public String getOpsUser() {
        // The ops user is returned exactly as set, or null.
        return (String) ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1682226190, new Object[0]) ? $ledeIncementalChange.accessDispatch(this, -1682226190, new Object[0]) : opsUser);
    }

    public void setOpsUser(String opsUser) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -491732180, new Object[]{opsUser})) {
            // This setter follows the same pattern as all the others, so the hook may take over
            // the write and skip the assignment.
            this.opsUser = opsUser;
        } else {
            $ledeIncementalChange.accessDispatch(this, -491732180, new Object[]{opsUser});
        }
    }
}
