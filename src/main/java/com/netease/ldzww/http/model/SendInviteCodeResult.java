/*
 * Carries four String values: a gift count, a coupon count, a reward image and a reward link, as
 * the field comments describe. Each getter/setter first offers the call to the shared static
 * $ledeIncementalChange, and otherwise touches the field directly.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

public class SendInviteCodeResult {
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * The counts are Strings, not ints, so a value like "10" must be parsed before any arithmetic
     * and may be null or non-numeric.
     */
    private String giftNum;//赠送的羽毛数量
    private String couponNum;//优惠券数量
    private String rewardImage;//奖励图标
    private String rewardUrl;//奖励链接

    public String getGiftNum() {
        // A non-String dispatcher result would fail the cast with ClassCastException instead of
        // returning the field.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 68089593, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 68089593);
        }
        return giftNum;
    }

    public void setGiftNum(String giftNum) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2066517755, new Object[]{giftNum})) {
            $ledeIncementalChange.accessDispatch(this, -2066517755, giftNum);
        } else {
            this.giftNum = giftNum;
        }
    }

    public String getCouponNum() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1501666927, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1501666927);
        }

        return couponNum;
    }

    public void setCouponNum(String couponNum) {
        // Dispatch replaces the write entirely, and the field keeps its old value in that case.
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1492118351, new Object[]{couponNum})) {
            $ledeIncementalChange.accessDispatch(this, 1492118351, couponNum);
        } else {
            this.couponNum = couponNum;
        }
    }

    /**
     * Returns null until set.
     */
    public String getRewardImage() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -331975037, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -331975037);
        }

        return rewardImage;
    }

    public void setRewardImage(String rewardImage) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1303410501, new Object[]{rewardImage})) {
            $ledeIncementalChange.accessDispatch(this, -1303410501, rewardImage);
        } else {
            this.rewardImage = rewardImage;
        }
    }

    public String getRewardUrl() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1493423057, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1493423057);
        }

        return rewardUrl;
    }

    /**
     * The link is stored without validation, null included.
     */
    public void setRewardUrl(String rewardUrl) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1161357937, new Object[]{rewardUrl})) {
            $ledeIncementalChange.accessDispatch(this, -1161357937, rewardUrl);
        } else {
            this.rewardUrl = rewardUrl;
        }
    }
}
