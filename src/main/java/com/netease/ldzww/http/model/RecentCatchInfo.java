/*
 * Records a user id, a nickname, a picture string, a video URL and a long catch time, and supports
 * standard Java serialization. The four String getters never return null on the plain path,
 * because a null field comes back as an empty string. The setters store whatever they receive,
 * null included. The catch time and all setters follow the same redirect-or-direct pattern as the
 * other models.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

import java.io.Serializable;

public class RecentCatchInfo implements Serializable {
    /**
     * Static fields are not written by Java serialization, so a deserialized instance uses
     * whatever hook its class currently holds.
     */
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Fixing this at 1 keeps the class compatible with streams already written. Changing it makes
     * those streams fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1;
    private long catchTime;
    private String nickName;
    private String userId;
    private String userPic;
    private String videoUrl;

    public String getUserId() {
        // The empty-string fallback applies only on the plain path. For example, a null userId
        // reads as an empty string and "abc" reads as "abc", but a hook that returns null passes
        // that null straight through.
        return (String) ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1487747901, new Object[0]) ? $ledeIncementalChange.accessDispatch(this, 1487747901, new Object[0]) : this.userId != null ? this.userId : "");
    }

    public void setUserId(String userId) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1554258393, new Object[]{userId})) {
            // The substitution happens only on read, so the field itself can still be null and is
            // serialized that way.
            this.userId = userId;
        } else {
            $ledeIncementalChange.accessDispatch(this, 1554258393, new Object[]{userId});
        }
    }

    public String getNickName() {
        return (String) ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -902037643, new Object[0]) ? $ledeIncementalChange.accessDispatch(this, -902037643, new Object[0]) : this.nickName != null ? this.nickName : "");
    }

    public void setNickName(String nickName) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 136399265, new Object[]{nickName})) {
            this.nickName = nickName;
        } else {
            $ledeIncementalChange.accessDispatch(this, 136399265, new Object[]{nickName});
        }
    }

    public String getUserPic() {
        // The same null-to-empty fallback as in getUserId applies here and to getNickName and
        // getVideoUrl.
        return (String) ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1629176560, new Object[0]) ? $ledeIncementalChange.accessDispatch(this, -1629176560, new Object[0]) : this.userPic != null ? this.userPic : "");
    }

    public void setUserPic(String userPic) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1152806350, new Object[]{userPic})) {
            this.userPic = userPic;
        } else {
            $ledeIncementalChange.accessDispatch(this, 1152806350, new Object[]{userPic});
        }
    }

    public long getCatchTime() {
        // A catch time that was never set reads as 0. The hook path converts any Number with
        // longValue.
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1742353171, new Object[0]) ? ((Number) $ledeIncementalChange.accessDispatch(this, -1742353171, new Object[0])).longValue() : this.catchTime;
    }

    public void setCatchTime(long catchTime) {
        // The boxed Long is what the hook receives in its argument array.
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 881504503, new Object[]{new Long(catchTime)})) {
            this.catchTime = catchTime;
        } else {
            $ledeIncementalChange.accessDispatch(this, 881504503, new Object[]{new Long(catchTime)});
        }
    }

    public String getVideoUrl() {
        // When videoUrl is null the getter returns an empty string, so testing the result for null
        // never detects a missing URL; an empty check does.
        return (String) ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1648651057, new Object[0]) ? $ledeIncementalChange.accessDispatch(this, -1648651057, new Object[0]) : this.videoUrl != null ? this.videoUrl : "");
    }

    public void setVideoUrl(String videoUrl) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1533780089, new Object[]{videoUrl})) {
            this.videoUrl = videoUrl;
        } else {
            $ledeIncementalChange.accessDispatch(this, -1533780089, new Object[]{videoUrl});
        }
    }
}
