/*
 * Holds the content of one share action: an int share type plus seven strings for the title,
 * subtitle, remark, thumbnail link, jump link, invite reward and invite code. No method combines
 * fields; each getter and setter works on a single field. Every accessor first consults the static
 * hook $ledeIncementalChange. When the hook is set and isNeedPatch returns true, the call goes to
 * accessDispatch instead: a getter returns the dispatched value and a setter leaves its field
 * alone.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

public class GetShareInfo {
    /**
     * Static and shared by all instances. Nothing in this class assigns it, so it stays null
     * unless set from outside the class.
     */
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * A plain int code with no validation, which stays 0 until setShareType runs.
     */
    private int shareType;
    private String title;

    private String subTitle;
    private String remark;

    private String thumbnails; // 缩略图url
    private String jumpUrl; // 跳转url

    private String inviteReward; // 邀请礼包
    private String inviteCode;

    public int getShareType() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1875179523, new Object[0])) {
            // The dispatched Object is narrowed through Number.intValue. For example, a patch
            // returning Integer 2 makes getShareType return 2, whatever shareType holds.
            return ((java.lang.Number) $ledeIncementalChange.accessDispatch(this, -1875179523)).intValue();
        }
        return shareType;
    }

    public void setShareType(int shareType) {
        // Boxing with new Integer lets the int travel in the Object[] that isNeedPatch and
        // accessDispatch expect.
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1058853957, new Object[]{new Integer(shareType)})) {
            $ledeIncementalChange.accessDispatch(this, 1058853957, new Integer(shareType));
            return;
        }
        this.shareType = shareType;
    }

    public String getTitle() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1255768169, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1255768169);
        }
        return title;
    }

    public void setTitle(String title) {
        // The title is stored as given, including null or empty strings, and nothing trims or
        // limits it.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1669199577, new Object[]{title})) {
            $ledeIncementalChange.accessDispatch(this, -1669199577, title);
            return;
        }
        this.title = title;
    }

    public String getSubTitle() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -641440181, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -641440181);
        }
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -375014005, new Object[]{subTitle})) {
            $ledeIncementalChange.accessDispatch(this, -375014005, subTitle);
            return;
        }
        this.subTitle = subTitle;
    }

    public String getRemark() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2015818173, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -2015818173);
        }
        return remark;
    }

    public void setRemark(String remark) {
        // The remark is independent of title and subTitle, and setting it touches no other field.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 317892499, new Object[]{remark})) {
            $ledeIncementalChange.accessDispatch(this, 317892499, remark);
            return;
        }
        this.remark = remark;
    }

    public String getThumbnails() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 577935900, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 577935900);
        }
        return thumbnails;
    }

    public void setThumbnails(String thumbnails) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1563807526, new Object[]{thumbnails})) {
            $ledeIncementalChange.accessDispatch(this, -1563807526, thumbnails);
            return;
        }
        this.thumbnails = thumbnails;
    }

    public String getJumpUrl() {
        // The jump link is returned as stored, and this class neither parses nor checks it as a
        // URL.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 24070574, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 24070574);
        }
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 863859952, new Object[]{jumpUrl})) {
            $ledeIncementalChange.accessDispatch(this, 863859952, jumpUrl);
            return;
        }
        this.jumpUrl = jumpUrl;
    }

    public String getInviteReward() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1791021483, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1791021483);
        }
        return inviteReward;
    }

    public void setInviteReward(String inviteReward) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 2113394731, new Object[]{inviteReward})) {
            $ledeIncementalChange.accessDispatch(this, 2113394731, inviteReward);
            return;
        }
        this.inviteReward = inviteReward;
    }

    public String getInviteCode() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1528586733, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1528586733);
        }
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        // The invite code and invite reward are separate fields, and setting one does not change
        // the other.
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 2136564521, new Object[]{inviteCode})) {
            $ledeIncementalChange.accessDispatch(this, 2136564521, inviteCode);
            return;
        }
        this.inviteCode = inviteCode;
    }
}
